package com.alnoVo.net;

/**
 * Callback of an API request, called on the main thread: onSuccess or onFailure with the
 * RequestResult (code 1001: the login has expired), and onProgress while a transfer runs.
 */
public abstract class RequestCallback {

    public abstract void onSuccess(RequestResult result);

    public abstract void onFailure(RequestResult result);

    public void onProgress(int current, int total) {
    }
}
