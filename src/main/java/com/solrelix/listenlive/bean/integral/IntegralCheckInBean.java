/*
 * Holds a single int flag, isSignIn, which reads as 0 until setIsSignIn assigns it.
 */
package com.solrelix.listenlive.bean.integral;

public class IntegralCheckInBean {
   private int isSignIn;
    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }
}
