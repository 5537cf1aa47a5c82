package com.fenbevik.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xxlib.utils.a.b;
import com.xxlib.utils.ai;
import com.xxlib.utils.bc;
import com.xxlib.utils.bo;
import com.xxlib.utils.c.c;
import com.xxlib.utils.f.a;
import com.xxlib.utils.f.d;
import com.xxlib.utils.l;
import com.xxlib.utils.t;
import com.fenbevik.utils.DexInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多脚本支持，
 * 提供初始化自带dex、so的接口，
 * 提供更新的接口
 */
public class ScriptUpdate {
    public static final String TAG = "ScriptUpdate";

    /**
     * 删除旧的so、dex文件
     */
    public static void deleteScriptEngineDexSoRes(Context context, String scriptVersion) {
        String soFilePath = getDataDataSoFilePath(context, scriptVersion, true);
        String soArmFilePath = getDataDataSoFilePath(context, scriptVersion, false);
        String dexFilePath = getDataDataDexFilePath(context, scriptVersion);
        String scriptResPath = getDataDataResFilePath(context, scriptVersion);

        b.a(soArmFilePath);
        b.a(soFilePath);
        b.a(dexFilePath);
        b.a(scriptResPath);

        String scriptResZip = context.getCacheDir().getParent() + "/tengine/script_assets." + scriptVersion + ".zip";
        b.a(scriptResZip);
    }

    private static String getDataDataDexFileName(String scriptVersion) {
        if(TextUtils.isEmpty(scriptVersion)) {
            return "xx_script_sdk.dex";
        }

        return String.format("xx_script_sdk.%s.dex", scriptVersion);
    }

    /**
     *  data data dex路径
     */
    private static String getDataDataDexFilePath(Context context, String scriptVersion) {
        String dexPath = context.getCacheDir().getParent() + "/tengine/" + getDataDataDexFileName(scriptVersion);
        c.b(TAG, "data data dex path : " + dexPath);
        return dexPath;
    }

    /**
     * data data script资源路径
     */
    private static String getDataDataResFilePath(Context context, String scriptVersion) {
        String dexPath = context.getCacheDir().getParent() + "/tengine/" + "assets." + scriptVersion + ".zip";
        c.b(TAG, "getDataDataResFilePath : " + dexPath);
        return dexPath;
    }

    private static String getDataDataSoFileName(String scriptVersion, boolean isX86) {
        String aboutCpu = isX86 ? "_x86.so" : "_arm.so";
        return String.format("libtengine.%s" + aboutCpu, scriptVersion);
    }

    private static String getDataDataX86SoFileName(String scriptVersion) {
        String aboutCpu =  "_x86.so" ;
        return String.format("libtengine.%s" + aboutCpu, scriptVersion);
    }

    /**
     *  data data so路径
     */
    private static String getDataDataSoFilePath(Context context, String scriptVersion, boolean isX86) {
        String soPath = context.getCacheDir().getParent() + "/tengine/" + getDataDataSoFileName(scriptVersion, isX86);
        c.b(TAG, "data data so path : " + soPath);
        return soPath;
    }

    /**
     *  data data so路径
     */
    private static String getDataDataX86SoFilePath(Context context, String scriptVersion) {
        String soPath = context.getCacheDir().getParent() + "/tengine/" + getDataDataX86SoFileName(scriptVersion);
        c.b(TAG, "data data x86_so path : " + soPath);
        return soPath;
    }

    /***
     * asset 目录中的脚本引擎版本
     */
    protected static String getAssetScriptEngineVersion(Context context) {
        String scriptEngineVersion = "";
        try {
            String[] fileNames = context.getAssets().list("");
            scriptEngineVersion = getSoVersion(fileNames);
            c.b(TAG, "asset so Version " + scriptEngineVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scriptEngineVersion;
    }

    /**
     * data data 目录中的脚本引擎版本
     */
    public static String getDataDataScriptEngineVersion(Context context) {
        File dataScriptDir = new File(context.getCacheDir().getParentFile(), "tengine");
        String version = "";
        if(dataScriptDir.exists() && dataScriptDir.isDirectory()) {
            String[] fileNames = dataScriptDir.list();
            version = getSoVersion(fileNames);
            c.b(TAG, "data data so Version " + version);
        }

        return version;
    }

    protected static String getSoVersion(String[] fileNames) {
        String scriptEngineVersion = "";
        if (fileNames != null) {
            for (String filename : fileNames) {
                if(filename.startsWith("libtengine.") && filename.endsWith(".so") && filename.length() > "libtengine..so".length() && filename.lastIndexOf("_") > 0) {
                    scriptEngineVersion = filename.substring("libtengine.".length(), filename.lastIndexOf("_"));
                    return scriptEngineVersion;
                }
            }
        }

        return scriptEngineVersion;
    }

    /**
     * 把资源文件中so dex复制到data data目录
     */
    protected static void copyAssetScriptDexSoToDataData(Context context, String scriptEngineVersion) {
        // 拷贝存储到data data目录
        String soPathArm = getDataDataSoFileName(scriptEngineVersion, false);
        String soPathX86 = getDataDataSoFileName(scriptEngineVersion, true);
        String dexPath = getDataDataDexFileName(scriptEngineVersion);

        a.a(context, soPathArm, getDataDataSoFilePath(context, scriptEngineVersion, false));
        a.a(context, soPathX86, getDataDataSoFilePath(context, scriptEngineVersion, true));
        a.a(context, dexPath, getDataDataDexFilePath(context, scriptEngineVersion));

        copyAssistScriptResAndUnZip(context, scriptEngineVersion);

        modifyFile777(context.getCacheDir().getParent() + "/tengine");
        modifyFile777(getDataDataDexFilePath(context, scriptEngineVersion));
        modifyFile777(getDataDataSoFilePath(context, scriptEngineVersion, true));
        modifyFile777(getDataDataSoFilePath(context, scriptEngineVersion, false));
    }

    private static void modifyFile777(String path) {
        try {
            File file = new File(path);
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.setExecutable(true, false);
        }catch (Exception e) {
            c.b(TAG, e.toString());
        }
    }

    private static void copyAssistScriptResAndUnZip(Context context, String scriptEngineVersion) {
        String scriptResName = "script_assets." + scriptEngineVersion + ".zip";
        String scriptTargetPath = getDataDataResFilePath(context, scriptEngineVersion);
        a.a(context, scriptResName, scriptTargetPath);
        File file = new File(scriptTargetPath);
        boolean unZipResult = d.a(scriptTargetPath, file.getParent());

        Log.i(TAG, "copyAssistScriptResAndUnZip" + unZipResult);
    }

    /**
     * 初始化dex so
     */
    public static void doInitScriptEngineDexSo(Context context) {
        try {
            if (ScriptRunner.TEST_MODE_OPEN) {
                // 测试状态，每次都从asset拷贝到data、data目录
                c.b(TAG, "测试状态，每次都从asset拷贝到data、data目录, 测试状态，每次都从asset拷贝到data、data目录, 测试状态，每次都从asset拷贝到data、data目录");
                String assetScriptEngineVer = getAssetScriptEngineVersion(context);
                String dataEngineDataVer = getDataDataScriptEngineVersion(context);

                copyAssetScriptDexSoToDataData(context, assetScriptEngineVer);
                return ;
            }

            String assetScriptEngineVer = getAssetScriptEngineVersion(context);
            String dataEngineDataVer = getDataDataScriptEngineVersion(context);
            Log.i(TAG, "script engine, asset version is " + assetScriptEngineVer +", data version " + dataEngineDataVer);

            if (TextUtils.isEmpty(dataEngineDataVer)) {
                try {
                    File fileTengine = new File(context.getCacheDir().getParent(), "tengine");
                    t.g(fileTengine.getAbsolutePath());
                    t.f(fileTengine.getAbsolutePath());
                }catch (Exception e) {

                }

                copyAssetScriptDexSoToDataData(context, assetScriptEngineVer);
            }else if(bo.a(dataEngineDataVer, assetScriptEngineVer) < 0){
                copyAssetScriptDexSoToDataData(context, assetScriptEngineVer);
                deleteScriptEngineDexSoRes(context, dataEngineDataVer);
            }
        }catch (Throwable t) {
            c.a(TAG, t);
        }
    }

    /**
     * 注入目录，只注入data data中的dex
     */
    public static void injectScriptDex(Context context) {
        String scriptEngineVer = getDataDataScriptEngineVersion(context);
        if (TextUtils.isEmpty(scriptEngineVer) || !new File(getDataDataDexFilePath(context, scriptEngineVer)).exists() ) {
            scriptEngineVer = getAssetScriptEngineVersion(context);
            copyAssetScriptDexSoToDataData(context, scriptEngineVer);
        }

        File dexFile = new File(getDataDataDexFilePath(context, scriptEngineVer));
        String optimizedDirectoryPath = dexFile.getParent() + "/dexout";
        t.f(optimizedDirectoryPath);
        DexInjector.inject(dexFile.getPath(), optimizedDirectoryPath, null, "com.zenvania.core.TEngine");
    }

    /***
     * 开始线程初始化脚本引擎so、dex
     */
    public static void initScriptEngineDexSo(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInitScriptEngineDexSo(context);
            }
        }).start();
    }

    /*** 更新监听者 */
    public interface ScriptUpdateObsv {
        /***
         * 更新结果回调
         * @param needUpdate 是否有需要更新
         * @param success 是否更新成功
         */
        void onUpdateResult(boolean needUpdate, boolean success);
    }

    /***
     * 下载脚本引擎更新
     */
    public static void updateScriptEngine(final Context context, final String updateUrl, final ScriptUpdateObsv obsv) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                c.b(TAG, updateUrl);

                // 获取当前脚本引擎版本号
                String curScriptEngineVersion = getDataDataScriptEngineVersion(context);
                if (bc.b(curScriptEngineVersion)) {
                    // 尝试从assets中回去版本号
                    doInitScriptEngineDexSo(context);
                    curScriptEngineVersion = getDataDataScriptEngineVersion(context);
                }

                // 请求更新接口
                String content = com.xxlib.utils.g.c.a(updateUrl);
                c.b(TAG, content);

                try {
                    // 1 判读是否需要更新
                    JSONObject json = new JSONObject(content);
                    boolean isNeedUpdateScriptEngine = isNeedUpdateScriptEngine(curScriptEngineVersion, json);

                    if (isNeedUpdateScriptEngine) {
                        // 2 下载
                        boolean updateResult = downloadScriptEngine(json);
                        // 3 步骤2下载成功, 删除原来的data data so dex数据
                        if (updateResult) {
                            deleteScriptEngineDexSoRes(context, curScriptEngineVersion);
                        }

                        if (obsv != null) {
                            obsv.onUpdateResult(true, updateResult);
                        }
                    }else {
                        if (obsv != null) {
                            obsv.onUpdateResult(false, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /***
     * 是否需要更新脚本引擎
     * @param curScriptEngineVersion 当前脚本引擎版本号
     * @param json 服务器返回结果
     */
    static boolean isNeedUpdateScriptEngine(String curScriptEngineVersion, JSONObject json) {
        boolean bIsUpdate = false;
        try {
            String newScriptEngineVersion = json.getString("version");
            String msg = "curScriptEngineVersion " + curScriptEngineVersion+ ", newVersion " + newScriptEngineVersion;

            c.b(TAG, msg);
            if (TextUtils.isEmpty(curScriptEngineVersion)) {
                bIsUpdate = false;
                msg = "script engine do not need update";
            } else if (bo.a(curScriptEngineVersion, newScriptEngineVersion) < 0) {
                bIsUpdate = true;
                msg = "script engine new update";
            } else {
                msg = "script engine has no update";
            }

            c.b(TAG, msg);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return bIsUpdate;
    }

    /***
     * 下载脚本引擎
     */
    static boolean downloadScriptEngine(JSONObject json) {
        try {
            JSONArray filesJsonArray = json.getJSONArray("resource");
            List<String> filelist = new ArrayList<String>();
            String targetFolder = new File(getDataDataDexFilePath(l.a(), "")).getParent();
            t.f(targetFolder);;

            long lSysTime = System.currentTimeMillis();
            // 下载所有文件到tmp目录
            for (int i = 0; i < filesJsonArray.length(); ++i) {
                JSONObject fileJson = filesJsonArray.getJSONObject(i);
                String urlPath = fileJson.getString("url");
                String md5 = fileJson.getString("md5");
                String fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
                File fileTarget = new File(targetFolder + "/" + fileName);
                String pathTmp = fileTarget.getAbsolutePath() + "_tmp";
                filelist.add(fileName);
                c.b(TAG, "pathTmp " + pathTmp);
                boolean dlRst = com.xxlib.utils.g.c.a(urlPath, pathTmp);
                if (dlRst) {
                    // 判断md5
                    if (ai.a(md5, ai.a(new File(pathTmp)))) {
                        c.b(TAG, pathTmp + " download to local done, md5 equal");
                    } else {
                        c.b(TAG, pathTmp + " download to local done, but md5 is not equal");
                        return false;
                    }
                } else {
                    c.b(TAG, "download to local fail");
                    return false;
                }
            }

            long costTime = System.currentTimeMillis() - lSysTime;
            c.b(TAG, "download file cost " + costTime);

            lSysTime = System.currentTimeMillis();
            // 拷贝到目标目录
            for (String file : filelist) {
                File fileTarget = new File(targetFolder + "/" + file);
                if (fileTarget.exists()) {
                    File fileOld = new File(fileTarget.getAbsolutePath() + "_old");
                    fileTarget.renameTo(fileOld);
                    File fileTemp = new File(fileTarget.getAbsolutePath() + "_tmp");
                    fileTemp.renameTo(fileTarget);

                    // 删除旧文件
                    b.a(fileOld.getAbsolutePath());
                } else {
                    File fileTemp = new File(fileTarget.getAbsolutePath() + "_tmp");
                    fileTemp.renameTo(fileTarget);
                }

                fileTarget.setReadable(true);
                fileTarget.setWritable(true);
                fileTarget.setExecutable(true);

                // 解压
                if(fileTarget.getName().endsWith(".zip")) {
                    File dirUnZip = new File(fileTarget.getAbsolutePath().substring(0, fileTarget.getAbsolutePath().lastIndexOf(".zip")));
                    t.h(dirUnZip.getAbsolutePath());

                    boolean unzipRst = d.a(fileTarget.getAbsolutePath(), fileTarget.getParent());
                    c.b(TAG, "解压 " + fileTarget + " 到 " + dirUnZip + unzipRst);
                }
            }

            costTime = System.currentTimeMillis() - lSysTime;
            c.b(TAG, "copy file to target cost " + costTime);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
