/*
 * Hooks a request reports to: start, progress, parsed success, failure, cancel.
 */
package com.easemob.chatuidemo.response;

public interface Callback<T> {
    public void onSuccess(Response<T> response);
    public void onFailure(Object obj);
    public void onProgressUpdate();
    public void cancel();
    public void onStart();
}
