/*
 * Binds stored friend invitations and group join applications to list rows, each showing the
 * applicant's profile, the request text and status buttons. Pending rows get agree and refuse
 * buttons; a tap runs the chat SDK call on the app's thread pool, then returns to the UI thread to
 * disable the buttons and write the new status to the invite database. Each bind also requests the
 * applicant's profile over HTTP and fills in the name, icons and avatar when the reply arrives.
 * Tapping a row opens the applicant's detail page. `mContext` must be an Activity, because results
 * are posted back through `runOnUiThread`.
 */
package com.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.PersionaInfoEntiy;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.InviteMessage.InviteMesageStatus;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NewFirendsMsgRecycleAdapter extends BaseQuickAdapter<InviteMessage, BaseViewHolder> {

    /**
     * Both click handlers use this DAO to save a row's new status, and only after the SDK call has
     * succeeded.
     */
    private InviteMessgeDao messgeDao = new InviteMessgeDao(mContext);
    /**
     * Holds the profile from whichever reply arrived last. It is shared by all rows, so it is only
     * meaningful inside the `onSuccess` that assigned it.
     */
    private PersionaInfoEntiy mData;

    public NewFirendsMsgRecycleAdapter(List<InviteMessage> data) {
        super(R.layout.row_invite_msg, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, final InviteMessage item) {
        // These strings are looked up again on every bind.
        final String st7 = mContext.getResources().getString(R.string.Has_agreed_to_your_friend_request);
        final String st8 = mContext.getResources().getString(R.string.agree);
        final String st9 = mContext.getResources().getString(R.string.Request_to_add_you_as_a_friend);
        final String st10 = mContext.getResources().getString(R.string.Apply_to_the_group_of);
        final String st11 = mContext.getResources().getString(R.string.Has_agreed_to);
        final String st12 = mContext.getResources().getString(R.string.Has_refused_to);

        if (item != null) {
            // A non-null group ID marks a group application. `setGone(id, true)` shows the
            // group-name block, and `false` hides it, so a recycled row never keeps another row's
            // group name.
            if(item.getGroupId() != null){
                helper.setGone(R.id.ll_group,true);
                helper.setText(R.id.tv_groupName,item.getGroupName());
            }else{
                helper.setGone(R.id.ll_group,false);
            }
            String from_uuid = item.getFrom();            //申请人的id
            // A null or empty reason clears the message text here; only pending rows
            // fill in a default below.
            if(item.getReason() != null && !item.getReason().equals("")){
                helper.setText(R.id.friend_request_message,"请求信息 :  "+item.getReason());
            }else{
                helper.setText(R.id.friend_request_message,"");
            }
            // Sends a profile request on every bind; the response writes into this holder only if
            // it is still bound to the same applicant.
            findFrends(from_uuid,helper);
            final Button bt_status = (Button) helper.getView(R.id.user_state);
            final Button bt_refuse = (Button) helper.getView(R.id.bt_refuse);
            if (item.getStatus() == InviteMesageStatus.BEAGREED) {
                bt_status.setText(st7);
                bt_status.setTextColor(mContext.getResources().getColor(R.color.color_535353));
                bt_status.setBackground(null);
                bt_status.setEnabled(false);
                bt_refuse.setVisibility(View.GONE);

            } else if (item.getStatus() == InviteMesageStatus.BEINVITEED || item.getStatus() == InviteMesageStatus.BEAPPLYED) { // 待处理的好友邀请或入群申请
                // Each property that a decided row changes (enabled, background, text, colour,
                // visibility) is set again here, because a recycled holder may come from a row
                // whose buttons were disabled and blanked.
                bt_status.setVisibility(View.VISIBLE);
                bt_status.setEnabled(true);
                bt_status.setBackgroundResource(R.drawable.btn_add_friends_bg_color_shape);
                bt_status.setText(st8);
                bt_status.setTextColor(mContext.getResources().getColor(R.color.white));

                bt_refuse.setVisibility(View.VISIBLE);
                bt_refuse.setEnabled(true);
                bt_refuse.setBackgroundResource(R.drawable.btn_refusefriends_bg_color_shape);
                bt_refuse.setText("拒绝");
                bt_refuse.setTextColor(mContext.getResources().getColor(R.color.white));

                // Friend invites get the default text only when the reason is null, so an empty
                // reason stays blank. Group applications use `isEmpty`, so "" also gets the
                // default: for group "A" the text becomes `st10 + "A"`.
                if (item.getStatus() == InviteMesageStatus.BEINVITEED) {
                    if (item.getReason() == null) {
                        // 如果没写理由
                        helper.setText(R.id.friend_request_message, st9);
                    }
                } else { // 申请入群
                    if (TextUtils.isEmpty(item.getReason())) {
                        helper.setText(R.id.friend_request_message,st10 + item.getGroupName());
                    }
                }
                // Refuse is hidden for group applications. `refuseInvitation` calls the SDK only
                // for personal requests.
                if(item.getGroupId() != null){
                    bt_refuse.setVisibility(View.GONE);
                }else{
                    bt_refuse.setVisibility(View.VISIBLE);
                }
                // The listeners are set again on every bind so that they capture this bind's
                // `item` and buttons, not those of the row the holder last showed.
                bt_status.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // 同意好友请求或者群申请
                        acceptInvitation(bt_refuse, bt_status, item);
                    }
                });

                bt_refuse.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // 拒绝好友请求
                        refuseInvitation(bt_refuse, bt_status, item);
                    }
                });
            } else if (item.getStatus() == InviteMesageStatus.AGREED) {
                bt_status.setText(st11);
                bt_status.setTextColor(mContext.getResources().getColor(R.color.color_535353));
                bt_status.setBackgroundDrawable(null);
                bt_status.setEnabled(false);
                bt_refuse.setVisibility(View.GONE);

            } else if (item.getStatus() == InviteMesageStatus.REFUSED) {
                bt_status.setText(st12);
                bt_status.setTextColor(mContext.getResources().getColor(R.color.color_535353));
                bt_status.setBackgroundDrawable(null);
                bt_status.setEnabled(false);
                bt_refuse.setVisibility(View.GONE);
            }


            // Opens the detail page under the "uunum" extra, using the applicant id that
            // `findFrends` also queries with.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserInfoDetailsActivity.class);
                    intent.putExtra("uunum", item.getFrom());
                    mContext.startActivity(intent);

                }
            });
        }
    }

    /**
     * 拒绝好友请求
     */
    private void refuseInvitation(final Button bt_refuse, final Button bt_status, final InviteMessage item) {
        // The dialog cannot be dismissed by an outside touch, so the row stays blocked until the
        // background work posts back.
        final ProgressDialog pd = new ProgressDialog(mContext);
        final String st12 = mContext.getResources().getString(R.string.Has_refused_to);
        pd.setMessage("正在拒绝...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        DemoApplication.getThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // 调用sdk的拒绝方法
                try {
                    // For a group message no SDK call is made, yet the code below still marks the
                    // row refused and saves that status.
                    if (item.getGroupId() == null) { // 原申请来自于个人
                        EMChatManager.getInstance().refuseInvitation(item.getFrom());
                    }
                    ((Activity)mContext).runOnUiThread(new Runnable() {

                        public void run() {
                            pd.dismiss();
                            bt_refuse.setVisibility(View.GONE);
                            bt_status.setText(st12);
                            bt_status.setTextColor(mContext.getResources().getColor(R.color.color_535353));
                            // The status is set before its ordinal is read. It is stored as the
                            // enum ordinal, so reordering the `InviteMesageStatus` constants would
                            // change the meaning of rows already saved.
                            item.setStatus(InviteMesageStatus.REFUSED);
                            ContentValues values = new ContentValues();
                            values.put("status", item.getStatus().ordinal());
                            messgeDao.updateMessage(item.getId(), values);
                            bt_status.setBackgroundDrawable(null);
                            bt_status.setEnabled(false);
                        }
                    });
                } catch (final Exception e) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            ToastTool.showNormalShort("拒绝失败..." + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * 同意好友请求或者申请加群
     */
    private void acceptInvitation(final Button bt_refuse, final Button button, final InviteMessage msg) {
        // Mirrors `refuseInvitation`, but it always calls the SDK and records AGREED on success.
        final ProgressDialog pd = new ProgressDialog(mContext);
        final String st3 = mContext.getResources().getString(R.string.Are_agree_with);
        final String st5 = mContext.getResources().getString(R.string.Has_agreed_to);
        final String st6 = mContext.getResources().getString(R.string.Agree_with_failure);
        pd.setMessage(st3);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        DemoApplication.getThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // 调用sdk的同意方法
                try {
                    // A null group ID means a personal friend request. Otherwise the applicant
                    // (`getFrom`) is accepted into the message's group.
                    if (msg.getGroupId() == null) // 同意好友请求
                        EMChatManager.getInstance().acceptInvitation(msg.getFrom());
                    else { // 同意加群申请
                        EMGroupManager.getInstance().acceptApplication(msg.getFrom(), msg.getGroupId());
                    }
                    ((Activity)mContext).runOnUiThread(new Runnable() {

                        public void run() {
                            pd.dismiss();
                            bt_refuse.setVisibility(View.GONE);
                            button.setText(st5);
                            button.setTextColor(mContext.getResources().getColor(R.color.color_535353));
                            msg.setStatus(InviteMesageStatus.AGREED);
                            // 更新db
                            ContentValues values = new ContentValues();
                            values.put("status", msg.getStatus().ordinal());
                            messgeDao.updateMessage(msg.getId(), values);
                            button.setBackgroundDrawable(null);
                            button.setEnabled(false);
                        }
                    });
                } catch (final Exception e) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // The failure toast is `st6` followed by the exception's message,
                            // which may be the literal "null".
                            ToastTool.showNormalShort(st6 + e.getMessage());
                        }
                    });
                }
            }
        });

    }


    /**
     * 通过uunum查询好友信息
     */
    private void findFrends(final String uunum, final BaseViewHolder helper) {
        final String myUid = DemoApplication.getInstance().getUid();
        // Tags the row with the id being requested. The check in `onSuccess` drops a late reply
        // once the holder has been rebound to a different applicant.
        helper.itemView.setTag(R.id.name, uunum);
        // The TypeToken carries the full generic type `Response<PersionaInfoEntiy>`, which a plain
        // Class object cannot express, so the reply can be parsed into it.
        Type type = new TypeToken<Response<PersionaInfoEntiy>>() {
        }.getType();
        DemoApplication.getMyHttp().getPersionaInfo(uunum, myUid, new AdapterCallBack<PersionaInfoEntiy>() {
            @Override
            public void onSuccess(Response<PersionaInfoEntiy> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                // `msgCode` 0 is success. Any other code toasts the server's message even if the
                // holder has since been rebound, because the tag check applies only to the success
                // path.
                if (msgCode == 0) {
                    if (!TextUtils.equals(uunum, (String) helper.itemView.getTag(R.id.name))) {
                        return;
                    }
                    mData = response.getData();
                    if (mData != null) {
                        String usericon = mData.getUsericon();
                        helper.setText(R.id.name, mData.getNickname());
                        // Only the string "0" shows the male icon. Any other value, null included,
                        // shows the female icon.
                        if ("0".equals(mData.getSex())) {
                            helper.setImageResource(R.id.sex, R.drawable.male);
                        } else {
                            helper.setImageResource(R.id.sex, R.drawable.female);
                        }
                        String type = mData.getType();
                        // "1" and "0" pick the two kind icons. Any other value, null included,
                        // gets `trans_y`.
                        if ("1".equals(type)) {
                            helper.setImageResource(R.id.kind, R.drawable.ting);
                        } else if ("0".equals(type)) {
                            helper.setImageResource(R.id.kind, R.drawable.longren);
                        } else {
                            helper.setImageResource(R.id.kind, R.drawable.trans_y);
                        }
                        ((SimpleDraweeView) helper.getView(R.id.sdv_head_icon_someone)).setImageURI(Uri.parse("http://img.example" + usericon+"?x-oss-process=style/h150_w150"));
                    } else {
                        ToastTool.showNormalShort("数据为空");
                    }
                } else {
                    ToastTool.showNormalShort(msg);
                }
            }
        }, type);
    }

}
