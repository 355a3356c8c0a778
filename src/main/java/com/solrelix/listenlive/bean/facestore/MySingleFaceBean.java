/*
 * Describes one expression pack in a user's own list, with display text, counts, links, a download
 * marker and paging values, all held as plain mutable fields with paired accessors. Counts such as
 * expression_num and love_num are strings, while the download marker and the paging values are
 * ints. No method checks or converts anything. Fields that are never set stay null, or 0 for the
 * ints.
 */
package com.solrelix.listenlive.bean.facestore;

public class MySingleFaceBean {
    /**
     * Declared apart from the other fields, with its accessors placed between field groups.
     * Position within the class has no effect on behaviour.
     */
    private String general_state;

    private String id;
    private String expression_logo; //表情包标识
    private String expression_name; //表情名称
    private String expression_falg;  //表情包封面
    private String expression_num; //表情数量
    private String expression_introduce; //表情介绍
    private String love_num; //喜欢数量
    private String date; //动态时间
    public String getGeneral_state() {
        return general_state;
    }

    public void setGeneral_state(String general_state) {
        this.general_state = general_state;
    }


    /**
     * An int starts at 0, so a bean created without calling setE_dloaded reads as not downloaded.
     */
    private int e_dloaded; //判断是否下载过,0未下载
    private String expression_market_url;  //跳转到商家的uri
    private String expression_banner; //bannerurl
    private String copyright; //版权

    /**
     * Both paging ints default to 0, so a bean whose setters were not called carries a start of 0
     * and a page size of 0. Anything that relies on number must set it first.
     */
    private int start; //起始值  (客户端的数据分页处理)
    private int number; //每页条数   (客户端的数据分页处理)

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

    public String getLove_num() {
        return love_num;
    }

    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the raw int without interpreting it. Only the value 0 has a meaning stated in this
     * class.
     */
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

    public String getExpression_banner() {
        return expression_banner;
    }

    public void setExpression_banner(String expression_banner) {
        this.expression_banner = expression_banner;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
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
}
