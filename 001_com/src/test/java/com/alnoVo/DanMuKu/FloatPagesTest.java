package com.alnoVo.DanMuKu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.Main.FloatViewManager;
import com.alnoVo.DanMuKu.View.Script.ScriptMainView;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.module.float_view.view.FloatScriptComplainView;
import com.alnoVo.module.float_view.view.FloatScriptDetailView;
import com.alnoVo.module.float_view.view.FloatTipRankView;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.proto.ScriptInfo;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the overlay running, a tap on the floating button shows the script menu (1001)
 * built by ViewFactory; the script detail (1608), complaint (1609) and tip rank (1611) pages open
 * by their ids and load the script from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatPagesTest {
    @Rule public StubServerRule server = new StubServerRule();

    @After
    public void stop() {
        if (DanMuKuService.instance != null) {
            DanMuKuService.instance.stopGameService();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogManager.WindowHost host() {
        return (DialogManager.WindowHost) DialogManager.getInstance().getHost();
    }

    private static <T> T shown(final int id) throws Exception {
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return host().find(id) != null;
            }
        });
        return (T) host().find(id);
    }

    @Test
    public void buttonOpensTheMenuAndScriptPagesOpenByIdAndLoad() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(DanMuKuService.class, new Intent(app, DanMuKuService.class)
                .putExtra("GamePkgName", "com.example.games.starfleet")
                .putExtra("GameSoftDataV2", com.proto.model.GameSoftData.getDefaultInstance().toByteArray())).create().startCommand(0, 1);
        FloatViewManager.homeView.findViewById(R.id.float_home_button).performClick();
        ScriptMainView menu = shown(1001);
        assertTrue(menu.isAttachedToWindow());

        FloatViewParams.ViewParams params = new FloatViewParams.ViewParams();
        params.scriptId = 2001;
        host().show(1608, params);
        final FloatScriptDetailView detail = shown(1608);
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "星际自动挖矿".equals(((TextView) detail.findViewById(R.id.text_script_title)).getText().toString());
            }
        });

        FloatViewParams.ViewParams complaint = new FloatViewParams.ViewParams();
        complaint.scriptInfo = new DownloadInfo(ScriptInfo.ScriptDetail.newBuilder().setId(2001).setDescription("自动派遣舰队挖矿").build());
        host().show(1609, complaint);
        FloatScriptComplainView complain = shown(1609);
        assertEquals(app.getString(R.string.script_complain_script, "自动派遣舰队挖矿"),
                ((TextView) complain.findViewById(R.id.text_complain_title)).getText().toString());

        detail.findViewById(R.id.button_go_to_rank_list).performClick();
        final FloatTipRankView rank = shown(1611);
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The script's own tips (its first tipper), not an empty list for no script.
                return StubServerRule.find(rank, "星空旅人") != null;
            }
        });

        host().back();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host().find(1611));
        assertNotNull(host().find(1609));
    }
}
