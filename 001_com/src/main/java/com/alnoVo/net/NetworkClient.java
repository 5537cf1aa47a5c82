package com.alnoVo.net;

import com.alnoVo.net.http.HttpRequester;
import com.alnoVo.proto.ScriptMessages;
import com.alnoVo.proto.ServerProtos;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking client of the script servers: POSTs a packet (ScriptMessages.Packet) and parses the
 * reply packet's body with the message type of its command. Call it off the main thread.
 */
public class NetworkClient {

    /** Senior membership query. */
    public static final int CMD_SENIOR_CHECK = 3119;

    private static NetworkClient instance;

    private final Map<Integer, Parser<?>> replyParsers = new HashMap<Integer, Parser<?>>();

    private NetworkClient() {
        replyParsers.put(CMD_SENIOR_CHECK, ServerProtos.Response.parser());
    }

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * Sends the packet bytes to url. A failed request or an unreadable reply throws
     * IllegalStateException.
     */
    public Response post(String url, byte[] packet) {
        try {
            ScriptMessages.Packet reply = ScriptMessages.Packet.parseFrom(HttpRequester.post(url, packet));
            Parser<?> parser = replyParsers.get(reply.getCmd());
            if (parser == null) {
                throw new IllegalStateException("no reply type for command " + reply.getCmd());
            }
            return new Response(reply.getCmd(), parser.parseFrom(reply.getBody()));
        } catch (IOException e) {
            throw new IllegalStateException("request to " + url + " failed", e);
        }
    }

    /** A reply: its command and the parsed message. */
    public static class Response {
        public final int cmd;
        public final Object body;

        public Response(int cmd, Object body) {
            this.cmd = cmd;
            this.body = body;
        }
    }
}
