package com.alnoVo;

import com.alnoVo.server.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.rules.ExternalResource;

/** Starts the backend stand-in on a free port for one test and points the app at it (property "server"). */
public class StubServerRule extends ExternalResource {

    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0, new File("../stubs/server/data"));
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        System.clearProperty("server");
        server.stop(0);
    }
}
