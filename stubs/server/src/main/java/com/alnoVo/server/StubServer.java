package com.alnoVo.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: an HTTP server on 127.0.0.1 that answers the app's requests from the data
 * folder and what it keeps in memory. Run with the port (default 8090) and optionally the data
 * folder (default stubs/server/data, or data in the working folder); start the app with the system
 * property server=http://127.0.0.1:PORT.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8090;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : defaultDataDir());
        HttpServer server = start(port, dataDir);
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort() + " (data " + dataDir.getAbsolutePath() + ")");
    }

    /** Starts the server on 127.0.0.1:port (0: any free port) with the data of dataDir. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        Data data = Data.load(dataDir);
        Accounts accounts = new Accounts(data.properties("accounts.properties"));
        Router router = new Router();
        Area[] areas = {
                new UserHandler(data, accounts),
                new PlayerHandler(data, accounts),
                new MarketHandler(data),
                new GameListHandler(data),
                new ScriptListHandler(data),
                new GameTabHandler(data),
                new ConfigHandler(data),
                new SeniorHandler(),
                new StartHandler(data),
                new UpdateHandler(data),
                new DownloadFileHandler(data),
                new GiftHandler(data, accounts),
                new MarketListHandler(data),
                new MyGameHandler(data),
                new DetailHandler(data, accounts),
        };
        for (Area area : areas) {
            area.register(router);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        for (String path : router.paths()) {
            System.out.println("route " + path);
        }
        return server;
    }

    private static String defaultDataDir() {
        File inProject = new File("stubs/server/data");
        return inProject.isDirectory() ? inProject.getPath() : "data";
    }
}
