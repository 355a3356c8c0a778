/*
 * Feeds a list view with sign-language expression rows that show a logo, name and introduction.
 * getView reuses recycled rows through the Holder in the view tag and works out a price or credits
 * label for each expression. It also attaches a click listener that opens
 * SignLanguageDetailsActivity with the expression's name and id.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.facestore.GifModelFaceBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 手语表情Adapter
 */

public class SignLanguageArtistAdapter extends ArrayListAdapter<GifModelFaceBean> {


    public SignLanguageArtistAdapter(Activity context, List<GifModelFaceBean> list) {
        super(context);
        mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are inflated without a parent, and the Holder caches the view lookups so a recycled
        // row skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_language_adapter, null);
            holder = new Holder();
            holder.sdv_banner_view = (SimpleDraweeView) convertView.findViewById(R
                    .id.sdv_banner_view);
            holder.tv_face_name = (TextView) convertView.findViewById(R.id.tv_face_name);
            holder.tv_face_type = (TextView) convertView.findViewById(R.id.tv_face_type);
            holder.tv_face_intro = (TextView) convertView.findViewById(R.id.tv_face_intro);
            holder.iv_right_all = (ImageView) convertView.findViewById(R.id.iv_right_all);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final GifModelFaceBean gifModelFaceBean = mList.get(position);
        // A null entry skips every view update, so a recycled row keeps the previous expression's
        // contents.
        if (gifModelFaceBean != null) {
            Uri uri = Uri.parse("http://files.example" + gifModelFaceBean.getExpression_logo());
            holder.sdv_banner_view.setImageURI(uri);
            holder.tv_face_name.setText(gifModelFaceBean.getExpression_name());
            int price = gifModelFaceBean.getPrice();
            // 积分
            int credits = gifModelFaceBean.getCredits();

            // Price wins over credits. Price 0 with credits 0 gives the free label, price 3 with
            // credits 50 shows "3", and price 0 with credits 50 shows "50" plus the credits
            // suffix.
            if (price == 0 && credits == 0) {
                holder.tv_face_type.setBackgroundResource(R.drawable.text_free_bg_color_shape);
                holder.tv_face_type.setText("免费");
            } else if (price != 0) {
                holder.tv_face_type.setBackgroundResource(R.drawable.text_bg_color_shape);
                holder.tv_face_type.setText(String.valueOf(price));
            } else if (credits != 0) {
                holder.tv_face_type.setBackgroundResource(R.drawable.text_bg_color_shape);
                holder.tv_face_type.setText(credits + "积分");
            }

            // The type tag and the arrow are hidden on every row with a non-null bean, whatever
            // label was chosen above.
            holder.tv_face_type.setVisibility(View.GONE);
            holder.iv_right_all.setVisibility(View.GONE);

            holder.tv_face_intro.setText(gifModelFaceBean.getExpression_introduce());
        }

        // Set on every bind, so a recycled row drops the listener of the expression it showed
        // before; the new listener captures this position's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry still gets a listener, so the tap is ignored here instead of
                // opening details with no data.
                if (gifModelFaceBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SignLanguageDetailsActivity.class);
                // 表情名
                intent.putExtra("title", gifModelFaceBean.getExpression_name());
                // 表情id
                intent.putExtra("face_id", gifModelFaceBean.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public static class Holder {
        public SimpleDraweeView sdv_banner_view;
        public TextView tv_face_name;
        public TextView tv_face_type;
        public TextView tv_face_intro;
        public ImageView iv_right_all;
    }
}
