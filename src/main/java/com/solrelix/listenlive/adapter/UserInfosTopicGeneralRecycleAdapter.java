/*
 * Lists the topics a profile follows, showing each row's label, time and cover, and opens
 * TopicSocialActivity for that label on tap. The delete menu and swipe are enabled only when the
 * uunum passed to setUunum equals the logged-in user's number, so setUunum must be called before
 * rows bind. Delete sends an unfollow request through attentionTopic under a progress dialog. On
 * message code 0 it removes the row from the adapter data.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.TopicSocialActivity;
import com.solrelix.listenlive.bean.AttentionTopicItemBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.swipedel.SwipeMenuLayout;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 个人关注的话题
 */
public class UserInfosTopicGeneralRecycleAdapter extends BaseQuickAdapter<AttentionTopicItemBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Number of the profile whose topics are shown; convert compares it with the logged-in user.
     */
    private String uunum;

    public UserInfosTopicGeneralRecycleAdapter(List<AttentionTopicItemBean> data , Activity activity) {
        super(R.layout.fragment_userinfo_topic_item, data);
        this.mActivity = activity;
    }

    public void setUunum(String uunum) {
        this.uunum = uunum;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttentionTopicItemBean item) {
        helper.setText(R.id.tv_topic_name,item.getLabel());
        helper.setText(R.id.tv_topic_time,item.getCreateTime());
        SimpleDraweeView imageView = helper.getView(R.id.sdv_imageview);
        Uri uri = Uri.parse("http://app-host.example"+item.getCoverUrl());
        imageView.setImageURI(uri);
        
        //打开话题
        helper.setOnClickListener(R.id.ll_topic_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,TopicSocialActivity.class);
                // The topic screen is opened by label, not by id.
                intent.putExtra("topic",item.getLabel());
                mContext.startActivity(intent);
            }
        });
        
        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);
        if(uunum.equals(UserUtils.getUserInfosUunum(mContext))){
            helper.setGone(R.id.rl_delete, true);
            // Swipe is toggled together with the delete view, so on another user's row the menu is
            // neither shown nor dragged open.
            swipeMenuLayout.setSwipeEnable(true);
        }else{
            helper.setGone(R.id.rl_delete, false);
            swipeMenuLayout.setSwipeEnable(false);
        }
                
        //删除
        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false asks the server to unfollow.
                attentionTopic(false,item);
            }
        });
    }

    private void attentionTopic(boolean isAttention, final AttentionTopicItemBean data) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        // The request carries the logged-in user's number, not uunum, together with the topic id
        // and the follow flag.
        DemoApplication.getMyHttp().getAddAttention(data.getId(), UserUtils.getUserInfosUunum(mContext), isAttention, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                // The dialog is cancelled in both callbacks; on failure only a toast is shown and
                // the row stays.
                alertDialog.cancel();
                int msgCode = response.getMsgCode();
                response.getMsg();
                if(msgCode == 0){
                    // The row is found by object when the response arrives instead of by a
                    // captured position, because rows may shift while the request runs. An index
                    // of -1 means it is already gone and nothing is removed.
                    int index = getData().indexOf(data);
                    if (index >= 0) {
                        remove(index);
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                super.onFailure(data);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }
}
