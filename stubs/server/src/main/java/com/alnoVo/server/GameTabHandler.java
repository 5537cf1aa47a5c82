package com.alnoVo.server;

import com.proto.market.XXCrackDetail;
import com.proto.market.XXModuleListData;
import com.protocol.model.RequestBuilder;

/**
 * Backend stand-in for the main tabs' game lists (GameListApi): POST /homefeed.php (home feed,
 * home_feed.textproto) and /gamelist.php (games tab, game_list.textproto), both with a
 * com.protocol.model.RequestBuilder body (start, count), answered with an XXModuleListData holding
 * the games of that page (fewer than count on the last page).
 */
public class GameTabHandler implements Area {
    private final XXModuleListData homeFeed;
    private final XXModuleListData gameList;

    public GameTabHandler(Data data) {
        this.homeFeed = data.message("home_feed.textproto", XXModuleListData.newBuilder());
        this.gameList = data.message("game_list.textproto", XXModuleListData.newBuilder());
    }

    @Override
    public void register(Router router) {
        router.add("/homefeed.php", exchange -> page(exchange, homeFeed));
        router.add("/gamelist.php", exchange -> page(exchange, gameList));
    }

    private static void page(Exchange exchange, XXModuleListData module) throws Exception {
        RequestBuilder request = exchange.body(RequestBuilder.parser());
        exchange.reply(XXModuleListData.newBuilder()
                .setModuleId(module.getModuleId())
                .setModuleName(module.getModuleName())
                .addAllItems(Lists.<XXCrackDetail>page(module.getItemsList(), request.getStart(), request.getCount()))
                .build());
    }
}
