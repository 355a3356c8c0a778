/*
 * Supplies a list or grid view with at most six artist avatars, one image per cell. getView reuses
 * a recycled cell through the Holder kept in its tag, then loads the avatar path from the
 * SingleArtistBean with the file host prefixed.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.SingleArtistBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ArtistIconAdapter extends ArrayListAdapter<SingleArtistBean> {

    public ArtistIconAdapter(Activity context, List<SingleArtistBean> list) {
        super(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // Caps the visible cells at six: a list of 10 shows its first 6, while a list of 4 falls
        // through to the base count.
        if(mList.size()>6){
            return 6;
        }
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_icon_adapter, null);
            holder = new Holder();
            holder.mSimpleDraweeView = convertView.findViewById(R.id.sdv_item_artist_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SingleArtistBean bean = mList.get(position);

        // A null entry skips the image update, so a recycled cell keeps the avatar it showed
        // before.
        if (bean != null) {
            Uri uri = Uri.parse("http://files.example" + bean.getUsericon());
            holder.mSimpleDraweeView.setImageURI(uri);
        }


        return convertView;
    }

    public static class Holder {
        public SimpleDraweeView mSimpleDraweeView;
    }
}
