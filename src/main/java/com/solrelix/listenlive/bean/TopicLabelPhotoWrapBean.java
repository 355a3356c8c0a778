/*
 * Wraps a single list of TopicLabelPhotoBean; the getter returns the stored reference, null until
 * set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class TopicLabelPhotoWrapBean {
    private List<TopicLabelPhotoBean> list;

    public List<TopicLabelPhotoBean> getList() {
        return list;
    }

    public void setList(List<TopicLabelPhotoBean> list) {
        this.list = list;
    }
}
