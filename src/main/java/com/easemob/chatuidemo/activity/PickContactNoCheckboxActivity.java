/*
 * Lets the user pick one friend from a list grouped by first letter and returns that friend's
 * uu_num to the caller as "username" with RESULT_OK. The list is built once in onCreate from the
 * application's cached friend list, keeping only entries that are also keys in its friends map.
 * The adapter is created from that list, and a tap goes to onListItemClick, which subclasses can
 * override and which can reach contactAdapter.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.lorvero.live.R;
import com.solrelix.listenlive.bean.FrendsUserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择一个好友(无勾选框): 好友列表按首字母分组, 点击一项调用 onListItemClick
 */
public class PickContactNoCheckboxActivity extends BaseActivity {

    private ListView listView;
    protected ContactAdapter contactAdapter;
    private List<FrendsUserBean> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);
        listView = (ListView) findViewById(R.id.list);
        // Must run before the adapter is built, since the adapter is constructed with contactList.
        getContactList();
        contactAdapter = new ContactAdapter(this, contactList);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    /**
     * 点击好友: 返回其 uu_num
     */
    protected void onListItemClick(int position) {
        setResult(RESULT_OK, new Intent().putExtra("username", contactAdapter.getItem(position).getUu_num()));
        finish();
    }

    /**
     * 好友列表(已按首字母排好序), 只取仍在好友表中的(删除好友只从好友表中移除)
     */
    private void getContactList() {
        contactList = new ArrayList<FrendsUserBean>();
        Map<String, FrendsUserBean> friendsUserMap = DemoApplication.getInstance().getFriendsUserMap();
        // Keeps the cached list's order and drops any friend whose uu_num is not a key in the map.
        for (FrendsUserBean user : DemoApplication.getInstance().getFriendsLists()) {
            if (friendsUserMap.containsKey(user.getUu_num())) {
                contactList.add(user);
            }
        }
    }

    /**
     * 好友列表的 adapter: 每组第一项显示分组字母
     */
    protected class ContactAdapter extends ArrayAdapter<FrendsUserBean> {

        public ContactAdapter(Context context, List<FrendsUserBean> objects) {
            super(context, R.layout.row_contact, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so header visibility and text are set on every call rather
                // than only on inflate.
                convertView = View.inflate(getContext(), R.layout.row_contact, null);
            }
            TextView header = (TextView) convertView.findViewById(R.id.header);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            FrendsUserBean user = getItem(position);
            String headName = user.getHeadName();
            // A header shows on row 0 and wherever headName differs from the previous row's; for
            // heads A, A, B the headers appear on rows 0 and 2, and a null headName after row 0
            // hides it.
            if (position == 0 || headName != null && !headName.equals(getItem(position - 1).getHeadName())) {
                header.setVisibility(View.VISIBLE);
                header.setText(headName);
            } else {
                header.setVisibility(View.GONE);
            }
            // A non-empty remark is shown in place of the nickname.
            if (!TextUtils.isEmpty(user.getRemark())) {
                name.setText(user.getRemark());
            } else {
                name.setText(user.getNickname());
            }
            return convertView;
        }
    }
}
