/*
 * Holds one feed entry as a mutable set of fields: post text, the original and cropped photo
 * references, author profile fields, comment and like counts, and the like and collect flags.
 * Nothing is computed or validated, so every field keeps its Java default (null, 0 or false) until
 * a setter runs, and each setter stores exactly what it is given. Several fields are typed Object,
 * so their getters return whatever was stored and callers must cast or convert it themselves.
 * toString renders all the fields for logging.
 */
package com.solrelix.listenlive.bean;

//动态（社区）列表数据载体
public class SocialListBean {
    private String social_id;//动态id
    /**
     * Stored as an int, while SomeOneDatailsWrapBean keeps uu_num as a String, so moving a value
     * between the two beans needs an explicit conversion such as String.valueOf or
     * Integer.parseInt.
     */
    private int uu_num;//用户uu号
    private String social_content;//动态内容
    private String social_photo_origin;//动态原来的图片
    private String social_photo;//动态裁剪后的图片
    /**
     * Object-typed, so no type is enforced: the getter returns whatever the setter received, and a
     * number or a string can both end up here, as with the other Object fields below.
     */
    private Object social_photo_num;
    private Object social_address;//地址
    private Object social_status;//动态状态
    /**
     * Plain int that reads 0 until set, so an unset value cannot be told apart from an explicit 0;
     * SomeOneDatailsWrapBean holds the same field as a String.
     */
    private int social_top;//是否置顶
    private String social_date;
    private Object task_id;

    private Object nickname;
    private String usericon;
    private Object sex;
    private Object type;
    private Object address;

    /**
     * Both counts are ints that start at 0, and their setters accept any int, negatives included,
     * without checks.
     */
    private int commentNum;//评论数量
    private int upNum;//点赞数量

    private boolean isUp;//是否被点击赞
    private boolean isCollect;//是否被收藏

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public int getUu_num() {
        return uu_num;
    }

    public void setUu_num(int uu_num) {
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

    public Object getSocial_photo_num() {
        return social_photo_num;
    }

    public void setSocial_photo_num(Object social_photo_num) {
        this.social_photo_num = social_photo_num;
    }

    public Object getSocial_address() {
        return social_address;
    }

    public void setSocial_address(Object social_address) {
        this.social_address = social_address;
    }

    public Object getSocial_status() {
        return social_status;
    }

    public void setSocial_status(Object social_status) {
        this.social_status = social_status;
    }

    public int getSocial_top() {
        return social_top;
    }

    public void setSocial_top(int social_top) {
        this.social_top = social_top;
    }

    public String getSocial_date() {
        return social_date;
    }

    public void setSocial_date(String social_date) {
        this.social_date = social_date;
    }

    public Object getTask_id() {
        return task_id;
    }

    public void setTask_id(Object task_id) {
        this.task_id = task_id;
    }

    public Object getNickname() {
        return nickname;
    }

    public void setNickname(Object nickname) {
        this.nickname = nickname;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    /**
     * The getter repeats the field name after the is prefix, so this pair is isIsUp/setIsUp;
     * isIsCollect below follows the same pattern, and callers must use these exact names.
     */
    public boolean isIsUp() {
        return isUp;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as the text null instead of
        // throwing. String fields are wrapped in single quotes except usericon, and Object, int
        // and boolean fields appear bare; for example, a null social_id prints as
        // social_id='null'.
        return "SocialListBean{" +
                "social_id='" + social_id + '\'' +
                ", uu_num=" + uu_num +
                ", social_content='" + social_content + '\'' +
                ", social_photo_origin='" + social_photo_origin + '\'' +
                ", social_photo='" + social_photo + '\'' +
                ", social_photo_num=" + social_photo_num +
                ", social_address=" + social_address +
                ", social_status=" + social_status +
                ", social_top=" + social_top +
                ", social_date='" + social_date + '\'' +
                ", task_id=" + task_id +
                ", nickname=" + nickname +
                ", usericon=" + usericon +
                ", sex=" + sex +
                ", type=" + type +
                ", address=" + address +
                ", commentNum=" + commentNum +
                ", upNum=" + upNum +
                ", isUp=" + isUp +
                ", isCollect=" + isCollect +
                '}';
    }
}
