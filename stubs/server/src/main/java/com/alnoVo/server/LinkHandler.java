package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.BannerResponse;
import com.alnoVo.proto.DownloadProto.GameMarketResponse;
import com.alnoVo.proto.DownloadProto.PlayerInfo;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.proto.DownloadProto.SoftDataResponse;
import com.protocol.message.DataListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in for what app links and the intro page ask: GET /banner/detail?id= answers the
 * banner of that id among the banner entries of mine_market.textproto (result 0; 1 when there is
 * none); GET /soft/data?package= answers the download data of that package from games.textproto or
 * apps.textproto, its download address and app id filled from its base info (no soft data when neither lists it); GET /config/v1_0.json answers the online
 * config of version 1, channel 0 (online_config.json).
 */
public class LinkHandler implements Area {
    private final Map<Integer, PlayerInfo> bannersById = new HashMap<Integer, PlayerInfo>();
    private final Map<String, SoftData> softByPackage = new HashMap<String, SoftData>();
    private final String onlineConfig;

    public LinkHandler(Data data) {
        GameMarketResponse market = data.message("mine_market.textproto", GameMarketResponse.newBuilder());
        for (GameMarketResponse.Item item : market.getItemsList()) {
            for (PlayerInfo banner : item.getBannerGroup().getBannersList()) {
                bannersById.put(banner.getId(), banner);
            }
        }
        for (String name : new String[]{"games.textproto", "apps.textproto"}) {
            DataListResponse list = data.message(name, DataListResponse.newBuilder());
            for (SoftData soft : list.getSoftList()) {
                softByPackage.put(soft.getPackageName(), soft);
            }
        }
        this.onlineConfig = data.text("online_config.json");
    }

    @Override
    public void register(Router router) {
        router.add("/banner/detail", this::bannerDetail);
        router.add("/soft/data", this::softData);
        router.add("/config/v1_0.json", exchange -> exchange.replyJson(onlineConfig));
    }

    private void bannerDetail(Exchange exchange) throws Exception {
        PlayerInfo banner = bannersById.get(exchange.intParam("id", 0));
        BannerResponse.Builder reply = BannerResponse.newBuilder().setResult(banner == null ? 1 : 0);
        if (banner != null) {
            reply.setBanner(banner);
        }
        exchange.reply(reply.build());
    }

    private void softData(Exchange exchange) throws Exception {
        SoftData soft = softByPackage.get(exchange.param("package", ""));
        SoftDataResponse.Builder reply = SoftDataResponse.newBuilder();
        if (soft != null) {
            SoftData.Builder filled = soft.toBuilder();
            filled.getSoftInfoBuilder().getFileInfoBuilder().getDownloadInfoBuilder()
                    .setUrl(soft.getBaseInfo().getFileInfo().getDownloadUrl());
            filled.getSoftInfoBuilder().getAppInfoBuilder().setId(soft.getBaseInfo().getId()).setName(soft.getName())
                    .getFileInfoBuilder().setUrl(soft.getBaseInfo().getFileInfo().getDownloadUrl());
            filled.getBaseInfoBuilder().getDownloadInfoBuilder().setUrl(soft.getBaseInfo().getFileInfo().getDownloadUrl());
            reply.setSoftData(filled);
        }
        exchange.reply(reply.build());
    }
}
