/*
 * Builds a vertical layout that holds one four-column GridView over a list of ChannelInfoBean
 * cells. The inner adapter draws each cell's icon from a local file and forwards touches. The
 * grid's own listeners forward clicks and long clicks. Each event goes to the callback stored on
 * the cell at the same index, and cells whose callback is null are skipped.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

/**
 * 表情包的表情网格：显示每个表情的缩略图，点击、长按、触摸交给ChannelInfoBean里的监听
 */
public class GridViewGallery extends LinearLayout {

    private Activity mContext;
    private List<ChannelInfoBean> mList;

    public GridViewGallery(Activity context, List<ChannelInfoBean> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(4);
        gridView.setAdapter(new GalleryAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the same list the adapter draws, so the clicked cell
                // is mList.get(position).
                ChannelInfoBean bean = mList.get(position);
                if (bean.getOnClickListener() != null) {
                    bean.getOnClickListener().ongvItemClickListener(position);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelInfoBean bean = mList.get(position);
                if (bean.getOnLongClickListener() != null) {
                    bean.getOnLongClickListener().ongvItemLongClickListener(view, position);
                }
                // Always consumes the long press, even when there is no callback, so no click
                // follows it.
                return true;
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private class GalleryAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every cell this adapter returns is an ImageView, so a recycled view can be cast
            // directly.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(mContext);
                // Cells are 60 dp square; at density 2.0 that is 120 px on each side.
                int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            final ChannelInfoBean bean = mList.get(position);
            // The icon path is read as a local file, and a null path makes the File constructor
            // throw.
            imageView.setImageURI(Uri.fromFile(new File(bean.getIconUrl())));
            imageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (bean.getOnTouchClickListener() != null) {
                        bean.getOnTouchClickListener().ongvItemOnTouchClickListener(v, event);
                    }
                    // Returning false leaves the event to the grid, so its click and long-click
                    // listeners still fire.
                    return false;
                }
            });
            return imageView;
        }
    }
}
