/*
 * Full-screen popup that shows a description string in one of three ways: as text with smiley
 * spans, as plain text that is also spoken through a synthesizer passed in by the caller, or as a
 * gif loaded from a URI. The constructor inflates the layout, picks the display path from the
 * string's content, sizes the window to match its parent over a translucent background, and closes
 * it when the outer layout is tapped. The synthesizer listener logs progress events. When speech
 * ends, it waits one second and then shows a toast chosen by network state and error.
 */
package com.solrelix.listenlive.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.Utility;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import pl.droidsonroids.gif.GifImageView;

/**
 * <p>
 * 全屏显示文字(带表情)或gif图片的popwindow, 纯文字时会朗读出来
 * </p>
 */
public class MyPopWindow extends PopupWindow {

    /**
     * Read by the listener for the network check and the vibrator service. The constructor assigns
     * it before speaking can start, so the completion callback always finds it set.
     */
    Context mContext;
    private Button btn_ok;
    private View mMenuView;
    private int mPercentForPlaying;
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Passed to startSpeaking in the constructor. Only onCompleted acts; the progress, buffer and
     * event callbacks just log their arguments.
     */
    private SynthesizerListener mListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {
            SHLog.e("arg0 = " + arg0 + "arg1 = " + arg1 + "arg2 = " + arg2);
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            SHLog.e("arg0 = " + arg0 + "arg1 = " + arg1 + "arg2 = " + arg2 + "arg3 = " + arg3);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            //监听当前会话的完成情况
            try {
                // Delays the toast by one second on whichever thread delivers the callback. An
                // interrupt is only printed, and the toast still follows.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The network check picks which toast appears; the 500 ms vibration happens only on
            // the connected branch when synthesis reported no error.
            if (Utility.isNetworkAvailable(mContext)) {
                if (speechError != null) {
                    ToastTool.showNormalShort(speechError.getPlainDescription(true));
                } else {
                    ToastTool.showNormalShort("讲话结束了..");
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                }
            } else {
                ToastTool.showNormalShort("无网络，请稍后再试");
            }

        }

        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
            SHLog.e("arg0 = " + arg0 + "arg1 = " + arg1 + "arg2 = " + arg2 + "arg3 = " + arg3);
        }
    };
    private GifImageView gif_view_trans;
    public TextView mTextView;
    /**
     * Keeps the raw string given to the constructor, including a file URI when one is shown as a
     * gif.
     */
    public String description;

    /**
     * 显示表情的弹出框
     * param mContext    当前Context上下文
     */
    public MyPopWindow(Context mContext, View.OnClickListener itemsOnClick, String description, SpeechSynthesizer mSpeechSynthesizer) {
        super(mContext);
        this.mContext = mContext;
        this.description = description;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog_popwind, null);
        LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.ll_back_all);
        mTextView = (TextView) mMenuView
                .findViewById(R.id.textView1_tttttttttt);
        gif_view_trans = (GifImageView) mMenuView.findViewById(R.id.gif_view_trans_pop);
        // Built before the branch, so the smiley conversion runs even for text that ends up shown
        // plain.
        Spannable span = SmileUtils.getSmiledText(mContext, description);
        // Text containing "[" is shown with smiley spans and is not spoken. Any other text is
        // shown plain and, unless it contains "file", spoken through the passed-in synthesizer,
        // which reports to mListener.
        if (description.contains("[") && !description.equals("")) {
            mTextView.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            mTextView.setText(description);
            if (!description.contains("file")) {
                mSpeechSynthesizer.startSpeaking(description, mListener);
            }
        }
        // Lets text longer than the view scroll inside it instead of being cut off.
        mTextView.setMovementMethod(new ScrollingMovementMethod());
        mTextView.setTextColor(this.mContext.getResources().getColor(R.color.color_50b6fe));
        // Runs after the text branch, so a description containing "file" hides the text view and
        // shows the gif instead. Text without "[" or "file" has already started speaking by then.
        if (null != description && description.contains("file")) {
            // A description that contains both "[" and "file" is first set as smiley text. This
            // block then hides that text and shows the gif. A description with "file" but no "["
            // is set as plain text and is not spoken before it is hidden here.
            Uri uri = Uri.parse(description);
            mTextView.setVisibility(View.GONE);
            gif_view_trans.setVisibility(View.VISIBLE);
            gif_view_trans.setImageURI(uri);
            SHLog.e("uri = " + uri);
        }

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击背景布局时关闭弹出框
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
