/*
 * Lists chat groups by name and filters them by a typed query. The first filtering pass copies
 * mList into mOriginalValues. Every later pass copies from that snapshot under mLock and keeps the
 * groups whose names contain the query, ignoring case. publishResults then replaces mList with the
 * result, and an empty query restores the full snapshot.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.easemob.chat.EMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupsFilterAdapter extends ArrayListAdapter<EMGroupInfo> implements Filterable {
    /**
     * Guards the one-time write of mOriginalValues and every copy taken from it, since
     * performFiltering runs on the filter's worker thread.
     */
    private final Object mLock = new Object();

    private ArrayList<EMGroupInfo> mOriginalValues;
    /**
     * Holds the lowercased query after a pass with at least one match, or "" after an empty query;
     * a pass with no matches leaves the previous value.
     */
    private String keyWrold="";

    public GroupsFilterAdapter(Activity context, List<EMGroupInfo> list) {

        super(context);
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates row_group only when no recycled view is given, and keeps the TextView in the
        // tag so reuse skips findViewById.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_group, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        EMGroupInfo info = mList.get(position);
        holder.tv_name.setText(info.getGroupName());

        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_name;
    }


    Filter filter = new Filter() {

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mList = (List<EMGroupInfo>) results.values;
            // With a zero count the list shown is empty and notifyDataSetInvalidated is called
            // instead of notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();

            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken only once. mList is replaced by each result after that, so
            // later passes never see groups that were added to mList after the first filter.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<EMGroupInfo>(mList);
                }
            }

            if (prefix == null || prefix.length() == 0) {
                ArrayList<EMGroupInfo> list;
                synchronized (mLock) {
                    list = new ArrayList<EMGroupInfo>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
                keyWrold = "";
            } else {
                // Matching uses contains, not startsWith, so "team" matches "My Team A".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<EMGroupInfo> values;
                synchronized (mLock) {
                    values = new ArrayList<EMGroupInfo>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<EMGroupInfo> newValues = new ArrayList<EMGroupInfo>();

                for (int i = 0; i < count; i++) {
                    EMGroupInfo value = values.get(i);

                    if (value.getGroupName().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                        keyWrold=prefixString;
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
