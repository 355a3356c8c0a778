/*
 * Popup window whose content is the inflated my_popwindow layout. Its GIF view and image view are
 * public fields, so callers fill them after construction, and setGifBackground swaps the
 * container's background. Only the two-argument constructor builds the content, so after the
 * no-argument one the fields stay null and setGifBackground does nothing.
 */
package com.solrelix.listenlive.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorvero.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.droidsonroids.gif.GifImageView;

public class MyPopWindow extends PopupWindow {

    /**
     * Root of the inflated layout. The three view fields are looked up inside it, and it becomes
     * the popup's content.
     */
    private View mMenuView;
    public GifImageView mGifImageViewpop;
    public SimpleDraweeView mSdv_imageview;
    private RelativeLayout mRl_gif_all;
    public MyPopWindow() {
    }
    /**
     * The Activity supplies the inflater service. The popup wraps its content in both directions,
     * takes focus so it receives input, and gets a translucent black background with alpha 0xb0.
     */
    public MyPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.my_popwindow , null);
        mGifImageViewpop = (GifImageView) mMenuView.findViewById(R.id.gv_my_op);
        mRl_gif_all = (RelativeLayout) mMenuView.findViewById(R.id.rl_gif_all);
        mSdv_imageview = (SimpleDraweeView) mMenuView.findViewById(R.id.sdv_imageview);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    public void setGifBackground(boolean isLast){
        if(mRl_gif_all!=null){
            if(isLast){
                mRl_gif_all.setBackgroundResource(R.drawable.gif_background);
            }else{
                mRl_gif_all.setBackgroundResource(R.drawable.gif_reverse_background);
            }
        }

    }
}
