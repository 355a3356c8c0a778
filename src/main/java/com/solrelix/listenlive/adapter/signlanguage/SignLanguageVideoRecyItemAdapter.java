/*
 * Lists a video's items as a cover image plus a name, with the row whose index equals
 * currentPosition in red text and the others in dark text. The host receives taps through
 * OnItemClickListener. After changing the selection with setCurrentPosition it must trigger a
 * rebind itself, because that setter does not notify. setList swaps in a new list and refreshes
 * every row.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredItemVideoListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SignLanguageVideoRecyItemAdapter extends RecyclerView.Adapter<SignLanguageVideoRecyItemAdapter.ViewHolder> {
    private Context mContext = null;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until the
     * caller sets another value.
     */
    private int currentPosition;
    private boolean isFree;
    private List<SingleFearuredItemVideoListBean> mList;
    private LayoutInflater mInflater;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * Keeps the caller's list reference; mList may be null, which getItemCount treats as an empty
     * list.
     */
    public SignLanguageVideoRecyItemAdapter(Context mContext, List<SingleFearuredItemVideoListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    //设置数据
    public void setList(List<SingleFearuredItemVideoListBean> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemlickListener) {
        mOnItemClickListener = onItemlickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        ViewHolder holder = null;
        // Views are looked up once here and cached in the holder, so binding never searches the
        // layout again.
        view = mInflater.inflate(R.layout.sign_language_details_recycler_item, parent, false);
        holder = new ViewHolder(view);
        holder.mLl_video_play_all = (LinearLayout) view.findViewById(R.id.ll_video_play_all);
        holder.mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_imageview);
        holder.mTv_teach_brief = (TextView) view.findViewById(R.id.tv_teach_brief);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SingleFearuredItemVideoListBean data = mList.get(position);
        // A null entry skips all binding, leaving the row with whatever a recycled view showed
        // before.
        if (data != null) {
            Uri uri = Uri.parse("http://media.example" + data.getCover());
            holder.mSimpleDraweeView.setImageURI(uri);
            holder.mTv_teach_brief.setText(data.getName());

            // The colour is set in both branches because rows are recycled; without the else, a
            // reused row that was once highlighted would stay red.
            if (currentPosition == position) {
                holder.mTv_teach_brief.setTextColor(mContext.getResources().getColor(R.color.color_e74c3c));
            } else {
                holder.mTv_teach_brief.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

            // The listener captures the position at bind time, so it reports the index the row had
            // when it was last bound. Each bind replaces the previous listener.
            holder.mLl_video_play_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    //自定义ViewHolder类
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_video_play_all;
        SimpleDraweeView mSimpleDraweeView;
        TextView mTv_teach_brief;

        public ViewHolder(View view) {
            super(view);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
