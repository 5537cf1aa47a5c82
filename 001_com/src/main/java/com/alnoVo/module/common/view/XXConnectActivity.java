/*
 * Handles a connect request passed in by another app. onCreate reads an encrypted payload, either
 * from an intent extra or from the data URI after a fixed scheme prefix. It Base64-decodes and
 * decrypts the payload, then parses it into XXConnectParams. If the payload's uin equals the
 * logged-in uin or is 0, it dispatches right away; otherwise it first syncs a login key for that
 * uin and saves the new login data. dealConnectData then chooses by type: 0 opens the main
 * activity, 1 fetches a banner and hands it to BannerJumpHelper once MainActivity.instance exists,
 * and 2 starts an activity named in the payload with extras taken from JSON. Failed network calls
 * show retry/cancel dialogs, and any exception in onCreate falls back to opening the main
 * activity.
 */
package com.alnoVo.module.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.Model.New.NewLoginData;
import com.alnoVo.R;
import com.alnoVo.View.MainActivity;
import com.alnoVo.banner.BannerApi;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.common.Base64Util;
import com.alnoVo.common.CryptoUtil;
import com.alnoVo.log.Logger;
import com.alnoVo.connect.XXConnectParams;
import com.alnoVo.connect.XXConnectParamsParser;
import com.alnoVo.helper.BannerJumpHelper;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.proto.SmsProto;
import com.alnoVo.rpc.RpcCallback;
import com.alnoVo.rpc.RpcResult;
import com.alnoVo.account.UserApi;
import com.alnoVo.Utils.AccountUtils;
import com.alnoVo.util.StringUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class XXConnectActivity extends BaseActivity
{

    /**
     * Created with the activity, so posts run on the main thread; callbacks use it to move dialog
     * and navigation work there.
     */
    private Handler mHandler = new Handler();

    /**
     * Static, set to true on each onCreate and never reset in this class, so it stays true for the
     * rest of the process.
     */
    public static boolean mIsFromOtherApp = false;

    /**
     * Stays null if decoding or parsing throws; dealConnectData checks for that and does nothing
     * when it is null.
     */
    private XXConnectParams mXXConnectParams;
    private static final String TAG = "TAG_XXConnectActivity";

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        mIsFromOtherApp = true;

        try
        {
            String xxconnectJson;
            // The extra path is taken only when the flag is present and true; a missing or false
            // flag falls through to the URI path.
            if (getIntent().hasExtra("INTENT_KEY_IS_NOT_FROM_SCHEME") && getIntent().getBooleanExtra("INTENT_KEY_IS_NOT_FROM_SCHEME", false))
            {
                String encryptJson = getIntent().getStringExtra("INTENT_KEY_JSON_PARAMS");
                xxconnectJson = decodeJson(encryptJson);
                Logger.debug(TAG, "Params Json decoded");
            }
            else
            {
                // The full data URI, prefix included; cutJson removes the prefix before decoding.
                String scheme = getIntent().getDataString();
                Logger.debug(TAG, "Scheme:" + scheme);
                String cryptJson = cutJson(scheme);
                xxconnectJson = decodeJson(cryptJson);
                Logger.debug(TAG, "Params Json decoded");
            }

            mXXConnectParams = new XXConnectParamsParser().parse(xxconnectJson);
            // A uin of 0 in the payload means no particular account is requested, so it runs under
            // whatever login is current.
            if ((LoginUtil.getLoginData().getUin().longValue() == mXXConnectParams.getUin()) || (mXXConnectParams.getUin() == 0))
            {
                dealConnectData();
            }
            else
            {
                syncUserLoginKey();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The loading dialog may not be showing here; the call is made anyway so that no path
            // out of onCreate leaves it up.
            dismissLoadingDialog();
            dealTypeNone();
        }
    }

    /**
     * Sends the payload's uin, token, app key and sign to get a login key. On result 0 it stores
     * salt2 under the user name, saves login data built from the uin and the returned key,
     * remembers the user name and refreshes user info, then dispatches. On a non-zero result it
     * keeps the user name only if it looks like a phone number or email, dispatches, and opens the
     * login screen. A transport failure shows a retry dialog instead.
     */
    private void syncUserLoginKey()
    {
        showLoadingDialog();
        UserApi.syncLoginKey(mXXConnectParams.getUin(), mXXConnectParams.getToken(), mXXConnectParams.getAppKey(), mXXConnectParams.getSign(), new RpcCallback()
        {
            @Override
            public void onSuccess(RpcResult data)
            {
                SmsProto.SyncLoginKeyResponse rye = (SmsProto.SyncLoginKeyResponse) data.response;
                if (rye.getResult() == 0)
                {
                    SmsProto.UserInfo userInfo = rye.getUserData().getUserInfo();
                    LoginUtil.setSalt2(mXXConnectParams.getUserName(), userInfo.getSalt2());
                    NewLoginData loginData = new NewLoginData();
                    loginData.setUin(mXXConnectParams.getUin());
                    loginData.setLoginKey(userInfo.getLoginKey());
                    LoginUtil.saveLoginData(loginData);
                    PrefsUtils.putString("last_username", mXXConnectParams.getUserName());
                    // The login data is saved just before this call, so the refresh runs under the
                    // new uin and key.
                    UserApi.requestUserInfo(XXConnectActivity.this, null, true);

                    dismissLoadingDialog();
                    dealConnectData();
                    // Called after dealConnectData, so the activity closes even for types whose
                    // handler does not finish it.
                    finish();
                }
                else
                {
                    dismissLoadingDialog();
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mXXConnectParams != null)
                            {
                                if (!StringUtils.isEmpty(mXXConnectParams.getUserName()))
                                {
                                    if (AccountUtils.isPhone(mXXConnectParams.getUserName()) || AccountUtils.isEmail(mXXConnectParams.getUserName()))
                                    {
                                        PrefsUtils.putString("last_username", mXXConnectParams.getUserName());
                                    }
                                }
                            }
                            dealConnectData();
                            finish();
                            // The login screen opens after the payload's target, so the user is
                            // asked to sign in for the requested account.
                            ActivityRouter.build("login_single_instance").navigate(XXConnectActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onFailure(RpcResult data)
            {
                dismissLoadingDialog();
                showSyncUserFailedDialog();
            }
        });
    }

    /**
     * Posted so the dialog is built on the main thread whatever thread the RPC callback used.
     * Retry posts a fresh syncUserLoginKey. Cancel dispatches the payload without syncing, so it
     * continues under the current login.
     */
    private void showSyncUserFailedDialog()
    {
        mHandler.post(new Runnable()
        {

            @Override
            public void run()
            {
                DialogUtil.showDialog(XXConnectActivity.this, getResources().getString(R.string.tips), getResources().getString(R.string.xx_connect_request_failed),
                        getResources().getString(R.string.xx_connect_request_retry), getResources().getString(R.string.cancel), new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                mHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        syncUserLoginKey();
                                    }
                                });
                            }
                        }, new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                dealConnectData();
                                finish();
                            }
                        }, false, true);
            }
        });
    }

    /**
     * Used only when the banner request fails. Retry re-runs dealTypeBanner; cancel just finishes
     * without opening anything.
     */
    private void showLoadDataFailedDialog()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DialogUtil.showDialog(XXConnectActivity.this, getResources().getString(R.string.tips), getResources().getString(R.string.xx_connect_request_failed),
                        getResources().getString(R.string.xx_connect_request_retry), getResources().getString(R.string.cancel), new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                mHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        dealTypeBanner();
                                    }
                                });
                            }
                        }, new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                finish();
                            }
                        }, false, true);
            }
        });
    }

    /**
     * Types other than 0, 1 and 2 only close the activity; null params leave it open with nothing
     * dispatched.
     */
    private void dealConnectData()
    {
        if (mXXConnectParams != null)
        {
            switch (mXXConnectParams.getType())
            {
                case 0:
                    dealTypeNone();
                    break;
                case 1:
                    dealTypeBanner();
                    break;
                case 2:
                    dealTypePage();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * A second intent for a running instance is only logged; its payload is not processed.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * The intent is built before finish, while mXXConnectParams is still at hand. If the main
     * activity is not running it is started first, and the target's start is posted, so it is
     * issued after that call. A null intent from buildIntent means only the main activity (if
     * needed) is opened.
     */
    private void dealTypePage()
    {
        final Intent targetActivityIntent = buildIntent(this, mXXConnectParams.getTargetActivityClassName(), mXXConnectParams.getExJsonStr());
        finish();
        if (MainActivity.instance == null)
        {
            jumpToMainActivity();
        }
        if (targetActivityIntent != null)
        {
            mHandler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    startActivity(targetActivityIntent);
                }
            });
        }

    }

    /**
     * Resolves the class by name and returns null if it cannot be found. Each top-level key of
     * exJsonStr becomes an extra typed by its JSON value. For example, {"id":5,"name":"a"} gives
     * an int extra id=5 and a String extra name="a"; a value too large for an int arrives as Long
     * and becomes a long extra. Nested objects, arrays and JSON null match no branch and are
     * dropped. Any exception while reading the JSON discards the whole intent and returns null,
     * even though the class was found.
     */
    public static Intent buildIntent(Context context, String targetActivityClassName, String exJsonStr)
    {
        Logger.debug(TAG, "targetActivityClassName " + targetActivityClassName);
        Logger.debug(TAG, "exJsonStr " + exJsonStr);
        Intent intent = null;
        Class<?> cls = null;
        try
        {
            cls = Class.forName(targetActivityClassName);
        }
        catch (ClassNotFoundException e)
        {
            Logger.debug(TAG, e.toString());
            return intent;
        }

        intent = new Intent(context, cls);
        try
        {
            // An empty or null extras string still yields a usable intent, just with no extras.
            if (!TextUtils.isEmpty(exJsonStr))
            {
                JSONObject exJsonObj = new JSONObject(exJsonStr);
                Iterator<String> iterator = exJsonObj.keys();
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    Logger.debug(TAG, " key " + key);
                    Object valueObject = exJsonObj.get(key);
                    if (valueObject != null)
                    {
                        if (valueObject instanceof Long)
                        {
                            intent.putExtra(key, ((Long) valueObject).longValue());
                            continue;
                        }
                        else if (valueObject instanceof Integer)
                        {
                            Logger.debug(TAG, " valueObject " + valueObject);
                            intent.putExtra(key, ((Integer) valueObject).intValue());
                            continue;
                        }
                        else if (valueObject instanceof Double)
                        {
                            intent.putExtra(key, ((Double) valueObject).doubleValue());
                            continue;
                        }
                        else if (valueObject instanceof Boolean)
                        {
                            intent.putExtra(key, ((Boolean) valueObject).booleanValue());
                            continue;
                        }
                        else if (valueObject instanceof String)
                        {
                            intent.putExtra(key, (String) valueObject);
                            continue;
                        }
                        else if (valueObject instanceof Float)
                        {
                            intent.putExtra(key, (Float) valueObject);
                            continue;
                        }
                        else if (valueObject instanceof Byte)
                        {
                            intent.putExtra(key, (Byte) valueObject);
                            continue;
                        }
                        else if (valueObject instanceof Short)
                        {
                            intent.putExtra(key, (Short) valueObject);
                            continue;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.debug(TAG, e.toString());
            intent = null;
        }

        return intent;
    }

    /**
     * Posted to the main thread because it shows the loading dialog. On success it closes this
     * activity. Only when the result is 0 and a banner is present does it ensure the main activity
     * exists and wait for it before jumping; a non-zero result ends silently after finishing.
     */
    private void dealTypeBanner()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                showLoadingDialog();
                BannerApi.requestBanner(mXXConnectParams.getBannerId(), new RpcCallback()
                {
                    @Override
                    public void onSuccess(RpcResult data)
                    {
                        dismissLoadingDialog();
                        finish();
                        final DownloadProto.BannerResponse rye = (DownloadProto.BannerResponse) data.response;
                        if (rye.getResult() == 0)
                        {
                            if (rye.getBanner() != null)
                            {
                                if (MainActivity.instance == null)
                                {
                                    jumpToMainActivity();
                                }
                                // wait until the main activity exists before handling the banner
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Polls every 200 ms on a separate thread, so the UI
                                        // thread is not blocked; an interrupt is only logged and
                                        // polling continues until the instance is set.
                                        while (MainActivity.instance == null)
                                        {
                                            try
                                            {
                                                Thread.sleep(200);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The jump is posted back to the main thread because
                                        // BannerJumpHelper receives an activity and runs UI
                                        // navigation.
                                        mHandler.post(new Runnable()
                                        {

                                            @Override
                                            public void run()
                                            {
                                                BannerJumpHelper.jump(MainActivity.instance, rye.getBanner());
                                            }
                                        });

                                    }
                                }).start();
                            }
                        }
                    }

                    @Override
                    public void onFailure(RpcResult data)
                    {
                        dismissLoadingDialog();
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showLoadDataFailedDialog();
                            }
                        });


                    }
                });
            }
        });
    }

    /**
     * Also the fallback for any exception in onCreate, so a broken payload still lands the user in
     * the main activity.
     */
    private void dealTypeNone()
    {
        jumpToMainActivity();

        finish();
    }

    private void jumpToMainActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK lets the main activity start in its own task when it is not already running.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    // Base64-decodes and then decrypts the connect parameters; empty on failure
    private String decodeJson(String encryptStr)
    {
        Logger.debug(TAG, "Before Decode:" + encryptStr);
        String json = "";
        // Decoding sits outside the try, so a Base64 error propagates to onCreate's catch, while a
        // decrypt error returns an empty string that the parser then receives. Decryption uses the
        // full decoded length and a fixed key, and the bytes are turned into text with the default
        // charset.
        byte[] result = Base64Util.decode(encryptStr);

        try
        {
            result = CryptoUtil.decrypt(result, result.length, "CONNECT_KEY_PLACEHOLDER".getBytes());
            json = new String(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    // strips the "alnovo://" prefix from the scheme
    private String cutJson(String scheme)
    {
        int scheme_len = "alnovo://".length();
        int scheme_total_len = scheme.length();
        String json = scheme.substring(scheme_len, scheme_total_len);

        return json;
    }

}
