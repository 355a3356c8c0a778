/*
 * Binds the users who liked a post to rows with an avatar, nickname, sex icon and kind icon;
 * tapping the avatar opens UserInfoDetailsActivity with that user's uu_num as the uunum extra.
 */
package com.solrelix.listenlive.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.FSGeneralBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/***
 * 描述:动态点赞人员显示器控制
 */
public class DzGeneralRecycleAdapter extends BaseQuickAdapter<FSGeneralBean,BaseViewHolder>{
    public DzGeneralRecycleAdapter(List<FSGeneralBean> data) {
        super(R.layout.fsgzdz_activity_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FSGeneralBean item) {
        SimpleDraweeView sim = helper.getView(R.id.sdv_head_icon_someone);
        // The URL is a fixed image host, then the usericon path, then a resize style for a 150 by
        // 150 image.
        String mUserIcon = "http://images.example" + item.getUsericon() + "?x-oss-process=style/h150_w150";
        Uri uri=Uri.parse(mUserIcon);
        sim.setImageURI(uri);

        helper.setText(R.id.textView1fs,item.getNickname());

        // Only "0" and "1" set a sex icon. Other values clear the view.
        if ("0".equals(item.getSex())) {
            helper.setImageResource(R.id.ima_sex_icon,R.drawable.male);
        } else if ("1".equals(item.getSex())) {
            helper.setImageResource(R.id.ima_sex_icon,R.drawable.female);
        } else {
            helper.setImageResource(R.id.ima_sex_icon, 0);
        }

        // Every branch sets an icon, with "1", "0" and any other value mapping to three different
        // drawables, so a recycled row never keeps the previous row's kind icon.
        if ("1".equals(item.getType())) {
            helper.setImageResource(R.id.ima_kind_icon,R.drawable.ting);  //听人
        } else if ("0".equals(item.getType())) {
            helper.setImageResource(R.id.ima_kind_icon,R.drawable.longren);  //聋人
        } else {
            helper.setImageResource(R.id.ima_kind_icon,R.drawable.trans_y);  //特殊
        }

        // The listener captures this row's item, so rebinding a recycled row replaces it with the
        // new user.
        sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoDetailsActivity.class);
                intent.putExtra("uunum", item.getUu_num());
                mContext.startActivity(intent);

            }
        });

    }
}
