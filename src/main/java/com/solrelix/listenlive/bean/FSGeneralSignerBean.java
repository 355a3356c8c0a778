package com.solrelix.listenlive.bean;

/**
 * One user of a fans or follows list (a likers-list user, FSGeneralBean); isAttention: the viewer
 * follows this user.
 */
public class FSGeneralSignerBean extends FSGeneralBean {
    private boolean isAttention;

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }
}
