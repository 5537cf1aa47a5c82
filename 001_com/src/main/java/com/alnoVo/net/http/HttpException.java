package com.alnoVo.net.http;

/**
 * The error an HttpClient request hands to HttpCallback.onFailure: a reply with a status other
 * than 2xx, or a connection that failed.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
