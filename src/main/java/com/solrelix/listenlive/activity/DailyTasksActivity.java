/*
 * Shows the current user's daily tasks in a list. onCreate reads the user's uunum, binds an
 * adapter to the shared mList and sends one request. The callback then either refills the list or
 * shows a toast. A progress dialog covers the request and is dismissed on both success and
 * failure.
 */
package com.solrelix.listenlive.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.integral.EveryDayTasksAdapter;
import com.solrelix.listenlive.bean.integral.CreditTaskListsBean;
import com.solrelix.listenlive.bean.integral.EveryDayTasksBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日任务
 */
public class DailyTasksActivity extends BaseActivity {
    private ListView mLv_daily_tasks;
    private EveryDayTasksAdapter mAdapter;
    /**
     * The adapter was built with this same list instance. It is only refilled in place and never
     * reassigned.
     */
    private List<CreditTaskListsBean> mList = new ArrayList<>();
    private String mUserInfosUunum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_tasks);
        // This must be read before initData, which sends it with the request.
        mUserInfosUunum = UserUtils.getUserInfosUunum(DailyTasksActivity.this);
        mLv_daily_tasks = (ListView) findViewById(R.id.lv_daily_tasks);
        mAdapter = new EveryDayTasksAdapter(DailyTasksActivity.this, mList);
        mLv_daily_tasks.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        final CustomProgress alertDialog = CustomProgress.show(DailyTasksActivity.this, getResources().getString(com.chad.library.R.string.loading), false, null);
        // The anonymous TypeToken subclass keeps the full generic type Response<EveryDayTasksBean>
        // at runtime, so the response can be parsed into it.
        DemoApplication.getMyHttp().getEveryDayTasks(mUserInfosUunum, new AdapterCallBack<EveryDayTasksBean>() {
            @Override
            public void onSuccess(Response<EveryDayTasksBean> response) {
                super.onSuccess(response);
                alertDialog.dismiss();
                // Only msgCode 0 is handled as success. Any other code shows the message text that
                // came with the response.
                if (response.getMsgCode() == 0) {
                    EveryDayTasksBean data = response.getData();
                    // A null body or null list leaves the previous rows on screen instead of
                    // clearing them.
                    if (data != null && data.getList() != null) {
                        // Clearing and then adding keeps the adapter's reference valid, and
                        // setList hands the refilled list back to the adapter.
                        mList.clear();
                        mList.addAll(data.getList());
                        mAdapter.setList(mList);
                    }
                } else {
                    ToastTool.showNormalShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.dismiss();
                // Every transport failure shows the same fixed network message; the error object
                // is not inspected.
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<EveryDayTasksBean>>() {
        }.getType());
    }
}
