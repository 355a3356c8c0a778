package com.solrelix.listenlive.bean.integral;

/**
 * The reply of a check-in: credits earned now and tomorrow's.
 */
public class CheckInBean {
    private String credits;
    private String next;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

}
