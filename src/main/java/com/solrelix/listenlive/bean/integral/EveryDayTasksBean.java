/*
 * Wraps a list of CreditTaskListsBean items behind one getter and one setter; the list stays null
 * until setList is called.
 */
package com.solrelix.listenlive.bean.integral;

import java.util.List;

public class EveryDayTasksBean {
    private List<CreditTaskListsBean> list;

    public List<CreditTaskListsBean> getList() {
        return list;
    }

    public void setList(List<CreditTaskListsBean> list) {
        this.list = list;
    }
}
