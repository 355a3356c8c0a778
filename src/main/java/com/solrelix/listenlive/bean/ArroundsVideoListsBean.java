/*
 * Wraps one list of ArroundsVideoBean; the getter returns the stored reference, which is null
 * until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class ArroundsVideoListsBean
{
    private List<ArroundsVideoBean> list;

    public List<ArroundsVideoBean> getList() {
        return list;
    }

    public void setList(List<ArroundsVideoBean> list) {
        this.list = list;
    }
}
