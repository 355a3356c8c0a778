/*
 * Holds one cell of the grid built by GridViewGallery: the icon path it draws, a GIF address, a
 * name, and up to three callbacks that the gallery calls on click, long click and touch. Any
 * callback may be left null, because the gallery checks for null before calling it.
 */
package com.solrelix.listenlive.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * One cell of the GIF grid: its images, its name and what a click, a long click and a touch do.
 */
public class ChannelInfoBean {
    /**
     * GridViewGallery reads this as a local file path, not a web address, and it must not be null
     * there.
     */
    private String iconUrl;
    private String gifUrl;
    private String name;
    private onGridViewItemClickListener onClickListener;
    private onGridViewItemLongClickListener onLongClickListener;
    private onGridViewItemOnTouchClickListener onTouchClickListener;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public onGridViewItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(onGridViewItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public onGridViewItemLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(onGridViewItemLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public onGridViewItemOnTouchClickListener getOnTouchClickListener() {
        return onTouchClickListener;
    }

    public void setOnTouchClickListener(onGridViewItemOnTouchClickListener onTouchClickListener) {
        this.onTouchClickListener = onTouchClickListener;
    }

    public interface onGridViewItemClickListener {
        /**
         * Receives the cell's grid position, which is also its index in the list given to the
         * gallery.
         */
        void ongvItemClickListener(int position);
    }

    public interface onGridViewItemLongClickListener {
        void ongvItemLongClickListener(View v, int position);
    }

    public interface onGridViewItemOnTouchClickListener {
        /**
         * Called for every touch event on the cell. The gallery returns false afterwards, so the
         * grid still gets the event for its click and long click.
         */
        void ongvItemOnTouchClickListener(View v, MotionEvent event);
    }
}
