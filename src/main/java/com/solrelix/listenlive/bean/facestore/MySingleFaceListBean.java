/*
 * Pairs a cover image URL with a list of MySingleFaceBean items. The list is stored and returned
 * by reference, and both fields are null until set.
 */
package com.solrelix.listenlive.bean.facestore;

import java.util.List;

public class MySingleFaceListBean {

    private String coverUrl;
    private List<MySingleFaceBean> list;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<MySingleFaceBean> getList() {
        return list;
    }

    public void setList(List<MySingleFaceBean> list) {
        this.list = list;
    }
}
