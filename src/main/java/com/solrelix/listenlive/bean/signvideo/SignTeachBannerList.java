/*
 * Wraps a list of SignTeachBannerBean items; getList hands back the same reference that setList
 * stored, or null.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SignTeachBannerList {
    private List<SignTeachBannerBean> list;

    public List<SignTeachBannerBean> getList() {
        return list;
    }

    public void setList(List<SignTeachBannerBean> list) {
        this.list = list;
    }
}
