package com.alnoVo.DanMuKu.plugin.apk;

import com.alnoVo.Utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * One line-based command channel to the hook inside the game, on 127.0.0.1:port. Lines sent are
 * written with a trailing newline; each line the game sends back goes to onReceive on the reader
 * thread.
 */
public abstract class XXIpcController {

    protected int port;
    private Socket socket;
    private OutputStream out;

    public XXIpcController(int port) {
        this.port = port;
    }

    /** The name of the game's socket this controller talks to (logged with the port). */
    public abstract String getSocketBaseName();

    public abstract void onReceive(String line);

    /** Connects to the game's socket and starts reading its lines; false when no game listens. */
    public synchronized boolean connect() {
        try {
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
            out = socket.getOutputStream();
        } catch (IOException e) {
            LogUtil.log("XXIpcController", getSocketBaseName() + ":" + port + " connect failed " + e.getMessage());
            return false;
        }
        final Socket reading = socket;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(reading.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        onReceive(line);
                    }
                } catch (IOException e) {
                    // the socket was closed
                }
            }
        }, getSocketBaseName());
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized boolean send(String line) {
        if (out == null) {
            return false;
        }
        try {
            out.write((line + "\n").getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.log("XXIpcController", getSocketBaseName() + " send failed " + e.getMessage());
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return out != null;
    }

    public synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        socket = null;
        out = null;
    }
}
