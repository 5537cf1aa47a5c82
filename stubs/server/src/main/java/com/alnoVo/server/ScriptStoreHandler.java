package com.alnoVo.server;

import com.alnoVo.proto.ComplainProto.ComplainResponse;
import com.alnoVo.proto.ModuleProto.ModuleScriptListResponse;
import com.alnoVo.proto.RankMessages.TipRankResult;
import com.alnoVo.proto.ScriptActivation.ActivateResponse;
import com.alnoVo.proto.ScriptInfo.ScriptDetail;
import com.alnoVo.proto.ScriptListProto.ScriptListResponse;
import com.alnoVo.proto.ScriptProto.ScoreResponse;
import com.alnoVo.proto.ScriptProto.ScriptItem;
import com.alnoVo.proto.ScriptQuery.ScriptList;
import com.alnoVo.proto.TipDefinitions.TipRecord;
import com.alnoVo.proto.TipRankProto.TipRankResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Backend stand-in for the script store (GET, login as uin and key):
 * /script/detail?id=[,id...] a ScriptListResponse (action 2) with those scripts of scripts.textproto;
 * /script/bought the user's bought scripts (none: nobody can pay); /reward/list and /reward/rank?cmd=4|8 the tips of a script
 * (tips.properties, ranked by amount, paged by page and count; the list with their number and the user's place, 0 for none;
 * 8: the user's own); /reward/tip
 * refused (code 1001: nobody has a balance); /script/complain, /script/score and /script/praise kept
 * in memory; /script/activate refuses every code (result 4); /script/module?module_id=&start=&count=
 * pages a module's scripts (script_modules.properties); /script/file?id= a script's file (403 for one that has a
 * buy page: nobody has bought it). A login
 * that is not current gets result 1001 where one is needed.
 */
public class ScriptStoreHandler implements Area {
    static final int RESULT_LOGIN_EXPIRED = 1001;
    static final int CODE_BALANCE_SHORT = 1001;

    private final Accounts accounts;
    private final List<ScriptDetail> scripts = new ArrayList<ScriptDetail>();
    /** Complaints taken: "uin script_id type: content (contact)". */
    final List<String> complaints = new ArrayList<String>();
    /** Scores given: "uin script_id score". */
    final List<String> scores = new ArrayList<String>();
    /** The script ids of each module (script_modules.properties). */
    private final Properties modules;
    private final List<ScriptItem> items;
    /** The tips of each script (tips.properties: name|message|amount;...), largest first. */
    private final Properties tips;

    public ScriptStoreHandler(Data data, Accounts accounts) {
        this.accounts = accounts;
        ModuleScriptListResponse catalogue = data.message("scripts.textproto", ModuleScriptListResponse.newBuilder());
        this.items = catalogue.getScriptList();
        this.modules = data.properties("script_modules.properties");
        for (ScriptItem item : catalogue.getScriptList()) {
            scripts.add(item.getDetail());
        }
        this.tips = data.properties("tips.properties");
    }

    @Override
    public void register(Router router) {
        router.add("/script/detail", this::detail);
        router.add("/script/bought", this::bought);
        router.add("/reward/list", this::rewardList);
        router.add("/reward/rank", this::rank);
        router.add("/reward/tip", this::tip);
        router.add("/script/complain", this::complain);
        router.add("/script/score", this::score);
        router.add("/script/praise", this::score);
        router.add("/script/activate", this::activate);
        router.add("/script/module", this::module);
        router.add("/script/file", this::file);
    }

    ScriptDetail script(int id) {
        for (ScriptDetail script : scripts) {
            if (script.getId() == id) {
                return script;
            }
        }
        return null;
    }

    /** One script, or several by comma-separated ids (the ones that exist, in that order). */
    private void detail(Exchange exchange) throws Exception {
        ScriptList.Builder list = ScriptList.newBuilder();
        for (String id : exchange.param("id", "").split(",")) {
            ScriptDetail script = id.trim().matches("\\d+") ? script(Integer.parseInt(id.trim())) : null;
            if (script != null) {
                list.addScript(script);
            }
        }
        list.setCount(list.getScriptCount());
        exchange.reply(ScriptListResponse.newBuilder().setResult(0).setAction(2).setScriptList(list).build());
    }

    /** The scripts a user has bought: none, nobody can pay. */
    private void bought(Exchange exchange) throws Exception {
        ScriptListResponse.Builder reply = ScriptListResponse.newBuilder().setAction(2);
        if (accounts.session(exchange.longParam("uin", 0), exchange.param("key")) == null) {
            reply.setResult(RESULT_LOGIN_EXPIRED);
        } else {
            reply.setResult(0).setScriptList(ScriptList.newBuilder().setCount(0));
        }
        exchange.reply(reply.build());
    }

    private List<TipRecord> tipsOf(int scriptId) {
        List<TipRecord> list = new ArrayList<TipRecord>();
        String value = tips.getProperty(String.valueOf(scriptId), "");
        for (String entry : value.split(";")) {
            String[] fields = entry.split("\\|");
            if (fields.length == 3) {
                list.add(TipRecord.newBuilder().setUserName(fields[0]).setDescription(fields[1])
                        .setAmount(Integer.parseInt(fields[2].trim())).build());
            }
        }
        list.sort((a, b) -> b.getAmount() - a.getAmount());
        for (int i = 0; i < list.size(); i++) {
            list.set(i, list.get(i).toBuilder().setRank(i + 1).build());
        }
        return list;
    }

    private void rewardList(Exchange exchange) throws Exception {
        List<TipRecord> list = tipsOf(exchange.intParam("script_id", 0));
        int count = exchange.intParam("count", 0);
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        int myRank = 0;
        for (TipRecord tip : list) {
            if (account != null && tip.getUserName().equals(account.nickname)) {
                myRank = tip.getRank();
                break;
            }
        }
        TipRankResponse.RewardList.Builder rewards = TipRankResponse.RewardList.newBuilder()
                .addAllRecords(Lists.page(list, exchange.intParam("page", 0) * count, count))
                .setMyRank(myRank).setTotalCount(list.size());
        exchange.reply(TipRankResponse.newBuilder().setResult(0).setAction(4).setRewardList(rewards).build());
    }

    private void rank(Exchange exchange) throws Exception {
        int cmd = exchange.intParam("cmd", 0);
        List<TipRecord> list = tipsOf(exchange.intParam("script_id", 0));
        TipRankResult.Builder reply = TipRankResult.newBuilder().setCommand(cmd);
        if (cmd == 8) {
            Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
            if (account == null) {
                exchange.reply(reply.setResult(RESULT_LOGIN_EXPIRED).build());
                return;
            }
            TipRankResult.RecordGroup.Builder mine = TipRankResult.RecordGroup.newBuilder();
            for (TipRecord tip : list) {
                if (tip.getUserName().equals(account.nickname) && mine.getRecordCount() == 0) {
                    mine.addRecord(tip);
                }
            }
            reply.setMyRank(mine);
        } else {
            int count = exchange.intParam("count", 0);
            reply.setRankList(TipRankResult.RankList.newBuilder()
                    .addAllRecords(Lists.page(list, exchange.intParam("page", 0) * count, count)));
        }
        exchange.reply(reply.setResult(0).build());
    }

    private void tip(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.reply(TipRankResult.newBuilder().setResult(RESULT_LOGIN_EXPIRED).build());
            return;
        }
        exchange.reply(TipRankResult.newBuilder().setResult(0).setCode(CODE_BALANCE_SHORT).setType(2).build());
    }

    private void complain(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        ComplainResponse.Builder reply = ComplainResponse.newBuilder();
        if (account == null) {
            exchange.reply(reply.setResult(RESULT_LOGIN_EXPIRED).build());
            return;
        }
        if (script(exchange.intParam("script_id", 0)) == null || exchange.param("content", "").trim().isEmpty()) {
            exchange.reply(reply.setResult(1).setMessage("投诉内容不完整").build());
            return;
        }
        String contact = exchange.param("qq", "") + exchange.param("mail", "") + exchange.param("phone", "");
        synchronized (complaints) {
            complaints.add(account.uin + " " + exchange.param("script_id") + " " + exchange.param("type", "") + ": "
                    + exchange.param("content") + " (" + contact + ")");
        }
        exchange.reply(reply.setResult(0).build());
    }

    private void score(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        ScoreResponse.Builder reply = ScoreResponse.newBuilder();
        int score = exchange.intParam("score", exchange.path().endsWith("/praise") ? 500 : 0);
        if (account == null) {
            reply.setResult(RESULT_LOGIN_EXPIRED);
        } else if (script(exchange.intParam("script_id", 0)) == null || score < 100 || score > 500) {
            reply.setResult(1).setMsg("评分无效");
        } else {
            synchronized (scores) {
                scores.add(account.uin + " " + exchange.param("script_id") + " " + score);
            }
            reply.setResult(0);
        }
        exchange.reply(reply.build());
    }

    /** Activation codes are a licence: every code is refused as invalid (result 4). */
    private void activate(Exchange exchange) throws Exception {
        ActivateResponse.Builder reply = ActivateResponse.newBuilder();
        if (accounts.session(exchange.longParam("uin", 0), exchange.param("key")) == null) {
            reply.setResult(RESULT_LOGIN_EXPIRED);
        } else {
            reply.setResult(4);
        }
        exchange.reply(reply.build());
    }

    private void module(Exchange exchange) throws Exception {
        List<ScriptItem> list = new ArrayList<ScriptItem>();
        for (String id : modules.getProperty(exchange.param("module_id", ""), "").split(",")) {
            for (ScriptItem item : items) {
                if (!id.trim().isEmpty() && item.getDetail().getId() == Integer.parseInt(id.trim())) {
                    list.add(item);
                }
            }
        }
        exchange.reply(ModuleScriptListResponse.newBuilder()
                .setPageInfo(ModuleScriptListResponse.PageInfo.getDefaultInstance())
                .addAllScript(Lists.page(list, exchange.intParam("start", 0), exchange.intParam("count", 0)))
                .build());
    }

    /** A script's file, for a logged-in user (401 otherwise, 404 for an unknown script, 403 for one to buy). */
    private void file(Exchange exchange) throws Exception {
        if (accounts.session(exchange.longParam("uin", 0), exchange.param("key")) == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        ScriptDetail script = script(exchange.intParam("id", 0));
        if (script == null) {
            exchange.replyStatus(404, "no script " + exchange.param("id"));
            return;
        }
        if (!script.getBuyUrl().isEmpty()) {
            exchange.replyStatus(403, "script " + script.getId() + " not bought");
            return;
        }
        String text = "-- " + script.getName() + " " + script.getVersion() + "\n-- " + script.getIntroduction() + "\n";
        exchange.reply("application/octet-stream", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
