package com.solrelix.listenlive.bean.facestore;

import com.solrelix.listenlive.bean.SingleArtistBean;

import java.util.List;

public class SingleLanguageFaceBean {

    private String general_state;

    private String coverUrl;

    private String reward_on;

    /**
     * 表情包横幅图
     */
    private String expression_banner;

    /**
     * 表情包得到打赏总数
     */
    private String expRewardCount;

    /**
     * 表情包作者
     */
    private SingleFaceArtistBean expressionArtist;

    /**
     * Kept separately from expressionArtist, so setting one does not change the other, and the id
     * and the nested author can disagree.
     */
    private String artist_id;

    /**
     * 版权
     */
    private String copyright;

    /**
     * 表情包积分
     */
    private int credits;

    /**
     * 动态时间
     */
    private String date;

    /**
     * 判断是否下载过,0未下载
     */
    private int e_dloaded;

    private String expression_falg;

    /**
     * 表情包介绍
     */
    private String expression_introduce;

    private String expression_logo;

    /**
     * 表情包跳转商城URL
     */
    private String expression_market_url;

    /**
     * 表情包名称
     */
    private String expression_name;

    /**
     * 表情数量
     */
    private String expression_num;

    /**
     * 表情包ID
     */
    private String id;

    /**
     * 表情包是否付费
     */
    private boolean isPay;

    /**
     * 每页条数（分页数据加载时使用）
     */
    private int number;

    private String position_id;

    /**
     * 表情包的价格
     */
    private int price;

    /**
     * 起始值（分页数据加载时使用）
     */
    private int start;

    /**
     * 表情切图列表
     */
    private List<SingleGifFaceBean> expImgList;

    /**
     * 打赏榜单
     */
    private List<SingleArtistBean> expRewardList;

    public String getGeneral_state() {
        return general_state;
    }

    public void setGeneral_state(String general_state) {
        this.general_state = general_state;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getReward_on() {
        return reward_on;
    }

    public void setReward_on(String reward_on) {
        this.reward_on = reward_on;
    }

    public String getExpression_banner() {
        return expression_banner;
    }

    public void setExpression_banner(String expression_banner) {
        this.expression_banner = expression_banner;
    }

    public String getExpRewardCount() {
        return expRewardCount;
    }

    public void setExpRewardCount(String expRewardCount) {
        this.expRewardCount = expRewardCount;
    }

    /**
     * Exposes expressionArtist under the shorter name artist. The property seen through these
     * accessors is therefore artist, while the field keeps its longer name, so rename both sides
     * together.
     */
    public SingleFaceArtistBean getArtist() {
        return expressionArtist;
    }

    public void setArtist(SingleFaceArtistBean artist) {
        this.expressionArtist = artist;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    /**
     * Credits are an int here and default to 0 when unset, whereas SingleFaceEntity stores credits
     * as a string.
     */
    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the raw marker. An unset bean yields 0, which the field comment defines as not
     * downloaded.
     */
    public int getE_dloaded() {
        return e_dloaded;
    }

    public void setE_dloaded(int e_dloaded) {
        this.e_dloaded = e_dloaded;
    }

    public String getExpression_falg() {
        return expression_falg;
    }

    public void setExpression_falg(String expression_falg) {
        this.expression_falg = expression_falg;
    }

    public String getExpression_introduce() {
        return expression_introduce;
    }

    public void setExpression_introduce(String expression_introduce) {
        this.expression_introduce = expression_introduce;
    }

    public String getExpression_logo() {
        return expression_logo;
    }

    public void setExpression_logo(String expression_logo) {
        this.expression_logo = expression_logo;
    }

    public String getExpression_market_url() {
        return expression_market_url;
    }

    public void setExpression_market_url(String expression_market_url) {
        this.expression_market_url = expression_market_url;
    }

    public String getExpression_name() {
        return expression_name;
    }

    public void setExpression_name(String expression_name) {
        this.expression_name = expression_name;
    }

    public String getExpression_num() {
        return expression_num;
    }

    public void setExpression_num(String expression_num) {
        this.expression_num = expression_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The boolean getter puts the is prefix on a field already named isPay, which gives isIsPay.
     * The flag stays false until setIsPay(true) is called.
     */
    public boolean isIsPay() {
        return isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    /**
     * Integer price that defaults to 0, so this field alone cannot tell an unset bean from one
     * priced at 0. Paid status is kept in the separate isPay flag.
     */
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

    /**
     * Returns the stored list reference, or null until setExpImgList runs. The setter keeps the
     * caller's list without copying it, so changes made outside show through.
     */
    public List<SingleGifFaceBean> getExpImgList() {
        return expImgList;
    }

    public void setExpImgList(List<SingleGifFaceBean> list) {
        this.expImgList = list;
    }

    /**
     * Same by-reference handling as the image list: null until set, and the caller's list is kept
     * as it is.
     */
    public List<SingleArtistBean> getExpRewardList() {
        return expRewardList;
    }

    public void setExpRewardList(List<SingleArtistBean> list) {
        this.expRewardList = list;
    }

}
