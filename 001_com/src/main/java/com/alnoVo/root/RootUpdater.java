package com.alnoVo.root;

import android.content.Context;
import android.util.Log;

import com.alnoVo.Utils.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the root enhancer: a root command prepares its folder, the app's own and closed to other
 * apps, then the downloaded update file is copied there.
 */
public class RootUpdater {

    private static final String TAG = "RootUpdater";

    static final String INSTALL_DIR = "/data/local/tmp/enhancer";

    static final String INSTALL_NAME = "enhancer.bin";

    public String getRootCommand() {
        return "mkdir -p " + INSTALL_DIR + "\nchown " + android.os.Process.myUid() + " " + INSTALL_DIR
                + "\nchmod 700 " + INSTALL_DIR + "\n";
    }

    public boolean isReady(boolean rooted) {
        File dir = new File(INSTALL_DIR);
        return dir.isDirectory() && dir.canWrite();
    }

    /** Returns 0 when the update file was put in place, -1 otherwise. */
    public int update(Context context, boolean rooted, boolean force, String updateFile) {
        File source = new File(updateFile);
        File target = new File(INSTALL_DIR, INSTALL_NAME);
        if (!source.exists()) {
            return -1;
        }
        if (!force && target.exists() && target.length() == source.length()) {
            return 0;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "update failed: " + e.getMessage());
            return -1;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (rooted) {
            Utility.execWithRoot("chmod 755 " + target.getAbsolutePath() + "\n");
        }
        return 0;
    }

    public void onUpdated() {
        Log.i(TAG, "root enhancer updated");
    }
}
