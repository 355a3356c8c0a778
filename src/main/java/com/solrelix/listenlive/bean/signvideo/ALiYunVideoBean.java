package com.solrelix.listenlive.bean.signvideo;

/**
 * What the video player needs to play a lesson.
 */
public class ALiYunVideoBean {
    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

}
