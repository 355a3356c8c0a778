/*
 * Shows the user's credit total and a list of credit tasks fetched from the server, and opens the
 * task or record screen on tap. onCreate reads the user id, builds the views and adapter,
 * registers a receiver, then runs the first load; initData runs again from the refresh button and
 * from an "integralchageneui" broadcast. A success with data fills the screen through showView,
 * while null data or a network failure hides the scroll view and shows the failure panel. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.solrelix.listenlive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.integral.MyScoresTaskAdapter;
import com.solrelix.listenlive.bean.integral.CreditTaskListsBean;
import com.solrelix.listenlive.bean.integral.MyCreditBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyScoresActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView mSl_scrollView;
    private TextView mTv_my_scores;
    private LinearLayout mLl_daily_tasks;
    private LinearLayout mLl_integral_record;
    private TextView mTv_daily_tasks;
    private TextView mTv_integral_record;
    private MyListView mLv_listview;
    private MyScoresTaskAdapter mAdapter;
    /**
     * The adapter holds this same list object, so showView clears and refills it in place rather
     * than assigning a new list.
     */
    private List<CreditTaskListsBean> mList = new ArrayList<>();
    /**
     * Read once in onCreate; every later reload sends this same value, even if the stored user
     * changes while the screen is open.
     */
    private String mUserInfosUunum;
    private MyCreditBean mData;
    private RelativeLayout mRl_failure_all;
    private Button mBt_refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scores);
        // Must be set before initData, because the request sends it as the user id.
        mUserInfosUunum = UserUtils.getUserInfosUunum(MyScoresActivity.this);
        initView();
        // Views are bound before the receiver is registered, since a broadcast calls initData, and
        // its callbacks touch those views.
        initBroast();
        initData();
    }

    private void initBroast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("integralchageneui");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Any broadcast with this action reloads the whole screen, including a new loading dialog and
     * request.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("integralchageneui".equals(action)) {
                initData();
            }
        }
    };


    private void initView() {
        mSl_scrollView = (ScrollView) findViewById(R.id.sl_scrollView);
        mTv_my_scores = (TextView) findViewById(R.id.tv_my_scores);
        mLl_daily_tasks = (LinearLayout) findViewById(R.id.ll_daily_tasks);
        mLl_integral_record = (LinearLayout) findViewById(R.id.ll_integral_record);
        mTv_daily_tasks = (TextView) findViewById(R.id.tv_daily_tasks);
        mTv_integral_record = (TextView) findViewById(R.id.tv_integral_record);

        mLv_listview = (MyListView) findViewById(R.id.lv_listview);


        mTv_daily_tasks.setOnClickListener(this);
        mTv_integral_record.setOnClickListener(this);
        mLl_daily_tasks.setOnClickListener(this);
        mLl_integral_record.setOnClickListener(this);
        mRl_failure_all = (RelativeLayout) findViewById(R.id.rl_failure_all);
        mBt_refresh = (Button) findViewById(R.id.bt_refresh);
        mBt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The adapter gets mList itself, the list that showView later refills.
        mAdapter = new MyScoresTaskAdapter(MyScoresActivity.this, mList);
        mLv_listview.setAdapter(mAdapter);

    }


    private void initData() {
        // A new dialog is shown for every request, and both callbacks dismiss it, so a reload
        // never leaves it on screen.
        final CustomProgress alertDialog = CustomProgress.show(MyScoresActivity.this, getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getMyCredits(mUserInfosUunum, new AdapterCallBack<MyCreditBean>() {

            @Override
            public void onSuccess(Response<MyCreditBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Dismissed before the code is checked, so the dialog closes whatever msgCode the
                // server returns.
                alertDialog.dismiss();
                // Only code 0 counts as success; any other code shows the server message as a
                // toast and leaves the current views as they were.
                switch (msgCode) {
                    case 0:
                        mData = response.getData();
                        // Null data is handled like a failure: the content is hidden and the panel
                        // with the refresh button is shown.
                        if (mData != null) {
                            mSl_scrollView.setVisibility(View.VISIBLE);
                            mRl_failure_all.setVisibility(View.GONE);
                            showView();
                        } else {
                            mSl_scrollView.setVisibility(View.GONE);
                            mRl_failure_all.setVisibility(View.VISIBLE);
                        }


                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.dismiss();
                // A network failure shows the same panel, and its button calls initData again.
                mSl_scrollView.setVisibility(View.GONE);
                mRl_failure_all.setVisibility(View.VISIBLE);
            }
        }, new TypeToken<Response<MyCreditBean>>() {
        }.getType());
    }

    private void showView() {
        // Appending "" turns the credit value into text for setText, so a total of 120 is shown as
        // "120".
        mTv_my_scores.setText(mData.getCredits() + "");
        List<CreditTaskListsBean> data2 = mData.getList();
        // When the task list is null, the old rows stay on screen while the credit total is still
        // updated.
        if (data2 != null) {
            mList.clear();
            mList.addAll(data2);
            // The adapter gets the same list back and redraws from its new contents.
            mAdapter.setList(mList);
        }

    }


    @Override
    public void onClick(View v) {
        // The rows and their text labels lead to the same two screens, so a tap on either the
        // label or the surrounding row works.
        switch (v.getId()) {
            case R.id.ll_daily_tasks:
                startActivity(new Intent(MyScoresActivity.this, DailyTasksActivity.class));
                break;
            case R.id.ll_integral_record:
                startActivity(new Intent(MyScoresActivity.this, IntegralDetailsActivity.class));
                break;
            case R.id.tv_daily_tasks:
                startActivity(new Intent(MyScoresActivity.this, DailyTasksActivity.class));
                break;
            case R.id.tv_integral_record:
                startActivity(new Intent(MyScoresActivity.this, IntegralDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; catching it keeps onDestroy
        // from crashing.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
