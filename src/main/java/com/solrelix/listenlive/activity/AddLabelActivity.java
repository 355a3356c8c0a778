/*
 * Lets the user build up to five comma-separated labels and returns them to the calling screen in
 * a formatted result. onCreate wires the views, prepares one shared margin object, requests hot
 * labels from the server and draws the locally saved history, and each history or hot-label chip
 * appends its text to the input box when tapped. The add button merges the typed labels into the
 * saved history under "search_location_label", capped at ten entries, and returns them under
 * "label_string" with result code 18. The delete button clears the history after a confirmation
 * dialog.
 */
package com.solrelix.listenlive.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.bean.LabelTopicBean;
import com.solrelix.listenlive.bean.LabelTopicListBean;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.CustomDialog;
import com.solrelix.listenlive.widget.XCFlowLayout;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AddLabelActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTv_label_title;
    private EditText mEt_search_for;
    private ImageView mIv_add_label;
    private ImageView mIv_delete_location;
    private RelativeLayout mRl_back;
    private XCFlowLayout mMy_xcfl_view;

    /**
     * One params object shared by every chip added to both flow layouts, so all chips get the same
     * 15/10 margins.
     */
    private ViewGroup.MarginLayoutParams mLp;
    private XCFlowLayout mMy_xcfl_location;
    /**
     * Replaced with the server list on each successful hot-label fetch.
     */
    private List<LabelTopicBean> mHotLists=new ArrayList<>();
    /**
     * Rebuilt from scratch on every confirm; it is only a working buffer for the merged history.
     */
    private List<String> mLocationLists=new ArrayList<>();
    /**
     * Sent as the first argument of the hot-label request.
     */
    private final String HOTNUM="12";
    /**
     * Passed to setResult, so the caller must check for 18 to read "label_string".
     */
    private int resultCode=18;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
        initView();
        // Must run before initData and locationData, because both add chips using mLp.
        initChildViews();
        initData();
        locationData();
    }

    private void initView() {
        mTv_label_title = (TextView) findViewById(R.id.tv_label_title);
        mEt_search_for = (EditText) findViewById(R.id.et_search_for);
        mIv_add_label = (ImageView) findViewById(R.id.iv_add_label);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);
        mRl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mMy_xcfl_view = (XCFlowLayout) findViewById(R.id.my_xcfl_view);
        mMy_xcfl_location = (XCFlowLayout) findViewById(R.id.my_xcfl_location);
        mIv_add_label.setOnClickListener(this);
        mIv_delete_location.setOnClickListener(this);
        mRl_back.setOnClickListener(this);
    }

    private void initChildViews() {
        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLp.leftMargin = 15;
        mLp.rightMargin = 15;
        mLp.topMargin = 10;
        mLp.bottomMargin = 10;
    }

    private void initData() {
        // The request is asynchronous, so hot chips appear after the history chips that
        // locationData draws synchronously.
        DemoApplication.getMyHttp().getFrendsLables(HOTNUM, new AdapterCallBack<LabelTopicListBean>() {
            @Override
            public void onSuccess(Response<LabelTopicListBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // Chips are drawn only for msgCode 0 with a non-null, non-empty list; otherwise
                // the hot area is left as it was.
                if (msgCode==0){
                    LabelTopicListBean data = response.getData();
                    if (data!=null){
                        List<LabelTopicBean> list = data.getList();
                        if (list==null||!(list.size()>0))return;
                        mHotLists.clear();
                        mHotLists.addAll(list);
                        for (int i=0;i<mHotLists.size();i++){
                            TextView t = new TextView(AddLabelActivity.this);
                            // Held in a final local so each chip's listener captures its own label
                            // text.
                            final String s = mHotLists.get(i).getLabel();
                            t.setText(s);
                            t.setTextColor(getResources().getColor(R.color.unread_notify_text));
                            t.setTextSize(14);
                            t.setPadding(12, 5, 12, 5);
                            t.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.text_view_bg));
                            t.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    searchSocial(s);
                                }
                            });
                            mMy_xcfl_view.addView(t,mLp);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
            }
        },new TypeToken<Response<LabelTopicListBean>>(){}.getType());
    }

    /**
     * Adds a tapped label to the input, comma-separated; for example, "music" followed by a tap on
     * "travel" gives "music,travel", while an empty box simply becomes "travel". The cursor is
     * then moved to the end.
     */
    private void searchSocial(String s) {
        String content = mEt_search_for.getText().toString();
        if (TextUtils.isEmpty(content)||content==null){
            mEt_search_for.setText(s);
            mEt_search_for.setSelection(s.length());
        }else {
            String label=content+","+s;
            mEt_search_for.setText(label);
            mEt_search_for.setSelection(label.length());
        }

    }

    private void locationData() {
        // Each saved history entry becomes a chip in the same style as the hot labels.
        List<String> serachLabels = SPUtils.getStrListValue(AddLabelActivity.this, "search_location_label");
        for (int i=0;i<serachLabels.size();i++){
            TextView t = new TextView(AddLabelActivity.this);
            final String s = serachLabels.get(i);
            t.setText(s);
            t.setTextColor(getResources().getColor(R.color.unread_notify_text));
            t.setTextSize(14);
            t.setPadding(12, 5, 12, 5);
            t.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.text_view_bg));
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchSocial(s);
                }
            });
            mMy_xcfl_location.addView(t,mLp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;
            case R.id.iv_delete_location: //删除
                // With no history chips there is nothing to clear, so no dialog is shown.
                if (mMy_xcfl_location.getChildCount() < 1) {
                    return;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                //设置内容
                builder.setMessage("确定清空历史搜索?");
                //设置标题
                builder.setTitle("提示");
                //设置左按钮
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                //设置右按钮
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stored list and chips are cleared together so the screen matches what is
                        // saved.
                        SPUtils.removeStrList(AddLabelActivity.this,"search_location_label");
                        mMy_xcfl_location.removeAllViews();
                    }
                });
                //创建对话框
                CustomDialog dialog = builder.create();
                //显示
                dialog.show();
                break;
            case R.id.iv_add_label:  //添加
              resultLabel();
                break;
        }
    }

    /**
     * Checks the input, updates the saved history and returns the labels. Empty input only shows a
     * toast, and more than five comma-separated pieces are rejected. Java's split drops trailing
     * empties, so "a,b," counts as two labels.
     */
    private void resultLabel() {
        String content = mEt_search_for.getText().toString();
        if (TextUtils.isEmpty(content)||content==null){
            ToastTool.showToast("标签不能为空");
        }else {
            String[] split = content.split(",");
            if (split.length>5){
                ToastTool.showToast("最多输入5个标签");
            }else {
                //所有的存起来
                mLocationLists.clear();
                String[] split1 = content.split(",");
                // Typed labels go first in the order they were typed, followed by older history
                // entries not already present; for example, typed [a,b] and history [b,c,d] give
                // [a,b,c,d].
                List<String> strListValue = SPUtils.getStrListValue(AddLabelActivity.this, "search_location_label");
                for (int i=0;i<split1.length;i++){
                    mLocationLists.add(split1[i]);
                }
                for (int k=0;k<strListValue.size();k++){
                    //contain方法使用了equals
                    if (!mLocationLists.contains(strListValue.get(k))){
                        mLocationLists.add(strListValue.get(k));
                        // At most five labels are typed, so this cap of ten can only be reached
                        // while copying older history.
                        if (10==mLocationLists.size()){
                            break;
                        }
                    }
                }
                SPUtils.putStrListValue(AddLabelActivity.this,"search_location_label",mLocationLists);

                //拼接返回 #标签#,#标签#
                StringBuilder sb=new StringBuilder();
                sb.setLength(0);
                // Each piece is wrapped in # and pieces are joined with commas, with none after
                // the last; for example, "a,b" becomes "#a#,#b#".
                for (int i=0;i<split.length;i++){
                    if (i==split.length-1){
                        sb.append("#");
                        sb.append(split[i]);
                        sb.append("#");
                    }else {
                        sb.append("#");
                        sb.append(split[i]);
                        sb.append("#");
                        sb.append(",");
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("label_string",sb.toString());
                setResult(resultCode,intent);
                finish();
            }
        }
    }
}
