/*
 * Holds two Strings, usericon and uunum, with getters and setters; uunum is text here, unlike the
 * int uu_num in LiveFriendsFragmentBean.
 */
package com.solrelix.listenlive.bean;

public class SingleArtistBean {
    private String usericon;
    private String uunum;

    public String getUunum() {
        return uunum;
    }

    public void setUunum(String uunum) {
        this.uunum = uunum;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }
}
