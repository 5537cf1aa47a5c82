package com.alnoVo.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Logs each line of the stream, prefixed by type and ">", until end of stream or a read error. The
 * stream is closed in either case.
 */
class StreamPrinter extends Thread {
	InputStream is;
	String type;

	public StreamPrinter(InputStream is, String type) {
		this.is = is;
		this.type = type;
	}

	public void run() {
		super.run();

		try {
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				Log.d(Utility.TAG, type + ">" + line);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
