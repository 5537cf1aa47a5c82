package com.alnoVo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.DialogView.EnforceUpdateWindowActivity;
import com.alnoVo.DialogView.UpdateWindowActivity;
import com.alnoVo.R;
import com.alnoVo.server.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.zalraRel.XXProto.XXPBBase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    /** Starts the stand-in with the shared data, its update.textproto replaced by answer (null: kept). */
    private void serve(String answer) throws Exception {
        File dir = folder.newFolder("data");
        for (File file : new File("../stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        if (answer != null) Files.write(new File(dir, "update.textproto").toPath(), answer.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, dir);
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("server");
        if (server != null) {
            server.stop(0);
        }
    }

    private Intent check() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CheckUpdate.needUpdate(app, XXPBBase.RequestType.RT_User);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null || ShadowToast.getTextOfLatestToast() != null) {
                return shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void appAsBuiltIsLatest() throws Exception {
        serve(null);
        assertEquals(null, check());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalUpdateShowsDialogThatCanBePutOff() throws Exception {
        serve("updateControl: UPCTL_UserOpt version: \"3.1\" description: \"修复问题\" packageFile { url: \"http://api.vendor.example/download/new.apk\" }");
        Intent intent = check();
        assertEquals(UpdateWindowActivity.class.getName(), intent.getComponent().getClassName());
        UpdateWindowActivity dialog = Robolectric.buildActivity(UpdateWindowActivity.class, intent).setup().get();
        assertEquals("发现新版本 3.1", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        dialog.findViewById(R.id.update_later).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        serve("updateControl: UPCTL_UserForce version: \"4.0\" description: \"必须更新\" packageFile { url: \"http://api.vendor.example/download/new.apk\" }");
        Intent intent = check();
        assertNotNull(intent);
        assertEquals(EnforceUpdateWindowActivity.class.getName(), intent.getComponent().getClassName());
        EnforceUpdateWindowActivity dialog = Robolectric.buildActivity(EnforceUpdateWindowActivity.class, intent).setup().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.update_later).getVisibility());
        dialog.onBackPressed();
        dialog.findViewById(R.id.update_now).performClick();
        assertFalse(dialog.isFinishing());
    }
}
