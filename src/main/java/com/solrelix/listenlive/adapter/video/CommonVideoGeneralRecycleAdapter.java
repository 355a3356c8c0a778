/*
 * Binds top-level video comments into list rows: avatar, nickname, time, text, reply count and
 * like count. Tapping the chat area opens the comment detail screen. Tapping the like control
 * sends a like request, and on success updates the item's count and status. Because rows are
 * recycled, the like layout is tagged with its bound item, and the async callbacks change views
 * only while that tag still matches.
 */
package com.solrelix.listenlive.adapter.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

/**
 * 视频评论回复,列表页面
 * 通用一级回复
 */
public class CommonVideoGeneralRecycleAdapter extends BaseQuickAdapter<SingleVideoCommentItenBean,BaseViewHolder>{ 

    public CommonVideoGeneralRecycleAdapter(List<SingleVideoCommentItenBean> dataList) {
        super(R.layout.item_video_comment_layout, dataList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SingleVideoCommentItenBean item) {
        SimpleDraweeView sdv_head_icon = (SimpleDraweeView) helper.getView(R.id.sdv_head_icon_someone);
        // The avatar URL is the item's icon path placed between a fixed host prefix and a fixed
        // image-style query.
        sdv_head_icon.setImageURI(Uri.parse("http://images.example"+item.getUserIcon()+ "?x-oss-process=style/h150_w150"));
        helper.setText(R.id.tv_user_nickname,item.getNickName());
        helper.setText(R.id.tv_comment_time,item.getCommentTime());
        helper.setText(R.id.tv_video_comment,item.getCommentContent());
        helper.setText(R.id.tv_comment_number,String.valueOf(item.getReplyNumber()));
        helper.setText(R.id.tv_comment_dianzan_number,String.valueOf(item.getCommentLike()));
        final LinearLayout ll_comment_dianzan = (LinearLayout) helper.getView(R.id.ll_comment_dianzan);
        final ImageView iv_video_comment_dianzan = (ImageView) helper.getView(R.id.iv_video_comment_dianzan);
        // The tag records which item this recycled view currently shows, so the like callbacks
        // below can tell whether the view was rebound meanwhile.
        ll_comment_dianzan.setTag(item);
        String likeStatu = item.getLikeStatu();
        // A status of "0" means already liked: the control is disabled and shows the liked icon.
        // Any other value, including null, leaves it tappable.
        if ("0".equals(likeStatu)){
            ll_comment_dianzan.setEnabled(false);
            iv_video_comment_dianzan.setBackgroundResource(R.drawable.shp_icon_dianzan_after);
        }else {
            ll_comment_dianzan.setEnabled(true);
            iv_video_comment_dianzan.setBackgroundResource(R.drawable.shp_icon_dianzan);
        }


        // The detail screen receives the whole item under "data" and its current adapter position
        // under "position".
        helper.setOnClickListener(R.id.ll_comment_chat_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SingleVideoCommentDetailsActivity.class);
                intent.putExtra("data",item);
                intent.putExtra("position",helper.getAdapterPosition());
                mContext.startActivity(intent);
            }
        });

        //点赞
        ll_comment_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling immediately blocks repeated taps while the request is in flight.
                ll_comment_dianzan.setEnabled(false);
                DemoApplication.getMyHttp().getUpteVideoCommentLike(item.getId(), UserUtils.getUserInfosUunum(mContext), new AdapterCallBack<Object>() {
                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        // The control is re-enabled only if the view still shows this item; a view
                        // rebound to another comment keeps the state its own bind gave it.
                        if (ll_comment_dianzan.getTag() == item) {
                            ll_comment_dianzan.setEnabled(true);
                        }
                    }

                    @Override
                    public void onSuccess(Response<Object> data2) {
                        super.onSuccess(data2);
                        int msgCode = data2.getMsgCode();
                        String msg = data2.getMsg();
                        if (msgCode !=0){
                            if (ll_comment_dianzan.getTag() == item) {
                                ll_comment_dianzan.setEnabled(true);
                            }
                        }else {
                            // The item itself is always updated, for example a count of 7 becomes
                            // 8 with status "0", so a later rebind shows the liked state even if
                            // this view was recycled.
                            int likeAccount = item.getCommentLike();
                            item.setCommentLike(likeAccount+1);
                            item.setLikeStatu("0");
                            // The visible icon, count and enabled state are refreshed only while
                            // the view still shows this item; otherwise the next bind draws the
                            // updated item.
                            if (ll_comment_dianzan.getTag() == item) {
                                ll_comment_dianzan.setEnabled(false);
                                iv_video_comment_dianzan.setBackgroundResource(R.drawable.shp_icon_dianzan_after);
                                helper.setText(R.id.tv_comment_dianzan_number,String.valueOf(item.getCommentLike()));
                            }
                        }

                    }
                },new TypeToken<Response<Object>>(){}.getType());
            }
        });

    }


}
