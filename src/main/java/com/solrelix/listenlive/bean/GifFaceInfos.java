/*
 * Holds one GIF pack's id, name, logo link, introduction, price, credits and whether it is paid.
 * GifModelFaceBean carries the same first six fields but a general_state string in place of isPay,
 * so the two are not interchangeable.
 */
package com.solrelix.listenlive.bean;

/**
 * A sign-language GIF pack as the image viewer reads it.
 */
public class GifFaceInfos {
    private String id;
    private String expression_name;
    private String expression_logo;
    private String expression_introduce;
    /**
     * price and credits are ints that read 0 until set, so an unset value and a zero look the
     * same.
     */
    private int price;
    private int credits;
    private boolean isPay;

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

    public String getExpression_logo() {
        return expression_logo;
    }

    public void setExpression_logo(String expression_logo) {
        this.expression_logo = expression_logo;
    }

    public String getExpression_introduce() {
        return expression_introduce;
    }

    public void setExpression_introduce(String expression_introduce) {
        this.expression_introduce = expression_introduce;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    /**
     * By JavaBeans naming, isPay() and setPay() make the property pay, although the field is
     * isPay.
     */
    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

}
