package com.alnoVo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend stand-in: sends each request to the Route registered for its exact path (404 when there
 * is none, 500 when the route throws) and logs one line per request.
 */
public class Router implements HttpHandler {
    private final Map<String, Route> routes = new TreeMap<String, Route>();

    public void add(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    public Iterable<String> paths() {
        return routes.keySet();
    }

    @Override
    public void handle(HttpExchange http) throws IOException {
        String path = http.getRequestURI().getPath();
        Exchange exchange = new Exchange(http);
        Route route = routes.get(path);
        try {
            if (route == null) {
                exchange.replyStatus(404, "no route for " + path);
            } else {
                route.handle(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.replyStatus(500, e.toString());
        } finally {
            System.out.println(http.getRequestMethod() + " " + http.getRequestURI() + " -> " + exchange.status());
            http.close();
        }
    }
}
