package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's reply holder (the library is not served by any registry here): keeps the
 * reply body in result.
 */
public final class ResponseInfo<T> {
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
