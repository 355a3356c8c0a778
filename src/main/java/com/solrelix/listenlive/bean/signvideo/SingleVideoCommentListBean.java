/*
 * Pairs a commentCount, kept as a String rather than an int, with a list of
 * SingleVideoCommentItenBean entries; the count is not derived from the list's size here, so the
 * two can differ.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SingleVideoCommentListBean {
    private String commentCount;
    private List<SingleVideoCommentItenBean> list;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<SingleVideoCommentItenBean> getList() {
        return list;
    }

    public void setList(List<SingleVideoCommentItenBean> list) {
        this.list = list;
    }
}
