package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's request failure (the library is not served by any registry here): the
 * HTTP status or the cause of a failed request, as its message.
 */
public class HttpException extends Exception {

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
