/*
 * Binds comment records to the rows of a community post's detail list: name, sex and kind icons,
 * avatar, time and content. A comment with a reply id is shown as a reply, with "回复@name：" put
 * before its text and that prefix coloured by setTextContent. Other comments only have their
 * emoticon codes turned into images, and an empty comment hides the content view. Tapping the
 * avatar opens UserInfoDetailsActivity for the comment's author.
 */
package com.solrelix.listenlive.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.SomeOneCommentsBean;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/***
 * 描述:社区详情内部评论显示器控制
 */
public class CommunityDetailsGeneralRecycleAdapter extends BaseQuickAdapter<SomeOneCommentsBean,BaseViewHolder>{
    public CommunityDetailsGeneralRecycleAdapter(List<SomeOneCommentsBean> data) {
        super(R.layout.someone_community_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SomeOneCommentsBean item) {

        // A null or empty nickname falls back to comment_origin, the same value later passed as
        // the uunum extra.
        String nickname = item.getNickname();
        if (TextUtils.isEmpty(nickname)||nickname==null){
            helper.setText(R.id.tv_item_name,item.getComment_origin());
        }else {
            helper.setText(R.id.tv_item_name,item.getNickname());
        }

        // Only "0" gives the male icon; any other value, null included, gives female.
        if ("0".equals(item.getSex())) {
            helper.setImageResource(R.id.iv_item_sex, R.drawable.male);
        } else {
            helper.setImageResource(R.id.iv_item_sex, R.drawable.female);
        }

        if ("1".equals(item.getType())) {
            helper.setImageResource(R.id.iv_item_kin, R.drawable.ting);  //听人
        } else if ("0".equals(item.getType())) {
            helper.setImageResource(R.id.iv_item_kin, R.drawable.longren);  //聋人
        } else {
            helper.setImageResource(R.id.iv_item_kin, R.drawable.trans_y);  //特殊
        }

        //头像
        SimpleDraweeView sdv = helper.getView(R.id.sdv_head_view);
        // The avatar URL is a fixed image host, then the usericon path, then a resize style query
        // for a 150 by 150 image.
        String mUserIcon = "http://images.example" + item.getUsericon() + "?x-oss-process=style/h150_w150";
        Uri uri=Uri.parse(mUserIcon);
        sdv.setImageURI(uri);
        sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoDetailsActivity.class);
                intent.putExtra("uunum", item.getComment_origin());
                mContext.startActivity(intent);
            }
        });

        TextView tv_item_nrong = helper.getView(R.id.tv_item_content);    //消息内容

        helper.setText(R.id.tv_item_time,item.getComment_date());

        String replyCommentId = item.getReply_comment_id();
        // Empty content hides the view. The other branch shows it again at its end, which a
        // recycled row that was hidden for an earlier item needs.
        if (TextUtils.isEmpty(item.getComment_content())||"".equals(item.getComment_content())||
                item.getComment_content()==null){

            tv_item_nrong.setVisibility(View.GONE);

        }else {
            if (TextUtils.isEmpty(replyCommentId)||replyCommentId==null){

                // The reply-name view is cleared so that a recycled row doesn't keep an earlier
                // reply target.
                helper.setText(R.id.tv_item_reply_name,"");
                String keText = item.getComment_content();
                // 解析表情
                Spannable span = SmileUtils.getSmiledText(mContext, keText);
                tv_item_nrong.setText(span, TextView.BufferType.SPANNABLE);

            }else {
                String replyNickName = item.getReplyNickName();
                // Without a reply nickname, the reply target's uunum stands in for the name, both
                // in the reply-name view (without a trailing colon) and in the prefix.
                if (TextUtils.isEmpty(replyNickName)||replyNickName==null){
                    helper.setText(R.id.tv_item_reply_name,item.getReply_comment_uunum()+"");

                    setTextContent(tv_item_nrong, "回复@" + item.getReply_comment_uunum() + "：" +
                            item.getComment_content(), item.getReply_comment_uunum() + "");
                }else {
                    helper.setText(R.id.tv_item_reply_name,item.getReplyNickName()+":");
                    setTextContent(tv_item_nrong, "回复@" + item.getReplyNickName() + "：" +
                            item.getComment_content(), item.getReplyNickName());


                }
            }
            tv_item_nrong.setVisibility(View.VISIBLE);

        }
    }

    public void setTextContent(TextView tv, String string, String name) {
        Spannable spanAt = SmileUtils.getSmiledText(mContext, string);
        spanAt.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_62BBF0)), 2,
                4 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanAt, TextView.BufferType.SPANNABLE);
    }

}
