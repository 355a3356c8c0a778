// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException): an HTTP status >= 300 or an I/O failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
