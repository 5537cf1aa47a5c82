package com.alnoVo.Utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Runs shell commands (plain or through su) and does the file links and removals built on them.
 */
public class Utility {

	public static final String TAG = "Utility";

	public static boolean exec(String command) {
		return run("sh", command);
	}

	public static boolean execWithRoot(String command) {
		return run("su", command);
	}

	public static boolean doSymlinkAndChmode(String source, String link) {
		new File(link).delete();
		exec("ln -s " + source + " " + link + "\nchmod 777 " + link + "\n");
		return new File(link).exists();
	}

	public static boolean doRemoveFile(String path) {
		return new File(path).delete();
	}

	private static boolean run(String shell, String command) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(shell);
			new StreamPrinter(process.getInputStream(), "OUT").start();
			new StreamPrinter(process.getErrorStream(), "ERR").start();
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command);
			if (!command.endsWith("\n")) {
				os.writeBytes("\n");
			}
			os.writeBytes("exit\n");
			os.flush();
			os.close();
			return process.waitFor() == 0;
		} catch (IOException e) {
			Log.e(TAG, "exec failed: " + e.getMessage());
			return false;
		} catch (InterruptedException e) {
			Log.e(TAG, "exec interrupted");
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
