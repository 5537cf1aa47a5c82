package com.alnoVo.server;

import com.alnoVo.proto.ModuleProto.ModuleScriptListResponse;
import com.alnoVo.proto.ScriptProto.ScriptItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in for the script list of the Script tab: GET /script/list with start and count
 * (and optionally tag, to keep only the scripts of that tag, and sort: "recommend" most recommended
 * first, "new" newest first), answered with a
 * ModuleScriptListResponse holding that page of the scripts of scripts.textproto.
 */
public class ScriptListHandler implements Area {
    private final List<ScriptItem> scripts;

    public ScriptListHandler(Data data) {
        ModuleScriptListResponse catalogue = data.message("scripts.textproto", ModuleScriptListResponse.newBuilder());
        this.scripts = catalogue.getScriptList();
    }

    @Override
    public void register(Router router) {
        router.add("/script/list", this::scriptList);
    }

    private void scriptList(Exchange exchange) throws Exception {
        String tag = exchange.param("tag", "");
        List<ScriptItem> matching = new ArrayList<ScriptItem>();
        for (ScriptItem script : scripts) {
            if (tag.isEmpty() || tag.equals(script.getDetail().getTag())) {
                matching.add(script);
            }
        }
        String sort = exchange.param("sort", "");
        if (sort.equals("recommend")) {
            matching.sort(Comparator.comparingInt((ScriptItem script) -> script.getDetail().getRecommendCount()).reversed());
        } else if (sort.equals("new")) {
            matching.sort(Comparator.comparingLong((ScriptItem script) -> script.getDetail().getUpdateTime()).reversed());
        }
        int start = exchange.intParam("start", 0);
        int count = exchange.intParam("count", 0);
        exchange.reply(ModuleScriptListResponse.newBuilder()
                .setPageInfo(ModuleScriptListResponse.PageInfo.getDefaultInstance())
                .addAllScript(Lists.page(matching, start, count))
                .build());
    }
}
