package com.zenvania.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

/**
 * Frames RemoteProxy's messages: a 4-byte big-endian length, then that many UTF-8 bytes.
 * read returns null on failure and getError tells why: ERROR_CLOSED when the peer is gone,
 * ERROR_TIMEOUT (2) when nothing came yet and the caller may read again.
 */
public class Channel {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_CLOSED = 1;
    public static final int ERROR_TIMEOUT = 2;

    private static int sError = ERROR_NONE;

    public static void write(OutputStream out, String data) throws IOException {
        byte[] bytes = data.getBytes("UTF-8");
        ByteArrayOutputStream frame = new ByteArrayOutputStream(4 + bytes.length);
        DataOutputStream dos = new DataOutputStream(frame);
        dos.writeInt(bytes.length);
        dos.write(bytes);
        // One write a frame: a peer that is gone shows up on the read that follows.
        out.write(frame.toByteArray());
        out.flush();
    }

    public static String read(InputStream in) {
        try {
            DataInputStream dis = new DataInputStream(in);
            int length = dis.readInt();
            byte[] bytes = new byte[length];
            dis.readFully(bytes);
            sError = ERROR_NONE;
            return new String(bytes, "UTF-8");
        } catch (SocketTimeoutException e) {
            sError = ERROR_TIMEOUT;
        } catch (IOException e) {
            sError = ERROR_CLOSED;
        }
        return null;
    }

    public static int getError() {
        return sError;
    }
}
