package com.zenvania.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvania.shellserver.utils.ShellModeUtils;
import com.zenvania.shellserver.utils.ShellUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine host's socket port, the engine client's start-up parameters over RPC, and shell commands. */
@RunWith(RobolectricTestRunner.class)
public class EngineHostTest {

    @Test
    public void engineClientGetsItsParamsOnTheHostPort() throws Exception {
        int port = PortManager.getSocketPort("TEngine", ShellModeUtils.MODE_ROOT);
        assertTrue(port >= 6000 && port < 6789);
        assertEquals(port, PortManager.getSocketPort("TEngine", ShellModeUtils.MODE_ROOT));

        ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        try {
            final Socket client = new Socket(InetAddress.getLoopbackAddress(), port);
            RemoteProxy.init(new ASocket(server.accept()));
            Thread engine = new Thread() {
                @Override
                public void run() {
                    try {
                        String ask = Channel.read(client.getInputStream());
                        if ("get_params".equals(new JSONObject(ask).getString("type"))) {
                            Channel.write(client.getOutputStream(), "{\"script\":\"demo\"}");
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            engine.start();
            assertEquals("{\"script\":\"demo\"}", RemoteProxy.getInitParams());
            engine.join(5000);
            RemoteProxy.remoteClose();
            client.close();
        } finally {
            server.close();
        }
    }

    @Test
    public void shellCommandsRunAndReturnTheirOutput() throws Exception {
        assertEquals("hi\n", ShellUtils.exec("echo hi"));
        SuShellTool.CommandResult r = SuShellTool.getInstance().execCommand("echo out; exit 3", false);
        assertEquals("out\n", r.getSucMsg());
        assertEquals(3, r.result);
        // More on the error stream than its pipe holds does not stop the command.
        Future<SuShellTool.CommandResult> loud = Executors.newSingleThreadExecutor().submit(
                () -> SuShellTool.getInstance().execCommand("head -c 200000 /dev/zero >&2; echo done", false));
        r = loud.get(20, TimeUnit.SECONDS);
        assertEquals("done\n", r.getSucMsg());
        assertEquals(200000, r.errorMsg.length());
    }
}
