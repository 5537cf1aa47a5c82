package com.alnoVo.server;

import com.zalraRel.XXProto.ZalraRel;

/**
 * Backend stand-in for the app update check of the old request stack (XXTea + Base64 bodies):
 * POST /update.php with a ZalraRel.RequestUpdate answers the ResponseUpdate of update.textproto.
 */
public class UpdateHandler implements Area {
    private final Data data;

    public UpdateHandler(Data data) {
        this.data = data;
    }

    @Override
    public void register(Router router) {
        router.add("/update.php", this::update);
    }

    private void update(Exchange exchange) throws Exception {
        ZalraRel.RequestUpdate.parseFrom(exchange.oldStackBody());
        exchange.replyOldStack(data.<ZalraRel.ResponseUpdate>message("update.textproto", ZalraRel.ResponseUpdate.newBuilder()));
    }
}
