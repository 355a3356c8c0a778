/*
 * Renders each daily credit task as a row showing its name, credit amount and an action button,
 * and sends a button tap to wherever that task can be done. getView reuses each row's ViewHolder
 * through the view tag, styles the button from isDone, maps the string id to a display name, and
 * hides the divider on the last row. The click listener captures the row's id and branches on the
 * same constants. Profile tasks check the network first, check-in and share-nearby jump to
 * MainActivity, broadcast an action and finish the hosting activity, and the rest open a screen.
 */
package com.solrelix.listenlive.adapter.integral;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.Utility;
import com.solrelix.listenlive.activity.BindPhoneActivity;
import com.solrelix.listenlive.activity.PersionActivity;
import com.solrelix.listenlive.activity.UpLoadProductActivity;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.integral.CreditTaskListsBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.SettingActivity;

import java.util.List;

/**
 * @Description: 每日任务
 */
public class EveryDayTasksAdapter extends ArrayListAdapter<CreditTaskListsBean> {
    /**
     * Task ids are compared with CreditTaskListsBean.getId() by String equality, and the same
     * constants drive both the label switch and the click switch, so a new task type needs a case
     * in both.
     */
    private  final String COMPLETE_MATERIAL = "1";//完善资料
    private  final String BIND_PHONE = "2";//绑定
    private  final String CHANGE_NAME = "3";//更改昵称
    private  final String CHECK_IN = "4";//签到
    private  final String POST_FRIENDS = "5";//发朋友圈
    private  final String SHARE_APP = "6";//分享APP
    private  final String SHARE_ARROUNDS = "7";//分享周边

    /**
     * The list is kept as given, not copied, so later edits to it are what the adapter reads on
     * its next getView.
     */
    public EveryDayTasksAdapter(Activity activity, List<CreditTaskListsBean> mList) {
        super(activity);
        this.mList = mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout once and caches its four child views in the tag; a
        // recycled row reads them back, so every property set below must be set on each call, or
        // it keeps the previous task's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_everyday_tasks_adapter, null);
            holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.tv_credits_num = (TextView) convertView.findViewById(R.id.tv_credits_num);
            holder.bt_task_run = (Button) convertView.findViewById(R.id.bt_task_run);
            holder.view_line_bg = convertView.findViewById(R.id.view_line_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         final CreditTaskListsBean bean = mList.get(position);
        String id = bean.getId();
        boolean done = bean.isDone();

        // Both branches set enabled, background, text color and text, so a recycled row that
        // showed a finished task is fully restored when it shows an unfinished one.
        if (done) {
            holder.bt_task_run.setEnabled(false);
            holder.bt_task_run.setBackgroundResource(R.drawable.btn_integral_bg_ok_shape);
            holder.bt_task_run.setTextColor(mContext.getResources().getColor(R.color.color_ff7e00));
            holder.bt_task_run.setText( "已完成");
        } else {
            holder.bt_task_run.setEnabled(true);
            holder.bt_task_run.setBackgroundResource(R.drawable.btn_integral_bg_shape);
            holder.bt_task_run.setTextColor(mContext.getResources().getColor(R.color.color_e74c3c));
            holder.bt_task_run.setText("去做任务");
        }
        // A switch on a String throws NullPointerException for null, so getId() must be non-null
        // here; an id outside "1" to "7" leaves the name text untouched.
        switch (id) {
            case COMPLETE_MATERIAL:
                holder.tv_task_name.setText("完善资料");
                break;
            case BIND_PHONE:
                holder.tv_task_name.setText("绑定手机号");
                break;
            case CHANGE_NAME:
                holder.tv_task_name.setText("更改昵称");
                break;
            case CHECK_IN:
                holder.tv_task_name.setText("签到");
                break;
            case POST_FRIENDS:
                holder.tv_task_name.setText("发表声活圈");
                break;
            case SHARE_APP:
                holder.tv_task_name.setText("分享APP");
                break;
            case SHARE_ARROUNDS:
                holder.tv_task_name.setText("分享身边事");
                break;
            default:
                break;
        }
        //去掉最后一个item的分割线
        if (position == mList.size() - 1) {
            holder.view_line_bg.setVisibility(View.GONE);
        } else {
            // Resetting to VISIBLE is required because a view recycled from the last position may
            // still have its divider GONE.
            holder.view_line_bg.setVisibility(View.VISIBLE);
        }
        String amount = bean.getAmount();
        // The amount string is shown raw, with no sign or unit added.
        holder.tv_credits_num.setText(amount);
        //做任务监听器
        holder.bt_task_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener replaces the listener from the row's previous binding, so
                // each tap acts on the id captured in this call.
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
                        // Check-in here sends no request of its own: it opens MainActivity, sends
                        // the "changemeui" broadcast, then finishes the hosting activity.
                        mContext.startActivity(new Intent(mContext,com.easemob.chatuidemo.activity.MainActivity.class));
                        mContext.sendBroadcast(new Intent("changemeui"));
                        mContext.finish();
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
                        // MainActivity gets tab index 2, then "changelocation" is broadcast and
                        // the hosting activity is finished, in that order.
                        intent.putExtra("TAB_INDEX",2);
                        mContext.startActivity(intent);
                        mContext.sendBroadcast(new Intent("changelocation"));
                        mContext.finish();
                        break;
                    default:
                        break;
                }
            }

        });
        return convertView;
    }
//    分享app--->设置那里
    private void shapeApp() {
        // The boolean extra "share_app" tells SettingActivity that it was opened from this task.
        Intent intent = new Intent(mContext, com.easemob.chatuidemo.activity.SettingActivity.class);
        intent.putExtra("share_app",true);
        mContext.startActivity(intent);
    }

    /**
     *  发表生圈---->发布那里
     */
    private void postFriends() {
        // The boolean extra "task_if" marks the upload screen as opened from the task list.
        Intent intent = new Intent(mContext,UpLoadProductActivity.class);
        intent.putExtra("task_if",true);
        mContext.startActivity(intent);
    }

    /**
     *  完善资料，修改昵称
     */
    private void changeUserInfo() {
        // Both the profile and nickname tasks come here; when offline no screen opens and a long
        // toast shows the network_unavailable string.
        if (Utility.isNetworkAvailable(mContext)) {
        mContext.startActivity(new Intent(mContext, PersionActivity.class));
        } else {
            ToastTool.showNormalLong(mContext.getResources().getString(R.string.network_unavailable));
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only caches one row's child views.
     */
    public static class ViewHolder {
        private TextView tv_task_name;
        private TextView tv_credits_num;
        private Button bt_task_run;
        private View view_line_bg;
    }


}
