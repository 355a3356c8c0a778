package com.solrelix.listenlive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an ArrayList of FSGeneralBean; the getter widens it to List, while the setter accepts only
 * an ArrayList.
 */
public class FSGeneralWrapBean {
    private ArrayList<FSGeneralBean> userList;

    public List<FSGeneralBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<FSGeneralBean> userList) {
        this.userList = userList;
    }
}
