package com.alnoVo.Receiver;

/** Network kind last seen by ConnectTypeReceiver: Wi-Fi, a non-Wi-Fi connection, or none. */
public enum NetworkState
{
    WIFI, UNWIFI, NO_CONNECT
}
