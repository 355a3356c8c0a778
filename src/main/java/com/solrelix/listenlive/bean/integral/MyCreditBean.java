/*
 * Pairs an int credit total, which is 0 until set, with a list of CreditTaskListsBean items; each
 * field has only a plain getter and setter, with no checks on the values.
 */
package com.solrelix.listenlive.bean.integral;

import java.util.List;

public class MyCreditBean {
    private int credits; //我的分数
    private List<CreditTaskListsBean> list;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public List<CreditTaskListsBean> getList() {
        return list;
    }

    public void setList(List<CreditTaskListsBean> list) {
        this.list = list;
    }
}
