/*
 * Wraps one list of SignLanguageBean; the getter returns the stored reference, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class SignLanguageListBean {
    private List<SignLanguageBean> list;

    public List<SignLanguageBean> getList() {
        return list;
    }

    public void setList(List<SignLanguageBean> list) {
        this.list = list;
    }
}
