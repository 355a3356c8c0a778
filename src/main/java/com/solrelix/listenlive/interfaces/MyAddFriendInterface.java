/*
 * A single-method callback that passes one String message to its implementer.
 */
package com.solrelix.listenlive.interfaces;

public interface MyAddFriendInterface {
    public void clickListener(String message);
}
