/*
 * Gathers, in one flat mutable object, a user's own post (id, text, photos, address, status, date)
 * alongside that user's profile fields (nickname, avatar, sex, signature, address, introduction)
 * and a number of loosely typed extras. Nothing is computed or checked: each setter stores its
 * argument and each getter returns it, so fields read null or 0 until set. Many fields are typed
 * Object, which leaves conversion to callers. toString renders every field for logging.
 */
package com.solrelix.listenlive.bean;

public class TweetListBean {
    /**
     * Named in camelCase here while SocialListBean and SomeOneDatailsWrapBean use snake_case names
     * such as social_id for their post fields, so values moved between these beans have to be
     * mapped field by field.
     */
    private String socialId;//自己发表的动态内容id
    /**
     * uunum and uu_num below are two independent fields; setting one leaves the other untouched,
     * so a reader must use the one its source actually filled.
     */
    private String uunum;//自己的uu号
    private String socialContent;//自己动态的文字
    private String socialPhoto;
    private String socialPhotoNum;
    private String socialAddress;
    private String socialStatus;//动态的状态
    /**
     * Object here, while the matching field is an int in SocialListBean and a String in
     * SomeOneDatailsWrapBean, so it cannot be assigned across beans without a conversion.
     */
    private Object socialTop;
    private String socialDate;

    /**
     * These Object-typed fields accept any value, and the getter returns exactly what the setter
     * stored with no casting or checking, so readers must test the runtime type before using one.
     */
    private Object self;
    private Object city;
    private Object hot;
    private Object last;
    private Object someone;
    private String socialPhotoOrigin;
    private String socialBackgroud;
    private String sign;//签名
    private Object taskId;
    private Object localPhoto;
    private Object id;
    private Object username;
    private Object pwd;
    /**
     * nickname, usericon, sex, type and address are Strings here, whereas SocialListBean types
     * nickname, sex, type and address as Object, so values copied between the two may need a
     * toString call or a cast.
     */
    private String nickname;
    /**
     * Independent of uunum above; nothing in this class copies one into the other.
     */
    private String uu_num;

    private String usericon;//本人的头像
    private String sex;
    private Object phone;
    private String type;
    private String address;
    private String brief_introduction;
    private Object falg;
    private String marker;
    private Object date;
    private Object uid;
    private Object icon;
    private Object kind;
    private Object intro;
    /**
     * start and number are ints that read 0 until set, so an unset value is indistinguishable from
     * an explicit 0, and their setters accept negatives without complaint.
     */
    private int start;
    private int number;
    /**
     * stime and etime are kept as raw Strings; nothing here parses or orders them, so any text
     * format is accepted.
     */
    private String stime;
    private String etime;

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getUunum() {
        return uunum;
    }

    public void setUunum(String uunum) {
        this.uunum = uunum;
    }

    public String getSocialContent() {
        return socialContent;
    }

    public void setSocialContent(String socialContent) {
        this.socialContent = socialContent;
    }

    public String getSocialPhoto() {
        return socialPhoto;
    }

    public void setSocialPhoto(String socialPhoto) {
        this.socialPhoto = socialPhoto;
    }

    public String getSocialPhotoNum() {
        return socialPhotoNum;
    }

    public void setSocialPhotoNum(String socialPhotoNum) {
        this.socialPhotoNum = socialPhotoNum;
    }

    public String getSocialAddress() {
        return socialAddress;
    }

    public void setSocialAddress(String socialAddress) {
        this.socialAddress = socialAddress;
    }

    public String getSocialStatus() {
        return socialStatus;
    }

    public void setSocialStatus(String socialStatus) {
        this.socialStatus = socialStatus;
    }

    /**
     * Returns the raw Object, so a caller comparing it with a number must first check for null and
     * for whether it holds, for example, an Integer or a String.
     */
    public Object getSocialTop() {
        return socialTop;
    }

    public void setSocialTop(Object socialTop) {
        this.socialTop = socialTop;
    }

    public String getSocialDate() {
        return socialDate;
    }

    public void setSocialDate(String socialDate) {
        this.socialDate = socialDate;
    }

    public Object getSelf() {
        return self;
    }

    public void setSelf(Object self) {
        this.self = self;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getHot() {
        return hot;
    }

    public void setHot(Object hot) {
        this.hot = hot;
    }

    public Object getLast() {
        return last;
    }

    public void setLast(Object last) {
        this.last = last;
    }

    public Object getSomeone() {
        return someone;
    }

    public void setSomeone(Object someone) {
        this.someone = someone;
    }

    public String getSocialPhotoOrigin() {
        return socialPhotoOrigin;
    }

    public void setSocialPhotoOrigin(String socialPhotoOrigin) {
        this.socialPhotoOrigin = socialPhotoOrigin;
    }

    public String getSocialBackgroud() {
        return socialBackgroud;
    }

    public void setSocialBackgroud(String socialBackgroud) {
        this.socialBackgroud = socialBackgroud;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Object getTaskId() {
        return taskId;
    }

    public void setTaskId(Object taskId) {
        this.taskId = taskId;
    }

    public Object getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(Object localPhoto) {
        this.localPhoto = localPhoto;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getPwd() {
        return pwd;
    }

    public void setPwd(Object pwd) {
        this.pwd = pwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the uu_num field, not uunum; getUunum above reads the other field.
     */
    public String getUu_num() {
        return uu_num;
    }

    public void setUu_num(String uu_num) {
        this.uu_num = uu_num;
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

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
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

    public String getBrief_introduction() {
        return brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public Object getFalg() {
        return falg;
    }

    public void setFalg(Object falg) {
        this.falg = falg;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public Object getDate() {
        return date;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public Object getKind() {
        return kind;
    }

    public void setKind(Object kind) {
        this.kind = kind;
    }

    public Object getIntro() {
        return intro;
    }

    public void setIntro(Object intro) {
        this.intro = intro;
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

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    @Override
    public String toString() {
        // Concatenation turns null into the text null without throwing. String fields are wrapped
        // in single quotes and Object and int fields are not, so an unset socialId prints
        // socialId='null' while an unset taskId prints taskId=null; the quoted form looks the same
        // as a field that really holds the four letters null.
        return "TweetListBean{" +
                "socialId='" + socialId + '\'' +
                ", uunum='" + uunum + '\'' +
                ", socialContent='" + socialContent + '\'' +
                ", socialPhoto='" + socialPhoto + '\'' +
                ", socialPhotoNum='" + socialPhotoNum + '\'' +
                ", socialAddress='" + socialAddress + '\'' +
                ", socialStatus='" + socialStatus + '\'' +
                ", socialTop=" + socialTop +
                ", socialDate='" + socialDate + '\'' +
                ", self=" + self +
                ", city=" + city +
                ", hot=" + hot +
                ", last=" + last +
                ", someone=" + someone +
                ", socialPhotoOrigin='" + socialPhotoOrigin + '\'' +
                ", socialBackgroud='" + socialBackgroud + '\'' +
                ", sign='" + sign + '\'' +
                ", taskId=" + taskId +
                ", localPhoto=" + localPhoto +
                ", id=" + id +
                ", username=" + username +
                ", pwd=" + pwd +
                ", nickname='" + nickname + '\'' +
                ", uu_num='" + uu_num + '\'' +
                ", usericon='" + usericon + '\'' +
                ", sex='" + sex + '\'' +
                ", phone=" + phone +
                ", type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", brief_introduction='" + brief_introduction + '\'' +
                ", falg=" + falg +
                ", marker='" + marker + '\'' +
                ", date=" + date +
                ", uid=" + uid +
                ", icon=" + icon +
                ", kind=" + kind +
                ", intro=" + intro +
                ", start=" + start +
                ", number=" + number +
                ", stime='" + stime + '\'' +
                ", etime='" + etime + '\'' +
                '}';
    }
}
