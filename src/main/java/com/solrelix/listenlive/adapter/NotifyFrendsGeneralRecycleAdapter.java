package com.solrelix.listenlive.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.UnReadMessageBean;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Unread notifications. Tapping a row marks it read on the server, removes the row here and opens
 * that user's details.
 */
public class NotifyFrendsGeneralRecycleAdapter extends BaseQuickAdapter<UnReadMessageBean, BaseViewHolder> {


    public NotifyFrendsGeneralRecycleAdapter(List<UnReadMessageBean> data) {
        super(R.layout.item_gz, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final UnReadMessageBean item) {
        helper.setText(R.id.tv_username, item.getNickName());
        helper.setText(R.id.tv_time, item.getNotifyTime());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_head_icon);
        if (!"".equals(item.getUsericon()) && item.getUsericon() != null) {
            // Appends an image-processing style parameter to the icon path, asking for the
            // h150_w150 style.
            Uri uri = Uri.parse("http://media.example"+item.getUsericon()+"?x-oss-process=style/h150_w150");
            if(simpleDraweeView!=null) {
                simpleDraweeView.setImageURI(uri);
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time because earlier removals shift the rows, and
                // the position from bind time could be stale. The bean is captured, so the intent
                // still gets the right user after removal.
                readInfos(item);
                remove(helper.getAdapterPosition());
                Intent intent=new Intent(mContext, UserInfoDetailsActivity.class);
                intent.putExtra("uunum",item.getSuunum());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 已读消息
     * */
    private void readInfos(UnReadMessageBean bean) {
        // The callback overrides nothing, so the result of the read request is ignored and the row
        // is removed either way.
        DemoApplication.getMyHttp().getReadInformation(bean.getId(), new AdapterCallBack<Object>() {

        }, new TypeToken<Response<Object>>() {
        }.getType());
    }
}
