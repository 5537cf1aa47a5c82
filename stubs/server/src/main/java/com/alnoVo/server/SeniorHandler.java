package com.alnoVo.server;

import com.alnoVo.proto.ScriptMessages;
import com.alnoVo.proto.ServerProtos;

/**
 * Backend stand-in for senior membership (VIP): GET /senior/check answers JSON with ret 0 and
 * status 1, i.e. nobody is a member (status 0 would be one); POST /senior/server with a packet
 * (cmd 3119) answers a packet of the same command whose ServerProtos.Response has ret 0 and status 1
 * (a member would be status 2).
 */
public class SeniorHandler implements Area {
    static final int STATUS_NOT_MEMBER = 1;

    @Override
    public void register(Router router) {
        router.add("/senior/check", exchange -> exchange.replyJson("{\"ret\":0,\"status\":" + STATUS_NOT_MEMBER + "}"));
        router.add("/senior/server", exchange -> {
            ScriptMessages.Packet request = ScriptMessages.Packet.parseFrom(exchange.body());
            exchange.reply(ScriptMessages.Packet.newBuilder().setCmd(request.getCmd())
                    .setBody(ServerProtos.Response.newBuilder().setRet(0).setStatus(STATUS_NOT_MEMBER).build().toByteString())
                    .build());
        });
    }
}
