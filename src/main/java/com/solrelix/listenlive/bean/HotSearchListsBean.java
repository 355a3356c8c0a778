/*
 * Wraps the hot words as a list of strings; the list is null until set.
 */
package com.solrelix.listenlive.bean;

import java.util.List;

/**
 * The hot search words.
 */
public class HotSearchListsBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
