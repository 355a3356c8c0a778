/*
 * Wraps one list of LiveFriendsFragmentBean feed entries; the getter returns the stored reference,
 * null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class SearchSocialListsBean
{
    private List<LiveFriendsFragmentBean> list;

    public List<LiveFriendsFragmentBean> getList() {
        return list;
    }

    public void setList(List<LiveFriendsFragmentBean> list) {
        this.list = list;
    }
}
