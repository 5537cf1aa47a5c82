package com.alnoVo.server;

import com.zalraRel.XXProto.XXPBBase;
import com.zalraRel.XXProto.ZalraRel;
import com.zenvania.utils.VersionComparer;

/**
 * Backend stand-in for the app update check of the old request stack (XXTea + Base64 bodies):
 * POST /update.php with a ZalraRel.RequestUpdate. update.textproto holds the newest release and how
 * an older client is to update; a client whose version (UserInfo.appVersion) is not older gets
 * UPCTL_None.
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
        ZalraRel.RequestUpdate request = ZalraRel.RequestUpdate.parseFrom(exchange.oldStackBody());
        ZalraRel.ResponseUpdate release = data.message("update.textproto", ZalraRel.ResponseUpdate.newBuilder());
        if (VersionComparer.compareTo(request.getUserInfo().getAppVersion(), release.getVersion()) >= 0) {
            release = release.toBuilder().setUpdateControl(XXPBBase.UpdateControl.UPCTL_None).build();
        }
        exchange.replyOldStack(release);
    }
}
