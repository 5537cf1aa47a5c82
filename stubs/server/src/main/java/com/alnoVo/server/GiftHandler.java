package com.alnoVo.server;

import com.google.protobuf.TextFormat;
import com.protocol.data.GameGiftItem;
import com.protocol.data.GameGiftListResponse;
import com.protocol.gift.GetGameGiftResponse;
import com.protocol.gift.GiftInfo;
import com.protocol.gift.MyGiftListResponse;
import com.protocol.model.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Backend stand-in for game gifts: POST /giftlist.php (games with gifts, RequestBuilder start/count, keyword
 * parameter) from gift_list.textproto, and /getgift.php (giftId, uin, key) which claims a gift of gifts.textproto
 * for that account, kept in memory per account (the same code again on a second claim), and /deletegift.php (giftId, or
 * all=1 for every gift whose use period is over) which drops the account's claimed gift, and /mygifts.php (overdue=0/1)
 * with the account's claimed gifts still usable or past their use period (MyGiftListResponse), and /gamegifts.php
 * (packageName, or UID_packageName as a game detail names its game; lastId, count) with that game's gifts after gift
 * lastId, count at most (MyGiftListResponse); gift_claims.properties
 * seeds claims (username=giftId,...); no session gives 401.
 */
public class GiftHandler implements Area {
    private final List<GameGiftItem> giftGames;
    private final Map<Integer, GiftInfo> gifts = new LinkedHashMap<Integer, GiftInfo>();
    private final Map<String, Map<Integer, GiftInfo>> claimed = new HashMap<String, Map<Integer, GiftInfo>>();
    private final Accounts accounts;

    public GiftHandler(Data data, Accounts accounts) {
        this.accounts = accounts;
        GameGiftListResponse list = data.message("gift_list.textproto", GameGiftListResponse.newBuilder());
        this.giftGames = list.getGiftList();
        for (String entry : data.text("gifts.textproto").split("\n---\n")) {
            GiftInfo.Builder gift = GiftInfo.newBuilder();
            try {
                TextFormat.merge(entry, gift);
            } catch (TextFormat.ParseException e) {
                throw new IllegalArgumentException("data file gifts.textproto: " + e.getMessage(), e);
            }
            gifts.put(gift.getId(), gift.build());
        }
        Properties seed = data.properties("gift_claims.properties");
        for (String username : seed.stringPropertyNames()) {
            for (String id : seed.getProperty(username).split(",")) {
                GiftInfo gift = gifts.get(Integer.parseInt(id.trim()));
                mine(username).put(gift.getId(), gift.toBuilder().setCode(code(gift.getId(), username)).build());
            }
        }
    }

    private Map<Integer, GiftInfo> mine(String username) {
        Map<Integer, GiftInfo> mine = claimed.get(username);
        if (mine == null) {
            mine = new LinkedHashMap<Integer, GiftInfo>();
            claimed.put(username, mine);
        }
        return mine;
    }

    private static String code(int giftId, String username) {
        return String.format("G%d%06d", giftId, Math.abs(username.hashCode()) % 1000000);
    }

    @Override
    public void register(Router router) {
        router.add("/giftlist.php", this::giftList);
        router.add("/getgift.php", this::getGift);
        router.add("/deletegift.php", this::deleteGift);
        router.add("/mygifts.php", this::myGifts);
        router.add("/gamegifts.php", this::gameGifts);
    }

    private void giftList(Exchange exchange) throws Exception {
        RequestBuilder request = exchange.body(RequestBuilder.parser());
        String keyword = exchange.param("keyword", "");
        List<GameGiftItem> found = new ArrayList<GameGiftItem>();
        for (GameGiftItem item : giftGames) {
            if (Lists.matches(keyword, item.getSoftInfo().getDetail().getBaseInfo().getAppName(), item.getSoftInfo().getPackageName())) {
                found.add(item);
            }
        }
        exchange.reply(GameGiftListResponse.newBuilder()
                .addAllGift(Lists.page(found, request.getStart(), request.getCount()))
                .setNextOffset(Lists.nextOffset(found, request.getStart(), request.getCount()))
                .build());
    }

    private synchronized void getGift(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        GiftInfo gift = gifts.get(exchange.intParam("giftId", 0));
        if (gift == null) {
            exchange.replyStatus(404, "no such gift");
            return;
        }
        Map<Integer, GiftInfo> mine = mine(account.username);
        GetGameGiftResponse.Builder reply = GetGameGiftResponse.newBuilder();
        if (mine.containsKey(gift.getId())) {
            exchange.reply(reply.setResult(GetGameGiftResponse.Result.XXGetGameGiftResult_Got).setGiftInfo(mine.get(gift.getId())).build());
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        if (now > gift.getEndTime()) {
            exchange.reply(reply.setResult(GetGameGiftResponse.Result.XXGetGameGiftResult_OutOfDate).setGiftInfo(gift).build());
            return;
        }
        if (gift.getRemainCount() <= 0) {
            exchange.reply(reply.setResult(GetGameGiftResponse.Result.XXGetGameGiftResult_OutOfCount).setGiftInfo(gift).build());
            return;
        }
        gift = gift.toBuilder().setRemainCount(gift.getRemainCount() - 1).build();
        gifts.put(gift.getId(), gift);
        GiftInfo got = gift.toBuilder().setCode(code(gift.getId(), account.username)).build();
        mine.put(gift.getId(), got);
        exchange.reply(reply.setResult(GetGameGiftResponse.Result.XXGetGameGiftResult_Got).setGiftInfo(got).build());
    }

    private synchronized void deleteGift(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        Map<Integer, GiftInfo> mine = mine(account.username);
        if (exchange.intParam("all", 0) == 1) {
            long now = System.currentTimeMillis() / 1000;
            for (GiftInfo gift : new ArrayList<GiftInfo>(mine.values())) {
                if (now > gift.getUseEndTime()) {
                    mine.remove(gift.getId());
                }
            }
        } else if (mine.remove(exchange.intParam("giftId", 0)) == null) {
            exchange.replyStatus(404, "no such gift");
            return;
        }
        exchange.replyText("ok");
    }

    private synchronized void myGifts(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        boolean overdue = exchange.intParam("overdue", 0) == 1;
        long now = System.currentTimeMillis() / 1000;
        MyGiftListResponse.Builder reply = MyGiftListResponse.newBuilder();
        for (GiftInfo gift : mine(account.username).values()) {
            if ((now > gift.getUseEndTime()) == overdue) {
                reply.addGift(gift);
            }
        }
        exchange.reply(reply.build());
    }

    private synchronized void gameGifts(Exchange exchange) throws Exception {
        String name = exchange.param("packageName", "");
        int lastId = exchange.intParam("lastId", 0);
        int count = exchange.intParam("count", 30);
        MyGiftListResponse.Builder reply = MyGiftListResponse.newBuilder();
        for (GiftInfo gift : gifts.values()) {
            boolean ofGame = name.equals(gift.getPackageName()) || name.endsWith("_" + gift.getPackageName());
            if (ofGame && gift.getId() > lastId && reply.getGiftCount() < count) {
                reply.addGift(gift);
            }
        }
        exchange.reply(reply.build());
    }
}
