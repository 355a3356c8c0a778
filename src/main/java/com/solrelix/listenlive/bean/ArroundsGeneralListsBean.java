/*
 * Wraps one list of ArroundsGeneralBean; the getter returns the stored reference, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class ArroundsGeneralListsBean
{
    private List<ArroundsGeneralBean> list;

    public List<ArroundsGeneralBean> getList() {
        return list;
    }

    public void setList(List<ArroundsGeneralBean> list) {
        this.list = list;
    }
}
