/*
 * Carries a banner's id, title, image, link and link_type as strings, all null until set.
 */
package com.solrelix.listenlive.bean;

import java.io.Serializable;

/**
 * One banner of an arounds tab; kept in the Serializable ArroundsTabBean.
 */
public class ArroundsTabBannerBean implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from this class's shape, so changing its
     * fields makes older serialized copies unreadable.
     */
    private String id;
    private String title;
    private String image;
    private String link;
    /**
     * link_type is a raw string; nothing here checks its value.
     */
    private String link_type;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

}
