/*
 * Holds the fields of one share as a plain Serializable object; every field starts null and is
 * read or written only through its getter and setter.
 */
package com.lorvero.live.model;

import java.io.Serializable;

/**
 * What a share sends: id, title, image, link and text.
 */
public class ShareObject implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
     * removing fields makes older serialized copies fail to load.
     */
    private String id;
    private String title;
    private String imgUrl;
    private String url;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
