package com.easemob.chatuidemo.domain;

/**
 * A friend invitation or group application received through chat, with the state of its handling.
 */
public class InviteMessage {
    private String from;
    private String reason;
    private InviteMesageStatus status;
    private int id;
    private String groupId;
    private String groupName;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Saved by its ordinal: keep the order.
     */
    public enum InviteMesageStatus {
        /** 被邀请 */
        BEINVITEED,
        /** 被拒绝 */
        BEREFUSED,
        /** 对方同意 */
        BEAGREED,
        /** 被申请 */
        BEAPPLYED,
        /** 我同意了对方的请求 */
        AGREED,
        /** 我拒绝了对方的请求 */
        REFUSED
    }
}
