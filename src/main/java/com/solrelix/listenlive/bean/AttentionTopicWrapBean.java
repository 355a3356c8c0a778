/*
 * Wraps one list of AttentionTopicItemBean; the getter returns the stored reference, which is null
 * until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class AttentionTopicWrapBean {
    private List<AttentionTopicItemBean> list;

    public List<AttentionTopicItemBean> getList() {
        return list;
    }

    public void setList(List<AttentionTopicItemBean> list) {
        this.list = list;
    }
}
