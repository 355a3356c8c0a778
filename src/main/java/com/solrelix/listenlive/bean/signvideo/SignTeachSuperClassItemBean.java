/*
 * Holds a category's id, name and cover, all strings passed through getters and setters unchanged.
 * The id is a string, so comparing two ids needs equals rather than ==.
 */
package com.solrelix.listenlive.bean.signvideo;

/**
 * One course category.
 */
public class SignTeachSuperClassItemBean {
    private String id;
    private String name;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

}
