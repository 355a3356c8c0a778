/*
 * Holds one post in full: text, photo and video references, location, status and date, the
 * author's profile fields, comment and like counts kept as text, the list of likes, and three
 * flags for whether the viewer liked, collected or follows the author. Every field is a plain
 * value set through setters with no validation. Each of the three boolean flags is reachable
 * through two accessor pairs that both write the same field. The class also publishes three int
 * layout codes.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

//单个动态数据载体
public class SomeOneDatailsWrapBean {
    /**
     * Compile-time constants 0, 1 and 2; javac inlines their values into any class that references
     * them, so changing a number requires recompiling those callers as well.
     */
    public static final int GENERAL_LAYOUT = 0;
    public static final int SHARE_LAYOUT = 1;
    public static final int ADVERT_LAYOUT = 2;
    private String social_id;//动态的id
    private String uu_num;//发动态的人的uu号
    private String social_content;//动态内容
    private String social_photo_origin;
    private String social_photo;
    private String social_photo_num;
    private String social_address;//发动态的位置
    private String social_status;//动态状态
    private String social_top;
    private String social_date;//动态发表时间
    private String task_id;
    private String nickname;//发表的人的昵称
    private String usericon;//发表的人的头像
    private String sex;//发表的人的性别
    private String type;
    private String address;//发表的人的位置

    /**
     * Counts are kept as Strings, unlike the int counts in SocialListBean, so any arithmetic must
     * parse them first, and Integer.parseInt throws NumberFormatException on null or non-numeric
     * text.
     */
    private String commentNum;//动态的评论数
    private String upNum;//点赞的人数
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side show up on the other; it is null until set.
     */
    private List<SomeOneUpsBean> ups;
    private boolean isUp;//自己是否点赞
    private boolean isCollect;//自己是否收藏
    private boolean isAttention;//自己是否关注该用户
    /**
     * Plain int that reads 0 until set, so an unset type cannot be told apart from an explicit 0,
     * which is also the value of GENERAL_LAYOUT.
     */
    private int social_type; //动态的类型
    private String social_video; /**短视频的地址*/
    private String activity_tite; //共享的分享题目
    private String activity_id; //共享分享的id

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_tite() {
        return activity_tite;
    }

    public void setActivity_tite(String activity_tite) {
        this.activity_tite = activity_tite;
    }

    public int getSocial_type() {
        return social_type;
    }

    public void setSocial_type(int social_type) {
        this.social_type = social_type;
    }

    public String getSocial_video() {
        return social_video;
    }

    public void setSocial_video(String social_video) {
        this.social_video = social_video;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public String getUu_num() {
        return uu_num;
    }

    public void setUu_num(String uu_num) {
        this.uu_num = uu_num;
    }

    public String getSocial_content() {
        return social_content;
    }

    public void setSocial_content(String social_content) {
        this.social_content = social_content;
    }

    public String getSocial_photo_origin() {
        return social_photo_origin;
    }

    public void setSocial_photo_origin(String social_photo_origin) {
        this.social_photo_origin = social_photo_origin;
    }

    public String getSocial_photo() {
        return social_photo;
    }

    public void setSocial_photo(String social_photo) {
        this.social_photo = social_photo;
    }

    public String getSocial_photo_num() {
        return social_photo_num;
    }

    public void setSocial_photo_num(String social_photo_num) {
        this.social_photo_num = social_photo_num;
    }

    public String getSocial_address() {
        return social_address;
    }

    public void setSocial_address(String social_address) {
        this.social_address = social_address;
    }

    public String getSocial_status() {
        return social_status;
    }

    public void setSocial_status(String social_status) {
        this.social_status = social_status;
    }

    public String getSocial_top() {
        return social_top;
    }

    public void setSocial_top(String social_top) {
        this.social_top = social_top;
    }

    public String getSocial_date() {
        return social_date;
    }

    public void setSocial_date(String social_date) {
        this.social_date = social_date;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getUpNum() {
        return upNum;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    /**
     * First of two accessor pairs over the isUp field: getIsUp/setIsUp here and isUp/setUp below
     * both read and write it, so setIsUp(true) makes isUp() return true as well. isCollect and
     * isAttention are exposed the same way.
     */
    public boolean getIsUp() {
        return isUp;
    }

    public void setIsUp(boolean up) {
        isUp = up;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean attention) {
        isAttention = attention;
    }

    /**
     * Second accessor pair over the same field as getIsUp/setIsUp; both pairs must change together
     * if the field is renamed or retyped.
     */
    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public List<SomeOneUpsBean> getUps() {
        return ups;
    }

    public void setUps(List<SomeOneUpsBean> ups) {
        this.ups = ups;
    }
}
