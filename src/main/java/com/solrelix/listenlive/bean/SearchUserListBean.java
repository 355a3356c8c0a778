/*
 * Wraps one list of SearchUserBean; the getter returns the stored reference, which is null until
 * set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

public class SearchUserListBean
{
    private List<SearchUserBean> list;

    public List<SearchUserBean> getList() {
        return list;
    }

    public void setList(List<SearchUserBean> list) {
        this.list = list;
    }
}
