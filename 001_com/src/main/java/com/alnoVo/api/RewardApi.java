package com.alnoVo.api;

import com.alnoVo.net.RequestCallback;
import com.alnoVo.proto.RankMessages;
import com.alnoVo.proto.TipDefinitions;
import com.alnoVo.proto.TipRankProto;

/**
 * Tips (rewards) of a script: the tip list, the rank list and the user's own rank, and sending a
 * tip. Pages count from 0.
 */
public class RewardApi {
    private static final String BASE_URL = "http://api.games.example/reward/";
    /** Commands of the rank request: a page of the rank list, the user's own rank. */
    public static final int CMD_RANK_LIST = 4;
    public static final int CMD_MY_RANK = 8;

    /** The first tips of a script, for its detail page: a TipRankResponse (action 4). */
    public static boolean requestRewardList(TipDefinitions.TipType type, int page, int pageSize, int scriptId, RequestCallback callback) {
        return ScriptApi.request(BASE_URL + "list?type=" + type.getNumber() + "&script_id=" + scriptId
                + "&page=" + page + "&count=" + pageSize, null, TipRankProto.TipRankResponse.parser(), callback);
    }

    /** A page of the rank list: a TipRankResult (command 4) with rankList. */
    public static boolean requestRankList(TipDefinitions.TipType type, int page, int pageSize, int scriptId, RequestCallback callback) {
        return requestRank(CMD_RANK_LIST, type, page, pageSize, scriptId, callback);
    }

    /** The user's own rank: a TipRankResult (command 8) with myRank (no record: no tip yet). */
    public static boolean requestMyRank(TipDefinitions.TipType type, int page, int pageSize, int scriptId, RequestCallback callback) {
        return requestRank(CMD_MY_RANK, type, page, pageSize, scriptId, callback);
    }

    private static boolean requestRank(int cmd, TipDefinitions.TipType type, int page, int pageSize, int scriptId, RequestCallback callback) {
        return ScriptApi.request(BASE_URL + "rank?cmd=" + cmd + "&type=" + type.getNumber() + "&script_id=" + scriptId
                + "&page=" + page + "&count=" + pageSize, null, RankMessages.TipRankResult.parser(), callback);
    }

    /**
     * Tips amount to the script with the message text: a TipRankResult, code 0 and type 2 when it
     * is made, code 1001 when the balance is short.
     */
    public static boolean reward(TipDefinitions.TipType type, String text, int amount, int scriptId, RequestCallback callback) {
        return ScriptApi.request(BASE_URL + "tip?type=" + type.getNumber() + "&script_id=" + scriptId
                + "&amount=" + amount + "&text=" + ScriptApi.encode(text), null, RankMessages.TipRankResult.parser(), callback);
    }
}
