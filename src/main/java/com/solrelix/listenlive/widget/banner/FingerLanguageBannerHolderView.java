/*
 * Banner page holder that shows a banner image and opens the sign-language details screen when the
 * image is tapped. createView must run before UpdateUI, because it stores the image view that
 * UpdateUI loads into.
 */
package com.solrelix.listenlive.widget.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.bean.facestore.GifModelBannerBean;
import com.solrelix.listenlive.widget.banner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

public class FingerLanguageBannerHolderView implements Holder<GifModelBannerBean> {

    private SimpleDraweeView mSdv_banner_view;

    @Override
    public View createView(final Context context) {

        View view = View.inflate(context,R.layout.item_banner_sign_image,null);
        mSdv_banner_view = (SimpleDraweeView) view.findViewById(R.id.sdv_banner_view);

        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final GifModelBannerBean data) {
        if(data!=null){
            // The image address joins a fixed host, the bean's banner path and an image-style
            // query, and a tap passes the bean's id under face_id. Null data leaves the previous
            // image and listener in place.
            Uri uri = Uri.parse("http://images.example"+data.getExpression_banner()+"?x-oss-process=style/activityBanner");
            mSdv_banner_view.setImageURI(uri);
            mSdv_banner_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SignLanguageDetailsActivity.class);
                    intent.putExtra("face_id",data.getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
