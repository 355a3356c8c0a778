/*
 * Declares one callback, callWX(), for implementers to supply and callers to invoke.
 */
package com.easemob.chatuidemo.widget;

public interface WXCallBack {
    void callWX();
}
