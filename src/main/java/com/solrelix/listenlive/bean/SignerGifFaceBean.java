/*
 * Describes one expression pack: identifiers, name, logo and URLs, counts, price, download state
 * and a list of GifExpModel images, through plain getters and setters with no validation or
 * derived values.
 */
package com.solrelix.listenlive.bean;

import com.lorvero.live.model.GifExpModel;

import java.util.List;

public class SignerGifFaceBean {
    private String id;
    private String expression_logo;
    private String expression_name;
    private String expression_falg;
    /**
     * expression_num and love_num are counts held as Strings, so any sum or comparison needs
     * parsing by the caller, and null or non-numeric text must be handled there.
     */
    private String expression_num;
    private String expression_introduce;
    private String expression_url;
    private String love_num;
    private String position_id;
    /**
     * date is kept as an unparsed String, so ordering packs by date needs conversion by the
     * caller.
     */
    private String date;
    /**
     * e_dloaded is an int, so it can hold values other than 0 and 1, and it is 0 when never set.
     */
    private int e_dloaded;//是否已下载
    private String expression_market_url;
    private String copyright;
    /**
     * price, start and number are ints defaulting to 0, so an unset price reads as 0 and cannot be
     * told apart from one explicitly set to 0.
     */
    private int price;
    private int start;
    private int number;
    /**
     * expImgList is null until set; getExpImgList returns the stored reference itself, so changes
     * made through it alter this bean's list.
     */
    private List<GifExpModel> expImgList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpression_logo() {
        return expression_logo;
    }

    public void setExpression_logo(String expression_logo) {
        this.expression_logo = expression_logo;
    }

    public String getExpression_name() {
        return expression_name;
    }

    public void setExpression_name(String expression_name) {
        this.expression_name = expression_name;
    }

    public String getExpression_falg() {
        return expression_falg;
    }

    public void setExpression_falg(String expression_falg) {
        this.expression_falg = expression_falg;
    }

    public String getExpression_num() {
        return expression_num;
    }

    public void setExpression_num(String expression_num) {
        this.expression_num = expression_num;
    }

    public String getExpression_introduce() {
        return expression_introduce;
    }

    public void setExpression_introduce(String expression_introduce) {
        this.expression_introduce = expression_introduce;
    }

    public String getExpression_url() {
        return expression_url;
    }

    public void setExpression_url(String expression_url) {
        this.expression_url = expression_url;
    }

    public String getLove_num() {
        return love_num;
    }

    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getE_dloaded() {
        return e_dloaded;
    }

    public void setE_dloaded(int e_dloaded) {
        this.e_dloaded = e_dloaded;
    }

    public String getExpression_market_url() {
        return expression_market_url;
    }

    public void setExpression_market_url(String expression_market_url) {
        this.expression_market_url = expression_market_url;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<GifExpModel> getExpImgList() {
        return expImgList;
    }

    /**
     * Stores the given list without copying, so the caller and this bean share it afterwards.
     */
    public void setExpImgList(List<GifExpModel> expImgList) {
        this.expImgList = expImgList;
    }
}
