/*
 * Wraps a list of SingleFearuredItemVideoListBean items, the same element type that
 * SingleCourseTeachMoreListBean uses for its classList.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class TeachClassListBean {
 private  List<SingleFearuredItemVideoListBean> list;

    public List<SingleFearuredItemVideoListBean> getList() {
        return list;
    }

    public void setList(List<SingleFearuredItemVideoListBean> list) {
        this.list = list;
    }
}
