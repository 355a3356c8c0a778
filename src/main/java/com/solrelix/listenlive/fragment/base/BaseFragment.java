/*
 * Sets the order in which subclasses are set up. The view is built during onCreateView, and data
 * loading starts only in onActivityCreated, after the superclass call. Because of that order,
 * initData can use the views that initView returned.
 */
package com.solrelix.listenlive.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: onCreateView 交给 initView 创建视图, 视图创建后调用 initData 加载数据
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the activity is ready. It runs again each time the framework calls
        // onActivityCreated, so initData must tolerate repeated calls.
        initData();
    }

    /**
     * 创建并返回视图
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void initData();
}
