/*
 * Loads the images of a NineGridLayout with Fresco and opens a pager when one is tapped. Each
 * image URL gets a processing query appended: a fixed style when a single image is shown, and a
 * width-based resize for grid cells. Both paths set the same placeholder and failure drawable and
 * auto-play animated images. A tap sends the whole URL list and the tapped index to
 * ImagePagerActivity.
 */
package com.solrelix.listenlive.livephoto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ImagePagerActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout {

    protected static final int MAX_W_H_RATIO = 3;


    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //单张xml布局中是RatioImageView控件
    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        // The style parameter is appended after "?", so url is expected to carry no query of its
        // own.
        Uri uri = Uri.parse(url + "?x-oss-process=style/socialImage");

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        // The placeholder shows while the image loads and the failure image shows if loading
        // fails; both use the same drawable.
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.arrounds_bg_icon);
        hierarchy.setFailureImage(R.drawable.arrounds_bg_icon);
        imageView.setHierarchy(hierarchy);
        imageView.setController(controller);
        return false;
    }
    /**
     * The resize width is the view's current width. For example, 320 px gives
     * "...?x-oss-process=image/resize,w_320"; before layout, getWidth returns 0, which gives w_0.
     */
    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        //多张xml布局中是RatioImageView控件
        Uri uri = Uri.parse(url + "?x-oss-process=image/resize,w_"+imageView.getWidth());

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.arrounds_bg_icon);
        hierarchy.setFailureImage(R.drawable.arrounds_bg_icon);
        imageView.setHierarchy(hierarchy);
        imageView.setController(controller);
    }
    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // mContext is inherited from NineGridLayout.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // The cast requires urlList to be an ArrayList, otherwise it throws ClassCastException.
        // The keys "image_urls" and "image_index" must match the ones ImagePagerActivity reads.
        intent.putExtra("image_urls",
                (ArrayList<String>) urlList);
        intent.putExtra("image_index", i);
        mContext.startActivity(intent);
    }
}
