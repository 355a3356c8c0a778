/*
 * Pairs a course's id and name with its lessons as a list of SingleFearuredItemVideoListBean. The
 * getter returns the stored list itself, so a caller's edits show here, and the list is null until
 * setClassList runs.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

/**
 * One course and its lessons.
 */
public class SingleFearuredVideoItemBean {
    private String course_id;
    private String name;
    private List<SingleFearuredItemVideoListBean> classList;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SingleFearuredItemVideoListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<SingleFearuredItemVideoListBean> classList) {
        this.classList = classList;
    }

}
