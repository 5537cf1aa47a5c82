package com.alnoVo.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗服务向服务器取得的连接地址：首选的 IP 与端口，以及全部候选地址（与 IP、端口一一对应）。
 */
public class NetConfig {

    public static String serverIp = "0.0.0.0";

    public static String serverPort = "0";

    public static List<String> serverIpList = new ArrayList<String>();

    public static List<String> serverPortList = new ArrayList<String>();
}
