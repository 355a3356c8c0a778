package com.easemob.chatuidemo.response;

/**
 * A Callback with empty bodies: callers override only what they need and call super.
 */
public class AdapterCallBack<T> implements Callback<T> {
    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onFailure(Object obj) {
    }

    @Override
    public void onProgressUpdate() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onStart() {
    }
}
