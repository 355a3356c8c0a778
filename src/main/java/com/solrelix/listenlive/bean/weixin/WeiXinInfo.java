/*
 * Holds three profile strings: a nickname, an avatar image address and a unionid. Each setter
 * stores its value unchanged and none is checked, so any of them may be null or empty.
 */
package com.solrelix.listenlive.bean.weixin;

/**
 * A WeChat user's profile.
 */
public class WeiXinInfo {
    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
