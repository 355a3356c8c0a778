/*
 * Wraps an album's photo items together with defaultImageNum.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

/**
 * A user's album; defaultImageNum is its largest size.
 */
public class UserInfosPhotoWrapBean {
    /**
     * A String, not a number, so callers must parse it and handle null or non-numeric text.
     */
    private String defaultImageNum;
    private List<UserInfosPhotoItemBean> list;

    public String getDefaultImageNum() {
        return defaultImageNum;
    }

    public void setDefaultImageNum(String defaultImageNum) {
        this.defaultImageNum = defaultImageNum;
    }

    public List<UserInfosPhotoItemBean> getList() {
        return list;
    }

    public void setList(List<UserInfosPhotoItemBean> list) {
        this.list = list;
    }

}
