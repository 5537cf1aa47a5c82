package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.DataListResponse;
import com.zalraRel.XXProto.XXGameCenter.ResponsePackageStateV2;
import com.zalraRel.XXProto.XXGameCenter.XXSoftDataV2;
import com.zalraRel.XXProto.ZalraRel.RequestPackageState;
import com.zalraRel.XXProto.ZalraRel.ResponseSoftwareList;
import com.zalraRel.XXProto.ZalraRel.SoftwareBaseInfo;
import com.zalraRel.XXProto.ZalraRel.SoftwareObject;
import com.zalraRel.XXProto.ZalraRel.SoftwareType;

import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in for what the app asks at start: GET /config/cloud_switch.json answers the cloud
 * switches (cloud_switch.json: senior membership on, bought on the purchase page); POST
 * /packagestatev2.php (old request stack, a RequestPackageState of the installed apps) answers a
 * ResponsePackageStateV2 with one entry for each installed app that the game catalogue
 * (games.textproto) lists, carrying the catalogue's id and name, the installed version and the
 * game's assist (the plugins.textproto entry for its package), if it has one.
 */
public class StartHandler implements Area {
    private final String cloudSwitches;
    private final Map<String, SoftData> gamesByPackage = new HashMap<String, SoftData>();
    private final Map<String, SoftwareObject> assistsByPackage = new HashMap<String, SoftwareObject>();

    public StartHandler(Data data) {
        this.cloudSwitches = data.text("cloud_switch.json");
        DataListResponse catalogue = data.message("games.textproto", DataListResponse.newBuilder());
        for (SoftData game : catalogue.getSoftList()) {
            gamesByPackage.put(game.getPackageName(), game);
        }
        for (SoftwareObject assist : data.<ResponseSoftwareList>message("plugins.textproto", ResponseSoftwareList.newBuilder())
                .getSoftwareObjectsList()) {
            assistsByPackage.put(assist.getSbInfo().getPackageName(), assist);
        }
    }

    @Override
    public void register(Router router) {
        router.add("/config/cloud_switch.json", exchange -> exchange.replyJson(cloudSwitches));
        router.add("/packagestatev2.php", this::packageState);
    }

    private void packageState(Exchange exchange) throws Exception {
        RequestPackageState request = RequestPackageState.parseFrom(exchange.oldStackBody());
        ResponsePackageStateV2.Builder reply = ResponsePackageStateV2.newBuilder();
        for (SoftwareObject app : request.getAppObjectsList()) {
            String packageName = app.getSbInfo().getPackageName();
            SoftData game = gamesByPackage.get(packageName);
            if (game == null) {
                continue;
            }
            SoftwareBaseInfo info = SoftwareBaseInfo.newBuilder()
                    .setName(game.getName())
                    .setVersion(app.getSbInfo().getVersion())
                    .setPackageName(packageName)
                    .build();
            XXSoftDataV2.Builder entry = XXSoftDataV2.newBuilder()
                    .setUIDPackageName(packageName)
                    .setGameObject(SoftwareObject.newBuilder()
                            .setUID(game.getBaseInfo().getId())
                            .setSoftwareType(SoftwareType.SWT_Game)
                            .setSbInfo(info))
                    .setSbInfo(info);
            if (assistsByPackage.containsKey(packageName)) {
                entry.setAssistObject(assistsByPackage.get(packageName));
            }
            reply.addXxDataObjects(entry);
        }
        exchange.replyOldStack(reply.build());
    }
}
