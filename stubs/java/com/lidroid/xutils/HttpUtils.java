// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): HTTP over java.net.HttpURLConnection (which
// honours the JVM's http.proxyHost/http.proxyPort), run on a background executor, callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Each send or download builds one HttpHandler with the current timeout and starts it before
 * returning, and send gives no target file.
 */
public class HttpUtils {

    private int timeout = 15 * 1000;

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, timeout, null, false, false, callBack);
        handler.start();
        return handler;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, timeout, target, autoResume, autoRename, callback);
        handler.start();
        return handler;
    }
}
