package com.alnoVo.packet;

import com.alnoVo.proto.ScriptMessages;
import com.google.protobuf.ByteString;

/**
 * Puts a request's bytes into the packet envelope the script servers take, under its command number.
 */
public class PacketSender {

    public static ScriptMessages.Packet wrap(int cmd, byte[] body) {
        return ScriptMessages.Packet.newBuilder()
                .setCmd(cmd)
                .setBody(ByteString.copyFrom(body))
                .build();
    }
}
