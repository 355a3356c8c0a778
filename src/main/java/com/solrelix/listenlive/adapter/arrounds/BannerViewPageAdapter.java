/*
 * Feeds a ViewPager an endless banner by reporting Integer.MAX_VALUE pages whenever the list is
 * non-empty and mapping each page position onto the list by modulo. Each page inflates a fresh
 * view with an image, a title and a click that opens ArroundsBannerWebActivity. The inflated view
 * itself is returned as the page key; it is added in instantiateItem and removed in destroyItem.
 */
package com.solrelix.listenlive.adapter.arrounds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.activity.ArroundsBannerWebActivity;
import com.solrelix.listenlive.bean.ArroundsTabBannerBean;
import com.easemob.chatuidemo.DemoApplication;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerViewPageAdapter extends PagerAdapter {

    private Context mContext;
    private List<ArroundsTabBannerBean> mlist;

    public BannerViewPageAdapter(Context context,List<ArroundsTabBannerBean> list) {
        this.mContext = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        //返回一个很大的值，使得Adapter可以循环滑动
        if (mlist!=null && mlist.size()>0) {
            // A null or empty list reports 0 pages, so instantiateItem is never asked to take a
            // modulo by zero.
            return Integer.MAX_VALUE;
        }else {
            return 0;
        }
    }

    /**
     * Reference equality works because instantiateItem returns the page view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // 如果拿出来的View和传入View等值，可以加载呈现
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page with no reuse; destroyItem drops it from the
        // container.
        View view = View.inflate(mContext, R.layout.item_banner_image, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_banner_view);
        TextView tv_banner_name = (TextView) view.findViewById(R.id.tv_banner_name);

        // With 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
        int newPosition = position%mlist.size();

        final ArroundsTabBannerBean arroundsTabBannerBean = mlist.get(newPosition);
        // A null entry still adds a page, left without image, title or click.
        if(arroundsTabBannerBean!=null){
            Uri uri = Uri.parse("http://app-host.example" + arroundsTabBannerBean.getImage()+"?x-oss-process=style/activityBanner");
            imageView.setImageURI(uri);

            //添加点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ArroundsBannerWebActivity.class);
                    String weburl = arroundsTabBannerBean.getLink();
                    intent.putExtra("id",arroundsTabBannerBean.getId());
                    intent.putExtra("title",arroundsTabBannerBean.getTitle());
                    intent.putExtra("imagesurl",arroundsTabBannerBean.getImage());
                    intent.putExtra("content",arroundsTabBannerBean.getTitle());
                    intent.putExtra("link_type",arroundsTabBannerBean.getLink_type()+"");
                    intent.putExtra("link",arroundsTabBannerBean.getLink());
                    // Link type "0" passes the link unchanged. Any other type appends the current
                    // user's uid with '&', so such links are expected to carry a query string
                    // already.
                    if("0".equals(arroundsTabBannerBean.getLink_type())){
                        intent.putExtra("WEBURL",weburl);
                    }else{
                        intent.putExtra("WEBURL",weburl+"&uunum="+ DemoApplication.getInstance().getUid());
                    }
                    mContext.startActivity(intent);
                }
            });
            tv_banner_name.setText(arroundsTabBannerBean.getTitle());
        }

        // 添加view到容器
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 删除指定位置的view
        container.removeView((View) object);
    }
    
}
