// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): the result of a request (UTF-8 body or downloaded File).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
