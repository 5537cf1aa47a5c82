package com.alnoVo.net.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client: GET, or POST of a protobuf body, run off the main thread with the reply
 * handed back on the main thread. The system property "server" (e.g. http://127.0.0.1:8090), when
 * set, sends every request to that address with the URL's path and query; every class that opens
 * HTTP gets its address from resolve.
 */
public class HttpClient {
    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 15000;
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The address a request for url goes to: url itself, or with the "server" property set, that
     * server followed by url's path and query.
     */
    public static String resolve(String url) {
        String server = System.getProperty("server");
        if (server == null || server.length() == 0 || url == null || !url.startsWith("http")) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        int queryStart = url.indexOf('?', hostStart + 3);
        String pathAndQuery;
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathAndQuery = "/" + (queryStart < 0 ? "" : url.substring(queryStart));
        } else {
            pathAndQuery = url.substring(pathStart);
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + pathAndQuery;
    }

    public static void get(String url, HttpCallback callback) {
        send(url, null, callback);
    }

    public static void post(String url, byte[] data, HttpCallback callback) {
        send(url, data, callback);
    }

    /**
     * POSTs data and hands the reply body, read as text, to the xUtils callback.
     */
    public static void post(final String url, final byte[] data, final RequestCallBack<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Reply reply = execute(url, data);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (reply.isSuccessful()) {
                                callback.onSuccess(new ResponseInfo<String>(reply.text()));
                            } else {
                                String msg = "HTTP " + reply.code;
                                callback.onFailure(new com.lidroid.xutils.exception.HttpException(reply.code, msg), msg);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new com.lidroid.xutils.exception.HttpException(e), e.toString());
                        }
                    });
                }
            }
        });
    }

    private static void send(final String url, final byte[] data, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Reply reply = execute(url, data);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (reply.isSuccessful()) {
                                callback.onSuccess(reply.code, reply.body());
                            } else {
                                callback.onFailure(reply.code, new HttpException("HTTP " + reply.code));
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, new HttpException(e));
                        }
                    });
                }
            }
        });
    }

    /**
     * Makes the request on the calling thread: a POST of data, or a GET when data is null.
     */
    static Reply execute(String url, byte[] data) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            conn.setUseCaches(false);
            if (data != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-protobuf");
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int count;
                while ((count = in.read(buf)) != -1) {
                    buffer.write(buf, 0, count);
                }
                in.close();
                body = buffer.toByteArray();
            }
            return new Reply(code, conn.getContentType(), body);
        } finally {
            conn.disconnect();
        }
    }

    /** A reply: status, content type and body bytes. */
    static class Reply {
        final int code;
        final String contentType;
        final byte[] data;

        Reply(int code, String contentType, byte[] data) {
            this.code = code;
            this.contentType = contentType;
            this.data = data;
        }

        boolean isSuccessful() {
            return code >= 200 && code < 300;
        }

        boolean isText() {
            return contentType != null && (contentType.startsWith("text/") || contentType.contains("json") || contentType.contains("xml"));
        }

        String text() {
            String charset = "UTF-8";
            if (contentType != null) {
                int index = contentType.toLowerCase().indexOf("charset=");
                if (index >= 0) {
                    charset = contentType.substring(index + 8).trim();
                }
            }
            try {
                return new String(data, charset);
            } catch (java.io.UnsupportedEncodingException e) {
                return new String(data);
            }
        }

        /** The body as callers take it: a String for a text reply, the bytes for any other. */
        Object body() {
            return isText() ? text() : data;
        }
    }
}
