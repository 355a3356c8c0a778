/*
 * Groups one author's profile text and images with the list of that author's expression items. It
 * is a plain mutable holder with paired getters and setters and no logic of its own.
 */
package com.solrelix.listenlive.bean.facestore;

import java.util.List;

public class ArtistDetailsBean {
    /**
     * 作者ID
     */
    private String artist_id;

    /**
     * 作者名称
     */
    private String artist_name;

    /**
     * 作者头像图标
     */
    private String artist_icon;

    /**
     * 作者主页封面图
     */
    private String artist_cover;

    /**
     * 作者介绍
     */
    private String artist_brief;

    /**
     * 表情列表
     */
    private List<GifModelFaceBean> expList;

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getArtist_icon() {
        return artist_icon;
    }

    public void setArtist_icon(String artist_icon) {
        this.artist_icon = artist_icon;
    }

    public String getArtist_brief() {
        return artist_brief;
    }

    public void setArtist_brief(String artist_brief) {
        this.artist_brief = artist_brief;
    }

    public String getArtist_cover() {
        return artist_cover;
    }

    public void setArtist_cover(String artist_cover) {
        this.artist_cover = artist_cover;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if setExpList was never called,
     * so check for null before iterating.
     */
    public List<GifModelFaceBean> getExpList() {
        return expList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show through this bean.
     */
    public void setExpList(List<GifModelFaceBean> expList) {
        this.expList = expList;
    }
}
