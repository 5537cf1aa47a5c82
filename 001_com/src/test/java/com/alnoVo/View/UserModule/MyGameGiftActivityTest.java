package com.alnoVo.View.UserModule;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.Widget.TitleIndicator;
import com.veltevio.user.model.UserManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My gifts → the received tab lists usable claimed gifts (none yet), the overdue tab the expired one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class MyGameGiftActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void receivedAndOverdueTabs() throws Exception {
        StubServerRule.logIn("test", "123456");
        try {
            MyGameGiftActivity activity = Robolectric.buildActivity(MyGameGiftActivity.class).setup().get();
            final View received = ((TitleIndicator.TabInfo) activity.tabList.get(0)).fragment.getView();
            final View overdue = ((TitleIndicator.TabInfo) activity.tabList.get(1)).fragment.getView();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return "暂无礼包".equals(((TextView) received.findViewById(R.id.my_gift_empty)).getText().toString())
                            && ((ListView) overdue.findViewById(R.id.my_gift_list)).getCount() == 1;
                }
            });
            assertEquals(View.VISIBLE, received.findViewById(R.id.my_gift_empty).getVisibility());
            ListView overdueList = (ListView) overdue.findViewById(R.id.my_gift_list);
            overdueList.measure(1000, 1000);
            overdueList.layout(0, 0, 1000, 1000);
            assertEquals("消除乐园周年礼包", ((TextView) overdueList.getChildAt(0).findViewById(R.id.tv_my_gift_name)).getText().toString());
        } finally {
            UserManager.getInstance().logout();
        }
    }

    /** A gift list request that fails after the screen has closed is dropped. */
    @Test
    public void failureAfterTheScreenClosedIsDropped() throws Exception {
        StubServerRule.logIn("test", "123456");
        final ServerSocket refusing = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            System.setProperty("server", "http://127.0.0.1:" + refusing.getLocalPort());
            Robolectric.buildActivity(MyGameGiftActivity.class).setup().pause().stop().destroy();
            // Each request is closed unanswered.
            new Thread(() -> {
                try {
                    while (true) {
                        refusing.accept().close();
                    }
                } catch (IOException closed) {
                }
            }).start();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            refusing.close();
            UserManager.getInstance().logout();
        }
    }
}
