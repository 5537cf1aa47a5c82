package com.alnoVo.rpc;

/**
 * 远程调用的结果：code（回复里的结果码，没有回复时为 HTTP 状态或 -1）和解析出的回复消息 response。
 */
public class RpcResult {
    public int code;
    public Object response;

    public RpcResult(int code, Object response) {
        this.code = code;
        this.response = response;
    }
}
