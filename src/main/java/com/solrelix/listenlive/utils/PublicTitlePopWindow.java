/*
 * Composite title bar that inflates pop_window_public_title into itself and exposes two text
 * slots, title and middle, each inside a clickable container layout. Both constructors call init,
 * so the child references are set before any setter runs. Each text setter accepts either a string
 * resource id or a String.
 */
package com.solrelix.listenlive.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;

/**
 * 公共的title控件, 布局文件为pop_window_public_title
 * <p>
 */
public class PublicTitlePopWindow extends RelativeLayout {

    private LayoutInflater mInflater;

    private TextView tv_title;

    private TextView tv_middle;

    /**
     * Inflated without a parent, so the root's XML layout parameters are not applied. addView then
     * gives it default ones.
     */
    private ViewGroup mBarView = null;

    RelativeLayout rl_middle;

    RelativeLayout rl_title;


    public PublicTitlePopWindow(Context context) {
        super(context);
        init(context);
    }

    public PublicTitlePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 加载布局并初始化子控件
     */
    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBarView = (ViewGroup) mInflater.inflate(R.layout.pop_window_public_title, null);
        addView(mBarView);
        tv_title = (TextView) mBarView.findViewById(R.id.tv_title);
        rl_middle = (RelativeLayout) mBarView.findViewById(R.id.rl_middle);
        rl_title = (RelativeLayout) mBarView.findViewById(R.id.rl_title);
        tv_middle = (TextView) mBarView.findViewById(R.id.tv_middle);
    }


    /**
     * value 为字符串资源id(Integer)或String, 其他类型不处理
     */
    public void setTitle(Object value) {

        // An Integer goes to setText(int), which treats it as a string resource id, so passing 5
        // looks up resource 5 rather than showing "5". Null or any other type leaves the text
        // unchanged.
        if (value instanceof Integer) {
            tv_title.setText((Integer) value);
        }
        if (value instanceof String) {
            tv_title.setText(String.valueOf(value));
        }
    }

    /**
     * Same rules as setTitle, applied to tv_middle.
     */
    public void setMiddle(Object value) {

        if (value instanceof Integer) {
            tv_middle.setText((Integer) value);
        }
        if (value instanceof String) {
            tv_middle.setText(String.valueOf(value));
        }
    }

    /**
     * The listener goes on the rl_title container, so a tap anywhere in that area fires it, not
     * just on the text.
     */
    public void setTitleListenner(View.OnClickListener listenner) {
        rl_title.setOnClickListener(listenner);
    }

    public void setMiddleListenner(View.OnClickListener listenner) {
        rl_middle.setOnClickListener(listenner);
    }

}
