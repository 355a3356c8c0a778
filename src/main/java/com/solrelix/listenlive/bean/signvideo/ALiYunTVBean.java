/*
 * Holds one playURL string with a getter and setter; the value stays null until it is set.
 */
package com.solrelix.listenlive.bean.signvideo;

public class ALiYunTVBean {
    private String playURL;

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }
}
