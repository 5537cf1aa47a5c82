/*
 * Gathers device-level helpers: clipboard access routed through the main looper, Bluetooth and
 * airplane-mode toggles that report the prior state, a fixed vibration, and opening the
 * usage-access settings screen. It also detects the CPU ABI from /system/build.prop and checks the
 * UI language. The only shared state is the cached ClipboardManager used by getClipboardText.
 */
package com.zenvania.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Set on the main thread by getClipboardText's handler and polled from the caller's thread;
     * once set it stays cached, so later calls stop polling after the first 200 ms sleep.
     */
    static ClipboardManager clipboard = null;

    public static String getClipboardText(Context ctx) {
        String s = "";

        // 剪贴板服务需在主线程获取，这里最多等待约 2 秒
        Handler mHandler = new Handler(ctx.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                clipboard = (ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
            }
        };
        mHandler.sendEmptyMessage(0);
        int waitCount = 0;
        // Ten polls of 200 ms give the 2 second limit; on timeout or interrupt the empty string is
        // returned.
        while (waitCount < 10) {
            waitCount += 1;
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            if (clipboard != null) {
                break;
            }
        }
        if (clipboard != null) {
            if (clipboard.hasPrimaryClip()) {
                ClipData cd = clipboard.getPrimaryClip();
                // Only the first item's text is read; a first item with no text, such as a URI,
                // also yields the empty string.
                ClipData.Item item = cd.getItemAt(0);
                if (item.getText() != null) {
                    s = item.getText().toString();
                }
            }
        }

        return s;
    }

    public static void setClipboardText(Context ctx, final String s) {
        Handler mHandler = new Handler(ctx.getMainLooper()) {
            @SuppressWarnings("deprecation")
            @Override
            public void handleMessage(Message msg) {
                ClipboardManager clipboard = (ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, s));
            }
        };
        // The clip is set asynchronously on the main thread, so it may not be in place when this
        // method returns.
        mHandler.sendEmptyMessage(0);
    }

    public static int setBTEnable(boolean enable) {
        int ret = 0;
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            // Returns the state before the change: 1 if it was on, 0 if it was off or no adapter
            // exists.
            ret = blueadapter.isEnabled() ? 1 : 0;
            if (enable) {
                blueadapter.enable();
            } else {
                blueadapter.disable();
            }
        }
        return ret;
    }

    @SuppressWarnings("deprecation")
    public static int setAirplaneMode(Context ctx, boolean isEnable) {
        // Read before writing so the previous value, 0 when unset, can be returned.
        int now_airplane_mode = Settings.System.getInt(
                ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);

        Settings.System.putInt(ctx.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, isEnable ? 1 : 0);
        Intent airplaneIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        airplaneIntent.putExtra("state", isEnable);
        ctx.sendBroadcast(airplaneIntent);

        return now_airplane_mode;
    }

    public static void vibrator(Context ctx) {
        // 获得系统震动服务
        android.os.Vibrator vibrator = (android.os.Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);

        long[] pattern = {100, 100, 100, 1000}; // 停止 开启 停止 开启
        int repeat = -1; // 表示只进行一次,其他值会从 pattern 的指定下标开始重复.
        vibrator.vibrate(pattern, repeat);
    }

    public static boolean openAppUsagePermissonView(Context ctx){
        boolean isVaild = true;
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try{
            ctx.startActivity(intent);
        }catch (Exception e){
            isVaild = false;
        }
        return isVaild;
    }

    public static String getCpuAbi(){
        String abiStr = "";
        BufferedReader prop = null;
        FileReader reader = null;
        try {
            reader = new FileReader("/system/build.prop");
            prop = new BufferedReader(reader, 2048);
            String line;
            while ((line = prop.readLine()) != null) {
                // The first line containing the key wins, e.g. ro.product.cpu.abi=arm64-v8a yields
                // arm64-v8a; an unreadable file leaves the empty string.
                if (line.contains("ro.product.cpu.abi")) {
                    if (line.split("=", 2).length == 2) {
                        abiStr = line.split("=")[1].toLowerCase();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                prop.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return abiStr;
    }

    public static boolean isGPDroid(){
        return Build.DEVICE.contains("gpdroid");
    }

    public static boolean isARM64Cpu(){
        return getCpuAbi().contains("arm64");
    }
    public static boolean isX86Cpu(){
        return getCpuAbi().contains("x86");

    }

    /**
     * Matches any ABI containing arm, so an arm64 value also returns true.
     */
    public static boolean isARMCpu(){
        return getCpuAbi().contains("arm");
    }


    public static boolean isLanguageZh(Context cxt) {

        Resources resources = cxt.getResources();

        Configuration configuration = resources.getConfiguration();

        Locale locale = configuration.locale;

        String language = locale.getLanguage();

        // Compares the configuration locale's language code, which is zh for both simplified and
        // traditional Chinese locales.
        return language.endsWith("zh");

    }

}
