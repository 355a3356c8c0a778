/*
 * Wraps one userlist of BlackUserBean; the getter returns the stored reference, null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class BlackListsBean
{
    private List<BlackUserBean> userlist;

    public List<BlackUserBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<BlackUserBean> userlist) {
        this.userlist = userlist;
    }
}
