/*
 * Binds album entries into grid cells and routes taps. An entry whose URL is the placeholder value
 * shows the local add-image drawable and never shows a delete button. Real entries load from the
 * server path and show delete only after setIsMyPhoto(true). Taps on the placeholder and on delete
 * go to the ImageItemClickListener, so setItemClickListener must be called before those taps.
 * Tapping a real photo builds the list of all real URLs and opens ImagePagerActivity on it.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ImagePagerActivity;
import com.solrelix.listenlive.bean.UserInfosPhotoItemBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册
 */
public class UserInfosPhotoGeneralRecycleAdapter extends BaseQuickAdapter<UserInfosPhotoItemBean, BaseViewHolder> {
    
    private int mPhotoNumber;
    /**
     * Rebuilt from mData on every photo tap and handed to the pager, so it holds only
     * non-placeholder URLs in adapter order.
     */
    private List<String> mImageString = new ArrayList<>(); //图片浏览
    private boolean isMyPhoto = false; //是我的 相册
    private Activity mActivity;
    private ImageItemClickListener mItemClickListener;

    public UserInfosPhotoGeneralRecycleAdapter(List<UserInfosPhotoItemBean> data , Activity activity) {
        super(R.layout.fragment_userinfos_photo_item, data);
        this.mActivity = activity;
    }

    public void setIsMyPhoto(Boolean eq){
        this.isMyPhoto = eq;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public void setPhotoNumber(String mnum){
        this.mPhotoNumber = Integer.parseInt(mnum);
    }
    
    @Override
    protected void convert(final BaseViewHolder helper, final UserInfosPhotoItemBean item) {

        SimpleDraweeView _image = helper.getView(R.id.sdv_imageview);
        final String imageUrl = item.getImageUrl();
        // "000000" 表示添加图片的占位项
        if("000000".equals(imageUrl)){
            Uri uri = Uri.parse("res://"+mContext.getPackageName()+"/"+R.drawable.addimg_1x);
            _image.setImageURI(uri);
            // The setGone flag means visible, so false hides the delete button on the add tile.
            helper.setGone(R.id.bt_del,false);
        }else{
            if(isMyPhoto){
                helper.setGone(R.id.bt_del,true);
            }else{
                helper.setGone(R.id.bt_del,false);
            }
            Uri uri = Uri.parse("http://app-host.example/listenlives/"+imageUrl);
            _image.setImageURI(uri);
        }

        _image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("000000".equals(imageUrl)){
                    // getAdapterPosition is read at tap time, so it reflects moves made after this
                    // bind.
                    mItemClickListener.onItemClick(view,helper.getAdapterPosition(),item);
                }else{
                    mImageString.clear();
                    for(int i = 0;i<mData.size();i++){
                        UserInfosPhotoItemBean userInfosPhotoItemBean = mData.get(i);
                        String imageUrl1 = userInfosPhotoItemBean.getImageUrl();
                        if(!"000000".equals(imageUrl1))
                            mImageString.add(imageUrl1);
                    }
                    Intent intent = new Intent(mContext,ImagePagerActivity.class);
                    // The ArrayList cast selects the Serializable putExtra overload, which a
                    // List-typed value would not match.
                    intent.putExtra("image_urls",(ArrayList) mImageString);
                    // With data [A, placeholder, B], tapping B gives the list [A, B] and index 1;
                    // a repeated URL resolves to its first occurrence.
                    intent.putExtra("image_index",mImageString.indexOf(imageUrl));
                    mContext.startActivity(intent);
                }
            }
        });

        helper.setOnClickListener(R.id.bt_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onDeleteItemClick(v,helper.getAdapterPosition(),item);
            }
        });
    }

    public void setItemClickListener(ImageItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ImageItemClickListener{
        void onItemClick(View view, int position, UserInfosPhotoItemBean bean);
        void onDeleteItemClick(View view, int position,UserInfosPhotoItemBean bean);
    }

}
