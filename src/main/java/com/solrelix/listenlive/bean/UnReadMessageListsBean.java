/*
 * Wraps the notifications as a list of UnReadMessageBean, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

/**
 * The notifications.
 */
public class UnReadMessageListsBean {
    private List<UnReadMessageBean> list;

    public List<UnReadMessageBean> getList() {
        return list;
    }

    public void setList(List<UnReadMessageBean> list) {
        this.list = list;
    }

}
