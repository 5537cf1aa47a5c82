package com.alnoVo.net.http;

import java.io.IOException;

/**
 * Requests through HttpClient: an async POST of a protobuf body, and a blocking GET that returns
 * the reply text.
 */
public class HttpRequester {

    public static void post(String url, byte[] data, HttpCallback callback) {
        HttpClient.post(url, data, callback);
    }

    /**
     * GETs url on the calling thread (never the main one) and returns the reply as text; a status
     * other than 2xx throws.
     */
    public static String get(String url) throws IOException {
        HttpClient.Reply reply = HttpClient.execute(url, null);
        if (!reply.isSuccessful()) {
            throw new IOException("HTTP " + reply.code + " for " + url);
        }
        return reply.text();
    }

    /**
     * POSTs data on the calling thread (never the main one) and returns the reply bytes; a status
     * other than 2xx throws.
     */
    public static byte[] post(String url, byte[] data) throws IOException {
        HttpClient.Reply reply = HttpClient.execute(url, data);
        if (!reply.isSuccessful()) {
            throw new IOException("HTTP " + reply.code + " for " + url);
        }
        return reply.data;
    }
}
