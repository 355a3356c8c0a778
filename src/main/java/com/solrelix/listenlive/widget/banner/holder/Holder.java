package com.solrelix.listenlive.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Implementations may keep views found in createView for later use, so createView must run before
 * UpdateUI.
 */
public interface Holder<T> {
    /**
     * 创建View
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 绑定数据
     * @param context
     * @param position
     * @param data
     */
    void UpdateUI(Context context, int position, T data);
}
