/*
 * Pairs a banner's id with expression_banner. Both are strings that stay null until set, with no
 * checks in any getter or setter.
 */
package com.solrelix.listenlive.bean.facestore;

/**
 * One banner of the GIF store.
 */
public class GifModelBannerBean {
    private String id;
    private String expression_banner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpression_banner() {
        return expression_banner;
    }

    public void setExpression_banner(String expression_banner) {
        this.expression_banner = expression_banner;
    }

}
