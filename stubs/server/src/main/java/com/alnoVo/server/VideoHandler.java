package com.alnoVo.server;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in for video uploads (VideoUploader, FileUploadService). POST /video/upload takes
 * one part of a file as the body, with uin and key (a current login), name, offset and total in the
 * query; parts must come in order from offset 0 (offset 0 starts the file anew). JSON replies:
 * result 0 with received (bytes kept so far), and once received reaches total, done and url;
 * 1004 for a uin/key that is not the current login, 2 for a part at the wrong offset (received says
 * where to go on). The files are kept in memory; GET /video/file?uin=&name= answers a finished one.
 */
public class VideoHandler implements Area {
    static final int RESULT_WRONG_OFFSET = 2;
    static final String FILE_URL = "http://api.games.example/video/file";

    private final Accounts accounts;
    private final Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
    private final Map<String, byte[]> finished = new HashMap<String, byte[]>();

    public VideoHandler(Accounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void register(Router router) {
        router.add("/video/upload", this::upload);
        router.add("/video/file", this::file);
    }

    private synchronized void upload(Exchange exchange) throws Exception {
        long uin = exchange.longParam("uin", 0);
        String name = exchange.param("name", "");
        long offset = exchange.longParam("offset", 0);
        long total = exchange.longParam("total", 0);
        if (accounts.session(uin, exchange.param("key")) == null) {
            exchange.replyJson(new Json().put("result", UserHandler.RESULT_TOKEN_EXPIRED).put("msg", "登录已失效，请重新登录"));
            return;
        }
        if (name.isEmpty()) {
            exchange.replyJson(new Json().put("result", UserHandler.RESULT_FAILED).put("msg", "没有文件名"));
            return;
        }
        String key = uin + "/" + name;
        ByteArrayOutputStream file = files.get(key);
        if (offset == 0) {
            file = new ByteArrayOutputStream();
            files.put(key, file);
            finished.remove(key);
        }
        long received = file == null ? 0 : file.size();
        if (file == null || offset != received) {
            exchange.replyJson(new Json().put("result", RESULT_WRONG_OFFSET).put("received", received));
            return;
        }
        file.write(exchange.body());
        Json reply = new Json().put("result", UserHandler.RESULT_OK).put("received", file.size());
        if (file.size() >= total) {
            finished.put(key, file.toByteArray());
            files.remove(key);
            reply.put("done", true).put("url", FILE_URL + "?uin=" + uin + "&name=" + java.net.URLEncoder.encode(name, "UTF-8"));
        }
        exchange.replyJson(reply);
    }

    private synchronized void file(Exchange exchange) throws Exception {
        byte[] data = finished.get(exchange.longParam("uin", 0) + "/" + exchange.param("name", ""));
        if (data == null) {
            exchange.replyStatus(404, "no such video");
        } else {
            exchange.reply("video/mp4", data);
        }
    }
}
