package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.DataListResponse;
import com.protocol.message.GameData;
import com.protocol.model.RequestBuilder;

import java.util.List;

/**
 * Backend stand-in for the game lists paged by offset and count: POST /datalist.php (new games,
 * items in data) and /xxdatalist.php (recommended games, items in soft), both with a
 * com.protocol.model.RequestBuilder body (start, count), answered with a DataListResponse from the
 * games of games.textproto and the offset of the next page.
 */
public class GameListHandler implements Area {
    private final List<SoftData> games;
    private final BannerHandler banners;
    private final MarketListHandler tools;

    public GameListHandler(Data data) {
        this.banners = new BannerHandler(data);
        this.tools = new MarketListHandler(data);
        DataListResponse catalogue = data.message("games.textproto", DataListResponse.newBuilder());
        this.games = catalogue.getSoftList();
    }

    @Override
    public void register(Router router) {
        router.add("/datalist.php", this::newGames);
        router.add("/xxdatalist.php", this::recommendedGames);
    }

    private void newGames(Exchange exchange) throws Exception {
        RequestBuilder request = exchange.body(RequestBuilder.parser());
        if (request.hasDataSource()) {
            tools.tools(exchange, request);
            return;
        }
        DataListResponse.Builder reply = DataListResponse.newBuilder();
        for (SoftData game : Lists.page(games, request.getStart(), request.getCount())) {
            reply.addData(GameData.newBuilder().setSoftData(game));
        }
        exchange.reply(reply.setNextOffset(Lists.nextOffset(games, request.getStart(), request.getCount())).build());
    }

    private void recommendedGames(Exchange exchange) throws Exception {
        if (banners.answer(exchange)) {
            return;
        }
        RequestBuilder request = exchange.body(RequestBuilder.parser());
        exchange.reply(DataListResponse.newBuilder()
                .addAllSoft(Lists.page(games, request.getStart(), request.getCount()))
                .setNextOffset(Lists.nextOffset(games, request.getStart(), request.getCount()))
                .build());
    }
}
