package com.alnoVo.ny;

/**
 * Callback of a ProtoRequest, called on the main thread.
 */
public interface ProtoCallback {

    void onSuccess(ProtoResponse response);

    void onFailure(ProtoResponse response);
}
