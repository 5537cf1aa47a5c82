package com.alnoVo.ny;

/**
 * Reply of a ProtoRequest: data is the parsed message on success, the error on failure.
 */
public class ProtoResponse {
    public Object data;

    public ProtoResponse(Object data) {
        this.data = data;
    }
}
