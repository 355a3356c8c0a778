/*
 * Holds one expression pack's details as a mutable record: an id, text fields for name, counts,
 * description, store link, price and credits, and a paid flag. It can be filled in one call
 * through the all-arguments constructor, or built empty and then filled field by field through the
 * setters. Both routes reach the same state. Nothing is checked or converted, so every value,
 * including price, credits and the count, stays the string it was given.
 */
package com.solrelix.listenlive.bean.entity;

public class SingleFaceEntity {

    /**
     * Boxed Long, so it stays null until set, while the primitive isPay starts as false.
     */
    private Long id;
    /**
     * 表情包ID
     */
    private String expression_id;

    /**
     * 表情名称
     */
    private String expression_name;

    /**
     * 表情包封面图片URL
     */
    private String expression_falg;

    /**
     * 表情标识
     */
    private String expression_logo;

    /**
     * 表情数
     */
    private String expression_num;

    /**
     * 表情包介绍
     */
    private String expression_introduce;

    /**
     * 表情包跳转商城URL
     */
    private String expression_market_url;

    /**
     * 表情包是否付费
     */
    private boolean isPay;

    /**
     * 表情包价格
     */
    private String price;

    /**
     * 表情包积分
     */
    private String credits;

    /**
     * Arguments are matched by position in field declaration order. Two adjacent String parameters
     * swapped at a call site still compile, and their values land in the wrong fields.
     */
    public SingleFaceEntity(Long id, String expression_id, String expression_name,
            String expression_falg, String expression_logo, String expression_num,
            String expression_introduce, String expression_market_url, boolean isPay,
            String price, String credits) {
        this.id = id;
        this.expression_id = expression_id;
        this.expression_name = expression_name;
        this.expression_falg = expression_falg;
        this.expression_logo = expression_logo;
        this.expression_num = expression_num;
        this.expression_introduce = expression_introduce;
        this.expression_market_url = expression_market_url;
        this.isPay = isPay;
        this.price = price;
        this.credits = credits;
    }

    /**
     * Leaves every reference field null and isPay false until the setters run.
     */
    public SingleFaceEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExpression_id() {
        return this.expression_id;
    }

    public void setExpression_id(String expression_id) {
        this.expression_id = expression_id;
    }

    public String getExpression_name() {
        return this.expression_name;
    }

    public void setExpression_name(String expression_name) {
        this.expression_name = expression_name;
    }

    public String getExpression_falg() {
        return this.expression_falg;
    }

    public void setExpression_falg(String expression_falg) {
        this.expression_falg = expression_falg;
    }

    public String getExpression_logo() {
        return this.expression_logo;
    }

    public void setExpression_logo(String expression_logo) {
        this.expression_logo = expression_logo;
    }

    public String getExpression_num() {
        return this.expression_num;
    }

    public void setExpression_num(String expression_num) {
        this.expression_num = expression_num;
    }

    public String getExpression_introduce() {
        return this.expression_introduce;
    }

    public void setExpression_introduce(String expression_introduce) {
        this.expression_introduce = expression_introduce;
    }

    public String getExpression_market_url() {
        return this.expression_market_url;
    }

    public void setExpression_market_url(String expression_market_url) {
        this.expression_market_url = expression_market_url;
    }

    /**
     * Uses the get prefix for a boolean, while SingleLanguageFaceBean reads the same flag through
     * isIsPay, so code that handles both classes must call different names.
     */
    public boolean getIsPay() {
        return this.isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    /**
     * Price and credits are kept as text here, while SingleLanguageFaceBean holds them as int.
     * Moving a value between the two classes needs an explicit conversion.
     */
    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCredits() {
        return this.credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }



}
