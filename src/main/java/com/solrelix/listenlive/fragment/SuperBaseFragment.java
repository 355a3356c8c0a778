package com.solrelix.listenlive.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment 的基类, 子类自己实现 onCreateView
 */
public class SuperBaseFragment extends Fragment {

}
