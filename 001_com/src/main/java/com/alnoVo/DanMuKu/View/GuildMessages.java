package com.alnoVo.DanMuKu.View;

/**
 * Ids of the guild pages of the overlay.
 */
public class GuildMessages {
    /** The guild's info page. */
    public static final int GUILD_INFO = 1701;
}
