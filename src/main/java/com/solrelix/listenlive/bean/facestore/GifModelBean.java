/*
 * Bundles a cover image URL with two lists, one of banner items and one of face items. Setters
 * keep the given list references, and getters return them unchanged, or null until set.
 */
package com.solrelix.listenlive.bean.facestore;

import java.util.List;

public class GifModelBean {

    private String coverUrl;
    private List<GifModelBannerBean> expListForBanner;
    private List<GifModelFaceBean> list;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<GifModelBannerBean> getExpListForBanner() {
        return expListForBanner;
    }

    public void setExpListForBanner(List<GifModelBannerBean> data) {
        this.expListForBanner = data;
    }

    public List<GifModelFaceBean> getList() {
        return list;
    }

    public void setList(List<GifModelFaceBean> data) {
        this.list = data;
    }


}
