/*
 * Carries one video item's id, title, image and video references, brief text, visibility flag,
 * update time and a nested ActivityCountBean of counters, through plain getters and setters.
 */
package com.solrelix.listenlive.bean;

public class ArroundsVideoBean
{
    private String id;
    private String title;
    private String imageurl;
    private String brief;
    private String videourl;
    /**
     * is_show is an int, not a boolean, so any value can be stored; it is 0 when never set.
     */
    private int is_show;
    private String update_time;
    /**
     * activityCount refers to a separate bean and is null until set, so reading its counts needs a
     * null check first.
     */
    private ActivityCountBean activityCount;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public ActivityCountBean getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(ActivityCountBean activityCount) {
        this.activityCount = activityCount;
    }
}
