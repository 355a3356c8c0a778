/*
 * Pairs a String timestamp with a list of feed entries; getAccessTime and setAccessTime read and
 * write the timestamp field, unlike the long accessTime in LiveFriendsFragmenDataBean.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class LiveFriendsFragmentWrapBean {
    private String timestamp;
    private List<LiveFriendsFragmentBean> list;

    public String getAccessTime() {
        return timestamp;
    }

    public void setAccessTime(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<LiveFriendsFragmentBean> getList() {
        return list;
    }

    public void setList(List<LiveFriendsFragmentBean> list) {
        this.list = list;
    }
}
