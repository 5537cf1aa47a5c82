/*
 * Each call starts a new thread that fetches bytes with HttpManager.openUrl and passes them to the
 * listener's onComplete, so that callback runs on the worker thread, not the caller's.
 */
package com.misaRia;

//异步请求框架
public class AsyncNetRunner {

    public static void requst(final String url, final byte[] byteParam,
            final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                byte[] utfBytes = HttpManager.openUrl(url, byteParam);
                listener.onComplete(utfBytes);
            }
        }.start();
    }

    /**
     * Same as the overload above, except the worker first sleeps for time milliseconds; an
     * interrupt only prints a stack trace and the request still goes ahead.
     */
    public static void requst(final String url, final byte[] byteParam,
            final RequestListener listener, final int time) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] utfBytes = HttpManager.openUrl(url, byteParam);
                listener.onComplete(utfBytes);
            }
        }.start();
    }
}
