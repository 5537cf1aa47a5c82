package com.alnoVo.server;

import com.zalraRel.XXProto.XXGameCenter;

/**
 * Backend stand-in for the banner carousel of the old request stack: an XXTea + Base64
 * XXGameCenter.RequestXXDataList of type XXDT_Banner, POSTed to /xxdatalist.php (which the new-stack
 * game list shares; GameListHandler hands over requests without a protobuf content type), answered
 * with the slides of banners.textproto.
 */
public class BannerHandler {
    private final XXGameCenter.ResponseXXDataList banners;

    public BannerHandler(Data data) {
        this.banners = data.message("banners.textproto", XXGameCenter.ResponseXXDataList.newBuilder());
    }

    /** Answers exchange when it is an old-stack request; false leaves it to the caller. */
    public boolean answer(Exchange exchange) throws Exception {
        String type = exchange.header("Content-Type");
        if (type != null && type.startsWith("application/x-protobuf")) {
            return false;
        }
        XXGameCenter.RequestXXDataList request = XXGameCenter.RequestXXDataList.parseFrom(exchange.oldStackBody());
        XXGameCenter.ResponseXXDataList.Builder reply = XXGameCenter.ResponseXXDataList.newBuilder();
        if (request.getXxDataType() == XXGameCenter.XXDataType.XXDT_Banner) {
            reply.mergeFrom(banners);
        }
        exchange.replyOldStack(reply.build());
        return true;
    }
}
