/*
 * Wraps one list of LabelTopicBean; the getter returns the stored reference, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class LabelTopicListBean {
    private List<LabelTopicBean> list;

    public List<LabelTopicBean> getList() {
        return list;
    }

    public void setList(List<LabelTopicBean> list) {
        this.list = list;
    }
}
