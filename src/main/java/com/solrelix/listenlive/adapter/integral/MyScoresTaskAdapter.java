/*
 * Lists credit tasks as rows with an icon, a name, a "+N积分" reward and an action button, and
 * starts a task when its button is tapped. getView caches row views in a ViewHolder tag, then for
 * each task id sets the icon and label, and puts the button either into the enabled "go" state or
 * the finished state through carryOut. Most taps open a screen, as in the daily task list, but
 * check-in sends a request through DemoApplication.getMyHttp() behind a loading dialog. A success
 * or a 420 reply marks the bean done and updates the button, and a success also opens the reward
 * dialog and broadcasts "integralchageneui".
 */
package com.solrelix.listenlive.adapter.integral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.Utility;
import com.solrelix.listenlive.activity.BindPhoneActivity;
import com.solrelix.listenlive.activity.PersionActivity;
import com.solrelix.listenlive.activity.UpLoadProductActivity;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.integral.CheckInBean;
import com.solrelix.listenlive.bean.integral.CreditTaskListsBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.SettingActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyScoresTaskAdapter extends ArrayListAdapter<CreditTaskListsBean> {


    /**
     * String task ids matched against getId() by equality; the bind switch and the click switch
     * both rely on them.
     */
    private final String COMPLETE_MATERIAL = "1";//完善资料
    private final String BIND_PHONE = "2";//绑定
    private final String CHANGE_NAME = "3";//更改昵称
    private final String CHECK_IN = "4";//签到
    private final String POST_FRIENDS = "5";//发朋友圈
    private final String SHARE_APP = "6";//分享APP
    private final String SHARE_ARROUNDS = "7";//分享周边

    /**
     * The list reference is stored as passed, without copying.
     */
    public MyScoresTaskAdapter(Activity activity, List<CreditTaskListsBean> mList) {
        super(activity);
        this.mList = mList;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use inflates the row and caches five child views in the tag; recycled rows reuse
        // them, so per-row state has to be set again on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_scores_adapter, null);
            holder.iv_task_icon = (ImageView) convertView.findViewById(R.id.iv_task_icon);
            holder.iv_ico_next = (View) convertView.findViewById(R.id.iv_ico_next);
            holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.tv_credits_num = (TextView) convertView.findViewById(R.id.tv_credits_num);
            holder.bt_task_run = (Button) convertView.findViewById(R.id.bt_task_run);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CreditTaskListsBean bean = mList.get(position);
        String id = bean.getId();
        boolean done = bean.isDone();
        // Each case sets the icon, the label, and the button's enabled state; a finished task also
        // gets its text and color from carryOut, an unfinished one gets a task-specific
        // call-to-action text. getId() must not be null, since a String switch throws on null.
        switch (id) {
            case COMPLETE_MATERIAL:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_organizing_data_icon);
                holder.tv_task_name.setText("完善资料");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去完善");
                }
                break;
            case BIND_PHONE:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_binding_mobile);
                holder.tv_task_name.setText("绑定手机号");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去绑定");
                }
                break;
            case CHANGE_NAME:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_nick_icon);
                holder.tv_task_name.setText("更改昵称");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去更改");
                }
                break;
            case CHECK_IN:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_sign_in);
                holder.tv_task_name.setText("签到");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去签到");
                }
                break;
            case POST_FRIENDS:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_come_out_icon);
                holder.tv_task_name.setText("发表声活圈");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去发布");
                }
                break;
            case SHARE_APP:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_register);
                holder.tv_task_name.setText("分享APP");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去分享");
                }
                break;
            case SHARE_ARROUNDS:
                holder.iv_task_icon.setBackgroundResource(R.drawable.me_integral_image_share_icon);
                holder.tv_task_name.setText("分享身边事");
                if (done) {
                    holder.bt_task_run.setEnabled(false);
                    carryOut(holder);
                } else {
                    holder.bt_task_run.setEnabled(true);
                    holder.bt_task_run.setText("去分享");
                }
                break;
            default:
                break;
        }
        String amount = bean.getAmount();
        // The "+" is always prepended to the amount string, so "10" shows as "+10积分".
        holder.tv_credits_num.setText("+" + amount + "积分");
//        去掉最后一个条目的小箭头
        if (position == mList.size() - 1) {
            holder.iv_ico_next.setVisibility(View.GONE);
        } else {
            // Needed because a view recycled from the last position may still have its arrow GONE.
            holder.iv_ico_next.setVisibility(View.VISIBLE);
        }
        // holder is assigned twice above, so it is not effectively final and the anonymous
        // listener cannot capture it; this final copy is what the listener and checkIn use.
        final ViewHolder finalHolder = holder;
        holder.bt_task_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (id) {
                    case COMPLETE_MATERIAL:
                        //完善资料 修改昵称
                        changeUserInfo();
                        break;
                    case BIND_PHONE:
                        mContext.startActivity(new Intent(mContext, BindPhoneActivity.class));
                        break;
                    case CHANGE_NAME:
                        changeUserInfo();
                        break;
                    case CHECK_IN:
                        // checkIn is a method of the anonymous listener, which lets it reach
                        // finalHolder and the captured bean.
                        checkIn();
                        break;
                    case POST_FRIENDS:
                        postFriends();
                        break;
                    case SHARE_APP:
                        shapeApp();
                        break;
                    case SHARE_ARROUNDS:
                        //分享周边
                        Intent intent = new Intent(mContext, com.easemob.chatuidemo.activity.MainActivity.class);
                        intent.putExtra("TAB_INDEX", 2);
                        mContext.startActivity(intent);
                        mContext.sendBroadcast(new Intent("changelocation"));
                        mContext.finish();
                        break;
                    default:
                        break;
                }
            }

            // The button is disabled before the request so repeated taps cannot start a second
            // check-in; it is re-enabled only when the server reports an unrecognised code or the
            // request fails.
            private void checkIn() {
                finalHolder.bt_task_run.setEnabled(false);
                String userInfosUunum = UserUtils.getUserInfosUunum(mContext);
                // Every path through both callbacks dismisses this loading dialog.
                final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
                // The TypeToken passes the full generic type Response<CheckInBean> so the reply
                // can be parsed with its type argument intact.
                DemoApplication.getMyHttp().getCheckInSignIn(userInfosUunum, new AdapterCallBack<CheckInBean>() {
                    @Override
                    public void onSuccess(Response<CheckInBean> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        alertDialog.dismiss();
                        // A 420 reply marks the task done with no dialog or broadcast. A 0 reply
                        // does that work only when data is non-null; otherwise the button stays
                        // disabled and the bean unchanged. Any other code shows the server message
                        // and re-enables the button.
                        switch (msgCode) {
                            case 420://今天已经签到
                                ToastTool.showToast("已经签过到");
                                finalHolder.bt_task_run.setEnabled(false);
                                finalHolder.bt_task_run.setText("已完成");
                                // Setting done on the bean makes a later getView for this position
                                // draw the finished state, not only this button.
                                bean.setDone(true);
                                break;
                            case 0://签到成功
                                CheckInBean data = response.getData();
                                if (data != null) {
                                    showDialog(data);
                                    finalHolder.bt_task_run.setEnabled(false);
                                    finalHolder.bt_task_run.setText("已完成");
                                    bean.setDone(true);
                                    // The broadcast is sent only on a fresh check-in, not on the
                                    // 420 reply.
                                    mContext.sendBroadcast(new Intent("integralchageneui"));
                                }
                                break;
                            default:
                                ToastTool.showToast(msg);
                                finalHolder.bt_task_run.setEnabled(true);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object t) {
                        super.onFailure(t);
                        ToastTool.showNormalShort(R.string.Check_network);
                        finalHolder.bt_task_run.setEnabled(true);
                        alertDialog.dismiss();

                    }
                }, new TypeToken<Response<CheckInBean>>() {
                }.getType());

            }
        });
        return convertView;
    }

    /**
     * Sets only the finished text and white color; callers disable the button themselves.
     */
    private void carryOut(ViewHolder holder) {
        holder.bt_task_run.setText("已完成");
        holder.bt_task_run.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * 签到成功后弹出框
     *
     * @param data
     */
    private void showDialog(CheckInBean data) {
        // Example: credits 5 and next 6 give "本次获得5积分" and "明天连续签到可获得6积分".
        View check_in_success_dialog = View.inflate(mContext, R.layout.check_in_success_dialog, null);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.dialog_check_in);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setView(check_in_success_dialog);
        // After show(), setContentView swaps the window's content for a fresh inflation of the
        // same layout, so the text and close views must be found through dialogWindow and not
        // through check_in_success_dialog.
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(R.layout.check_in_success_dialog);
        TextView tv_today_credit = (TextView) dialogWindow.findViewById(R.id.tv_today_credit);
        TextView tv_tomorrow_credit = (TextView) dialogWindow.findViewById(R.id.tv_tomorrow_credit);
        ImageView iv_close_dialog = (ImageView) dialogWindow.findViewById(R.id.iv_close_dialog);
        tv_today_credit.setText("本次获得" + data.getCredits() + "积分");
        tv_tomorrow_credit.setText("明天连续签到可获得" + data.getNext() + "积分");
        // The close icon is the dialog's dismiss control.
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    //    分享app--->设置那里
    private void shapeApp() {
        // SettingActivity receives the "share_app" flag set to true.
        Intent intent = new Intent(mContext, com.easemob.chatuidemo.activity.SettingActivity.class);
        intent.putExtra("share_app", true);
        mContext.startActivity(intent);
    }

    /**
     * 发表生圈---->发布那里
     */
    private void postFriends() {
        // UpLoadProductActivity receives the "task_if" flag set to true.
        Intent intent = new Intent(mContext, UpLoadProductActivity.class);
        intent.putExtra("task_if", true);
        mContext.startActivity(intent);
    }

    /**
     * 完善资料，修改昵称
     */
    private void changeUserInfo() {
        // Shared by the profile and nickname tasks; when offline, only a long network_unavailable
        // toast is shown.
        if (Utility.isNetworkAvailable(mContext)) {
            mContext.startActivity(new Intent(mContext, PersionActivity.class));
        } else {
            ToastTool.showNormalLong(mContext.getResources().getString(R.string.network_unavailable));
        }
    }

    /**
     * Static, so holders keep no adapter reference; iv_ico_next is held as a plain View because
     * only its visibility changes.
     */
    public static class ViewHolder {
        private ImageView iv_task_icon;
        private TextView tv_task_name;
        private TextView tv_credits_num;
        private Button bt_task_run;
        private View iv_ico_next;
    }

}
