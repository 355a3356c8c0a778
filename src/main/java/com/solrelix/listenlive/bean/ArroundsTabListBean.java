/*
 * Wraps one list of ArroundsTabBean; the getter returns the stored reference, which is null until
 * set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class ArroundsTabListBean
{
    private List<ArroundsTabBean> list;

    public List<ArroundsTabBean> getList() {
        return list;
    }

    public void setList(List<ArroundsTabBean> list) {
        this.list = list;
    }
}
