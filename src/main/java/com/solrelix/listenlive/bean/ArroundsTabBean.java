/*
 * Describes one navigation tab: its id, name, position, content type, banner list and a
 * cachePostion value, all exposed through plain accessors with no logic.
 */
package com.solrelix.listenlive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, every field is written out, so the banners list and its
 * ArroundsTabBannerBean elements must themselves be serializable or writing the object throws
 * NotSerializableException.
 */
public class ArroundsTabBean implements Serializable {
    /**
     * cachePostion and navi_position are separate ints, and both are 0 until set.
     */
    private int cachePostion;
    private String id;
    private String navi_name;
    private int navi_position;
    private int content_type;
    private List<ArroundsTabBannerBean> banners;

    public int getCachePostion() {
        return cachePostion;
    }

    public void setCachePostion(int cachePostion) {
        this.cachePostion = cachePostion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNavi_name() {
        return navi_name;
    }

    public void setNavi_name(String navi_name) {
        this.navi_name = navi_name;
    }

    public int getNavi_position() {
        return navi_position;
    }

    public void setNavi_position(int navi_position) {
        this.navi_position = navi_position;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public List<ArroundsTabBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<ArroundsTabBannerBean> banners) {
        this.banners = banners;
    }
}
