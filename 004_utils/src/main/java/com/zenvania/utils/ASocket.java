package com.zenvania.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The engine client's connection that RemoteProxy talks through.
 */
public class ASocket {

    private final Socket mSocket;

    public ASocket(Socket socket) {
        mSocket = socket;
    }

    public InputStream getInputStream() throws IOException {
        return mSocket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return mSocket.getOutputStream();
    }

    public void close() throws IOException {
        mSocket.close();
    }
}
