/*
 * Wraps a list of SignTeachSuperClassItemBean items; the getter returns the stored list itself, so
 * every caller shares that one list.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SignTeachSuperClassListBean {
    private List<SignTeachSuperClassItemBean> list;

    public List<SignTeachSuperClassItemBean> getList() {
        return list;
    }

    public void setList(List<SignTeachSuperClassItemBean> list) {
        this.list = list;
    }
}
