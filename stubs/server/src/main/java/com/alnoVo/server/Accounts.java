package com.alnoVo.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Backend stand-in: accounts registered through it, kept in memory, and their login sessions.
 * A login gives a new login key; requests made for a user are checked against uin and key.
 */
public class Accounts {
    private static final long FIRST_UIN = 10001;

    /** One account. */
    public static class Account {
        public final long uin;
        public final String username;
        public String password;
        public String phone;
        public String nickname;
        public String loginKey;
        public byte[] avatar;
        public int avatarVersion;

        Account(long uin, String username, String password, String phone) {
            this.uin = uin;
            this.username = username;
            this.password = password;
            this.phone = phone;
            this.nickname = username;
        }
    }

    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<Long, Account> byUin = new HashMap<Long, Account>();
    private long nextUin = FIRST_UIN;

    /** Accounts from a properties file, username=password. */
    public Accounts(Properties seed) {
        for (String name : seed.stringPropertyNames()) {
            register(name, seed.getProperty(name), "");
        }
    }

    /** Registers a new account; null when the name is taken. */
    public synchronized Account register(String username, String password, String phone) {
        if (byName.containsKey(username)) {
            return null;
        }
        Account account = new Account(nextUin++, username, password, phone);
        byName.put(username, account);
        byUin.put(account.uin, account);
        return account;
    }

    /** Logs in with a new login key; null when the name is unknown or the password wrong. */
    public synchronized Account login(String username, String password) {
        Account account = byName.get(username);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        account.loginKey = UUID.randomUUID().toString().replace("-", "");
        return account;
    }

    /** The account whose current login key is key; null when the session is not valid. */
    public synchronized Account session(long uin, String key) {
        Account account = byUin.get(uin);
        if (account == null || account.loginKey == null || !account.loginKey.equals(key)) {
            return null;
        }
        return account;
    }

    /** The account bound to phone, or null. */
    public synchronized Account byPhone(String phone) {
        for (Account account : byUin.values()) {
            if (!phone.isEmpty() && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byUin(long uin) {
        return byUin.get(uin);
    }
}
