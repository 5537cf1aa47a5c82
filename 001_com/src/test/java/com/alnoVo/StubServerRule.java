package com.alnoVo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.server.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/** Starts the backend stand-in on a free port for one test and points the app at it (property "server"). */
public class StubServerRule extends ExternalResource {

    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0, new File("../stubs/server/data"));
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        System.clearProperty("server");
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Logs in through the app's UserApi against the stand-in and waits for it. */
    public static void logIn(String name, String password) throws Exception {
        final boolean[] loggedIn = {false};
        UserApi.login(name, password, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(RequestResult result) {
                fail("login failed: " + result.data);
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return loggedIn[0];
            }
        });
    }

    /** The view under view (itself included) whose text is text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
