/*
 * Wraps one userlist of FrendsUserBean; the getter returns the stored reference, which is null
 * until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class FrendsUserListsBean
{
    private List<FrendsUserBean> userlist;

    public List<FrendsUserBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<FrendsUserBean> userlist) {
        this.userlist = userlist;
    }
}
