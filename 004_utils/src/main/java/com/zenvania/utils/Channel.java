package com.zenvania.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

/**
 * Frames RemoteProxy's messages: a 4-byte big-endian length, then that many UTF-8 bytes.
 * read returns null on failure and getError tells why: ERROR_CLOSED when the peer is gone,
 * ERROR_TIMEOUT (2) when nothing came yet and the caller may read again. Once a frame has begun,
 * read waits for the rest of it.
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
            byte[] head = new byte[4];
            readFully(in, head, true);
            byte[] bytes = new byte[new DataInputStream(new ByteArrayInputStream(head)).readInt()];
            readFully(in, bytes, false);
            sError = ERROR_NONE;
            return new String(bytes, "UTF-8");
        } catch (SocketTimeoutException e) {
            sError = ERROR_TIMEOUT;
        } catch (IOException e) {
            sError = ERROR_CLOSED;
        }
        return null;
    }

    /** A timeout ends the read only before a frame's first byte, so no byte of a frame is lost. */
    private static void readFully(InputStream in, byte[] bytes, boolean frameStart) throws IOException {
        for (int done = 0; done < bytes.length; ) {
            try {
                int count = in.read(bytes, done, bytes.length - done);
                if (count < 0) {
                    throw new EOFException();
                }
                done += count;
            } catch (SocketTimeoutException e) {
                if (frameStart && done == 0) {
                    throw e;
                }
            }
        }
    }

    public static int getError() {
        return sError;
    }
}
