package com.alnoVo.rpc;

/**
 * 远程调用的结果回调，在主线程调用：收到回复时 onSuccess，请求没有得到回复时 onFailure。
 */
public interface RpcCallback {

    void onSuccess(RpcResult data);

    void onFailure(RpcResult data);
}
