/*
 * A callback that reports the view and its position for both click and long click.
 */
package com.solrelix.listenlive.interfaces;

import android.view.View;

public interface RecycleViewOnclickCallBack {
    public void onItemClick(View v,int position);
    public void onItemLongClick(View v, final int pos);
}
