/*
 * Lists sign-language expressions with a logo, name, type tag and introduction, and adds an
 * overlay image on rows whose general_state is "0". The delete and look buttons pass the item and
 * its current adapter position to a SignItemClickListener. Tapping the content area opens
 * SignLanguageDetailsActivity for that expression.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.bean.facestore.MySingleFaceBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MySignLanguageGeneralRecycleAdapter extends
        BaseQuickAdapter<MySingleFaceBean, BaseViewHolder> {
    private SignItemClickListener mSignItemClickListener;
    /**
     * One overlay image is shared by all flagged rows. It is read during binding, so rows already
     * bound keep the old image until they are rebound.
     */
    private String mCoverUrl;

    public MySignLanguageGeneralRecycleAdapter(List<MySingleFaceBean> data) {
        super(R.layout.item_my_sign_language_adapter, data);
    }



    /**
     * Does not refresh any rows itself; call it before the data is shown, or notify the adapter
     * afterwards.
     */
    public void setGbCoverUrl(String url) {
        this.mCoverUrl = url;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MySingleFaceBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_banner_view);
        SimpleDraweeView gbDraweeView = helper.getView(R.id.iv_gb_icon);

        Uri uri = Uri.parse("http://files.example" + item.getExpression_logo());
        simpleDraweeView.setImageURI(uri);

        // "0" shows the overlay. Any other value hides it, which also clears an overlay left from
        // the row this holder showed before.
        if ("0".equals(item.getGeneral_state())) {
            gbDraweeView.setVisibility(View.VISIBLE);
            Uri gbUri = Uri.parse("http://files.example" + mCoverUrl);
            gbDraweeView.setImageURI(gbUri);

        } else {
            gbDraweeView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_face_name, item.getExpression_name());
        // setText returns the helper, so the background is set on the same type tag view.
        helper.setText(R.id.tv_face_type, item.getExpression_falg()).setBackgroundRes(R.id.tv_face_type, 
                R.drawable.text_bg_color_shape);
        helper.setText(R.id.tv_face_intro, item.getExpression_introduce());

        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects earlier removals;
                // RecyclerView reports NO_POSITION for a row no longer in the adapter. The
                // listener is called without a null check, so setItemClickListener must run first.
                mSignItemClickListener.onDeleteItemClick(v, helper.getAdapterPosition(), item);
            }
        });

        helper.setOnClickListener(R.id.btn_look, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignItemClickListener.onLookItemClick(v, helper.getAdapterPosition(), item);
            }
        });

        helper.setOnClickListener(R.id.ll_sign_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SignLanguageDetailsActivity.class);
                // 表情名
                intent.putExtra("title", item.getExpression_name());
                // 表情id
                intent.putExtra("face_id", item.getId());
                mContext.startActivity(intent);
            }
        });

    }

    public void setItemClickListener(SignItemClickListener signItemClickListener) {
        mSignItemClickListener = signItemClickListener;
    }

    public interface SignItemClickListener {
        void onDeleteItemClick(View view, int position, MySingleFaceBean item);

        void onLookItemClick(View view, int position, MySingleFaceBean item);
    }
}
