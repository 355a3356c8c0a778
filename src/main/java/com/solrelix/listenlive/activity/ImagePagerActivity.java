/*
 * Full-screen image viewer. A ViewPager pages through the URL list from the intent with one
 * fragment per image, and a text indicator shows the position as n/total. The selected page is
 * kept in the saved state across recreation and takes precedence over the starting index extra.
 */
package com.solrelix.listenlive.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.fragment.ImageDetailFragment;

import java.util.ArrayList;

/**
 * 图片查看器: pages of ImageDetailFragment over the "image_urls" extra, starting at "image_index".
 */
public class ImagePagerActivity extends FragmentActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ViewPager mPager;
    private TextView indicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra becomes an empty list, so the adapter and indicator never see null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // After recreation, the saved page takes precedence over the index from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("STATE_POSITION", pagerPosition);
        }
        // ViewPager clamps an out-of-range index: a start index of 5 with three URLs lands on page
        // 2. The indicator therefore reads the actual current item, not pagerPosition, and shows
        // 3/3. It is set directly here rather than waiting for the page listener.
        mPager.setCurrentItem(pagerPosition);
        showIndicator(mPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so page 0 of 4 shows 1/4.
        indicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", mPager.getCurrentItem());
    }

    /**
     * Only nearby fragments are kept alive, and the state of the others is saved. The class is
     * static, so it holds no reference to the activity.
     */
    private static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<String> fileList;

        ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // An entry starting with http, including https, is used as it is; any other entry gets
            // the fixed host and prefix.
            String url = fileList.get(position);
            // 个人相册和话题图片给的是 /listenlives/ 下的相对路径
            return ImageDetailFragment.newInstance(url.startsWith("http") ? url : "http://app-host.example/listenlives/" + url);
        }
    }
}
