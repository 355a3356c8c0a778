/*
 * Wraps one list of SignLanguageGifBean; the getter returns the stored reference, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class SignLanguageGifListBean {
    private List<SignLanguageGifBean> list;

    public List<SignLanguageGifBean> getList() {
        return list;
    }

    public void setList(List<SignLanguageGifBean> list) {
        this.list = list;
    }
}
