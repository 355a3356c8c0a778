/*
 * Shows teaching categories as cover images. Only the image itself is clickable, and a tap opens
 * SingleFearuredActivity with the category id and name.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.video.SingleFearuredActivity;
import com.solrelix.listenlive.bean.signvideo.SignTeachSuperClassItemBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SignLanguageGeneralRecycleAdapter extends BaseQuickAdapter<SignTeachSuperClassItemBean,BaseViewHolder >{
    public SignLanguageGeneralRecycleAdapter(List<SignTeachSuperClassItemBean> data) {
        super(R.layout.sign_teach_super_class_recy_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SignTeachSuperClassItemBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_imageview);
        // Cover paths are relative, so the file host is prefixed to them.
        Uri uri = Uri.parse("http://files.example"+item.getCover());
        simpleDraweeView.setImageURI(uri);

        // The listener sits on the image rather than on helper.itemView, so taps elsewhere in the
        // item do nothing. The extras are category_id and teach_name.
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SingleFearuredActivity.class);
                intent.putExtra("category_id",item.getId());
                intent.putExtra("teach_name",item.getName());
                mContext.startActivity(intent);
            }
        });


    }
}
