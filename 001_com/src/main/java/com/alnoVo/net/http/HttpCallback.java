package com.alnoVo.net.http;

/**
 * Callback of an HttpClient request, called on the main thread: onStart before the request goes
 * out, then onSuccess with the HTTP status and the body (a String for a text reply, byte[] for any
 * other), or onFailure with the status (-1 when no reply came) and an HttpException.
 */
public interface HttpCallback {

    void onStart();

    void onSuccess(int code, Object object);

    void onFailure(int code, Object object);
}
