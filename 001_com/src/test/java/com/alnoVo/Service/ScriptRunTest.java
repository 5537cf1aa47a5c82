package com.alnoVo.Service;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.alnoVo.Configs.UrlConfig;
import com.alnoVo.DanMuKu.Main.FloatViewManager;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.config.AppConfig;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.util.AppContext;
import com.fenbevik.engine.ScriptEngineRunnerListener;
import com.fenbevik.engine.ScriptEngineRunnerProxy;
import com.fenbevik.main.IScriptModel;
import com.fenbevik.main.ScriptRunner;
import com.fenbevik.main.ScriptRunnerListener;
import com.veltevio.user.model.UserManager;
import com.xxlib.utils.g.c;
import com.zenvania.core.TEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A script is downloaded to its file with the runner's callbacks (root start, process,
 * download ok), then run by the script service through the engine stand-in, which gets the server
 * addresses; a script to buy, which nobody has bought, gets no file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ScriptRunTest {
    @Rule public StubServerRule server = new StubServerRule();

    @After
    public void reset() {
        ScriptRunner.getInstance(AppContext.getContext()).reset();
        UserManager.getInstance().logout();
        // The service set up the floating window's dialog host; later screens use the activities'.
        FloatViewManager.release();
    }

    @Test
    public void scriptIsDownloadedAndRunThroughTheEngine() throws Exception {
        StubServerRule.logIn("test", "123456");
        Context context = AppContext.getContext();
        ScriptRunner runner = ScriptRunner.getInstance(context);
        final Listener listener = new Listener(context);
        runner.onClickRun(new Model(2003), listener);
        runner.doCheckUpdateAndDownload();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listener.commands.contains(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_SUCC);
            }
        });
        assertEquals(ScriptRunnerListener.SCRIPT_ENGINE_GANT_ROOT_START, (int) listener.commands.get(0));
        assertEquals(ScriptRunnerListener.SCRIPT_PROCESS_CREATE, (int) listener.commands.get(1));
        String path = ScriptRunner.getScriptPath(2003);
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).startsWith("-- 三国自动征战 3.0.1"));

        Robolectric.buildService(ScriptService.class, new Intent()
                .putExtra(AppConfig.EXTRA_FILE_PATH, path).putExtra(AppConfig.EXTRA_SCRIPT_ID, 2003)).create().startCommand(0, 1);
        assertTrue(ScriptEngineRunnerProxy.newInstance(context).isRunning());
        assertEquals(path, TEngine.getRunningScript());
        assertEquals(UrlConfig.VERIFY_URL, TEngine.getVerifyUrl());
        assertEquals(UrlConfig.HEART_BREAK_URL, TEngine.getHeartBreakUrl());

        runner.reset();
        final Listener toBuy = new Listener(context);
        runner.onClickRun(new Model(2001), toBuy);
        runner.doCheckUpdateAndDownload();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return toBuy.commands.contains(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED_FILE_NOT_EXIST);
            }
        });
        assertFalse(new File(ScriptRunner.getScriptPath(2001)).exists());
    }

    /** A script to run by id, not yet on the device. */
    static class Model implements IScriptModel {
        final int id;
        String savePath;
        Object info = "info";

        Model(int id) {
            this.id = id;
        }

        public int getScriptId() {
            return id;
        }

        public boolean isNeedUpdate() {
            return false;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String path) {
            savePath = path;
        }

        public Object getScriptInfo() {
            return info;
        }

        public Object getNewScriptInfo() {
            return null;
        }

        public void setScriptInfo(Object info) {
            this.info = info;
        }

        public void setNewScriptInfo(Object info) {
        }
    }

    /** The page running the script: records the callbacks and fetches the script file from the server. */
    static class Listener extends ScriptRunnerListener {
        final List<Integer> commands = new ArrayList<Integer>();

        Listener(Context context) {
            super(context, true);
        }

        @Override
        public void onCallback(int cmd, ScriptEngineRunnerListener.OnCallbackListener puid, Object... args) {
            commands.add(cmd);
        }

        @Override
        public void onCallback(Intent pIntent) {
        }

        @Override
        public boolean checkMatchRatio(Object aModel) {
            return true;
        }

        @Override
        public Object checkUpdate(Object aModel) {
            return aModel;
        }

        @Override
        public Object findScriptFromDB(int scriptId) {
            return null;
        }

        @Override
        public boolean updateScriptToDB(Object aModel) {
            return true;
        }

        @Override
        public boolean addScriptToDB(Object aModel) {
            return true;
        }

        @Override
        public boolean updateScriptToDB(Object aModel, boolean hasApNum) {
            return true;
        }

        @Override
        public ScriptRunner.ScriptDownloadResult getScriptFileBytes(int scriptId) {
            ScriptRunner.ScriptDownloadResult result = new ScriptRunner.ScriptDownloadResult();
            if (!LoginUtil.isLoggedIn()) {
                result.resultCode = ScriptRunner.ScriptDownloadResult.RC_NOT_LOGIN;
                return result;
            }
            String text = c.a("http://api.games.example/script/file?id=" + scriptId + "&uin="
                    + LoginUtil.getLoginData().getUin() + "&key=" + LoginUtil.getLoginData().getLoginKey());
            result.resultCode = text.isEmpty() ? ScriptRunner.ScriptDownloadResult.RC_NOT_FOUND_FILE_ERR
                    : ScriptRunner.ScriptDownloadResult.RC_DOWNLOAD_SUCC;
            result.data = text.getBytes(StandardCharsets.UTF_8);
            return result;
        }

        @Override
        public boolean isLogin() {
            return true;
        }
    }
}
