package com.alnoVo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;
import com.alnoVo.proto.TaskServiceProto.TaskListResponse;
import com.protocol.message.DataListResponse;
import com.protocol.model.RequestBuilder;
import com.sun.net.httpserver.HttpServer;
import com.zalraRel.XXPBUtility.XXTea;
import com.zalraRel.XXProto.XXPBBase;
import com.zalraRel.XXProto.ZalraRel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Backend stand-in: its routes answered over HTTP from the data folder.
 */
public class StubServerTest {
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        server = StubServer.start(0, new File("data"));
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void registeredAccountLogsInAndReadsPlayerData() throws IOException {
        String registered = text("POST", "/user/register", "username=bob&password=pw&mobile=13800000000");
        assertTrue(registered, registered.startsWith("{\"result\":0,"));
        assertTrue(text("POST", "/user/register", "username=bob&password=other").contains("\"result\":1,"));
        assertTrue(text("POST", "/user/login", "username=bob&password=wrong").contains("\"result\":1,"));

        String login = text("POST", "/user/login", "username=bob&password=pw");
        String uin = field(login, "uin");
        String key = field(login, "loginKey");
        String session = "&uin=" + uin + "&key=" + key;
        PlayerInfoResponse levels = PlayerInfoResponse.parseFrom(request("GET", "/playerinfo.php?cmd=16" + session, null));
        assertEquals(0, levels.getResult());
        assertEquals(16, levels.getCommandId());
        assertEquals(10, levels.getLevelList().getItemsCount());

        PlayerInfoResponse records = PlayerInfoResponse.parseFrom(request("GET", "/playerinfo.php?cmd=14&page=0&count=20" + session, null));
        assertEquals(0, records.getResult());
        assertEquals(0, records.getIncomeOutcomeRecords().getItemsCount());

        PlayerInfoResponse expired = PlayerInfoResponse.parseFrom(request("GET", "/playerinfo.php?cmd=12&uin=" + uin + "&key=old", null));
        assertEquals(1001, expired.getResult());

        String player = text("POST", "/user/player_info", "uin=" + uin + "&key=" + key);
        assertTrue(player, player.contains("\"balance\":0") && player.contains("\"seniorVip\":false"));
        assertTrue(text("POST", "/user/modify_nickname", "uin=" + uin + "&key=" + key + "&nickname=%E5%B0%8F%E6%98%8E").contains("\"result\":0"));
        assertTrue(text("POST", "/user/info", "uin=" + uin + "&key=" + key).contains("\"nickName\":\"\u5c0f\u660e\""));
        assertTrue(text("POST", "/user/info", "uin=" + uin + "&key=old").contains("\"result\":1004"));

        TaskListResponse daily = TaskListResponse.parseFrom(request("POST", "/user/task_list",
                ("uin=" + uin + "&key=" + key + "&type=0&page=0&pagesize=3").getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, daily.getResult());
        assertEquals(3, daily.getTaskListResult().getTasksCount());
    }

    @Test
    public void gameListPagesByOffsetAndCount() throws IOException {
        byte[] body = RequestBuilder.newBuilder().setStart(4).setCount(3).build().toByteArray();
        DataListResponse page = DataListResponse.parseFrom(request("POST", "/xxdatalist.php", body));
        assertEquals(2, page.getSoftCount());
        assertEquals(6, page.getNextOffset());

        DataListResponse first = DataListResponse.parseFrom(request("POST", "/datalist.php",
                RequestBuilder.newBuilder().setStart(0).setCount(3).build().toByteArray()));
        assertEquals(3, first.getDataCount());
        assertEquals(3, first.getNextOffset());
    }

    @Test
    public void oldStackUpdateCheckFindsNoUpdate() throws IOException {
        byte[] plain = ZalraRel.RequestUpdate.newBuilder().build().toByteArray();
        byte[] encrypted = XXTea.XXTeaEncrypt(plain, plain.length, Exchange.OLD_STACK_KEY);
        byte[] reply = Base64.getDecoder().decode(request("POST", "/update.php", Base64.getMimeEncoder().encode(encrypted)));
        ZalraRel.ResponseUpdate update = ZalraRel.ResponseUpdate.parseFrom(XXTea.XXTeaDecrypt(reply, reply.length, Exchange.OLD_STACK_KEY));
        assertEquals(XXPBBase.UpdateControl.UPCTL_None, update.getUpdateControl());
    }

    @Test
    public void seniorCheckSaysNotAMember() throws IOException {
        String json = new String(request("GET", "/senior/check?uin=1", null), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"status\":1"));
    }

    @Test
    public void unknownPathIsNotFound() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/no/such/path").openConnection();
        assertEquals(404, conn.getResponseCode());
        conn.disconnect();
    }

    private static byte[] request(String method, String path, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            // As the app's HttpClient sends every body.
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        assertEquals(200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) != -1) {
            buffer.write(buf, 0, count);
        }
        in.close();
        conn.disconnect();
        return buffer.toByteArray();
    }

    private static String text(String method, String path, String form) throws IOException {
        return new String(request(method, path, form.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /** The value of a number or string field of a flat JSON reply. */
    private static String field(String json, String name) {
        int start = json.indexOf("\"" + name + "\":") + name.length() + 3;
        int end = start;
        while (end < json.length() && json.charAt(end) != ',' && json.charAt(end) != '}') {
            end++;
        }
        return json.substring(start, end).replace("\"", "");
    }
}
