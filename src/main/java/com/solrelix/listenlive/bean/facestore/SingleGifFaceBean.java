/*
 * Holds two image address strings, a thumbnail and a full image, behind plain getters and setters
 * that neither check nor convert them.
 */
package com.solrelix.listenlive.bean.facestore;

/**
 * One image of a GIF pack.
 */
public class SingleGifFaceBean {
    private String thumb_url;
    private String images_url;

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }

}
