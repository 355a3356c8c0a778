/*
 * Shows a list of sign-language items whose thumbnails Fresco loads from a fixed host prefix plus
 * each bean's thumb path, and handles presses on each thumbnail. Pressing an item whose image path
 * has no ".png" opens a MyPopWindow and downloads the full GIF bytes with one shared
 * AsyncHttpClient, drawing them into that popup; releasing closes it. A release within 500 ms of
 * the press counts as a click and goes to the listener. The listener set through
 * setItemClickListener is copied into the adapter-wide mListener by each new view holder, so it
 * must be set before holders are created.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvero.live.R;
import com.solrelix.listenlive.bean.SignLanguageGifBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyPopWindow;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SignRecyclerAdapter extends RecyclerView.Adapter<SignRecyclerAdapter.MyViewHolder> {    // 接口：监听条目点击事件
    /**
     * Listener stored by setItemClickListener; it is only read when a view holder is created, and
     * that holder copies it into mListener.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Listener that clicks and short presses call; each MyViewHolder constructor overwrites it, so
     * it holds whatever mItemClickListener was when the latest holder was built, possibly null,
     * and the touch handler calls it without a null check.
     */
    private MyItemClickListener mListener;
    // 数据源：数据集合
    private List<SignLanguageGifBean> mDatas;

    /**
     * Popup from the latest non-PNG press on any item, shared by all rows; release and cancel
     * close whichever popup this refers to, and it stays null until the first such press.
     */
    MyPopWindow menuWindow;
    /**
     * Time in ms of the latest ACTION_DOWN on any item, compared at ACTION_UP to tell a tap from a
     * hold.
     */
    private long mStart;
    /**
     * One client reused for every GIF download started by a press.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Used as the popup's context and to read the default display's width.
     */
    private Activity mAct;


    public SignRecyclerAdapter(Activity activity, List<SignLanguageGifBean> mDatas) {
        this.mDatas = mDatas;
        this.mAct = activity;
    }

    /**
     * Swaps in the given list reference and redraws every row; the list must not be null because
     * getItemCount calls size on it.
     */
    public void setDatas(List<SignLanguageGifBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * The holder's constructor writes mItemClickListener into the adapter's mListener as a side
     * effect.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_imageview, parent, false);
        // 实例化MyViewHolder
        MyViewHolder myViewHolder = new MyViewHolder(view, mItemClickListener);
        return myViewHolder;
    }

    /**
     * Position is captured as final at bind time, so the touch handler reports the position from
     * the latest bind; each rebind replaces the touch listener.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SignLanguageGifBean signLanguageGifBean = mDatas.get(position);
        // Thumbnail URI is the host prefix followed directly by the bean's thumb path, with no
        // separator added.
        Uri uri = Uri.parse("http://signgif.example" + signLanguageGifBean.getThumb_url());
        // Auto-play starts animated thumbnails as soon as Fresco has loaded them.
        AbstractDraweeController mController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        holder.mSimpleDraweeView.setController(mController);

        // The handler returns true for every action so this view receives the whole gesture, which
        // keeps these touches from reaching the row's own click listener.
        holder.mSimpleDraweeView.setOnTouchListener(new View.OnTouchListener() {

                                               @Override

                                               public boolean onTouch(View v, MotionEvent event) {


                                                   switch (event.getAction()) {

                                                       case MotionEvent.ACTION_DOWN://----按下----

                                                           // A path containing ".png" anywhere gets no popup;
                                                           // only the press time is recorded, so a quick
                                                           // release still counts as a click.
                                                           if (signLanguageGifBean.getImages_url().contains(".png")) {

                                                               mStart = System.currentTimeMillis();


                                                           } else {

                                                               mStart = System.currentTimeMillis();
                                                               //实例化MyPopWindow
                                                               menuWindow = new MyPopWindow(mAct, null);
                                                               // The popup resizes rather than pans if a soft
                                                               // keyboard appears.
                                                               menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                                               // 按屏幕宽度选择弹窗偏移量
                                                               Display display = mAct.getWindowManager().getDefaultDisplay();
                                                               //显示窗口
                                                               if (display.getWidth() == 540) {
                                                                   // Offsets depend on the exact pixel width of the
                                                                   // default display; for example a 720-wide screen
                                                                   // places the popup 70 px left and 590 px above the
                                                                   // spot just below the thumbnail, and any unlisted
                                                                   // width, such as 800, uses -70, -690.
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -50, -340);
                                                               } else if (display.getWidth() == 1080) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -90, -690);
                                                               } else if (display.getWidth() == 720) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -590);
                                                               } else if (display.getWidth() == 1280) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -800);
                                                               } else if (display.getWidth() == 960) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -750);
                                                               } else if (display.getWidth() == 1440) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -810);
                                                               } else if (display.getWidth() == 2560) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -1300);
                                                               } else if (display.getWidth() == 1920) {
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -1090);
                                                               } else {
                                                                   // Fallback for every width not matched above.
                                                                   menuWindow.showAsDropDown(holder.mSimpleDraweeView, -70, -690);
                                                               }

                                                               // The view is captured here, so a late reply lands
                                                               // in the popup of the press that started it.
                                                               final GifImageView pressGifImageView = menuWindow.mGifImageViewpop;
                                                               // The request is asynchronous, so the finger may
                                                               // already be lifted and the popup dismissed when the
                                                               // bytes arrive.
                                                               asyncHttpClient.get("http://signgif.example" + signLanguageGifBean.getImages_url(), new AsyncHttpResponseHandler() {

                                                                   @Override
                                                                   public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                                                       // If the bytes do not decode as a GIF, the
                                                                       // IOException is printed and gifDrawable stays null,
                                                                       // so the view's background is cleared.
                                                                       GifDrawable gifDrawable = null;
                                                                       try {
                                                                           gifDrawable = new GifDrawable(bytes);
                                                                       } catch (IOException e) {
                                                                           e.printStackTrace();
                                                                       }
                                                                       pressGifImageView.setBackgroundDrawable(gifDrawable);
                                                                   }

                                                                   @Override
                                                                   public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                                                       // Every failed request, timeouts included, shows the
                                                                       // same toast; the popup stays until release.
                                                                       ToastTool.showToast("加载超时,请重试");
                                                                   }
                                                               });

                                                           }

                                                           break;
                                                       // Moves are ignored, so the popup stays open while
                                                       // the finger slides.
                                                       case MotionEvent.ACTION_MOVE:

                                                           break;

                                                       case MotionEvent.ACTION_UP://----抬起----
                                                           // Null only before the first non-PNG press; a PNG
                                                           // press leaves the earlier popup reference in place.
                                                           if (menuWindow != null) {

                                                               menuWindow.dismiss();

                                                           }
                                                           long stop = System.currentTimeMillis();
                                                           // Example: down at 1000 ms and up at 1400 ms gives
                                                           // 400 < 500, so the item is reported; up at 1500
                                                           // gives exactly 500 and is not.
                                                           if ((stop - mStart) < 500) {
                                                               // Passes the bind-time position and the whole data
                                                               // list.
                                                               mListener.onItemClick(v, position, mDatas);
                                                           }


                                                           break;

                                                       // Covers ACTION_CANCEL and any other action: the
                                                       // popup closes and no click is reported.
                                                       default:

                                                           if (menuWindow != null) {

                                                               menuWindow.dismiss();

                                                           }


                                                           break;

                                                   }

                                                   return true;

                                               }

                                           }

        );
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor or setDatas is null.
        return mDatas.size();
    }

    /**
     * 创建ViewHolder
     */

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * Shows the thumbnail and receives the press gestures handled in onBindViewHolder.
         */
        SimpleDraweeView mSimpleDraweeView;

        /**
         * Besides finding the image view, stores the given listener in the adapter's mListener,
         * replacing it for every holder.
         */
        public MyViewHolder(View itemView, final MyItemClickListener listener) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_gif_view);
            mListener = listener;
            // Only touches outside the touch-consuming image reach this click handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Uses the holder's current position, unlike the touch path, which reports the
                // position captured at bind.
                mListener.onItemClick(v, getPosition(), mDatas);
            }
        }
    }

    /**
     * 条目点击事件接口
     */
    public interface MyItemClickListener {
        /**
         * Receives the clicked view, its position and the adapter's whole list, so callers index
         * into datas themselves.
         */
        public void onItemClick(View view, int position, List<SignLanguageGifBean> datas);
    }

    /**
     * Takes effect only for holders created afterwards; until a new holder is made, mListener
     * keeps the old value.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
