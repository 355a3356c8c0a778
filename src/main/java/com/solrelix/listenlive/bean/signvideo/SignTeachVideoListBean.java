/*
 * Wraps a list of SignTeachVideoBean items with one getter and one setter; the list is null until
 * set.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SignTeachVideoListBean {
    private List<SignTeachVideoBean> list;

    public List<SignTeachVideoBean> getList() {
        return list;
    }

    public void setList(List<SignTeachVideoBean> list) {
        this.list = list;
    }
}
