package com.alnoVo.net;

/**
 * Outcome of an API request: code (0 on success, the server's error code or HTTP status on failure,
 * -1 when no reply came) and data, the parsed reply message.
 */
public class RequestResult {
    public int code;
    public Object data;

    public RequestResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
