package com.alnoVo.server;

/**
 * Backend stand-in: the answer to requests on one path.
 */
public interface Route {

    void handle(Exchange exchange) throws Exception;
}
