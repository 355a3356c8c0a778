/*
 * Binds a list of users to rows with an avatar, nickname, sex and kind icons, and a button that
 * toggles following each listed user. The button shows only when mCurrentUunum, set by the caller
 * through setCurrentUunum, equals the logged-in user's uunum, and it stays hidden on that user's
 * own row. A tap calls cancleAttentionDynamic or attentionDynamic according to the item's
 * isIsAttention flag. Each of these shows a non-cancelable progress dialog and sends the request,
 * and when msgCode is 0 it flips the flag on the item and swaps the button drawable in place.
 */
package com.solrelix.listenlive.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.FSGeneralSignerBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FsGzCommunityGeneralRecycleAdapter extends BaseQuickAdapter<FSGeneralSignerBean,BaseViewHolder>{
    /**
     * The uunum of the user whose list is shown. It stays null until setCurrentUunum is called,
     * and in that case the follow button is hidden on every row.
     */
    private String mCurrentUunum;
    public FsGzCommunityGeneralRecycleAdapter(List<FSGeneralSignerBean> data) {
        super(R.layout.fsgz_activity_adapter, data);
    }

    public String getCurrentUunum() {
        return mCurrentUunum;
    }

    public void setCurrentUunum(String currentUunum) {
        mCurrentUunum = currentUunum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FSGeneralSignerBean item) {

        SimpleDraweeView sim = helper.getView(R.id.sdv_head_icon_someone);
        String mUserIcon = "http://images.example" + item.getUsericon() + "?x-oss-process=style/h150_w150";
        Uri uri=Uri.parse(mUserIcon);
        sim.setImageURI(uri);
        helper.setText(R.id.textView1fs,item.getNickname());

        // Unlike the sibling adapters, icons here go to the view background; 0 clears it for sex
        // values other than "0" and "1".
        if ("0".equals(item.getSex())) {
            helper.setBackgroundRes(R.id.ima_sex_icon,R.drawable.male);
        } else if ("1".equals(item.getSex())) {
            helper.setBackgroundRes(R.id.ima_sex_icon,R.drawable.female);
        } else {
            helper.setBackgroundRes(R.id.ima_sex_icon,0);
        }

        if ("1".equals(item.getType())) {
            helper.setBackgroundRes(R.id.ima_kind_icon,R.drawable.ting);  //听人
        } else if ("0".equals(item.getType())) {
            helper.setBackgroundRes(R.id.ima_kind_icon,R.drawable.longren);  //聋人
        } else {
            helper.setBackgroundRes(R.id.ima_kind_icon,R.drawable.trans_y);  //特殊
        }

        //当前登录用户uunum，仅在查看自己的列表时显示关注按钮
        String uunum = UserUtils.getUserInfosUunum(mContext);
        final ImageView iv_fs_isAdd = helper.getView(R.id.item_button_add);
        if (uunum.equals(mCurrentUunum)){

            // Hides the button on the logged-in user's own row, so they cannot follow themselves.
            if (item.getUu_num().equals(uunum)){
                iv_fs_isAdd.setVisibility(View.GONE);

            }else {

                iv_fs_isAdd.setVisibility(View.VISIBLE);
                // Both states keep the button enabled and differ only in drawable: the pressed
                // style when already followed and the follow style when not.
                if (item.isIsAttention()){
                    iv_fs_isAdd.setEnabled(true);
                    iv_fs_isAdd.setBackgroundResource(R.drawable.dongtai_button_follow_down); //取消关注
                }else {
                    iv_fs_isAdd.setEnabled(true);
                    iv_fs_isAdd.setBackgroundResource(R.drawable.shq_button_follow);          //立即关注
                }
            }

        }else {

            iv_fs_isAdd.setVisibility(View.GONE);

        }

        // The listener reads isIsAttention at tap time, so after a successful toggle the next tap
        // makes the opposite request. It is attached even when the button is hidden.
        iv_fs_isAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isIsAttention()) {
                    cancleAttentionDynamic(iv_fs_isAdd,item);
                }else {
                    attentionDynamic(iv_fs_isAdd,item);
                }
            }
        });

        sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoDetailsActivity.class);
                intent.putExtra("uunum", item.getUu_num());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Unfollows data's user for the current uid, and the progress dialog is cancelled in both
     * callbacks. A non-zero msgCode shows the server's msg and leaves the state unchanged, and a
     * network failure shows the Check_network string.
     */
    private void cancleAttentionDynamic(final ImageView iv_fs_isAdd, final FSGeneralSignerBean data) {
        String mUunumFriends = data.getUu_num();
        final CustomProgress show = CustomProgress.show(mContext,mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsAttentionCancle(mUunumFriends, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> objectResponse) {
                super.onSuccess(objectResponse);
                show.cancel();
                String msg = objectResponse.getMsg();
                int msgCode = objectResponse.getMsgCode();
                if (msgCode != 0) {

                    ToastTool.showToast(msg);

                } else {
                    ToastTool.showToast("取消关注成功");
                    // The adapter is not notified here, so updating the bean is what keeps the
                    // state right when the row is bound again.
                    data.setIsAttention(false);
                    iv_fs_isAdd.setBackgroundResource(R.drawable.shq_button_follow);
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);

            }
        },new TypeToken<Response<Object>>(){}.getType());
    }

    /**
     * Works like cancleAttentionDynamic, but follows data's user and, on msgCode 0, sets the flag
     * to true and shows the followed drawable.
     */
    private void attentionDynamic(final ImageView iv_fs_isAdd, final FSGeneralSignerBean data) {
        String mUunumFriends = data.getUu_num();
        final CustomProgress show = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsAttention(mUunumFriends, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> objectResponse) {
                super.onSuccess(objectResponse);
                show.cancel();
                String msg = objectResponse.getMsg();
                int msgCode = objectResponse.getMsgCode();
                if (msgCode != 0) {

                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("关注成功");
                    data.setIsAttention(true);
                    iv_fs_isAdd.setBackgroundResource(R.drawable.dongtai_button_follow_down);
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.cancel();
                ToastTool.showNormalShort(R.string.Check_network);

            }
        },new TypeToken<Response<Object>>(){}.getType());

    }

}
