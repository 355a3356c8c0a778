/*
 * Holds one page of comments together with its cursor and count.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

/**
 * A page of a post's comments; timestamp is the cursor of the next page.
 */
public class SocialCommentWrapBean {
    /**
     * The cursor is opaque text here; nothing parses it.
     */
    private String timestamp;
    /**
     * commentCount is stored apart from list, so it need not equal list.size(), and it reads 0
     * when unset.
     */
    private int commentCount;
    private List<SomeOneCommentsBean> list;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<SomeOneCommentsBean> getList() {
        return list;
    }

    public void setList(List<SomeOneCommentsBean> list) {
        this.list = list;
    }

}
