/*
 * Gathers one course's details: its id, price, progress, purchase flag and reply count, all kept
 * as strings, plus two lists. One list holds the lessons as SingleFearuredItemVideoListBean, the
 * other the comments as SingleVideoCommentItenBean. Values that look numeric must be parsed before
 * any arithmetic, and each list is null until its setter runs.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

/**
 * A course: its lessons, comments and the user's progress.
 */
public class SignVideoDetailsWrapBean {
    private String id;
    private String price;
    private String progress;
    private String purchase;
    private String replyNumber;
    private List<SingleFearuredItemVideoListBean> classList;
    private List<SingleVideoCommentItenBean> commetntList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(String replyNumber) {
        this.replyNumber = replyNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits to it show in this bean.
     */
    public List<SingleFearuredItemVideoListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<SingleFearuredItemVideoListBean> classList) {
        this.classList = classList;
    }

    public List<SingleVideoCommentItenBean> getCommetntList() {
        return commetntList;
    }

    public void setCommetntList(List<SingleVideoCommentItenBean> commetntList) {
        this.commetntList = commetntList;
    }

}
