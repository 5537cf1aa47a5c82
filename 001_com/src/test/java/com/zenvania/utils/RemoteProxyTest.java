package com.zenvania.utils;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ServerSocket server;

    public RemoteProxyTest() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @After
    public void tearDown() throws IOException {
        pool.shutdownNow();
        server.close();
    }

    /** Connects an engine client and returns the proxy's end of the connection. */
    private Socket[] connect() throws IOException {
        Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        return new Socket[]{server.accept(), client};
    }

    @Test
    public void callIsAnsweredByTheClient() throws Exception {
        Socket[] pair = connect();
        RemoteProxy.init(new ASocket(pair[0]));
        final Socket client = pair[1];
        pool.submit(() -> {
            String request = Channel.read(client.getInputStream());
            Channel.write(client.getOutputStream(), "echo:" + request);
            return null;
        });
        assertEquals("echo:{\"type\":\"run\"}", RemoteProxy.call("{\"type\":\"run\"}"));
    }

    /** A read that times out in the middle of a reply, read again as call does, gets the whole reply. */
    @Test
    public void replyCutByATimeoutArrivesWhole() throws Exception {
        Socket[] pair = connect();
        pair[0].setSoTimeout(100);
        final Socket client = pair[1];
        pool.submit(() -> {
            client.getOutputStream().write(new byte[]{0, 0});
            Thread.sleep(300);
            client.getOutputStream().write(new byte[]{0, 5, 'h', 'e'});
            Thread.sleep(300);
            client.getOutputStream().write(new byte[]{'l', 'l', 'o'});
            return null;
        });
        String reply;
        long end = System.currentTimeMillis() + 3000;
        do {
            reply = Channel.read(pair[0].getInputStream());
        } while (reply == null && Channel.getError() == Channel.ERROR_TIMEOUT && System.currentTimeMillis() < end);
        assertEquals("hello", reply);
    }

    @Test
    public void callResendsToANewClientWhenTheFirstDies() throws Exception {
        Socket[] first = connect();
        RemoteProxy.init(new ASocket(first[0]));
        first[1].close();
        Future<String> answer = pool.submit(() -> RemoteProxy.call("again"));
        Thread.sleep(300);

        Socket[] second = connect();
        final Socket client = second[1];
        pool.submit(() -> {
            Channel.write(client.getOutputStream(), "got " + Channel.read(client.getInputStream()));
            return null;
        });
        RemoteProxy.init(new ASocket(second[0]));
        assertEquals("got again", answer.get(10, TimeUnit.SECONDS));
    }
}
