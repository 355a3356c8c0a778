/*
 * Holds one lesson's fields, all strings, behind getters and setters with no logic. course_id
 * names the course the lesson belongs to, and name, cover and brief are display text. price,
 * learnedNumber, replyNumber and evaluate are kept as text, so they must be parsed before any
 * arithmetic, and every field is null until set.
 */
package com.solrelix.listenlive.bean.signvideo;

/**
 * One lesson; purchase "0": free or bought.
 */
public class SingleFearuredItemVideoListBean {
    private String id;
    private String course_id;
    private String name;
    private String cover;
    private String brief;
    private String learnedNumber;
    private String price;
    private String evaluate;
    /**
     * Compare with "0".equals(purchase) rather than ==, since the value is a string. A null
     * purchase is not the same as "0", because nothing here gives it a default.
     */
    private String purchase;
    private String replyNumber;
    /**
     * Stored and returned as given; nothing in this class reads it or gives it a meaning.
     */
    private String alternateField3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLearnedNumber() {
        return learnedNumber;
    }

    public void setLearnedNumber(String learnedNumber) {
        this.learnedNumber = learnedNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(String replyNumber) {
        this.replyNumber = replyNumber;
    }

    public String getAlternateField3() {
        return alternateField3;
    }

    public void setAlternateField3(String alternateField3) {
        this.alternateField3 = alternateField3;
    }

}
