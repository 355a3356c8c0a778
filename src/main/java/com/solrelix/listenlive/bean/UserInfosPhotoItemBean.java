/*
 * Pairs a photo's id with its imageUrl; both are strings and null until set, whereas
 * PersionaInfoEntiy keeps photos as bare strings instead.
 */
package com.solrelix.listenlive.bean;

/**
 * One photo of a user's album.
 */
public class UserInfosPhotoItemBean {
    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
