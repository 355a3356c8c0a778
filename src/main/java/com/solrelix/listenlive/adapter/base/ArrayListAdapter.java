/*
 * Base list adapter whose data is a List that the caller or subclass supplies through setList.
 * Until then mList is null, getCount returns 0 and getItem returns null. The list is held by
 * reference, and setList redraws the view.
 */
package com.solrelix.listenlive.adapter.base;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以 List 为数据的 BaseAdapter 基类, 子类实现 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    protected Activity mContext;

    public ArrayListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
