/*
 * Pairs a long accessTime with a list of feed entries; getList and setList read and write the
 * socialList field, so the property name differs from the field name.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class LiveFriendsFragmenDataBean {
    private long accessTime;
    private List<LiveFriendsFragmentBean> socialList;

    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    public List<LiveFriendsFragmentBean> getList() {
        return socialList;
    }

    public void setList(List<LiveFriendsFragmentBean> socialList) {
        this.socialList = socialList;
    }
}
