/*
 * Fills a grid of stock phrases for the conversation panel. A tap adds the phrase to the panel's
 * message list as the user's own line, scrolls to it and opens MyPopWindow with it. When flag is
 * "1", the "+" entry opens an add dialog instead, and a long press on any other entry opens the
 * same dialog to modify or delete that phrase. The dialogs post through doPost, which on success
 * empties this grid and calls the hosting context's renovationListener to reload it, so the host
 * must implement RenovationAdapterInterface.
 */
package com.solrelix.listenlive.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.iflytek.cloud.SpeechSynthesizer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorvero.live.R;
import com.lorvero.live.model.Dishesbean;
import com.lorvero.live.model.TranslateActivityModel;
import com.solrelix.listenlive.interfaces.RenovationAdapterInterface;
import com.solrelix.listenlive.utils.MyPopWindow;
import com.solrelix.listenlive.utils.SHLog;
import com.solrelix.listenlive.utils.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 交流面板的常用语表格。点一条常用语：加到交流列表里，全屏显示并朗读。
 * flag "1"是自己的常用语："+"添加一条，长按修改或删除，改完从服务器重新加载
 */
public class TranslateActivitySaySthAdapter extends BaseAdapter {

    /**
     * Phrases shown here, held by reference, so doPost clearing it also empties the caller's list.
     */
    private List<Dishesbean> mList;
    private Context mContext;
    /**
     * The panel's conversation list, which the adapter of mListView shares; saySth appends to it.
     */
    private List<TranslateActivityModel> mTranslateActivityModels;
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Only "1" turns on the add entry and long-press editing; with any other value, every tap
     * speaks.
     */
    private String flag;
    private HttpUtils mHttpUtils;
    private ListView mListView;
    /**
     * Replaced with a new window on every tap, so it always refers to the last phrase shown.
     */
    private MyPopWindow menuWindow;

    public TranslateActivitySaySthAdapter(List<Dishesbean> list, Context context, List<TranslateActivityModel> translateActivityModels,
                                          SpeechSynthesizer speechSynthesizer, String flag, HttpUtils httpUtils, ListView listView, MyPopWindow menuWindow) {
        this.mList = list;
        this.mContext = context;
        this.mTranslateActivityModels = translateActivityModels;
        this.mSpeechSynthesizer = speechSynthesizer;
        this.flag = flag;
        this.mHttpUtils = httpUtils;
        this.mListView = listView;
        this.menuWindow = menuWindow;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the size attributes on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.translate_activity_say_sth_item, null);
        }
        TextView tv_say_sth = (TextView) convertView.findViewById(R.id.tv_say_sth);
        final Dishesbean dishesbean = mList.get(position);
        tv_say_sth.setText(dishesbean.description);
        // Both listeners are set again on every bind; otherwise a recycled cell would keep acting
        // on its previous phrase.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(flag) && "+".equals(dishesbean.description)) {
                    showEditDialog(null);
                } else {
                    saySth(v, dishesbean.description);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the "+" entry, or in a list whose flag is not "1", returns false
                // and is left unhandled.
                if ("1".equals(flag) && !"+".equals(dishesbean.description)) {
                    showEditDialog(dishesbean);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * 常用语加到交流列表（自己说的），全屏显示并朗读
     */
    private void saySth(View v, String description) {
        // The line is appended to the shared list before the ListView's adapter is notified, and
        // that adapter must be a BaseAdapter for the cast. The selection then jumps to the new
        // last row, for example index 4 when the list grows to five.
        TranslateActivityModel model = new TranslateActivityModel();
        model.mString = description;
        model.isWrite = "0";
        mTranslateActivityModels.add(model);
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        mListView.setSelection(mTranslateActivityModels.size() - 1);
        // MyPopWindow在构造时朗读文字
        menuWindow = new MyPopWindow(mContext, null, description, mSpeechSynthesizer);
        menuWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * dishesbean为空时添加一条常用语，否则修改或删除它
     */
    private void showEditDialog(final Dishesbean dishesbean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.alert_dialog_add_new_trans, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView textView = (TextView) view.findViewById(R.id.tv);
        final EditText et = (EditText) view.findViewById(R.id.et);
        RelativeLayout rl_delete_trans = (RelativeLayout) view.findViewById(R.id.rl_delete_trans);
        // One dialog layout serves both modes. A null bean means add, with the delete row hidden;
        // a bean means modify, with the field prefilled from its text.
        if (dishesbean == null) {
            textView.setText("添加常用语");
            rl_delete_trans.setVisibility(View.GONE);
        } else {
            textView.setText("修改常用语");
            et.setText(dishesbean.description);
            rl_delete_trans.setVisibility(View.VISIBLE);
            rl_delete_trans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams();
                    // Delete sends only the phrase id and the user id, and closes the dialog
                    // without waiting for the reply.
                    params.addBodyParameter("expressionId", dishesbean.disheID);
                    params.addBodyParameter("expressionUunum", DemoApplication.getInstance().getUid());
                    doPost("http://server.example/listenlives/deleteTranslationExpressionCustomize.jhtml", params);
                    dialog.dismiss();
                }
            });
        }
        view.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressionName = et.getText().toString().trim();
                // Blank or all-space input keeps the dialog open with a prompt, and nothing is
                // sent.
                if (TextUtils.isEmpty(expressionName)) {
                    ToastTool.showNormalShort("请输入常用语");
                    return;
                }
                RequestParams params = new RequestParams();
                params.addBodyParameter("expressionName", expressionName);
                params.addBodyParameter("expressionUunum", DemoApplication.getInstance().getUid());
                // Add and modify both send the name and the user id; modify also sends the phrase
                // id to name the entry to change.
                if (dishesbean == null) {
                    doPost("http://server.example/listenlives/insertTranslationExpressionCustomize.jhtml", params);
                } else {
                    params.addBodyParameter("expressionId", dishesbean.disheID);
                    doPost("http://server.example/listenlives/modifyTranslationExpressionCustomize.jhtml", params);
                }
                // The dialog closes as soon as the request is sent, and doPost reports the result
                // later.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 成功后清空列表，让交流面板重新加载自己的常用语
     */
    private void doPost(String url, RequestParams params) {
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SHLog.e("请求结果：" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // The reply must be JSON with a boolean "success". A missing key or a non-JSON
                    // body throws and ends in the same failure toast.
                    if (jsonObject.getBoolean("success")) {
                        // Emptying the grid here means it shows nothing until the host's reload
                        // fills it again.
                        mList.clear();
                        notifyDataSetChanged();
                        ((RenovationAdapterInterface) mContext).renovationListener();
                    } else {
                        ToastTool.showNormalShort("保存失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showNormalShort("保存失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures show a network message instead of the save-failure text.
                ToastTool.showNormalShort(R.string.Check_network);
            }
        });
    }
}
