package com.alnoVo.UI;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The game panels as the hook inside a game loads them. This test does the host's part and no
 * more: a plain activity stands for the game; the hook library is a stand-in (System.load of it and
 * the panels' native methods do nothing here, see HookRunner); the hook's socket "xxSvr_socket" is a
 * local TCP server that MTPControllerClient's LocalSocket reaches (HookSocket) and that keeps the
 * lines it gets and answers as the hook does.
 */
@RunWith(GamePanelsTest.HookRunner.class)
@Config(shadows = {GamePanelsTest.HookSocket.class, GamePanelsTest.PaoHook.class})
public class GamePanelsTest {

    /** Loads com.alnoVo.UI through Robolectric so native methods and System.load are stand-ins. */
    public static class HookRunner extends RobolectricTestRunner {
        public HookRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedPackage("com.alnoVo.UI")
                    .addInterceptedMethod(new MethodRef("java.lang.System", "load"))
                    .build();
        }
    }

    /** The hook's abstract local socket, reached over TCP on 127.0.0.1:port. */
    @Implements(LocalSocket.class)
    public static class HookSocket {
        static int port;
        private Socket socket;

        @Implementation
        protected void connect(LocalSocketAddress endpoint) throws IOException {
            if (!"xxSvr_socket".equals(endpoint.getName())) {
                throw new IOException("no hook socket " + endpoint.getName());
            }
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
        }

        @Implementation
        protected InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Implementation
        protected OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Implementation
        protected void shutdownInput() throws IOException {
            socket.shutdownInput();
        }

        @Implementation
        protected void shutdownOutput() throws IOException {
            socket.shutdownOutput();
        }

        @Implementation
        protected void close() throws IOException {
            socket.close();
        }
    }

    /** The running game's hook library for PaoView: keeps the values set. */
    @Implements(PaoView.class)
    public static class PaoHook extends ShadowViewGroup {
        static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected void setDistance(int meter) {
            calls.add("distance " + meter);
        }

        @Implementation
        protected void setBonous(int num) {
            calls.add("bonus " + num);
        }
    }

    @Test
    public void mtPanelSendsTogglesOnTheHookSocket() throws Exception {
        final ServerSocket hook = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        HookSocket.port = hook.getLocalPort();
        final List<String> received = Collections.synchronizedList(new ArrayList<String>());
        final PrintWriter[] answer = new PrintWriter[1];
        Thread host = new Thread(new Runnable() {
            public void run() {
                try {
                    Socket client = hook.accept();
                    answer[0] = new PrintWriter(client.getOutputStream(), true);
                    BufferedReader lines = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    for (String line; (line = lines.readLine()) != null; ) {
                        received.add(line);
                    }
                } catch (IOException e) {
                    // the test closed the hook
                }
            }
        });
        host.start();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            MTFloatView.init(game, "/data/data/com.example.game/lib/libhook.so");
            assertEquals("注入UI成功", ShadowToast.getTextOfLatestToast());
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return received.size() >= 12;
                }
            });
            assertEquals("0 set EnableAcc 1", received.get(0));
            assertEquals("2 set EnableAuto 0", received.get(2));
            assertEquals("7 set FBCount 2  0 0", received.get(7));

            FloatView panel = FloatView.unique();
            panel.btn3.performClick();
            panel.btn4.performClick();
            ((ViewGroup) panel.view.findViewById(R.id.float_auto_sell_card)).getChildAt(1).performClick();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return received.size() >= 14;
                }
            });
            assertEquals("12 set EnableAuto 1", received.get(12));
            assertEquals("13 set EnableSellCard 1", received.get(13));
            assertEquals(Color.rgb(0, 255, 0), panel.btn3.getCurrentTextColor());

            answer[0].println("12 reply-set EnableAuto 0 ok");
            answer[0].println("14 reply-query FBTypeNormal 7");
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return MTFloatView.mFuBCount[0][1] == 7 && FloatView.unique().enableAuto == 0;
                }
            });
            assertEquals(Color.rgb(255, 255, 255), panel.btn3.getCurrentTextColor());
            assertTrue(hasText(game, "普:7"));
        } finally {
            hook.close();
            if (answer[0] != null) {
                answer[0].close();
            }
        }
    }

    @Test
    public void paoPanelSetsDistanceAndBonus() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PaoFloatView.init(game);
        PaoView panel = PaoView.unique();
        panel.btn1.performClick();
        game.findViewById(R.id.float_pao_add_distance).performClick();
        game.findViewById(R.id.float_pao_sub_bonous).performClick();
        assertEquals("500米", ((TextView) game.findViewById(R.id.float_pao_distance)).getText().toString());
        assertEquals("180倍", ((TextView) game.findViewById(R.id.float_pao_bonous)).getText().toString());
        assertEquals("[distance 500, bonus 180]", PaoHook.calls.toString());
    }

    private static boolean hasText(Activity activity, String text) {
        return hasText((ViewGroup) activity.getWindow().getDecorView(), text);
    }

    private static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return true;
            }
            if (group.getChildAt(i) instanceof ViewGroup && hasText((ViewGroup) group.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
