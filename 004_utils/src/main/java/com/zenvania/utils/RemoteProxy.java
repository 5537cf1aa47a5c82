/*
 * Sends string requests over one shared ASocket and waits for each reply, with s_sockMutex
 * serializing every exchange so requests and replies never interleave. init must run first, since
 * s_sock starts null; it installs a socket and wakes one thread blocked in call. When a reply
 * cannot be read, call closes the socket, waits for the next init and resends the same data, while
 * getInitParams simply returns null.
 */
package com.zenvania.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteProxy {
    private static String Tag = "TEngineServer";

    private static final Object s_sockMutex = new Object();
    private static ASocket s_sock;
    private RemoteProxy() {

    }

    public static String call(String data) {
        String result = "";
        try {
            synchronized (s_sockMutex) {
                // Each pass writes the full request again, so after a reconnect the peer receives
                // the same data once more.
                while(true) {
                    OutputStream out = s_sock.getOutputStream();
                    Channel.write(out, data);
                    InputStream in = s_sock.getInputStream();
                    // 错误码2时继续等待读取
                    do {
                        result = Channel.read(in);
                    } while (result==null && Channel.getError() == 2);

                    if(result!=null) {
                        break;
                    }

                    Log.i(Tag, "client is dead!!!");
                    s_sock.close();
                    // 死客户端情况
                    try {
                        Log.i(Tag, "waiting for client alive!!!");
                        // wait releases s_sockMutex, which lets init take it to install a new
                        // socket; the notify there wakes only one waiting caller.
                        s_sockMutex.wait();
                        Log.i(Tag, "client is alive, try to resend!!!");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The interrupt flag is restored and "" is returned rather than resending.
                        Thread.currentThread().interrupt();
                        return "";
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String getInitParams() {
        try {
            synchronized (s_sockMutex) {
                InputStream in = s_sock.getInputStream();
                OutputStream out = s_sock.getOutputStream();
                JSONObject data = new JSONObject();
                data.put("type", "get_params");
                Channel.write(out, data.toString());
                String result;
                do {
                    result = Channel.read(in);
                } while (result==null && Channel.getError() == 2);
                // Unlike call, no reconnect is awaited: the socket is closed and null is returned
                // to the caller.
                if(result == null) {
                    // 客户端关闭
                    Log.i(Tag, "getInitParams client close unexcepted " + Channel.getError());
                    s_sock.close();
                }
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void init(ASocket sock) {
        synchronized (s_sockMutex) {
            Log.i(Tag,"client is in position!");
            s_sock = sock;
            s_sockMutex.notify();
        }
    }

    public static void remoteClose() {
        Log.i(Tag, "remoteClose");
        try {
            synchronized (s_sockMutex) {
                s_sock.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
