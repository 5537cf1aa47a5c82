package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.GameMarketResponse;

/**
 * Backend stand-in for the game market: GET /minemarket.php (ProtoRequest) answers the entries of
 * the "my" page, a GameMarketResponse from mine_market.textproto.
 */
public class MarketHandler implements Area {
    private final GameMarketResponse mineMarket;

    public MarketHandler(Data data) {
        this.mineMarket = data.message("mine_market.textproto", GameMarketResponse.newBuilder());
    }

    @Override
    public void register(Router router) {
        router.add("/minemarket.php", exchange -> exchange.reply(mineMarket));
    }
}
