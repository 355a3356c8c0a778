/*
 * Callback that receives the position of a clicked banner item.
 */
package com.solrelix.listenlive.widget.banner.listener;

/**
 * 轮播图条目点击回调
 */
public interface OnItemClickListener {
    public void onItemClick(int position);
}
