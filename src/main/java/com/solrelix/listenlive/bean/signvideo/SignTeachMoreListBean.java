/*
 * Wraps a list of SignTeachMoreBean items behind a getter and setter; the list is null until
 * assigned.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SignTeachMoreListBean {
    private List<SignTeachMoreBean> list;

    public List<SignTeachMoreBean> getList() {
        return list;
    }

    public void setList(List<SignTeachMoreBean> list) {
        this.list = list;
    }
}
