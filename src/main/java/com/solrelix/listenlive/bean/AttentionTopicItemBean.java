/*
 * Holds a followed topic's id, label, cover image link and creation time as plain strings. Each
 * setter stores its argument as given, null included.
 */
package com.solrelix.listenlive.bean;

/**
 * One topic the user follows.
 */
public class AttentionTopicItemBean {
    private String id;
    private String label;
    private String coverUrl;
    /**
     * createTime is kept as text and is not parsed here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
