package com.alnoVo.global;

import com.alnoVo.proto.DownloadProto.SoftData;

import java.util.Map;

/**
 * Data shared by the screens: the installed games that have an update, by package name, with the
 * soft data of the newer version (null until an update check filled it).
 */
public class GlobalData {

    public static Map<String, SoftData> updateMap;
}
