/*
 * Holds a category's id and expression_name as strings. The field names match those in
 * GifFaceInfos and GifModelFaceBean, but the types are unrelated.
 */
package com.solrelix.listenlive.bean;

/**
 * One sign-language phrase category.
 */
public class SignLanguageBean {
    private String id;
    private String expression_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpression_name() {
        return expression_name;
    }

    public void setExpression_name(String expression_name) {
        this.expression_name = expression_name;
    }

}
