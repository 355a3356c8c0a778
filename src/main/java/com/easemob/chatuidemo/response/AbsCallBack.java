/*
 * Generic callback whose five hooks (start, success, failure, cancel, progress update) each only
 * forward to AdapterCallBack's implementation, so subclasses inherit that behaviour and may
 * override any hook selectively.
 */
package com.easemob.chatuidemo.response;

public class AbsCallBack<T> extends AdapterCallBack<T> {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(final Response<T> response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Object object) {
        super.onFailure(object);

    }
    @Override
    public void cancel() {
        super.cancel();
    }


    @Override
    public void onProgressUpdate() {
        super.onProgressUpdate();
    }

}
