/*
 * Holds the id, title, image link and date of one search result as plain mutable strings. It
 * matches ArroundsGeneralBean without activityCount but shares no type with it, so neither can
 * stand in for the other.
 */
package com.solrelix.listenlive.bean;

/**
 * One activity found by the arounds search.
 */
public class ArroundsSearchHotBean {
    private String id;
    private String title;
    private String imagesurl;
    private String date;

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

    public String getImagesurl() {
        return imagesurl;
    }

    public void setImagesurl(String imagesurl) {
        this.imagesurl = imagesurl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
