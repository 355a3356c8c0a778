/*
 * Binds each image name in the list to a thumbnail loaded from the media host with a fixed style
 * query, and opens a full-screen pager over the whole list when one is tapped, passing every name
 * plus the tapped row's position.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ImagePagerActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TopicPhotoGeneralRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TopicPhotoGeneralRecycleAdapter(List<String> data) {
        super(R.layout.fragment_topic_photo_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        // Each item is used as a path segment after the listenlives folder, with the style query
        // appended.
        Uri uri = Uri.parse("http://media.example/listenlives/" + item + "?x-oss-process=style/socialImage");
        SimpleDraweeView img = helper.getView(R.id.sdv_imageview);
        img.setImageURI(uri);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // This cast requires the list given to the constructor to be an ArrayList; any
                // other List type throws ClassCastException on click. The pager receives the raw
                // names, not the styled URLs.
                ArrayList<String> list = (ArrayList<String>) mData;
                intent.putExtra("image_urls", list);
                // The position is read at click time, so it reflects the row's current place in
                // the adapter rather than where it was bound.
                intent.putExtra("image_index", helper.getAdapterPosition());
                mContext.startActivity(intent);
            }
        });
    }
}
