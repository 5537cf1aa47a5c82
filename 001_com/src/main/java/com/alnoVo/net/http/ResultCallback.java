package com.alnoVo.net.http;

/**
 * Callback of a request: onSuccess with the request id and the reply, onFailure with the HTTP status
 * and the reply, onError when the request could not be made.
 */
public interface ResultCallback {

    void onSuccess(int requestId, Object obj);

    void onError();

    void onFailure(int httpStatus, Object obj);
}
