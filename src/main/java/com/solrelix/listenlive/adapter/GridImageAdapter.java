/*
 * Binds a list of picked media to a grid whose last cell is an "add" button while the list holds
 * fewer than selectMax items. The list belongs to the caller and is edited in place when a delete
 * corner is tapped. setList reports each ".mp4" path to the item listener at once as "video_end",
 * so the listener must be set first to receive it. Taps on the add cell go to the add listener,
 * and taps on a picture go to the item listener.
 */
package com.solrelix.listenlive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorvero.live.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked pictures (or the one video) on the compose screen: one cell per picked item
 * with a delete corner, and an "add" cell while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; both types inflate the same layout and differ only in
     * how they are bound.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Example: with 9 and three items picked, there are four cells and position 3 is the add cell.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加图片跳转
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /**
         * Reports the state of a picked video: "video_start", "video_end" (with the file to upload)
         * or "video_error".
         */
        void videoCompressionCallBack(String callBack, String path);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Only stores the reference and does not notify, so the caller must refresh the grid after
     * calling this.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        // No video compressor is available here: a picked video is uploaded as it is.
        if (mItemClickListener != null && list != null) {
            for (LocalMedia media : list) {
                if (media.getPath() != null && media.getPath().contains(".mp4")) {
                    mItemClickListener.videoCompressionCallBack("video_end", media.getPath());
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    @Override
    public int getItemCount() {
        // At the limit the add cell is dropped: with selectMax 9 and nine items, the count is 9
        // and no position equals list.size().
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the add listener passed to the constructor
                    // must be non-null.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            return;
        }
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position at click time, not the bound one, because earlier deletes
                // shift rows. NO_POSITION means the row is mid-change, and the tap is then
                // ignored.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds every row from the deleted index on, including the add cell.
                    // Example: with three items, deleting index 1 leaves two, and rows 1 and 2 are
                    // redrawn.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        LocalMedia media = list.get(position);
        // Shows the compressed copy when the picker made one, otherwise the original file.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // Clears the recycled cell's old image so it does not show while the new one loads.
        viewHolder.mImg.setImageDrawable(null);
        Glide.with(mContext).load(path).into(viewHolder.mImg);
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });
        }
    }
}
