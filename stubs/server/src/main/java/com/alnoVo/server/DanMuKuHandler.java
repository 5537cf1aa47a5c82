package com.alnoVo.server;

import com.proto.model.GameSoftData;
import com.proto.model.ReconnectData;
import com.proto.model.ServerAddress;
import com.proto.model.ServerResponse;
import com.protocol.data.GameInfo;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.DataListResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in for the in-game overlay (GET, query parameters):
 * /danmuku/game_detail (pkg) the game of games.textproto as a GameInfo, 404 for an unknown one;
 * /danmuku/plugin_list (uid, token) the plugins the user owns, a GameSoftData (none: nothing is
 * ever bought here); /danmuku/status (uid, token) a ServerResponse with the account's nickname,
 * role 0, no VIP level and the servers of danmuku.properties;
 * /danmuku/channel_vote (channel, uid) "0" for a first vote, "1" when that user already voted;
 * /danmuku/guild_apply (guild, message, uid) "0" sent, "2" already applied, "3" no such guild;
 * /danmuku/guild_edit (guild, announcement, introduction, uid) "0" saved, "3" no such guild;
 * /ocr/list the OCR libraries as JSON (id, name, size, url) and /ocr/file/{id} a library's bytes.
 * The three session requests answer 401 without a valid session. Votes, applications and edits
 * are kept in memory.
 */
public class DanMuKuHandler implements Area {
    private final List<SoftData> games;
    private final Accounts accounts;
    private final List<String[]> servers = new ArrayList<>();
    private final Map<Integer, String> guilds = new TreeMap<>();
    private final Map<Integer, String[]> ocrLibs = new TreeMap<>();
    private final Set<String> votes = new HashSet<>();
    private final Set<String> applications = new HashSet<>();
    /** Saved guild texts by guild id: announcement, introduction. */
    final Map<Integer, String[]> guildTexts = new ConcurrentHashMap<>();

    public DanMuKuHandler(Data data, Accounts accounts) {
        this.accounts = accounts;
        DataListResponse catalogue = data.message("games.textproto", DataListResponse.newBuilder());
        this.games = catalogue.getSoftList();
        Properties properties = data.properties("danmuku.properties");
        for (String server : properties.getProperty("servers", "").split(",")) {
            if (server.contains(":")) {
                servers.add(server.split(":"));
            }
        }
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith("guild.")) {
                guilds.put(Integer.parseInt(name.substring(6)), properties.getProperty(name));
            } else if (name.startsWith("ocr.")) {
                ocrLibs.put(Integer.parseInt(name.substring(4)), properties.getProperty(name).split("\\|"));
            }
        }
    }

    @Override
    public void register(Router router) {
        router.add("/danmuku/game_detail", this::gameDetail);
        router.add("/danmuku/plugin_list", this::pluginList);
        router.add("/danmuku/status", this::status);
        router.add("/danmuku/channel_vote", this::channelVote);
        router.add("/danmuku/guild_apply", this::guildApply);
        router.add("/danmuku/guild_edit", this::guildEdit);
        router.add("/ocr/list", this::ocrList);
        for (int id : ocrLibs.keySet()) {
            router.add("/ocr/file/" + id, this::ocrFile);
        }
    }

    private void gameDetail(Exchange exchange) throws Exception {
        String pkg = exchange.param("pkg", "");
        for (SoftData game : games) {
            if (pkg.equals(game.getPackageName())) {
                exchange.reply(GameInfo.newBuilder().setId(game.getBaseInfo().getId())
                        .setPackageName(pkg).setSoftData(game).build());
                return;
            }
        }
        exchange.replyStatus(404, "no such game");
    }

    private Accounts.Account session(Exchange exchange) {
        return accounts.session(exchange.longParam("uid", 0), exchange.param("token"));
    }

    private void pluginList(Exchange exchange) throws Exception {
        if (session(exchange) == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        exchange.reply(GameSoftData.getDefaultInstance());
    }

    private void status(Exchange exchange) throws Exception {
        Accounts.Account account = session(exchange);
        if (account == null) {
            exchange.replyStatus(401, "not logged in");
            return;
        }
        ReconnectData.Builder data = ReconnectData.newBuilder().setRoleCode(0).setLevel(0).setVipLevel(0)
                .setNickname(account.nickname == null ? account.username : account.nickname);
        for (String[] server : servers) {
            data.addServer(ServerAddress.newBuilder().setIp(ip(server[0])).setPort(Integer.parseInt(server[1])));
        }
        exchange.reply(ServerResponse.newBuilder().setData(data).build());
    }

    /** "a.b.c.d" as the app reads it: lowest byte first. */
    static int ip(String dotted) {
        String[] parts = dotted.split("\\.");
        int ip = 0;
        for (int i = 3; i >= 0; i--) {
            ip = (ip << 8) | Integer.parseInt(parts[i]);
        }
        return ip;
    }

    private synchronized void channelVote(Exchange exchange) throws Exception {
        String key = exchange.param("channel", "") + "/" + exchange.param("uid", "");
        exchange.replyText(votes.add(key) ? "0" : "1");
    }

    private synchronized void guildApply(Exchange exchange) throws Exception {
        int guild = exchange.intParam("guild", 0);
        if (!guilds.containsKey(guild)) {
            exchange.replyText("3");
            return;
        }
        exchange.replyText(applications.add(guild + "/" + exchange.param("uid", "")) ? "0" : "2");
    }

    private void guildEdit(Exchange exchange) throws Exception {
        int guild = exchange.intParam("guild", 0);
        if (!guilds.containsKey(guild)) {
            exchange.replyText("3");
            return;
        }
        guildTexts.put(guild, new String[]{exchange.param("announcement", ""), exchange.param("introduction", "")});
        exchange.replyText("0");
    }

    private void ocrList(Exchange exchange) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<Integer, String[]> lib : ocrLibs.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(new Json().put("id", lib.getKey()).put("name", lib.getValue()[0])
                    .put("size", Long.parseLong(lib.getValue()[1]))
                    .put("url", "http://api.games.example/ocr/file/" + lib.getKey()));
        }
        exchange.replyJson(json.append(']').toString());
    }

    /** A library's bytes: its name repeated to its size. */
    private void ocrFile(Exchange exchange) throws Exception {
        String[] lib = ocrLibs.get(Integer.parseInt(exchange.path().substring("/ocr/file/".length())));
        byte[] name = lib[0].getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[Integer.parseInt(lib[1])];
        for (int i = 0; i < data.length; i++) {
            data[i] = name[i % name.length];
        }
        exchange.reply("application/octet-stream", data);
    }
}
