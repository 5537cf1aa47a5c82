package com.alnoVo.net.callback;

/**
 * Callback of a list or action request: onSuccess with the result code and the reply data,
 * onFailure with the server's code, onNetworkError when no reply came.
 */
public interface ActionCallback {

    void onSuccess(int statusCode, Object data);

    void onNetworkError();

    void onFailure(int statusCode, Object data);
}
