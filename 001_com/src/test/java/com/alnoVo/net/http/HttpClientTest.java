package com.alnoVo.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpClient against a local server named by the "server" property: the address mapping, text and
 * binary replies, a POST body, and a failing status, with callbacks on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String address;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] reply;
                int code = 200;
                if (path.equals("/faq/android")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                    reply = ("3|" + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/echo.php")) {
                    exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
                    reply = readAll(exchange.getRequestBody());
                } else {
                    code = 404;
                    reply = "none".getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(code, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("server", address);
    }

    @After
    public void tearDown() {
        System.clearProperty("server");
        server.stop(0);
    }

    @Test
    public void resolveKeepsPathAndQueryOnTheServer() {
        assertEquals(address + "/a/b.php?x=1", HttpClient.resolve("http://api.games.example/a/b.php?x=1"));
        assertEquals(address + "/", HttpClient.resolve("https://api.games.example"));
        System.clearProperty("server");
        assertEquals("http://api.games.example/a", HttpClient.resolve("http://api.games.example/a"));
    }

    @Test
    public void getGivesTextOnTheMainThread() {
        Recorder recorder = new Recorder();
        HttpClient.get("http://cdn.faqhost.example/faq/android?v=2", recorder);
        recorder.await();
        assertEquals("start", recorder.events.get(0));
        assertEquals("success 200", recorder.events.get(1));
        assertEquals("3|v=2", recorder.result);
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void postGivesBytes() {
        Recorder recorder = new Recorder();
        byte[] body = {1, 2, 3, 0, (byte) 0xff};
        HttpClient.post("http://api.games.example/echo.php", body, recorder);
        recorder.await();
        assertArrayEquals(body, (byte[]) recorder.result);
    }

    @Test
    public void statusOtherThan2xxFails() {
        Recorder recorder = new Recorder();
        HttpClient.get("http://api.games.example/missing", recorder);
        recorder.await();
        assertEquals("failure 404", recorder.events.get(1));
        assertTrue(recorder.result instanceof HttpException);
    }

    private static class Recorder implements HttpCallback {
        final List<String> events = new ArrayList<String>();
        Object result;
        boolean onMainThread = true;

        @Override
        public void onStart() {
            record("start", null);
        }

        @Override
        public void onSuccess(int code, Object object) {
            record("success " + code, object);
        }

        @Override
        public void onFailure(int code, Object object) {
            record("failure " + code, object);
        }

        private void record(String event, Object object) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
            result = object;
        }

        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (events.size() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            assertEquals(2, events.size());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) != -1) {
            buffer.write(buf, 0, count);
        }
        return buffer.toByteArray();
    }
}
