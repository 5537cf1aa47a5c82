package com.alnoVo.server;

import com.alnoVo.proto.LevelProto.LevelExpRecord;
import com.alnoVo.proto.PlayerProto.LevelRecordsResult;
import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Backend stand-in for the player data of the logged-in user (NetworkRequestHelper): GET
 * /playerinfo.php?cmd=&uin=&key=[&page=&count=], answered with a PlayerInfoResponse whose
 * commandId, cmd and type repeat cmd. A uin/key that is not a current login gets result 1001.
 * cmd 10: old-version upgrade notice (a reward once for the old VIPs of UpgradeGrants), 12: the account's level (experience)
 * records of exp_records.properties, paged by page and count, 14: income and
 * outcome records (no balance, none), 16: the level table of levels.textproto.
 */
public class PlayerHandler implements Area {
    static final int RESULT_LOGIN_EXPIRED = 1001;
    static final int CMD_UPGRADE_NOTIFICATION = 10;
    static final int CMD_LEVEL_RECORDS = 12;
    static final int CMD_INCOME_OUTCOME_RECORDS = 14;
    static final int CMD_LEVEL_LIST = 16;

    private final Accounts accounts;
    private final PlayerInfoResponse.LevelPage levels;
    private final UpgradeGrants upgradeGrants;
    private final Properties expRecords;

    public PlayerHandler(Data data, Accounts accounts) {
        this.accounts = accounts;
        this.upgradeGrants = new UpgradeGrants(data);
        this.levels = data.message("levels.textproto", PlayerInfoResponse.LevelPage.newBuilder());
        this.expRecords = data.properties("exp_records.properties");
    }

    @Override
    public void register(Router router) {
        router.add("/playerinfo.php", this::playerInfo);
    }

    private void playerInfo(Exchange exchange) throws Exception {
        int cmd = exchange.intParam("cmd", 0);
        PlayerInfoResponse.Builder reply = PlayerInfoResponse.newBuilder().setCommandId(cmd).setCmd(cmd).setType(cmd);
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.reply(reply.setResult(RESULT_LOGIN_EXPIRED).build());
            return;
        }
        switch (cmd) {
            case CMD_UPGRADE_NOTIFICATION:
                reply.setUpgradeInfo(upgradeGrants.take(account.username));
                break;
            case CMD_LEVEL_RECORDS:
                int count = exchange.intParam("count", 0);
                reply.setLevelRecordsResult(LevelRecordsResult.newBuilder().addAllRecords(
                        Lists.page(expRecords(account.username), exchange.intParam("page", 0) * count, count)));
                break;
            case CMD_INCOME_OUTCOME_RECORDS:
                reply.setIncomeOutcomeRecords(PlayerInfoResponse.RecordPage.newBuilder());
                break;
            case CMD_LEVEL_LIST:
                reply.setLevelList(levels);
                break;
            default:
                exchange.replyStatus(400, "unknown cmd " + cmd);
                return;
        }
        exchange.reply(reply.setResult(0).build());
    }

    /** The account's experience records, newest first. */
    private List<LevelExpRecord> expRecords(String username) {
        List<LevelExpRecord> records = new ArrayList<LevelExpRecord>();
        for (int i = 1; expRecords.containsKey(username + "." + i); i++) {
            String[] fields = expRecords.getProperty(username + "." + i).split("\\|", 3);
            records.add(LevelExpRecord.newBuilder().setTime(Long.parseLong(fields[0].trim()))
                    .setExp(Integer.parseInt(fields[1].trim())).setTitle(fields[2].trim()).build());
        }
        return records;
    }
}
