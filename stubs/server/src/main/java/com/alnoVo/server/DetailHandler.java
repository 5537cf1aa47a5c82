package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.DataListResponse;
import com.protocol.model.CommentInfo;
import com.protocol.model.CommentListResponse;
import com.zalraRel.XXProto.ZalraRel;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in for the game detail: /comments.php (gameId, lastId, count) answers the game's comments
 * newest first, those older than comment lastId (0: from the newest), count at most; /sendcomment.php (uin, key,
 * body a CommentInfo) keeps the comment in memory under a new id with the account's nickname and the time (no
 * session: 401, empty content: 400); /pluginhistory.php (uid) answers the plugin's versions of
 * plugin_history.textproto, newest first; /searchassist.php (old request stack, a ZalraRel.RequestSearchAssist) answers
 * the newest version of each plugin asked for by id (a plugin with no history: its plugins.textproto entry); /gameupdates.php (body a DataListResponse of the installed packages and
 * their versions) answers the games of game_versions.textproto whose version is newer than the installed one.
 * Comments are seeded from comments.textproto.
 */
public class DetailHandler implements Area {
    private final List<CommentInfo> comments = new ArrayList<CommentInfo>();
    private final List<ZalraRel.SoftwareObject> pluginVersions;
    private final List<ZalraRel.SoftwareObject> assists;
    private final List<SoftData> latestVersions;
    private final Accounts accounts;
    private int nextId;

    public DetailHandler(Data data, Accounts accounts) {
        this.accounts = accounts;
        CommentListResponse seed = data.message("comments.textproto", CommentListResponse.newBuilder());
        comments.addAll(seed.getCommentList());
        for (CommentInfo comment : comments) {
            nextId = Math.max(nextId, comment.getId());
        }
        ZalraRel.ResponseSoftwareList history = data.message("plugin_history.textproto", ZalraRel.ResponseSoftwareList.newBuilder());
        pluginVersions = history.getSoftwareObjectsList();
        assists = new ArrayList<ZalraRel.SoftwareObject>(pluginVersions);
        assists.addAll(data.<ZalraRel.ResponseSoftwareList>message("plugins.textproto", ZalraRel.ResponseSoftwareList.newBuilder()).getSoftwareObjectsList());
        DataListResponse latest = data.message("game_versions.textproto", DataListResponse.newBuilder());
        latestVersions = latest.getSoftList();
    }

    @Override
    public void register(Router router) {
        router.add("/comments.php", this::comments);
        router.add("/sendcomment.php", this::sendComment);
        router.add("/pluginhistory.php", this::pluginHistory);
        router.add("/gameupdates.php", this::gameUpdates);
        router.add("/searchassist.php", this::searchAssist);
    }

    private synchronized void comments(Exchange exchange) throws Exception {
        int gameId = exchange.intParam("gameId", 0);
        int lastId = exchange.intParam("lastId", 0);
        int count = exchange.intParam("count", 30);
        CommentListResponse.Builder reply = CommentListResponse.newBuilder();
        for (int i = comments.size() - 1; i >= 0 && reply.getCommentCount() < count; i--) {
            CommentInfo comment = comments.get(i);
            if (comment.getGameId() == gameId && (lastId == 0 || comment.getId() < lastId)) {
                reply.addComment(comment);
            }
        }
        exchange.reply(reply.build());
    }

    private synchronized void sendComment(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        CommentInfo comment = exchange.body(CommentInfo.parser());
        if (comment.getContent().trim().isEmpty()) {
            exchange.replyStatus(400, "empty comment");
            return;
        }
        comments.add(comment.toBuilder().setId(++nextId).setNickName(account.nickname)
                .setTime(System.currentTimeMillis() / 1000).build());
        exchange.replyText("ok");
    }

    private void pluginHistory(Exchange exchange) throws Exception {
        int uid = exchange.intParam("uid", 0);
        ZalraRel.ResponseSoftwareList.Builder reply = ZalraRel.ResponseSoftwareList.newBuilder();
        for (ZalraRel.SoftwareObject plugin : pluginVersions) {
            if (plugin.getUID() == uid) {
                reply.addSoftwareObjects(plugin);
            }
        }
        exchange.reply(reply.build());
    }

    private void gameUpdates(Exchange exchange) throws Exception {
        DataListResponse installed = exchange.body(DataListResponse.parser());
        DataListResponse.Builder reply = DataListResponse.newBuilder();
        for (SoftData app : installed.getSoftList()) {
            for (SoftData latest : latestVersions) {
                if (latest.getPackageName().equals(app.getPackageName())
                        && newer(latest.getBaseInfo().getVersionName(), app.getBaseInfo().getVersionName())) {
                    reply.addSoft(latest);
                }
            }
        }
        exchange.reply(reply.build());
    }

    /** Version names compared part by part as numbers ("1.10" is newer than "1.9"). */
    private static boolean newer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private void searchAssist(Exchange exchange) throws Exception {
        ZalraRel.RequestSearchAssist request = ZalraRel.RequestSearchAssist.parseFrom(exchange.oldStackBody());
        ZalraRel.ResponseSearchAssist.Builder reply = ZalraRel.ResponseSearchAssist.newBuilder();
        for (int id : request.getAssistIDsList()) {
            for (ZalraRel.SoftwareObject plugin : assists) {
                if (plugin.getUID() == id) {
                    reply.addAssistObjects(plugin);
                    break;
                }
            }
        }
        exchange.replyOldStack(reply.build());
    }
}
