/*
 * Binds course video items to rows showing a cover image, title and brief. Tapping a row opens
 * SignLanguageVideoDetailsALiYun with the item's course id and video id.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.video.SignLanguageVideoDetailsALiYun;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredItemVideoListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyTeachGeneralRecycleAdapter extends BaseQuickAdapter<SingleFearuredItemVideoListBean,BaseViewHolder>{

    public MyTeachGeneralRecycleAdapter(List<SingleFearuredItemVideoListBean> data) {
        super(R.layout.item_orv_teach_adapter, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final
    SingleFearuredItemVideoListBean item) {
        // Only the first row hides its divider; the else branch restores the divider on a holder
        // reused from the first row.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.dividing_line,false);
        }else {
            helper.setVisible(R.id.dividing_line,true);
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.sdv_teach_icon);
        Uri uri = Uri.parse("http://files.example"+item.getCover());
        simpleDraweeView.setImageURI(uri);
        helper.setText(R.id.tv_teach_subhead,item.getName());
        helper.setText(R.id.tv_teach_brief,item.getBrief());


        // The extras use the same keys as the featured list, course_id and tv_id, so both lists
        // open the details screen the same way.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SignLanguageVideoDetailsALiYun.class);
                intent.putExtra("course_id",item.getCourse_id());
                intent.putExtra("tv_id",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
