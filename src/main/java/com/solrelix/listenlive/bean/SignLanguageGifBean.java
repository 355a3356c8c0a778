/*
 * Keeps two links for one GIF, thumb_url and images_url, as separate strings. Either may be null,
 * and nothing here falls back from one to the other.
 */
package com.solrelix.listenlive.bean;

/**
 * One sign-language GIF.
 */
public class SignLanguageGifBean {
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
