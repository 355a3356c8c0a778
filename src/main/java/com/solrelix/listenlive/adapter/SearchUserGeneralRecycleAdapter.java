/*
 * Binds each SearchUserBean search hit into a row showing avatar, nickname, account number, sex
 * and kind icons, address, and an add-friend button. The button's state depends on whether the hit
 * is the current user or is already in the friends map. Tapping the row opens UserInfoActivity for
 * that account. Tapping the button opens a dialog that collects a short request reason and sends
 * the contact request on a pooled background thread, then reports the outcome on the UI thread
 * through the Activity.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.UserInfoActivity;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.bean.SearchUserBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

public class SearchUserGeneralRecycleAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> {
    /**
     * Fetched once in the constructor and keyed by account number; it only decides whether a row's
     * button shows as already a friend.
     */
    private final Map<String, FrendsUserBean> mFriendsUserMap;
    /**
     * Needed for runOnUiThread, because the request result arrives on a worker thread.
     */
    private Activity mActivity;

    public SearchUserGeneralRecycleAdapter(List<SearchUserBean> data, Activity activity) {
        super(R.layout.item_search_user_adapter, data);
        mActivity = activity;
        //获取好友列表
        mFriendsUserMap = DemoApplication.getInstance().getFriendsUserMap();

    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchUserBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_head_icon_someone);
        // The bean's avatar path is appended to the media host, followed by a query that asks for
        // the 150 by 150 style.
        Uri uri = Uri.parse("http://media.example"+item.getUsericon()+"?x-oss-process=style/h150_w150");
        simpleDraweeView.setImageURI(uri);

        final String uu_num = item.getUu_num();
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_uunum, "("+uu_num+")");

        String sex = item.getSex();
        // Only the string "0" picks the male icon; any other value, including null, shows the
        // female icon.
        if("0".equals(sex)){
            helper.setImageResource(R.id.iv_sex,R.drawable.male);
        }else{
            helper.setImageResource(R.id.iv_sex,R.drawable.female);
        }

        String type = item.getType();
        // "1" and "0" map to the two kind icons; any other value gets a transparent image so no
        // stale icon from a reused row shows.
        if("1".equals(type)) {
            helper.setImageResource(R.id.iv_kind,R.drawable.ting);
        }else if("0".equals(type)) {
            helper.setImageResource(R.id.iv_kind,R.drawable.longren);
        }else {
            helper.setImageResource(R.id.iv_kind,R.drawable.trans_y);
        }

        String address = item.getAddress();
        if(!TextUtils.isEmpty(address)){
            helper.setText(R.id.tv_address,address);
        }


        String userInfosUunum = UserUtils.getUserInfosUunum(mContext);
        final Button button = helper.getView(R.id.bt_add_frends);
        // The current user's own row hides the add button entirely; setGone with false makes it
        // GONE.
        if(userInfosUunum.equals(uu_num)){
            helper.setGone(R.id.bt_add_frends,false);
        }else{
            helper.setGone(R.id.bt_add_frends,true);
            // Both states set enabled and text explicitly, because the button view is reused
            // across rows.
            if(mFriendsUserMap.containsKey(uu_num)){
                button.setEnabled(false);
                button.setText("已是好友");
            }else{
                button.setEnabled(true);
                button.setText("添加");
            }
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, UserInfoActivity.class);
                // The target activity is given the account number under the "userid" key.
                intent.putExtra("userid",uu_num);
                mContext.startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View dialogView = View.inflate(mContext, R.layout.alert_dialog_add_new, null);
                TextView tv1 = (TextView) dialogView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) dialogView.findViewById(R.id.tv2);
                final EditText editText = (EditText) dialogView.findViewById(R.id.et);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A reason longer than 25 characters after trimming only shows a toast and
                        // leaves the dialog open for editing.
                        if(editText.getText().toString().trim().length()>25){
                            ToastTool.showToast("字数超过限制,请保持在25个字以内.");
                        }else{
                            // The progress dialog is shown as not cancelable, so it stays until
                            // one of the UI-thread runnables below dismisses it.
                            final CustomProgress show = CustomProgress.show(mContext, mContext.getResources().getString(R.string.Is_sending_a_request), false, null);
                            DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                                @Override
                                public void run() {
                                    String reason = editText.getText().toString().trim();
                                    // addContact runs here off the UI thread; both the success
                                    // path and the EaseMobException path dismiss the progress and
                                    // show a toast on the UI thread.
                                    try {
                                        //发送好友请求
                                        EMContactManager.getInstance().addContact(uu_num, reason);//需异步处理
                                        //更新UI
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                show.dismiss();
                                                ToastTool.showNormalShort(mContext.getResources().getString(R.string.send_successful));
                                            }
                                        });
                                    } catch (final EaseMobException e) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                show.dismiss();
                                                ToastTool.showNormalShort(mContext.getResources().getString(R.string.Request_add_buddy_failure));
                                            }
                                        });

                                    }
                                }
                            });
                            // Closes the input dialog right after queuing the task, without
                            // waiting for the request to finish.
                            dialog.dismiss();
                        }
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The second option just closes the dialog without sending anything.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
