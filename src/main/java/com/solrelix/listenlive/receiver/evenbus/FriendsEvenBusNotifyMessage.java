/*
 * Mutable event payload that carries a message type string plus a social id, a uu_num string, and
 * flags and counts for up, comment, collect, attention and delete state. Each of the four
 * constructors fills a different subset of fields. Any field a constructor does not take keeps its
 * Java default (null, false or 0), so a reader cannot tell an unset count from a real zero. The
 * setters can change any field after construction.
 */
package com.solrelix.listenlive.receiver.evenbus;

/**
 * evenBus的消息实体类
 */
public class FriendsEvenBusNotifyMessage {

    private String social_id;

    private boolean isUp;

    private int upNum;

    private int commentNum;

    private boolean isCollect;

    private boolean isAttention;

    private String uu_num;

    private String messageType;

    private boolean isDelete;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Sets every field except commentNum and uu_num, which stay 0 and null.
     */
    public FriendsEvenBusNotifyMessage(String messageType, String social_id, boolean isUp, boolean isCollect, boolean isAttention,int upNum,boolean isDelete) {
        this.messageType = messageType;
        this.social_id = social_id;
        this.isUp = isUp;
        this.isCollect = isCollect;
        this.isAttention = isAttention;
        this.upNum = upNum;
        this.isDelete =isDelete;
    }

    /**
     * Sets only the type, the attention flag and uu_num. The social id stays null and every other
     * flag and count stays at its default.
     */
    public FriendsEvenBusNotifyMessage(String messageType, boolean isAttention,String uu_num) {
        this.messageType = messageType;
        this.isAttention = isAttention;
        this.uu_num = uu_num;
    }

    /**
     * The last parameter is an int, so a call such as ("t", id, true, 3, 5) resolves here and sets
     * commentNum to 5, while isCollect stays false.
     */
    public FriendsEvenBusNotifyMessage(String messageType, String social_id, boolean isUp, int upNum, int commentNum) {
        this.messageType = messageType;
        this.social_id = social_id;
        this.isUp = isUp;
        this.upNum = upNum;
        this.commentNum = commentNum;
    }

    /**
     * Differs from the previous constructor only by a boolean last parameter, so ("t", id, true,
     * 3, false) resolves here; commentNum stays 0.
     */
    public FriendsEvenBusNotifyMessage(String messageType, String social_id, boolean isUp, int upNum, boolean isCollect) {
        this.messageType = messageType;
        this.social_id = social_id;
        this.isUp = isUp;
        this.upNum = upNum;
        this.isCollect = isCollect;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean isUp) {
        this.isUp = isUp;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getUu_num() {
        return uu_num;
    }

    public void setUu_num(String uu_num) {
        this.uu_num = uu_num;
    }
}
