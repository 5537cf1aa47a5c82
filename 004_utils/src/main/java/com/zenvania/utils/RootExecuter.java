/*
 * Passes a command and a stderr flag through a native handle and returns the RunRes that the
 * native side builds.
 */
package com.zenvania.utils;

public class RootExecuter {
    public static class RunRes {
        public int ret;
        public String result;

        public RunRes(int ret, String result) {
            this.ret = ret;
            this.result = result;
        }
    }
    public RootExecuter() throws Exception {
        m_impl = nativeGetInstance();
    }

    public RunRes runAsRootWithResult(String command, boolean isWithStdErr) {
        return natvieRunAsRootWithResult(m_impl, command, isWithStdErr);
    }

    /**
     * Static, so each new RootExecuter replaces the handle used by every instance.
     */
    private static long m_impl = 0;
    private native RunRes natvieRunAsRootWithResult(long impl, String command, boolean isWithStdErr);
    private native long nativeGetInstance();
}
