/*
 * Binds each SearchUserBean from a phone-contacts match into a row with avatar, display name and
 * the contact's address-book name, and gives every row an add-friend button. The button opens a
 * dialog for a request reason of up to 25 characters and sends the contact request on a pooled
 * background thread. It uses the Activity to dismiss the progress dialog and show the result on
 * the UI thread.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.bean.SearchUserBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchUserPhoneGeneralRecycleAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> {
    /**
     * Used only for runOnUiThread after the background request finishes or fails.
     */
    private Activity mActivity;

    public SearchUserPhoneGeneralRecycleAdapter(List<SearchUserBean> data, Activity activity) {
        super(R.layout.address_friends_item_layout, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean item) {

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_head_icon_someone);
        // The avatar URL is the media host plus the bean's icon path and a query requesting the
        // 150 by 150 style.
        Uri uri = Uri.parse("http://media.example"+item.getUsericon()+"?x-oss-process=style/h150_w150");
        simpleDraweeView.setImageURI(uri);
        String nickName = item.getNickname();
        String phoneName = item.getPhoneName();
        final String uu_num = item.getUu_num();
        // When the nickname is null or empty, the account number is shown as the name instead.
        if(TextUtils.isEmpty(nickName)){
            helper.setText(R.id.tv_username,uu_num);
        }else{
            helper.setText(R.id.tv_username,nickName);
        }

        // The address-book name follows a fixed label; unlike the general search adapter, this
        // adapter has no check that hides the button for the current user or for existing friends.
        helper.setText(R.id.tv_phonename,"通讯录好友"+phoneName);

        // Registered through the helper on every bind, so the listener captures this row's uu_num.
        helper.setOnClickListener(R.id.bt_add_frends, new View.OnClickListener() {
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
                        // A reason that is still over 25 characters after trimming only raises a
                        // toast and keeps the dialog open.
                        if(editText.getText().toString().trim().length()>25){
                            ToastTool.showToast("字数超过限制,请保持在25个字以内.");
                        }else{
                            final CustomProgress show = CustomProgress.show(mContext, mContext.getResources().getString(R.string.Is_sending_a_request), false, null);
                            // addContact runs on the shared pool; on success or on
                            // EaseMobException, the UI thread dismisses the progress before
                            // showing the toast.
                            DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                                @Override
                                public void run() {
                                    String reason = editText.getText().toString().trim();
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
                            // Dismissed as soon as the task is queued; the result toast appears
                            // later.
                            dialog.dismiss();
                        }
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel path: closes the dialog without sending anything.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
