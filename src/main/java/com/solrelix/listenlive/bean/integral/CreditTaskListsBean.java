/*
 * Holds a task's id, amount and done flag. The amount is a string, so callers must parse it, and
 * isDone is false until setDone runs.
 */
package com.solrelix.listenlive.bean.integral;

/**
 * One task that earns credits.
 */
public class CreditTaskListsBean {
    private String id;
    private String amount;
    private boolean isDone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }

}
