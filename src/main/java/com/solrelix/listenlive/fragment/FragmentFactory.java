/*
 * Hands out the tab fragment for an ArroundsTabBean and caches one fragment per cachePostion in
 * three parallel static SparseArrayCompat maps, which hold the fragment, its id and its
 * content_type. A call whose id and type equal those stored for its position gets the cached
 * fragment back. Otherwise content_type picks the fragment class (1 general, 2 video, 3
 * sign-language class), and the new fragment replaces the entry at that position.
 */
package com.solrelix.listenlive.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.solrelix.listenlive.bean.ArroundsTabBean;

public class FragmentFactory {
    private final static String TAG = "FragmentFactory";
    private static SparseArrayCompat<Fragment> mCaches = new SparseArrayCompat<>();
    private static SparseArrayCompat<String> mCacheIds = new SparseArrayCompat<>();
    private static SparseArrayCompat<Integer> mCacheTypes = new SparseArrayCompat<>();

    public static Fragment getFragment(ArroundsTabBean arroundsTabBean) {
        Fragment fragment = null;
        String id = arroundsTabBean.getId();
        int cachePostion = arroundsTabBean.getCachePostion();
        int content_type = arroundsTabBean.getContent_type();
        // One fragment is cached per cachePostion and reused on later calls only while the id
        // and type passed then still match.
        fragment = mCaches.get(cachePostion);
        if (fragment != null && TextUtils.equals(id, mCacheIds.get(cachePostion))
                && Integer.valueOf(content_type).equals(mCacheTypes.get(cachePostion))) {
            return fragment;
        }
        // For a content_type other than 1, 2 or 3 no case matches, so fragment keeps the value
        // read from the cache (null if there was none), and that value is stored under the new id
        // and type.
        switch (content_type) {
            case 1:
                fragment = ArroundsGeneralFragment.newInstance(id, arroundsTabBean);
                break;
            case 2:
                fragment = ArroundsVideoFragment.newInstance(id);
                break;
            case 3:
                fragment = SignLanguageClassFragment.newInstance(id);
                break;
        }

        mCaches.put(cachePostion, fragment);
        mCacheIds.put(cachePostion, id);
        mCacheTypes.put(cachePostion, content_type);

        return fragment;
    }
}
