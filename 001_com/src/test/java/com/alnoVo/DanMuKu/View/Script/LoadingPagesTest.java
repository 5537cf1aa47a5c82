package com.alnoVo.DanMuKu.View.Script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.floatconfig.FloatViewConfig;
import com.alnoVo.floatwindow.UiEventCenter;
import com.alnoVo.ocrlib.OcrLibManager;
import com.alnoVo.viewcontext.ViewContext;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The script start steps and the plugin install show on their loading pages as the UI events
 * arrive; the OCR library list loads from the stand-in and a library downloads into place.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingPagesTest {
    @Rule public StubServerRule server = new StubServerRule();

    private final Context context = new ViewContext(RuntimeEnvironment.getApplication());

    @Test
    public void scriptStepsAndPluginInstallFollowTheEvents() {
        ScriptLoadingView loading = new ScriptLoadingView(context);
        loading.show();
        UiEventCenter.getInstance().send(1103, false, 12, 3);
        assertEquals("25%", ((TextView) loading.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(context.getString(R.string.script_downloading), ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        UiEventCenter.getInstance().send(1104);
        assertEquals(context.getString(R.string.script_loading_verify), ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        assertEquals(View.GONE, loading.findViewById(R.id.tv_progress).getVisibility());
        loading.dismiss();
        UiEventCenter.getInstance().send(1102);
        assertEquals(context.getString(R.string.script_loading_verify), ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());

        PluginInstallLoadingView install = new PluginInstallLoadingView(context);
        install.show();
        UiEventCenter.getInstance().send(1201, 4, 3);
        ProgressBar bar = (ProgressBar) install.findViewById(R.id.pb_loading);
        assertEquals(4, bar.getMax());
        assertEquals(3, bar.getProgress());
        UiEventCenter.getInstance().send(1203);
        assertEquals(context.getString(R.string.plugin_install_failed), ((TextView) install.findViewById(R.id.tv_install_failed)).getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void ocrLibraryListLoadsAndALibraryDownloads() throws Exception {
        final ScriptOcrLibListView page = new ScriptOcrLibListView(context, null);
        page.show();
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.ocr_lib_name) != null;
            }
        });
        assertEquals("通用中文字库", ((TextView) page.findViewById(R.id.ocr_lib_name)).getText().toString());
        assertEquals(context.getString(R.string.ocr_lib_download), ((TextView) page.findViewById(R.id.ocr_lib_state)).getText().toString());

        final OcrLibManager.Lib lib = OcrLibManager.getInstance().getLibs().get(0);
        assertFalse(OcrLibManager.getInstance().isInstalled(lib));
        FloatViewConfig.OcrDownloadConfig config = new FloatViewConfig.OcrDownloadConfig();
        config.data = lib;
        final ScriptOcrDownloadDialog download = new ScriptOcrDownloadDialog(context, config);
        download.show();
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return OcrLibManager.getInstance().isInstalled(lib)
                        && context.getString(R.string.ocr_lib_installed).equals(((TextView) page.findViewById(R.id.ocr_lib_state)).getText().toString());
            }
        });
        assertEquals(4096, OcrLibManager.getLibFile(lib).length());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isShowing());
    }
}
