/*
 * Groups six public string constants whose values all begin with REQUEST_, so other code can refer
 * to them by field name instead of repeating the literals.
 */
package com.alnoVo.Configs;

// 一些模块


public class Function {

    public final static String xxdata_list = "REQUEST_XXDATA_LIST";

    public final static String software_list = "REQUEST_SOFTWARE_LIST";

    public final static String activity = "REQUEST_ACTIVITY";

    public final static String package_state = "REQUEST_PACKAGE_STATE";
    public final static String package_state_v2 = "REQUEST_PACKAGE_STATEV2";

    public final static String search_assist = "REQUEST_SEARCHASSIST";

}
