package com.xxlib.utils.g;

import com.alnoVo.net.http.HttpClient;
import com.xxlib.utils.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP for worker threads: a page's text, or a file downloaded to a path. Addresses go
 * through HttpClient.resolve like every request of the app.
 */
public class c {

    /** The text at url, or "" when it can't be had. */
    public static String a(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Downloads url to path; true when the whole file arrived (HTTP 200). */
    public static boolean a(String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            t.a(path, connection.getInputStream());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        return connection;
    }
}
