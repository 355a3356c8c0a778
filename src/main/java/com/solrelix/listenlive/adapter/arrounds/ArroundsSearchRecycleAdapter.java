/*
 * Binds hot-search activity rows with a cover image, title and date, and sets no click handling.
 */
package com.solrelix.listenlive.adapter.arrounds;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.bean.ArroundsSearchHotBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 活动
 */

public class ArroundsSearchRecycleAdapter extends BaseQuickAdapter<ArroundsSearchHotBean, BaseViewHolder> {

    public ArroundsSearchRecycleAdapter(List<ArroundsSearchHotBean> data) {
        super(R.layout.item_arrounds_hot_search, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArroundsSearchHotBean item) {
        
        // 图片
        SimpleDraweeView sdv_head_view = helper.getView(R.id.sdv_head_view);
        // Unlike the general activity list, the cover path gets no style parameter and the date is
        // shown as received, without trimming.
        Uri uri = Uri.parse("http://app-host.example"+item.getImagesurl());
        sdv_head_view.setImageURI(uri);

        // 标题
        helper.setText(R.id.tv_item_title, item.getTitle());
        // 时间
        helper.setText(R.id.tv_item_time, item.getDate());
    }
}
