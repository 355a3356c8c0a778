/*
 * Holds alternateField1, labelUrl and createTime as raw strings. Nothing here splits the comma
 * lists, so callers get the whole text and must split it themselves.
 */
package com.solrelix.listenlive.bean;

/**
 * One topic photo entry: comma lists of images.
 */
public class TopicLabelPhotoBean {
    private String alternateField1;
    private String labelUrl;
    /**
     * createTime is text and is not parsed here.
     */
    private String createTime;

    public String getAlternateField1() {
        return alternateField1;
    }

    public void setAlternateField1(String alternateField1) {
        this.alternateField1 = alternateField1;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
