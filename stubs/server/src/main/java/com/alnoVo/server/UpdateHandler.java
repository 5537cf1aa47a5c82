package com.alnoVo.server;

import com.zalraRel.XXProto.XXPBBase;
import com.zalraRel.XXProto.ZalraRel;

/**
 * Backend stand-in for the app update check of the old request stack (XXTea + Base64 bodies):
 * POST /update.php with a ZalraRel.RequestUpdate answers a ResponseUpdate with no update.
 */
public class UpdateHandler implements Area {

    @Override
    public void register(Router router) {
        router.add("/update.php", this::update);
    }

    private void update(Exchange exchange) throws Exception {
        ZalraRel.RequestUpdate.parseFrom(exchange.oldStackBody());
        exchange.replyOldStack(ZalraRel.ResponseUpdate.newBuilder()
                .setUpdateControl(XXPBBase.UpdateControl.UPCTL_None)
                .build());
    }
}
