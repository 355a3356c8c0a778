/*
 * Wraps a list of SingleIntegralDatailsBean entries; getList returns the stored reference as is,
 * or null before setList.
 */
package com.solrelix.listenlive.bean.integral;

import java.util.List;

public class IntegralDetailsBean {
   private List<SingleIntegralDatailsBean> list;

    public List<SingleIntegralDatailsBean> getList() {
        return list;
    }

    public void setList(List<SingleIntegralDatailsBean> list) {
        this.list = list;
    }
}
