/*
 * Wraps one list of ArroundsSearchHotBean; the getter returns the stored reference, which is null
 * until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class ArroundsSearchHotListBean
{
    private List<ArroundsSearchHotBean> list;

    public List<ArroundsSearchHotBean> getList() {
        return list;
    }

    public void setList(List<ArroundsSearchHotBean> list) {
        this.list = list;
    }
}
