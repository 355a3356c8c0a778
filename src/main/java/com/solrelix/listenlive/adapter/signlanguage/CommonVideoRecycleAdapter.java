/*
 * Shows a video's comments in a RecyclerView and handles liking them. onBindViewHolder fills each
 * row from a SingleVideoCommentItenBean and wires three taps. The reply area opens
 * SingleVideoCommentDetailsActivity with the bean, the whole row goes to the OnItemReplayListener,
 * and the like area sends a like request. The like callback writes the new count and liked state
 * back into the bean. It then touches the row's views only if isBoundTo confirms the holder still
 * shows that same bean, because the reply can arrive after the row has scrolled away and been
 * reused.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.video.SingleVideoCommentDetailsActivity;
import com.solrelix.listenlive.bean.signvideo.SingleVideoCommentItenBean;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommonVideoRecycleAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    private List<SingleVideoCommentItenBean> mList;
    /**
     * Every row tap calls this without a null check, so it must be set through
     * setOnItemReplayListener before rows can be clicked.
     */
    public OnItemReplayListener mOnItemReplayListener;

    public CommonVideoRecycleAdapter(List<SingleVideoCommentItenBean> list, Activity context) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the caller's list reference rather than a copy and rebinds every row; passing null
     * shows an empty list.
     */
    public void setData(List<SingleVideoCommentItenBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final SingleVideoCommentItenBean bean = mList.get(position);
            if (bean != null) {
                // The avatar path is appended to the file host, with the h150_w150 style query
                // added after it.
                Uri uri = Uri.parse("http://files.example" + bean.getUserIcon() + "?x-oss-process=style/h150_w150");
                myViewHolder.simpleDraweeView.setImageURI(uri);

                String nickName = bean.getNickName();
                myViewHolder.tv_user_nickname.setText(nickName);
                String commentTime = bean.getCommentTime();
                myViewHolder.tv_comment_time.setText(commentTime);
                String commentContent = bean.getCommentContent();
                myViewHolder.tv_video_comment.setText(commentContent);

                int replyNumber = bean.getReplyNumber();
                int commentLike = bean.getCommentLike();
                myViewHolder.tv_comment_number.setText(String.valueOf(replyNumber));
                myViewHolder.tv_comment_dianzan_number.setText(String.valueOf(commentLike));
                // "0" marks a comment the user has already liked, so the like area is disabled and
                // shows the filled icon. Any other value, null included, leaves it tappable. Both
                // branches set the state explicitly because the holder may still carry the
                // previous comment's state.
                if ("0".equals(bean.getLikeStatu())) {
                    myViewHolder.ll_comment_dianzan.setEnabled(false);
                    myViewHolder.iv_video_comment_dianzan.setBackgroundResource(R.drawable.shp_icon_dianzan_after);
                } else {
                    myViewHolder.ll_comment_dianzan.setEnabled(true);
                    myViewHolder.iv_video_comment_dianzan.setBackgroundResource(R.drawable.shp_icon_dianzan);
                }

                myViewHolder.ll_comment_chat_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SingleVideoCommentDetailsActivity.class);
                        // The bean itself goes in as the extra, so the details screen receives the
                        // whole comment.
                        intent.putExtra("data", bean);
                        mContext.startActivity(intent);
                    }
                });

                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time, not the holder's current
                        // adapter position.
                        mOnItemReplayListener.onItemClick(v, position, bean);
                    }
                });

                myViewHolder.ll_comment_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled before the request so further taps cannot send duplicate likes
                        // while it is pending; the callbacks re-enable it when the request does
                        // not succeed.
                        myViewHolder.ll_comment_dianzan.setEnabled(false);
                        // Sends the comment id and the current user's identifier; the reply is
                        // parsed as Response<Object> through the TypeToken below.
                        DemoApplication.getMyHttp().getUpteVideoCommentLike(bean.getId(),
                                UserUtils.getUserInfosUunum(mContext), new AdapterCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Response<Object> response) {
                                        super.onSuccess(response);
                                        int msgCode = response.getMsgCode();
                                        response.getMsg();
                                        // Only a msgCode of 0 counts as success; any other code
                                        // just re-enables the like area.
                                        if (msgCode == 0) {
                                            // Updates the bean first, so a later rebind of this
                                            // comment shows the new count and liked state even if
                                            // this holder was reused; for example, 12 likes become
                                            // 13 and likeStatu becomes "0".
                                            int commentLike = bean.getCommentLike();
                                            int count = commentLike + 1;
                                            bean.setCommentLike(count);
                                            bean.setLikeStatu("0");

                                            // Refreshes the views only while this holder still
                                            // shows the same comment; otherwise the change appears
                                            // on the next bind from the updated bean.
                                            if (isBoundTo(myViewHolder, bean)) {
                                                myViewHolder.ll_comment_dianzan.setEnabled(false);
                                                myViewHolder.iv_video_comment_dianzan.
                                                        setBackgroundResource(R.drawable.shp_icon_dianzan_after);
                                                myViewHolder.tv_comment_dianzan_number.setText(String.valueOf(count));
                                            }
                                        } else if (isBoundTo(myViewHolder, bean)) {
                                            myViewHolder.ll_comment_dianzan.setEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object o) {
                                        // A failed request leaves the bean unchanged and
                                        // re-enables the like area only on a holder still bound to
                                        // it.
                                        super.onFailure(o);
                                        if (isBoundTo(myViewHolder, bean)) {
                                            myViewHolder.ll_comment_dianzan.setEnabled(true);
                                        }
                                    }
                                }, new TypeToken<Response<Object>>() {
                                }.getType());
                    }
                });
            }
        }
    }

    /**
     * True only when the holder has a real adapter position inside the current list and the
     * element there is the same instance as bean. A holder that showed comment 3 but was rebound
     * to comment 7 fails the identity check. So does any row after setData swaps in new bean
     * objects.
     */
    private boolean isBoundTo(MyViewHolder holder, SingleVideoCommentItenBean bean) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && mList != null && pos < mList.size() && mList.get(pos) == bean;
    }

    public void setOnItemReplayListener(OnItemReplayListener onItemReplayListener) {
        mOnItemReplayListener = onItemReplayListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public TextView tv_user_nickname;
        public TextView tv_comment_time;
        public TextView tv_video_comment;
        public ImageView iv_video_comment;
        public TextView tv_comment_number;
        public TextView tv_comment_dianzan_number;
        public LinearLayout ll_comment_chat_all;
        public LinearLayout ll_comment_dianzan;
        public ImageView iv_video_comment_dianzan;


        public MyViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.sdv_head_icon_someone);
            tv_user_nickname = itemView.findViewById(R.id.tv_user_nickname);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_video_comment = itemView.findViewById(R.id.tv_video_comment);
            tv_comment_number = itemView.findViewById(R.id.tv_comment_number);
            tv_comment_dianzan_number = itemView.findViewById(R.id.tv_comment_dianzan_number);
            iv_video_comment = itemView.findViewById(R.id.iv_video_comment);
            iv_video_comment_dianzan = itemView.findViewById(R.id.iv_video_comment_dianzan);
            ll_comment_chat_all = itemView.findViewById(R.id.ll_comment_chat_all);
            ll_comment_dianzan = itemView.findViewById(R.id.ll_comment_dianzan);
        }
    }


    public interface OnItemReplayListener {
        void onItemClick(View view, int position, SingleVideoCommentItenBean bean);
    }
}
