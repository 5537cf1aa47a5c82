package com.alnoVo.server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.sun.net.httpserver.HttpExchange;
import com.zalraRel.XXPBUtility.XXTea;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in: one request (query and form parameters, body) and its reply. Replies are
 * protobuf bytes, text, JSON, other bytes, or for the old request stack Base64 of the
 * XXTea-encrypted message.
 */
public class Exchange {
    /** Key of the old request stack (com.misaRia.HttpManager). */
    static final byte[] OLD_STACK_KEY = "PLACEHOLDER_XXTEA_KEY".getBytes(StandardCharsets.UTF_8);

    private final HttpExchange http;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<String, String>();
    private int status;

    Exchange(HttpExchange http) throws IOException {
        this.http = http;
        this.body = readAll(http.getRequestBody());
        addParams(http.getRequestURI().getRawQuery());
        String type = http.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addParams(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return http.getRequestMethod();
    }

    public String path() {
        return http.getRequestURI().getPath();
    }

    public byte[] body() {
        return body;
    }

    /** The request body parsed as a protobuf message. */
    public <T> T body(Parser<T> parser) throws InvalidProtocolBufferException {
        return parser.parseFrom(body);
    }

    /** The body of an old-stack request: Base64 of the XXTea-encrypted message. */
    public byte[] oldStackBody() {
        byte[] encrypted = Base64.getMimeDecoder().decode(body);
        return XXTea.XXTeaDecrypt(encrypted, encrypted.length, OLD_STACK_KEY);
    }

    /** Adds the fields of a form body (name=value&...) to the parameters. */
    public void readForm() throws UnsupportedEncodingException {
        addParams(new String(body, StandardCharsets.UTF_8));
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    public long longParam(String name, long defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value);
    }

    public void reply(MessageLite message) throws IOException {
        send(200, "application/x-protobuf", message.toByteArray());
    }

    /** Replies to an old-stack request: Base64 of the XXTea-encrypted message. */
    public void replyOldStack(MessageLite message) throws IOException {
        byte[] data = message.toByteArray();
        byte[] encrypted = XXTea.XXTeaEncrypt(data, data.length, OLD_STACK_KEY);
        send(200, "application/octet-stream", Base64.getEncoder().encode(encrypted));
    }

    public void replyText(String text) throws IOException {
        send(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void replyJson(String json) throws IOException {
        send(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void replyJson(Json json) throws IOException {
        replyJson(json.toString());
    }

    public void reply(String contentType, byte[] data) throws IOException {
        send(200, contentType, data);
    }

    public void replyStatus(int code, String text) throws IOException {
        send(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A header of the request, or null. */
    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    /** Sets a header of the reply; call it before the reply is sent. */
    public void setHeader(String name, String value) {
        http.getResponseHeaders().set(name, value);
    }

    /** Sends status and headers for a body of length bytes, which the caller writes to the stream and closes. */
    public OutputStream replyStream(int code, String contentType, long length) throws IOException {
        status = code;
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(code, length == 0 ? -1 : length);
        return http.getResponseBody();
    }

    int status() {
        return status;
    }

    private void send(int code, String contentType, byte[] data) throws IOException {
        status = code;
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = http.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private void addParams(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) != -1) {
            buffer.write(buf, 0, count);
        }
        return buffer.toByteArray();
    }
}
