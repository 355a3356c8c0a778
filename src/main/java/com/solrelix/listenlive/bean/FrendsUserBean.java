/*
 * Holds a friend's uu_num, nickname and remark as received, plus headName. Nothing in this class
 * derives headName, so it stays null until some caller sets it.
 */
package com.solrelix.listenlive.bean;

/**
 * One friend of the user; headName is worked out on the device.
 */
public class FrendsUserBean {
    private String uu_num;
    private String nickname;
    /**
     * remark is kept apart from nickname; this class does not choose between them.
     */
    private String remark;
    private String headName;

    public String getUu_num() {
        return uu_num;
    }

    public void setUu_num(String uu_num) {
        this.uu_num = uu_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

}
