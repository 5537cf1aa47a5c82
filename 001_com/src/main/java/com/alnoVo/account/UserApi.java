package com.alnoVo.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.DialogView.LoginStatusLoseAlertActivity;
import com.alnoVo.Model.New.NewLoginData;
import com.alnoVo.Model.New.NewUserLoginedInfo;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.SmsProto;
import com.alnoVo.proto.TaskProto;
import com.alnoVo.proto.TaskServiceProto;
import com.alnoVo.rpc.RpcCallback;
import com.alnoVo.rpc.RpcResult;
import com.veltevio.user.model.UserInfo;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 用户账号相关的服务器接口：登录、注册、拉取资料和玩家信息、同步登录 key、改昵称、重设密码、上传头像、
 * 任务列表。请求以表单字段 POST 到 https://api.games.example/user/...；回复为 JSON（result 0 为成功，
 * msg 为失败原因），同步登录 key 与任务列表回复对应的 protobuf 消息。
 */
public class UserApi {
    private static final String BASE_URL = "https://api.games.example/user/";

    /**
     * 用账号和密码登录。成功时保存登录凭据与资料（监听者收到 1），回调 data 为 NewUserLoginedInfo；
     * 失败时 data 为服务器给的原因。
     */
    public static void login(String userName, String password, final RequestCallback callback) {
        HttpClient.post(BASE_URL + "login", form("username", userName, "password", password),
                new JsonCallback(callback) {
                    @Override
                    void onResult(JSONObject json) {
                        callback.onSuccess(new RequestResult(0, saveLogin(json)));
                    }
                });
    }

    /**
     * 注册账号（userName 为空时以手机号注册）。成功即登录，回调与 login 相同。
     */
    public static void register(String userName, String password, String mobile, final RequestCallback callback) {
        HttpClient.post(BASE_URL + "register", form("username", userName, "password", password, "mobile", mobile),
                new JsonCallback(callback) {
                    @Override
                    void onResult(JSONObject json) {
                        callback.onSuccess(new RequestResult(0, saveLogin(json)));
                    }
                });
    }

    /**
     * 拉取当前用户资料（账号名、昵称、头像、手机号）并保存。notify 为 true 时随后通知监听者 3；
     * handler 不为空时收到结果码：0 成功，2 网络错误，其余为服务器的结果码。
     */
    public static void requestUserInfo(Context context, final Handler handler, final boolean notify) {
        HttpClient.post(BASE_URL + "info", authForm(), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                int result = 1;
                try {
                    JSONObject json = parseJson(object);
                    result = json.optInt("result", 1);
                    if (result == 0) {
                        UserManager.getInstance().saveUserInfo(parseUserInfo(json.getJSONObject("userInfo")));
                        if (notify) {
                            UserManager.getInstance().notifyState(3);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(result);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * 拉取当前用户的玩家信息（等级、经验、原力值、会员、内测资格），回调 data 为 UserInfo。
     */
    public static void requestPlayerInfo(final RequestCallback callback) {
        HttpClient.post(BASE_URL + "player_info", authForm(), new JsonCallback(callback) {
            @Override
            void onResult(JSONObject json) {
                UserInfo info = new UserInfo();
                info.level = json.optInt("level");
                info.levelName = json.optString("levelName");
                info.experience = json.optInt("exp");
                info.levelUpExp = json.optInt("levelUpExp");
                info.balance = json.optInt("balance");
                info.galaxyVip = json.optBoolean("galaxyVip");
                info.seniorVip = json.optBoolean("seniorVip");
                info.internalTester = json.optBoolean("internalTester");
                callback.onSuccess(new RequestResult(0, info));
            }
        });
    }

    /**
     * 用其他应用带来的 uin 与 token 换取本应用的登录 key，回复为 SmsProto.SyncLoginKeyResponse。
     */
    public static void syncLoginKey(long uin, String token, String appKey, String sign, final RpcCallback callback) {
        HttpClient.post(BASE_URL + "sync_login_key",
                form("uin", String.valueOf(uin), "token", token, "appkey", appKey, "sign", sign), new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int code, Object object) {
                        try {
                            SmsProto.SyncLoginKeyResponse response = SmsProto.SyncLoginKeyResponse.parseFrom((byte[]) object);
                            callback.onSuccess(new RpcResult(response.getResult(), response));
                        } catch (IOException e) {
                            callback.onFailure(new RpcResult(-1, null));
                        }
                    }

                    @Override
                    public void onFailure(int code, Object object) {
                        callback.onFailure(new RpcResult(code, null));
                    }
                });
    }

    /**
     * 修改昵称。handler 收到：0 成功，1 失败，2 网络错误，其余为服务器的结果码（如 1006 与原昵称相同）。
     */
    public static void modifyNickname(Context context, String nickname, Handler handler) {
        HttpClient.post(BASE_URL + "modify_nickname", authForm("nickname", nickname), new HandlerCallback(handler, 1, 2));
    }

    /**
     * 用短信验证码重设密码。handler 收到：0 成功，3 失败，6 网络错误，其余为服务器的结果码。
     */
    public static void resetPassword(Context context, String phoneNum, String verifyCode, String password, Handler handler) {
        HttpClient.post(BASE_URL + "reset_password", form("phone", phoneNum, "code", verifyCode, "password", password),
                new HandlerCallback(handler, 3, 6));
    }

    /**
     * 上传头像图片（POST 图片内容，凭据放在地址参数里）。callback：onSuccess(0, 新头像地址)，
     * onFailure(服务器结果码, 原因)，无回复时 onNetworkError。
     */
    public static void uploadAvatar(Context context, File imageFile, final ActionCallback callback) {
        byte[] image;
        try {
            FileInputStream in = new FileInputStream(imageFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            in.close();
            image = out.toByteArray();
        } catch (IOException e) {
            callback.onFailure(-1, null);
            return;
        }
        HttpClient.post(BASE_URL + "upload_avatar?" + new String(authForm(), Charset.forName("UTF-8")), image,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int code, Object object) {
                        JSONObject json;
                        try {
                            json = parseJson(object);
                        } catch (JSONException e) {
                            callback.onFailure(-1, null);
                            return;
                        }
                        int result = json.optInt("result", -1);
                        if (result == 0) {
                            callback.onSuccess(0, json.optString("imgurl"));
                        } else {
                            callback.onFailure(result, json.optString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(int code, Object object) {
                        callback.onNetworkError();
                    }
                });
    }

    /**
     * 请求任务列表，回复为 TaskServiceProto.TaskListResponse（结果 1001 登录失效时走 onFailure）。
     * 未登录时不发请求并返回 false。
     */
    public static boolean requestTaskList(int page, int pageSize, TaskProto.TaskListType type, final RequestCallback callback) {
        if (!UserManager.isLogin()) {
            return false;
        }
        HttpClient.post(BASE_URL + "task_list", authForm("type", String.valueOf(type.getNumber()),
                "page", String.valueOf(page), "pagesize", String.valueOf(pageSize)), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    TaskServiceProto.TaskListResponse response = TaskServiceProto.TaskListResponse.parseFrom((byte[]) object);
                    if (response.getResult() == 1001) {
                        callback.onFailure(new RequestResult(1001, response));
                    } else {
                        callback.onSuccess(new RequestResult(response.getResult(), response));
                    }
                } catch (IOException e) {
                    callback.onFailure(new RequestResult(-1, null));
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new RequestResult(code, null));
            }
        });
        return true;
    }

    /**
     * 向手机号发送短信验证码。成功回调 data 为空，失败时 data 为服务器给的原因。
     */
    public static void sendSmsCode(String phoneNum, final RequestCallback callback) {
        HttpClient.post(BASE_URL + "sms_code", form("phone", phoneNum), new JsonCallback(callback) {
            @Override
            void onResult(JSONObject json) {
                callback.onSuccess(new RequestResult(0, null));
            }
        });
    }

    /**
     * 校验手机号收到的短信验证码。失败时 data 为服务器给的原因。
     */
    public static void checkSmsCode(String phoneNum, String verifyCode, final RequestCallback callback) {
        HttpClient.post(BASE_URL + "check_sms_code", form("phone", phoneNum, "code", verifyCode), new JsonCallback(callback) {
            @Override
            void onResult(JSONObject json) {
                callback.onSuccess(new RequestResult(0, null));
            }
        });
    }

    /**
     * 用短信验证码把手机号绑定到当前账号。成功后重新拉取资料（监听者收到 3）；失败时 data 为服务器给的原因。
     */
    public static void bindPhone(final Context context, String phoneNum, String verifyCode, final RequestCallback callback) {
        HttpClient.post(BASE_URL + "bind_phone", authForm("phone", phoneNum, "code", verifyCode), new JsonCallback(callback) {
            @Override
            void onResult(JSONObject json) {
                requestUserInfo(context, null, true);
                callback.onSuccess(new RequestResult(0, null));
            }
        });
    }

    /**
     * 登录 key 失效：提示用户重新登录。
     */
    public static void handleTokenExpired(Activity activity) {
        activity.startActivity(new Intent(activity, LoginStatusLoseAlertActivity.class));
    }

    /**
     * 账号被冻结：退出登录并提示。
     */
    public static void handleAccountFrozen(Activity activity) {
        UserManager.getInstance().logout();
        DialogUtil.showTipDialog(activity, "提示", "该账号已被冻结", null);
    }

    /**
     * 保存登录回复里的凭据与资料，返回资料。
     */
    private static NewUserLoginedInfo saveLogin(JSONObject json) {
        NewLoginData data = new NewLoginData();
        data.setUin(json.optLong("uin"));
        data.setLoginKey(json.optString("loginKey"));
        NewUserLoginedInfo info = parseUserInfo(json.optJSONObject("userInfo"));
        UserManager.getInstance().saveLoginData(data);
        UserManager.getInstance().saveUserInfo(info);
        return info;
    }

    private static NewUserLoginedInfo parseUserInfo(JSONObject json) {
        NewUserLoginedInfo info = new NewUserLoginedInfo();
        if (json != null) {
            info.setUsername(json.optString("username"));
            info.setNickName(json.optString("nickName"));
            info.setImgurl(json.optString("imgurl"));
            info.setPhoneNum(json.optString("phoneNum"));
        }
        return info;
    }

    /**
     * 表单字段：成对的名字与值，值为空的字段不发送。
     */
    private static byte[] form(String... pairs) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                builder.appendQueryParameter(pairs[i], pairs[i + 1]);
            }
        }
        String query = builder.build().getEncodedQuery();
        return (query == null ? "" : query).getBytes(Charset.forName("UTF-8"));
    }

    /**
     * 带上当前登录凭据（uin、key）的表单。
     */
    private static byte[] authForm(String... pairs) {
        String[] all = new String[pairs.length + 4];
        all[0] = "uin";
        all[1] = String.valueOf(UserManager.getLoginData().getUin());
        all[2] = "key";
        all[3] = UserManager.getLoginData().getLoginKey();
        System.arraycopy(pairs, 0, all, 4, pairs.length);
        return form(all);
    }

    private static JSONObject parseJson(Object body) throws JSONException {
        if (body instanceof byte[]) {
            return new JSONObject(new String((byte[]) body, Charset.forName("UTF-8")));
        }
        return new JSONObject(String.valueOf(body));
    }

    /**
     * JSON 回复：result 0 交给 onResult，其余以结果码和 msg 回调失败；网络错误时为 HTTP 状态（无回复为 -1）。
     */
    private abstract static class JsonCallback implements HttpCallback {
        private final RequestCallback callback;

        JsonCallback(RequestCallback callback) {
            this.callback = callback;
        }

        abstract void onResult(JSONObject json);

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int code, Object object) {
            JSONObject json;
            try {
                json = parseJson(object);
            } catch (JSONException e) {
                callback.onFailure(new RequestResult(-1, null));
                return;
            }
            int result = json.optInt("result", -1);
            if (result == 0) {
                onResult(json);
            } else {
                callback.onFailure(new RequestResult(result, json.optString("msg")));
            }
        }

        @Override
        public void onFailure(int code, Object object) {
            callback.onFailure(new RequestResult(code, null));
        }
    }

    /**
     * 把 JSON 回复的结果码发给 Handler：result 原样发送，回复无法解析时发 failCode，网络错误发 netErrorCode。
     */
    private static class HandlerCallback implements HttpCallback {
        private final Handler handler;
        private final int failCode;
        private final int netErrorCode;

        HandlerCallback(Handler handler, int failCode, int netErrorCode) {
            this.handler = handler;
            this.failCode = failCode;
            this.netErrorCode = netErrorCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int code, Object object) {
            int result;
            try {
                result = parseJson(object).optInt("result", failCode);
            } catch (JSONException e) {
                result = failCode;
            }
            handler.sendEmptyMessage(result);
        }

        @Override
        public void onFailure(int code, Object object) {
            handler.sendEmptyMessage(netErrorCode);
        }
    }
}
