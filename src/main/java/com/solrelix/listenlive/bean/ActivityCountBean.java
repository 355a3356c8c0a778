/*
 * Groups a String a_id with four int counters, fenxiang_num, pinglun_num, dianzan_num and
 * reader_num, each exposed through a plain getter and setter with no checks.
 */
package com.solrelix.listenlive.bean;

public class ActivityCountBean
{
    private String a_id;
    /**
     * Every counter defaults to 0 and the setters accept any int, including negatives, so an unset
     * count reads as zero rather than as missing.
     */
    private int fenxiang_num;
    private int pinglun_num;
    private int dianzan_num;
    private int reader_num;

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public int getFenxiang_num() {
        return fenxiang_num;
    }

    public void setFenxiang_num(int fenxiang_num) {
        this.fenxiang_num = fenxiang_num;
    }

    public int getPinglun_num() {
        return pinglun_num;
    }

    public void setPinglun_num(int pinglun_num) {
        this.pinglun_num = pinglun_num;
    }

    public int getDianzan_num() {
        return dianzan_num;
    }

    public void setDianzan_num(int dianzan_num) {
        this.dianzan_num = dianzan_num;
    }

    public int getReader_num() {
        return reader_num;
    }

    public void setReader_num(int reader_num) {
        this.reader_num = reader_num;
    }
}
