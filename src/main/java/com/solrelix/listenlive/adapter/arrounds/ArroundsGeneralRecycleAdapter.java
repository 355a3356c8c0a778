/*
 * Binds activity list rows with a cover image, title, shortened time and read and like counts. A
 * tap opens ArroundsWebActivity with a detail-page URL that carries the activity id and the
 * current user's uid from DemoApplication.
 */
package com.solrelix.listenlive.adapter.arrounds;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ArroundsWebActivity;
import com.solrelix.listenlive.bean.ActivityCountBean;
import com.solrelix.listenlive.bean.ArroundsGeneralBean;
import com.easemob.chatuidemo.DemoApplication;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 活动
 */

public class ArroundsGeneralRecycleAdapter extends BaseQuickAdapter<ArroundsGeneralBean, BaseViewHolder> {

    public ArroundsGeneralRecycleAdapter(List<ArroundsGeneralBean> data) {
        super(R.layout.item_arrounds_general, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArroundsGeneralBean item) {
        // 图片
        SimpleDraweeView sdv_head_view = helper.getView(R.id.sdv_head_view);
            // A fixed style query parameter is appended to the cover path.
            sdv_head_view.setImageURI(Uri.parse("http://app-host.example"+item.getImagesurl()+"?x-oss-process=style/activitiList"));
        // 标题
        helper.setText(R.id.tv_item_title, item.getTitle());
        // 时间
        String date = item.getDate();
        // Only a value of exactly 19 characters is cut to its first 16, so text shaped like
        // yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd HH:mm. Null or any other length is shown
        // unchanged.
        if (date != null && date.length() == 19) {
            helper.setText(R.id.tv_item_time, date.substring(0, 16));
        } else {
            helper.setText(R.id.tv_item_time, date);
        }
        // 阅读点赞次数
        ActivityCountBean activityCount = item.getActivityCount();
        // Without a count object the read and like views are left untouched.
        if (activityCount != null) {
            helper.setText(R.id.tv_item_read, String.valueOf(activityCount.getReader_num()));
            helper.setText(R.id.tv_item_dz, String.valueOf(activityCount.getDianzan_num()));
        }
        
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArroundsWebActivity.class);
                String url = "http://app-host.example/listenlives/activity-detail.jhtml?a_id="+item.getId()+"&uunum="+ DemoApplication.getInstance().getUid();
                intent.putExtra("id",item.getId());
                intent.putExtra("title",item.getTitle());
                // The image extra gets the host-prefixed cover URL without the style parameter,
                // and the content extra reuses the title.
                intent.putExtra("imagesurl","http://app-host.example"+item.getImagesurl());
                intent.putExtra("content",item.getTitle());
                intent.putExtra("WEBURL",url);
                mContext.startActivity(intent);
            }
        });
    }
}
