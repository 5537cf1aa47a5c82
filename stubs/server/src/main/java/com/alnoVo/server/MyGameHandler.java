package com.alnoVo.server;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.data.GameInfo;
import com.protocol.data.MyGameRequest;
import com.protocol.data.MyGameResponse;
import com.protocol.message.DataListResponse;
import com.zalraRel.XXProto.ZalraRel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in for "my games" and the plugins (assists):
 * POST /mygames.php (a MyGameRequest of installed packages) answers the catalogue games among them
 * (games.textproto) and the two most downloaded games not among them as recommendations;
 * POST /requestassist.php?pkg= counts a request for an assist for that game and answers the count;
 * the old-stack /softwarelist.php (RequestSoftwareList: headIndex, count) pages through the plugins
 * of plugins.textproto, /hotassist.php gives them best-scored first, and /guessassist.php (a
 * RequestPackageState of installed apps) gives the plugins for the installed games.
 */
public class MyGameHandler implements Area {
    private final List<SoftData> games;
    private final List<ZalraRel.SoftwareObject> plugins;
    private final Map<String, Integer> assistRequests = new ConcurrentHashMap<>();

    public MyGameHandler(Data data) {
        this.games = data.<DataListResponse>message("games.textproto", DataListResponse.newBuilder()).getSoftList();
        this.plugins = data.<ZalraRel.ResponseSoftwareList>message("plugins.textproto", ZalraRel.ResponseSoftwareList.newBuilder())
                .getSoftwareObjectsList();
    }

    @Override
    public void register(Router router) {
        router.add("/mygames.php", this::myGames);
        router.add("/requestassist.php", this::requestAssist);
        router.add("/softwarelist.php", this::softwareList);
        router.add("/hotassist.php", this::hotAssist);
        router.add("/guessassist.php", this::guessAssist);
    }

    private void myGames(Exchange exchange) throws Exception {
        Set<String> installed = new HashSet<>(exchange.body(MyGameRequest.parser()).getPackageNameList());
        MyGameResponse.Builder response = MyGameResponse.newBuilder();
        List<SoftData> others = new ArrayList<>();
        for (SoftData game : games) {
            if (installed.contains(game.getPackageName())) {
                response.addGame(toGameInfo(game));
            } else {
                others.add(game);
            }
        }
        others.sort(Comparator.comparingInt((SoftData game) -> game.getSoftInfo().getDownloadCount()).reversed());
        for (SoftData game : Lists.page(others, 0, 2)) {
            response.addRecommend(toGameInfo(game));
        }
        exchange.reply(response.build());
    }

    private static GameInfo toGameInfo(SoftData game) {
        return GameInfo.newBuilder().setId(game.getBaseInfo().getGameId()).setPackageName(game.getPackageName())
                .setSoftData(game).build();
    }

    private void requestAssist(Exchange exchange) throws Exception {
        String packageName = exchange.param("pkg", "");
        if (packageName.isEmpty()) {
            exchange.replyStatus(400, "pkg missing");
            return;
        }
        exchange.replyText(String.valueOf(assistRequests.merge(packageName, 1, Integer::sum)));
    }

    private void softwareList(Exchange exchange) throws Exception {
        ZalraRel.RequestSoftwareList request = ZalraRel.RequestSoftwareList.parseFrom(exchange.oldStackBody());
        exchange.replyOldStack(ZalraRel.ResponseSoftwareList.newBuilder()
                .addAllSoftwareObjects(Lists.page(plugins, request.getHeadIndex(), request.getCount())).build());
    }

    private void hotAssist(Exchange exchange) throws Exception {
        ZalraRel.RequestSoftwareList request = ZalraRel.RequestSoftwareList.parseFrom(exchange.oldStackBody());
        List<ZalraRel.SoftwareObject> hot = new ArrayList<>(plugins);
        hot.sort(Comparator.comparingDouble((ZalraRel.SoftwareObject plugin) -> plugin.getSuggestScore()).reversed());
        exchange.replyOldStack(ZalraRel.ResponseSoftwareList.newBuilder()
                .addAllSoftwareObjects(Lists.page(hot, request.getHeadIndex(), request.getCount())).build());
    }

    private void guessAssist(Exchange exchange) throws Exception {
        ZalraRel.RequestPackageState request = ZalraRel.RequestPackageState.parseFrom(exchange.oldStackBody());
        Set<String> installed = new HashSet<>();
        for (ZalraRel.SoftwareObject app : request.getAppObjectsList()) {
            installed.add(app.getSbInfo().getPackageName());
        }
        ZalraRel.ResponseSoftwareList.Builder response = ZalraRel.ResponseSoftwareList.newBuilder();
        for (ZalraRel.SoftwareObject plugin : plugins) {
            if (installed.contains(plugin.getSbInfo().getPackageName())) {
                response.addSoftwareObjects(plugin);
            }
        }
        exchange.replyOldStack(response.build());
    }
}
