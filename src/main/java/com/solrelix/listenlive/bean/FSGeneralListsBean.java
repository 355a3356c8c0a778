/*
 * Wraps one list of FSGeneralSignerBean; the getter returns the stored reference, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class FSGeneralListsBean
{
    private List<FSGeneralSignerBean> list;

    public List<FSGeneralSignerBean> getList() {
        return list;
    }

    public void setList(List<FSGeneralSignerBean> list) {
        this.list = list;
    }
}
