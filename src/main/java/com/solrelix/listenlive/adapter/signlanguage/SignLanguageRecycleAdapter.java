/*
 * Binds each GifModelFaceBean to one sign-language list row: a remote logo, an optional badge
 * image, the name, a price-or-credits tag and an introduction. The badge path comes from
 * setGbConverUrl, which should be called before rows are bound, because convert reads mCoverUrl on
 * every bind. Tapping a row opens SignLanguageDetailsActivity with the item's name and id.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.bean.facestore.GifModelFaceBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 手语列表Adapter
 */
public class SignLanguageRecycleAdapter extends BaseQuickAdapter<GifModelFaceBean, BaseViewHolder> {
    /**
     * Relative path of the badge image shared by all rows; it stays null until setGbConverUrl
     * runs.
     */
    private String mCoverUrl;

    public SignLanguageRecycleAdapter(List<GifModelFaceBean> list) {
        super(R.layout.item_sign_language_adapter, list);
    }


    public void setGbConverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GifModelFaceBean item) {
        // Image paths in the bean are relative, so the media host is prepended before Fresco loads
        // them.
        Uri uri = Uri.parse("http://media.example" + item.getExpression_logo());
        SimpleDraweeView mSdvBannerView = helper.getView(R.id.sdv_banner_view);
        mSdvBannerView.setImageURI(uri);
        //通用头像标签的显示
        SimpleDraweeView mIvGbIcon = helper.getView(R.id.iv_gb_icon);
        // Only a general_state of exactly "0" shows the badge. Any other value, null included,
        // hides it with GONE, so a recycled row never keeps an old badge.
        if ("0".equals(item.getGeneral_state())) {
            Uri gbUri = Uri.parse("http://media.example" + mCoverUrl);
            mIvGbIcon.setVisibility(View.VISIBLE);
            mIvGbIcon.setImageURI(gbUri);
        } else {
            mIvGbIcon.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_face_name, item.getExpression_name());
        //积分和价格的显示
        int face_money = item.getPrice();
        int face_score = item.getCredits();
        // Price wins over credits. Price 5 with credits 10 shows "5", price 0 with credits 10
        // shows "10积分", and both zero shows "免费". Any nonzero price, negative included, counts as
        // a price.
        if (face_money == 0 && face_score == 0) {
            helper
                    .setText(R.id.tv_face_type, "免费")
                    .setBackgroundRes(R.id.tv_face_type, R.drawable.text_free_bg_color_shape);
        } else {
            if (face_money != 0) {
                helper
                        .setText(R.id.tv_face_type, String.valueOf(face_money))
                        .setBackgroundRes(R.id.tv_face_type, R.drawable.text_bg_color_shape);
            } else if (face_score != 0) {
                helper
                        .setText(R.id.tv_face_type, face_score + "积分")
                        .setBackgroundRes(R.id.tv_face_type, R.drawable.text_bg_color_shape);
            }
        }
        helper.setText(R.id.tv_face_intro, item.getExpression_introduce());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the context held by the base adapter. The extras "title" and
                // "face_id" are what the details screen receives.
                Intent intent = new Intent(mContext, SignLanguageDetailsActivity.class);
                intent.putExtra("title", item.getExpression_name());
                intent.putExtra("face_id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
