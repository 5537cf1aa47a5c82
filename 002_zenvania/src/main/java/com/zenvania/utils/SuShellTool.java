package com.zenvania.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs a shell command, as root through su or as the app through sh, and keeps what it printed.
 * Where su is missing or refused the result is empty and its error says why.
 */
public class SuShellTool {

    private static final String TAG = "SuShellTool";
    private static final SuShellTool sInstance = new SuShellTool();

    public static class CommandResult {
        public int result = -1;
        public String sucMsg = "";
        public String errorMsg = "";

        public String getSucMsg() {
            return sucMsg;
        }
    }

    public static SuShellTool getInstance() {
        return sInstance;
    }

    public CommandResult execCommand(String command, boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            OutputStream os = process.getOutputStream();
            os.write((command + "\nexit\n").getBytes("UTF-8"));
            os.flush();
            os.close();
            final InputStream err = process.getErrorStream();
            // Read beside the output, so a full error pipe cannot stop the shell.
            FutureTask<String> errorMsg = new FutureTask<String>(new Callable<String>() {
                @Override
                public String call() throws IOException {
                    return readAll(err);
                }
            });
            new Thread(errorMsg).start();
            commandResult.sucMsg = readAll(process.getInputStream());
            commandResult.errorMsg = errorMsg.get();
            commandResult.result = process.waitFor();
        } catch (ExecutionException e) {
            commandResult.errorMsg = e.getCause().toString();
            LogTool.w(TAG, e.getCause());
        } catch (IOException e) {
            commandResult.errorMsg = e.toString();
            LogTool.w(TAG, e);
        } catch (InterruptedException e) {
            commandResult.errorMsg = e.toString();
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return commandResult;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
