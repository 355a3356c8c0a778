/*
 * A callback with two renovationListener overloads, one with an id and one without, plus two
 * methods taking an int flag, a count and a message id.
 */
package com.solrelix.listenlive.interfaces;

public interface RenovationAdapterInterface {
    public void renovationListener();

    public void renovationListener(String id);

    public void updateZan(int isHavepraised,int praiseCount,String msgId);

    public void updateZan2(int isHavepraised,int praiseCount,String msgId);
}
