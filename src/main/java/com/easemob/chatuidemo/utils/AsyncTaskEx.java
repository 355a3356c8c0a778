/*
 * Wraps a private android.os.AsyncTask so subclasses override the same hooks without extending
 * AsyncTask. execute hands the params to the inner Task, and each of Task's callbacks forwards its
 * stage back to this object's overridable methods.
 */
package com.easemob.chatuidemo.utils;

import android.os.AsyncTask;

/**
 * 与 AsyncTask 用法相同的异步任务：doInBackground 在后台线程执行，其余回调在主线程
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {

    /**
     * One inner task per instance. An AsyncTask runs at most once, so a second execute on the same
     * object throws IllegalStateException.
     */
    private final Task mTask = new Task();

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected final void publishProgress(Progress... values) {
        mTask.publish(values);
    }

    public final AsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        mTask.execute(params);
        return this;
    }

    private class Task extends AsyncTask<Params, Progress, Result> {
        @Override
        protected void onPreExecute() {
            AsyncTaskEx.this.onPreExecute();
        }

        @Override
        protected Result doInBackground(Params... params) {
            return AsyncTaskEx.this.doInBackground(params);
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            AsyncTaskEx.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTaskEx.this.onPostExecute(result);
        }

        /**
         * Bridges to AsyncTask's protected publishProgress, which the outer class cannot call on
         * the inner task directly.
         */
        void publish(Progress... values) {
            publishProgress(values);
        }
    }
}
