/*
 * Loads the TEngine native library once per process. It first looks for a libtengine*_arm.so under
 * the app's tengine directory and, failing that, loads the library bundled with the app. Under the
 * shell uid (2000), the chosen library is first copied into a per-package folder under
 * /data/local/tmp and loaded from there. That copy happens only when the folder lacks the file or
 * the MD5 digests from _getFileMD5 differ.
 */
package com.zenvania.utils;

import android.util.Log;

import com.zenvania.core.TEngine;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class EngineLoader {
    /**
     * Set only after a load returns normally; a System.load or loadLibrary failure throws first,
     * so a later call tries again.
     */
    private static boolean s_isLoaded = false;

    public static void loadEngineSo(String pkgName) {
        if(!s_isLoaded) { // 只加载一次
            String appPath = "/data/data/" + pkgName + "/";
            if(!_loadUpdateSo(pkgName, appPath)) { // 先尝试加载更新的so库
                // 再尝试加载当前app中的so库
                if (pkgName.isEmpty()) {
                    // Used when pkgName is empty, where appPath would be "/data/data//"; the
                    // library is then looked up by name instead of by absolute path.
                    System.loadLibrary("tengine");
                } else {
                    String libTEnginePath = appPath + "lib/libtengine.so";
                    Log.i("TEngine", "load so " + libTEnginePath);
                    System.load(libTEnginePath);
                }

            }
            s_isLoaded = true;
        }

    }

    private static boolean _loadUpdateSo(String pkgName, String appPath) {
        File tengineBaseDir = new File(appPath, "tengine");
        // Matches names such as libtengine_arm.so; listFiles returns null when the directory is
        // missing, which the next check turns into a false result.
        File[] s = tengineBaseDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                return name.startsWith("libtengine") && name.endsWith(".so");
            }
        });
        if(s != null && s.length > 0) {
            // 先尝试加载arm版本的
            String libpath = null;
            // The loop keeps overwriting libpath, so with several _arm.so files the last one in
            // listFiles order wins; other libtengine*.so files are never loaded here, and finding
            // none returns false.
            for(File file : s) {
                if(file.getName().endsWith("_arm.so")) {
                    libpath = file.getAbsolutePath();
                    Log.i("TEngine", "find " + libpath);
                }
            }
            if(libpath != null) {
                if(android.os.Process.myUid() == 2000) { // 如果是 shell运行(uid 2000)，修复权限
                    String shellBaseUrl = "/data/local/tmp/_" + pkgName + "/";
                    File shellBaseFile = new File(shellBaseUrl);
                    if(shellBaseFile.exists() && !shellBaseFile.isDirectory()) {
                        shellBaseFile.delete();
                    }
                    if(!shellBaseFile.exists()) {
                        boolean result = shellBaseFile.mkdirs();
                        Log.i("TEngine", "shellBaseFile " + result);
                    }
                    File srcLibFile = new File(libpath);
                    String libFileName = srcLibFile.getName();
                    File dstLibFile = new File(shellBaseUrl, libFileName);
                    boolean needUpdateFile = true;
                    if(dstLibFile.exists()) {
                        // 判断是否一致？
                        String md5A = _getFileMD5(srcLibFile);
                        String md5B = _getFileMD5(dstLibFile);
                        // The hex comes from BigInteger, so leading zero digits are dropped, but
                        // both sides are formatted the same way.
                        needUpdateFile = !md5A.equals(md5B);
                    }
                    // Copies when the target is missing or its digest differs. copy takes the
                    // target before the source. changMode's final false goes to File's ownerOnly
                    // parameter, so read, write and execute are granted to all users.
                    if(needUpdateFile) {
                        // 拷贝so库到shell权限地址
                        FileUtils.copy(dstLibFile.getAbsolutePath(), libpath);
                        // 刷新下权限
                        FileUtils.changMode(dstLibFile, true, true, true, false);
                    }
                    libpath = dstLibFile.getAbsolutePath();
                }
                try {
                    Log.i("TEngine", "load so " + libpath);
                    System.load(libpath);
                    // Any Throwable from loading or from this first call into TEngine makes the
                    // method return false, so loadEngineSo falls back to the bundled library.
                    TEngine.getVersionCode();
                    return true;
                } catch (Throwable e) {
                }
            }
        }
        return false;
    }

    public static String _getFileMD5(File file) {
        String fileName = null;
        if (file.exists() && file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in;
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                BigInteger bigInt = new BigInteger(1, digest.digest());
                fileName = bigInt.toString(16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }
}
