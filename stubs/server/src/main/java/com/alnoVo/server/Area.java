package com.alnoVo.server;

/**
 * Backend stand-in: the handler of one area of the backend (player data, market, accounts...),
 * which puts its routes on the router.
 */
public interface Area {

    void register(Router router);
}
