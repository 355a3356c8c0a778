/*
 * Holds one credits change. Amount is an int, unlike the string amount of CreditTaskListsBean, so
 * it reads 0 until set. create_time and describe are raw strings that nothing here parses or
 * formats.
 */
package com.solrelix.listenlive.bean.integral;

/**
 * One entry of the credits history.
 */
public class SingleIntegralDatailsBean {
    private int amount;
    private String create_time;
    private String describe;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

}
