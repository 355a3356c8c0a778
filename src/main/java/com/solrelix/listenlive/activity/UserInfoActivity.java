/*
 * Shows another user's profile, chosen by the "userid" extra, and lets the viewer message, delete,
 * add or annotate that user. onCreate binds the views, then either trusts the "isfriends" extra or
 * asks the chat contact list on a pool thread whether the user is a friend, and in both cases
 * requests the profile from the server. The reply is kept in mData and drawn by updateView, and
 * most click handlers do nothing until it has arrived. The remark editor reports back through
 * onActivityResult, and a delete reply closes the page after broadcasting "deletefriends" on
 * success.
 */
package com.solrelix.listenlive.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.model.FriendCardObject;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.PersionaInfoEntiy;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.chatuidemo.widget.DetailsPhotoGridView;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情页面
 *
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last profile returned by getPersionaInfo; stays null until a reply with msgCode 0 and
     * non-null data, and most click handlers check for that before reading it.
     */
    private PersionaInfoEntiy mData;
    /**
     * User id from the "userid" extra; used as the profile request key, the chat target, the
     * contact name for addContact and the id sent to the remark editor.
     */
    private String id;
    public Context mContext=this;
    /**
     * Written on a pool thread in initData and read on the UI thread in showIsFirends; starting at
     * false means a failed lookup shows the add-friend button.
     */
    private boolean isFriends=false;

    private ImageView sex;
    private ImageView kind;
    private TextView userid;
    private TextView region;
    private TextView desc;
    private TextView nickname;
    private SimpleDraweeView mSimpleDraweeView;
    private Button mButton;
    private Button button_delete;
    private Button mButtonAddNewFriend;

    private TextView mTv_photo;
    private com.easemob.chatuidemo.widget.DetailsPhotoGridView mMy_gv_gridView;
    private MyIconAdapter mMyIconAdapter;
    /**
     * The same list instance is handed to MyIconAdapter in initView, so updateView refills it in
     * place instead of replacing it.
     */
    private List<String> listUrls=new ArrayList<>();
    private LinearLayout mLl_user_photo;
    private RelativeLayout ll_friend_card;

    private LinearLayout mLl_content_remark;
    private RelativeLayout mRl_set_remark;
    private View mRemark_view;
    private RelativeLayout mRl_phone_number;
    private TextView mTv_phone_number;
    /**
     * View holder for one photo grid cell, stored as the cell's tag so a recycled cell skips
     * findViewById.
     */
    public static class Holder{
        public SimpleDraweeView mSimpleDraweeView;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_user_info);
        id = getIntent().getStringExtra("userid");
        // When the caller already knows the user is a friend, the contact lookup is skipped;
        // otherwise the buttons keep their layout state until initData answers.
        boolean isfriends = getIntent().getBooleanExtra("isfriends", false);
        initView();
        if (isfriends){
            isFriends=isfriends;
            showIsFirends();
        }else{
            initData();
        }

        // The profile is requested in either branch; if it turns out to be the signed-in user's
        // own, updateView hides the action buttons again.
        getUserData();

    }

    /**
     * Runs the contact check off the UI thread because getContactUserNames may block and can
     * throw; for the signed-in user's own id nothing is checked at all.
     */
    private void initData() {
        if (!id.equals(DemoApplication.getInstance().getUid())) {
            DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If this throws, isFriends keeps its old value and the buttons are switched
                        // to match it.
                        if (EMContactManager.getInstance().getContactUserNames().contains(id)){
                            isFriends = true;
                        }else{
                            isFriends = false;
                        }
                        // Views may only be changed on the UI thread, so both outcomes hop back
                        // before calling showIsFirends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showIsFirends();
                            }
                        });
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showIsFirends();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Switches two groups of views: friends see message, delete and the remark row; anyone else
     * sees only the add-friend button.
     */
    private void showIsFirends() {
        if (isFriends) {
            mButtonAddNewFriend.setVisibility(View.GONE);
            mButton.setVisibility(View.VISIBLE);
            button_delete.setVisibility(View.VISIBLE);
            mLl_content_remark.setVisibility(View.VISIBLE);

        } else {
            mButtonAddNewFriend.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.GONE);
            button_delete.setVisibility(View.GONE);
            mLl_content_remark.setVisibility(View.GONE);
        }
    }

    //更新页面--
    private void updateView(PersionaInfoEntiy data) {
        //加载头部照片
        Uri uri = Uri.parse("http://media.example"+data.getUsericon()+"?x-oss-process=style/h150_w150");
        // The icon path from the server is appended to the media host together with a style query
        // parameter that asks the host for a resized image.
        mSimpleDraweeView.setImageURI(uri);

        //有备注名
        if(!TextUtils.isEmpty(data.getRemark())&&data.getRemark()!=null){
            // A non-empty remark wins over the nickname; a remark of "" or null falls back to the
            // nickname.
            nickname.setText(data.getRemark());
        }else{
            nickname.setText(data.getNickname());
        }
        nickname.setTextSize(18);
        //性别0 男 1 女
        String sex1 = data.getSex();
        // Any sex value other than "0", including null, gets the female icon.
        if("0".equals(sex1)){//男
            sex.setImageResource(R.drawable.male);
        }else{
            sex.setImageResource(R.drawable.female);
        }
        //用户类型
        String type = data.getType();// 用户类型 0 长任 1 听任
        if ("1".equals(type)) {// 1听任
            kind.setImageResource(R.drawable.ting);
        } else if ("0".equals(type)) {//0长任
            kind.setImageResource(R.drawable.longren);
        } else {
            kind.setImageResource(R.drawable.trans_y);//隐藏
        }

        //手机号码
        if(!TextUtils.isEmpty(mData.getPhone())){
            // Reads mData rather than the parameter; they are the same object when called from
            // getUserData. The phone row and its divider are shown or hidden together, the same
            // pairing onActivityResult keeps.
            mTv_phone_number.setText(mData.getPhone());
            mRl_phone_number.setVisibility(View.VISIBLE);
            mRemark_view.setVisibility(View.VISIBLE);

        }else{
            mRl_phone_number.setVisibility(View.GONE);
            mRemark_view.setVisibility(View.GONE);
        }

        userid.setText(data.getUu_num()); //uunum参数
        region.setText(data.getAddress());//地区
        String brief_introduction = data.getBrief_introduction();//简介
        desc.setText(brief_introduction);

        //对象是自己
        if(data.getUu_num().equals(DemoApplication.getInstance().getUid())){
            // Compares the profile's uu_num with the signed-in uid; on a match every action
            // button, the friend card and the remark row are hidden, overriding what showIsFirends
            // set before.
            button_delete.setVisibility(View.GONE);
            mButton.setVisibility(View.GONE);
            mButtonAddNewFriend.setVisibility(View.GONE);
            ll_friend_card.setVisibility(View.GONE);
            mLl_content_remark.setVisibility(View.GONE);
        }else{
            ll_friend_card.setVisibility(View.VISIBLE);

        }
        //设置照片墙
        List<String> personalPhoto=data.getPersionalPhotos();
        // Clearing and refilling keeps the adapter's list reference valid; setList then hands the
        // refreshed list to the adapter.
        listUrls.clear();
        listUrls.addAll(personalPhoto);
        mMyIconAdapter.setList(listUrls);


    }

    //获取数据
    public void getUserData(){
        //请求网络
        String mUint = UserUtils.getUserInfosUunum(UserInfoActivity.this);
        // The loading dialog is closed in onSuccess and onFailure; the cancel override only calls
        // super and leaves it open.
        CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        // The request carries the viewed id and the signed-in user's uunum from UserUtils; the
        // TypeToken gives the generic type the reply is parsed into.
        DemoApplication.getMyHttp().getPersionaInfo(id, mUint, new AdapterCallBack<PersionaInfoEntiy>() {
            @Override
            public void onSuccess(Response<PersionaInfoEntiy> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                // msgCode 0 is success; any other code shows the server's msg as a toast and
                // leaves the page as laid out.
                if(msgCode == 0){
                    mData = response.getData();
                    if(mData!=null) {
                        //刷新页面
                        updateView(mData);
                    }else{
                        //数据空
                        ToastTool.showNormalShort("数据为空");
                    }

                }else{
                    ToastTool.showNormalShort(msg);
                }
            }

            @Override
            public void cancel() {
                super.cancel();

            }

            @Override
            public void onFailure(Object t) {
                super.onFailure(t);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }

        },  new TypeToken<Response<PersionaInfoEntiy>>() {}.getType());
    }
    /**
     * Must run before showIsFirends or updateView, since both dereference these fields; it also
     * wraps listUrls in the grid adapter.
     */
    private void initView() {
        ll_friend_card = (RelativeLayout) findViewById(R.id.ll_friend_card);
        ll_friend_card.setOnClickListener(this);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_head_icon);
        sex = (ImageView) findViewById(R.id.sex);
        kind = (ImageView) findViewById(R.id.kind);
        userid = (TextView) findViewById(R.id.userid);
        region = (TextView) findViewById(R.id.region);
        desc = (TextView) findViewById(R.id.desc);
        nickname = (TextView) findViewById(R.id.nickname);
        mButton = (Button) findViewById(R.id.button);
        mButtonAddNewFriend = (Button) findViewById(R.id.mButtonAddNewFriend);
        button_delete= (Button) findViewById(R.id.button_delete);

        mTv_photo = (TextView) findViewById(R.id.tv_photo);//个人相册
        mMy_gv_gridView = (com.easemob.chatuidemo.widget.DetailsPhotoGridView) findViewById(R.id.my_gv_gridView);
        mLl_user_photo = (LinearLayout) findViewById(R.id.ll_user_photo);
        mLl_content_remark = (LinearLayout) findViewById(R.id.ll_content_remark);
        mRl_set_remark = (RelativeLayout) findViewById(R.id.rl_set_remark);
        mRemark_view = findViewById(R.id.remark_view);
        mRl_phone_number = (RelativeLayout) findViewById(R.id.rl_phone_number);
        mTv_phone_number = (TextView) findViewById(R.id.tv_phone_number);

        mMyIconAdapter = new MyIconAdapter(UserInfoActivity.this,listUrls);
        mMy_gv_gridView.setAdapter(mMyIconAdapter);
        button_delete.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mButtonAddNewFriend.setOnClickListener(this);
        mLl_user_photo.setOnClickListener(this);
        mRl_set_remark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every registered view; initView registers no listener for rl_title
        // or rl_middle.
        switch (v.getId()) {
            case R.id.button: // 发消息
                // 进入聊天页面
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", id);
                // Without a profile the chat opens with only userId; with one, the remark is
                // preferred over the nickname as in updateView.
                if(mData!=null){
                    if(!TextUtils.isEmpty(mData.getRemark())&&mData.getRemark()!=null){
                        intent.putExtra("username",mData.getRemark());
                    }else {
                        intent.putExtra("username", mData.getNickname());
                    }
                }
                startActivity(intent);
                // This page closes so that leaving the chat does not return here.
                finish();
                break;
            case R.id.button_delete: // 删除联系人
                // A two-item list instead of buttons: item 0 confirms, item 1 or dismissing the
                // dialog does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(new String[] { "确定", "取消" },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0 && mData != null) {
                                    deleteContact(mData);
                                    // The activity finishes once the server answers, after the
                                    // delete callback has closed its progress dialog.
                                }
                            }
                        });
                builder.show();

                break;
            case R.id.mButtonAddNewFriend:
                addFrends();
                break;
            case R.id.ll_friend_card://点击头部
                // Before the profile arrives there is nothing to pass, so the tap is ignored.
                if (mData == null) break;
                Intent intent1 = new Intent(mContext, DataSettingActivity.class);
                intent1.putExtra("user_type", mData.getType());
                intent1.putExtra("user_icon", mData.getUsericon());
                intent1.putExtra("user_sex", mData.getSex());
                intent1.putExtra("user_nickname", mData.getNickname());
                intent1.putExtra("user_uunum", mData.getUu_num());
                startActivity(intent1);
                break;
            case R.id.ll_user_photo:
                if (mData == null) break;
                Intent intent2 = new Intent(mContext, UserInfoDetailsActivity.class);
                // The empty-string concatenation turns the value into a String; a null uu_num
                // would be sent as the text "null".
                intent2.putExtra("uunum",""+mData.getUu_num());
                mContext.startActivity(intent2);
                break;
            case R.id.rl_set_remark: //设置备注
                if (mData == null) break;
                Intent intent3 = new Intent(mContext, EditRemarks.class);
                intent3.putExtra("userId",id);
                intent3.putExtra("remark",mData.getRemark());
                intent3.putExtra("phone",mData.getPhone());
                // Request code 1; onActivityResult reacts only when the editor also returns result
                // code 4.
                startActivityForResult(intent3,1);
                break;
            case R.id.rl_title:
                PublicUtils.setPopupWindowDismiss();
                break;
            case R.id.rl_middle:
                Intent intent6 = new Intent(mContext, ShareActiToFriendActivity.class);
                FriendCardObject fco = new FriendCardObject();
                fco.setContactUserType(mData.getType());
                // The card carries the full icon URL, unlike the raw path passed to
                // DataSettingActivity.
                fco.setContactUserIcon("http://media.example" + mData.getUsericon());
                fco.setContactUserSex(mData.getSex());
                fco.setContactUserName(mData.getNickname());
                fco.setContactUserNum(mData.getUu_num());
                // Serialized with Gson so the whole card travels as the single string extra
                // "kakaCard".
                String dataJson = new Gson().toJson(fco);
                intent6.putExtra("kakaCard", dataJson);
                intent6.putExtra("fromUserInfoActivity", "fromUserInfoActivity");
                startActivity(intent6);
                PublicUtils.setPopupWindowDismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 添加好友
     *
     */
    private void addFrends() {
        // Builds a custom dialog from a layout where tv1 sends the request with the typed reason
        // and tv2 only closes the dialog.
        View inflate = View.inflate(mContext, R.layout.alert_dialog_add_new, null);
        TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
        TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
        final EditText et = (EditText) inflate.findViewById(R.id.et);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
        dialog.setView(inflate);
        final AlertDialog dialog2 = dialog.create();
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CustomProgress show = CustomProgress.show(mContext, mContext.getResources().getString(R.string.Is_sending_a_request), false, null);
                // The length is checked after trimming: "  hello  " counts as 5, and 26 characters
                // are rejected. The progress dialog is shown first, so on rejection it is
                // dismissed at once.
                if (et.getText().toString().trim().length() > 25) {
                    show.dismiss();
                    ToastTool.showToast("字数超过限制,请保持在25个字以内.");
                } else {
                    DemoApplication.getThreadPoolProxy().execute(new Runnable() {

                        @Override
                        public void run() {
                            String reason = et.getText().toString().trim();
                            try {
                                // Sends a friend request with the reason text; the outcome is
                                // reported by a toast, and the friend state on this page is not
                                // changed.
                                EMContactManager.getInstance().addContact(id, reason);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        show.dismiss();
                                        ToastTool.showNormalShort(mContext.getResources().getString(R.string.send_successful));
                                    }
                                });

                            } catch (final EaseMobException e) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        show.dismiss();
                                        ToastTool.showNormalShort(mContext.getResources().getString(R.string.Request_add_buddy_failure));
                                    }
                                });
                            }
                        }
                    });
                    // The input dialog closes right after the request is queued, without waiting;
                    // the progress dialog stays up until the result toast.
                    dialog2.dismiss();
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /**
     * Grid adapter for the photo wall that shows no more than the first three photo paths.
     */
    private class MyIconAdapter extends ArrayListAdapter<String>{

        public MyIconAdapter(Activity context,List<String> lists) {
            super(context);
            mList = lists;
        }

        @Override
        public int getCount() {
            // For example 5 photos give 3 cells, while 2 photos fall through to the base count.
            if(mList.size()>3){
                return 3;
            }
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder from a recycled cell; only a new cell is inflated and tagged.
            Holder holder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.persional_info_item,null);
                holder = new Holder();
                holder.mSimpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.im_head_icon_someone);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            String itemUrl = mList.get(position);
            // Each entry is a path relative to the photo folder on the media host, so the host and
            // folder are prefixed here.
            String urlStr = "http://media.example/listenlives/"+itemUrl;
            Uri uri = Uri.parse(urlStr);
            holder.mSimpleDraweeView.setImageURI(uri);
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断是否返回正确的返回码
        if(requestCode==1&resultCode==4) {
            // Only a result from the remark editor with code 4 reaches here; the returned remark
            // replaces the displayed name even when empty, while an empty phone hides the phone
            // row and its divider.
            String remark_name = data.getStringExtra("remark_name");
            String remark_phone = data.getStringExtra("remark_phone");
            nickname.setText(remark_name);
            if(!TextUtils.isEmpty(remark_phone)){
                mTv_phone_number.setText(remark_phone);
                mRl_phone_number.setVisibility(View.VISIBLE);
                mRemark_view.setVisibility(View.VISIBLE);
            }else{
                mRl_phone_number.setVisibility(View.GONE);
                mRemark_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除联系人
     */
    public void deleteContact(final PersionaInfoEntiy tobeDeleteUser) {
        // Asks the server to remove the friendship between the signed-in uid and the target's
        // uu_num; the caller only reaches here when mData is set.
        final CustomProgress show = CustomProgress.show(this, getResources().getString(R.string.deleting), false, null);

        DemoApplication.getMyHttp().deleteFriends(DemoApplication.getInstance().getUid(),  tobeDeleteUser.getUu_num(),new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                show.dismiss();
                // The page finishes on every reply before the code is examined, so the toasts
                // below appear over the previous screen.
                UserInfoActivity.this.finish();
                switch (msgCode) {
                    case 0://删除成功
                        // On success the friend is dropped from the cached friends map, and a
                        // "deletefriends" broadcast carrying uu_num goes out for any registered
                        // receiver.
                        DemoApplication.getInstance().getFriendsUserMap().remove(tobeDeleteUser.getUu_num());
                        Intent localIntent = new Intent("deletefriends");
                        localIntent.putExtra("uu_num", tobeDeleteUser.getUu_num());
                        sendBroadcast(localIntent);
                        break;
                    case -2:
                        ToastTool.showNormalShort("缺少参数..");//缺少参数
                        break;
                    default:
                        ToastTool.showNormalShort("删除好友失败,请稍后尝试..");
                        break;
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                show.dismiss();
                // A network failure also closes the page, after the progress dialog is dismissed.
                UserInfoActivity.this.finish();
                ToastTool.showNormalShort(R.string.Check_network);
            }

        },new TypeToken<Response<Object>>() {}.getType());
    }

}
