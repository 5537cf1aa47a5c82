package com.veltevio.user.model;

/**
 * 用户等级信息的快照，随用户资料变化事件一起送出：等级、等级名、当前经验、升级所需经验。
 */
public class UserEvent {
    public int level;
    public String levelName = "";
    public int exp;
    public int levelUpExp;
}
