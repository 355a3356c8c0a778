/*
 * Holds one comment on a video as plain fields: its id and text, the tvId it belongs to, its
 * origin and status, the reply and like counts, its times, the poster's nickName and userIcon, a
 * likeStatu, and the reply* fields that link it to another comment. Each field has a getter and
 * setter that copy the value in or out unchanged, with no checks. The class implements
 * Serializable, so an instance can be written with standard Java serialization, and toString
 * prints every field for logging.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized under the old shape then fails to
 * deserialize.
 */
public class SingleVideoCommentItenBean implements Serializable{
    private String id;
    private String commentContent;
    private String tvId;
    private String commentOrigin;
    /**
     * Status values are kept as free-form Strings, so this class does not limit them to any fixed
     * set.
     */
    private String commentStatu;
    /**
     * replyNumber and commentLike are the only numeric fields; each starts at 0 and can take any
     * int, including negative values, because the setters do not check them.
     */
    private int replyNumber;
    private int commentLike;
    /**
     * The time fields are kept as raw Strings, so nothing here parses, orders or validates them.
     */
    private String commentTime;
    private String updateTime;
    private String nickName;
    private String userIcon;
    private String likeStatu;
    /**
     * The reply* fields and replNickName together describe the comment this one answers; they are
     * independent of one another, so any of them may be null on its own.
     */
    private String replNickName;
    private String replyCommentId;
    private String replyCommentUunum;
    private String replySuperclassId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getCommentOrigin() {
        return commentOrigin;
    }

    public void setCommentOrigin(String commentOrigin) {
        this.commentOrigin = commentOrigin;
    }

    public String getCommentStatu() {
        return commentStatu;
    }

    public void setCommentStatu(String commentStatu) {
        this.commentStatu = commentStatu;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }

    public int getCommentLike() {
        return commentLike;
    }

    public void setCommentLike(int commentLike) {
        this.commentLike = commentLike;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getLikeStatu() {
        return likeStatu;
    }

    public void setLikeStatu(String likeStatu) {
        this.likeStatu = likeStatu;
    }

    public String getReplNickName() {
        return replNickName;
    }

    public void setReplNickName(String replNickName) {
        this.replNickName = replNickName;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyCommentUunum() {
        return replyCommentUunum;
    }

    public void setReplyCommentUunum(String replyCommentUunum) {
        this.replyCommentUunum = replyCommentUunum;
    }

    public String getReplySuperclassId() {
        return replySuperclassId;
    }

    public void setReplySuperclassId(String replySuperclassId) {
        this.replySuperclassId = replySuperclassId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not. For example, id "7"
        // with no nickName prints id='7' and nickName='null', while replyNumber 3 prints
        // replyNumber=3.
        return "SingleVideoCommentItenBean{" +
                "id='" + id + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", tvId='" + tvId + '\'' +
                ", commentOrigin='" + commentOrigin + '\'' +
                ", commentStatu='" + commentStatu + '\'' +
                ", replyNumber=" + replyNumber +
                ", commentLike=" + commentLike +
                ", commentTime='" + commentTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", likeStatu='" + likeStatu + '\'' +
                ", replNickName='" + replNickName + '\'' +
                ", replyCommentId='" + replyCommentId + '\'' +
                ", replyCommentUunum='" + replyCommentUunum + '\'' +
                ", replySuperclassId='" + replySuperclassId + '\'' +
                '}';
    }
}
