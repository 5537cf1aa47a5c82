package com.alnoVo.server;

import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;
import com.alnoVo.proto.SmsProto;
import com.alnoVo.proto.TaskProto.TaskInfo;
import com.alnoVo.proto.TaskServiceProto.TaskListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Backend stand-in for user accounts (UserApi): form fields POSTed to /user/ACTION, JSON replies
 * with result 0 for success and msg for the reason of a failure. Accounts registered here are kept
 * in memory and logins are checked against them; a uin/key that is not the current login gets
 * result 1004 (1001 for the task list, a protobuf reply). Nobody is a member or has a balance. No SMS
 * is sent: sms_code (phone) issues the code of sms.properties for that number, which check_sms_code
 * (phone, code), bind_phone (uin, key, phone, code) and reset_password (phone, code, password) accept.
 * login, register (username or else mobile, password), info, player_info, sync_login_key (uin and a
 * current login key as token; SmsProto.SyncLoginKeyResponse), modify_nickname, reset_password,
 * upload_avatar (image body, uin and key in the query), avatar?uin= (GET, the uploaded image),
 * player_info answers the account's experience of experience.properties and the level it reaches in
 * levels.textproto; task_list (type, page, pagesize; TaskServiceProto.TaskListResponse from tasks.textproto).
 */
public class UserHandler implements Area {
    static final int RESULT_OK = 0;
    static final int RESULT_FAILED = 1;
    static final int RESULT_RESET_FAILED = 3;
    static final int RESULT_TOKEN_EXPIRED = 1004;
    static final int RESULT_SAME_NICKNAME = 1006;
    static final String AVATAR_URL = "http://api.games.example/user/avatar?uin=";

    private final Accounts accounts;
    private final PlayerInfoResponse.LevelPage levels;
    private final Properties experience;
    private final List<TaskInfo> tasks;
    private final String smsCode;
    private final Map<String, String> sentCodes = new HashMap<String, String>();

    public UserHandler(Data data, Accounts accounts) {
        this.accounts = accounts;
        this.levels = data.message("levels.textproto", PlayerInfoResponse.LevelPage.newBuilder());
        this.experience = data.properties("experience.properties");
        TaskListResponse.TaskListResult taskList = data.message("tasks.textproto", TaskListResponse.TaskListResult.newBuilder());
        this.tasks = taskList.getTasksList();
        this.smsCode = data.properties("sms.properties").getProperty("code");
    }

    @Override
    public void register(Router router) {
        router.add("/user/login", this::login);
        router.add("/user/register", this::registerAccount);
        router.add("/user/info", this::info);
        router.add("/user/player_info", this::playerInfo);
        router.add("/user/sync_login_key", this::syncLoginKey);
        router.add("/user/modify_nickname", this::modifyNickname);
        router.add("/user/reset_password", this::resetPassword);
        router.add("/user/upload_avatar", this::uploadAvatar);
        router.add("/user/avatar", this::avatar);
        router.add("/user/task_list", this::taskList);
        router.add("/user/sms_code", this::smsCode);
        router.add("/user/check_sms_code", this::checkSmsCode);
        router.add("/user/bind_phone", this::bindPhone);
    }

    private void login(Exchange exchange) throws Exception {
        exchange.readForm();
        Accounts.Account account = accounts.login(exchange.param("username", ""), exchange.param("password", ""));
        if (account == null) {
            exchange.replyJson(failure(RESULT_FAILED, "账号或密码错误"));
        } else {
            exchange.replyJson(loginReply(account));
        }
    }

    private void registerAccount(Exchange exchange) throws Exception {
        exchange.readForm();
        String mobile = exchange.param("mobile", "");
        String username = exchange.param("username", "");
        if (username.isEmpty()) {
            username = mobile;
        }
        String password = exchange.param("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            exchange.replyJson(failure(RESULT_FAILED, "请填写账号和密码"));
        } else if (accounts.register(username, password, mobile) == null) {
            exchange.replyJson(failure(RESULT_FAILED, "该账号已被注册"));
        } else {
            exchange.replyJson(loginReply(accounts.login(username, password)));
        }
    }

    private void info(Exchange exchange) throws Exception {
        Accounts.Account account = session(exchange);
        if (account == null) {
            exchange.replyJson(expired());
        } else {
            exchange.replyJson(new Json().put("result", RESULT_OK).put("userInfo", userInfo(account)));
        }
    }

    private void playerInfo(Exchange exchange) throws Exception {
        Accounts.Account account = session(exchange);
        if (account == null) {
            exchange.replyJson(expired());
            return;
        }
        int exp = Integer.parseInt(experience.getProperty(account.username, "0"));
        int reached = 0;
        while (reached + 1 < levels.getItemsCount() && levels.getItems(reached + 1).getRequiredExp() <= exp) {
            reached++;
        }
        exchange.replyJson(new Json().put("result", RESULT_OK)
                .put("level", levels.getItems(reached).getLevel())
                .put("levelName", levels.getItems(reached).getTitle())
                .put("exp", exp)
                .put("levelUpExp", reached + 1 < levels.getItemsCount() ? levels.getItems(reached + 1).getRequiredExp() : 0)
                .put("balance", 0)
                .put("galaxyVip", false)
                .put("seniorVip", false)
                .put("internalTester", false));
    }

    private void syncLoginKey(Exchange exchange) throws Exception {
        exchange.readForm();
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("token"));
        SmsProto.SyncLoginKeyResponse.Builder reply = SmsProto.SyncLoginKeyResponse.newBuilder();
        if (account == null) {
            reply.setResult(PlayerHandler.RESULT_LOGIN_EXPIRED);
        } else {
            reply.setResult(RESULT_OK).setUserData(SmsProto.SyncLoginKeyResponse.UserData.newBuilder()
                    .setUserInfo(SmsProto.UserInfo.newBuilder().setLoginKey(account.loginKey).setSalt2("")));
        }
        exchange.reply(reply.build());
    }

    private void modifyNickname(Exchange exchange) throws Exception {
        Accounts.Account account = session(exchange);
        String nickname = exchange.param("nickname", "");
        if (account == null) {
            exchange.replyJson(expired());
        } else if (nickname.isEmpty()) {
            exchange.replyJson(failure(RESULT_FAILED, "昵称不能为空"));
        } else if (nickname.equals(account.nickname)) {
            exchange.replyJson(failure(RESULT_SAME_NICKNAME, "新昵称与原昵称相同"));
        } else {
            account.nickname = nickname;
            exchange.replyJson(new Json().put("result", RESULT_OK));
        }
    }

    private void resetPassword(Exchange exchange) throws Exception {
        exchange.readForm();
        String phone = exchange.param("phone", "");
        Accounts.Account account = accounts.byPhone(phone);
        String password = exchange.param("password", "");
        if (!codeMatches(phone, exchange.param("code", "")) || account == null) {
            exchange.replyJson(failure(RESULT_RESET_FAILED, "验证码错误"));
        } else if (password.isEmpty()) {
            exchange.replyJson(failure(RESULT_FAILED, "密码不能为空"));
        } else {
            account.password = password;
            account.loginKey = null;
            exchange.replyJson(new Json().put("result", RESULT_OK));
        }
    }

    private void smsCode(Exchange exchange) throws Exception {
        exchange.readForm();
        String phone = exchange.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            exchange.replyJson(failure(RESULT_FAILED, "手机号格式有误"));
        } else {
            synchronized (sentCodes) {
                sentCodes.put(phone, smsCode);
            }
            exchange.replyJson(new Json().put("result", RESULT_OK));
        }
    }

    private void checkSmsCode(Exchange exchange) throws Exception {
        exchange.readForm();
        if (codeMatches(exchange.param("phone", ""), exchange.param("code", ""))) {
            exchange.replyJson(new Json().put("result", RESULT_OK));
        } else {
            exchange.replyJson(failure(RESULT_FAILED, "验证码错误"));
        }
    }

    private void bindPhone(Exchange exchange) throws Exception {
        Accounts.Account account = session(exchange);
        String phone = exchange.param("phone", "");
        if (account == null) {
            exchange.replyJson(expired());
        } else if (!codeMatches(phone, exchange.param("code", ""))) {
            exchange.replyJson(failure(RESULT_FAILED, "验证码错误"));
        } else if (accounts.byPhone(phone) != null) {
            exchange.replyJson(failure(RESULT_FAILED, "该手机号已绑定其他账号"));
        } else {
            account.phone = phone;
            exchange.replyJson(new Json().put("result", RESULT_OK));
        }
    }

    /** Whether code is the one sent to phone. */
    private boolean codeMatches(String phone, String code) {
        synchronized (sentCodes) {
            return !code.isEmpty() && code.equals(sentCodes.get(phone));
        }
    }

    private void uploadAvatar(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
        if (account == null) {
            exchange.replyJson(expired());
        } else if (exchange.body().length == 0) {
            exchange.replyJson(failure(RESULT_FAILED, "没有收到图片"));
        } else {
            account.avatar = exchange.body();
            account.avatarVersion++;
            exchange.replyJson(new Json().put("result", RESULT_OK).put("imgurl", avatarUrl(account)));
        }
    }

    private void avatar(Exchange exchange) throws Exception {
        Accounts.Account account = accounts.byUin(exchange.longParam("uin", 0));
        if (account == null || account.avatar == null) {
            exchange.replyStatus(404, "no avatar");
        } else {
            boolean png = account.avatar.length > 1 && account.avatar[0] == (byte) 0x89 && account.avatar[1] == 'P';
            exchange.reply(png ? "image/png" : "image/jpeg", account.avatar);
        }
    }

    private void taskList(Exchange exchange) throws Exception {
        // cmd 2: the task list command, which the task screen checks.
        TaskListResponse.Builder reply = TaskListResponse.newBuilder().setCmd(2);
        if (session(exchange) == null) {
            exchange.reply(reply.setResult(PlayerHandler.RESULT_LOGIN_EXPIRED).build());
            return;
        }
        int type = exchange.intParam("type", 0);
        List<TaskInfo> ofType = new ArrayList<TaskInfo>();
        for (TaskInfo task : tasks) {
            if (task.getType() == type) {
                ofType.add(task);
            }
        }
        int pageSize = exchange.intParam("pagesize", 20);
        int offset = exchange.intParam("page", 0) * pageSize;
        exchange.reply(reply.setResult(RESULT_OK)
                .setTaskListResult(TaskListResponse.TaskListResult.newBuilder().addAllTasks(Lists.page(ofType, offset, pageSize)))
                .build());
    }

    /** The account of the form's uin and key, or null. */
    private Accounts.Account session(Exchange exchange) throws Exception {
        exchange.readForm();
        return accounts.session(exchange.longParam("uin", 0), exchange.param("key"));
    }

    private static Json loginReply(Accounts.Account account) {
        return new Json().put("result", RESULT_OK).put("uin", account.uin).put("loginKey", account.loginKey)
                .put("userInfo", userInfo(account));
    }

    private static Json userInfo(Accounts.Account account) {
        return new Json().put("username", account.username).put("nickName", account.nickname)
                .put("imgurl", account.avatar == null ? "" : avatarUrl(account)).put("phoneNum", account.phone);
    }

    private static String avatarUrl(Accounts.Account account) {
        return AVATAR_URL + account.uin + "&v=" + account.avatarVersion;
    }

    private static Json expired() {
        return failure(RESULT_TOKEN_EXPIRED, "登录已失效，请重新登录");
    }

    private static Json failure(int result, String msg) {
        return new Json().put("result", result).put("msg", msg);
    }
}
