package com.alnoVo.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a plugin's ZIP into its folder. A path under /data/data/com.alnoVo/ is taken under the
 * app's own data folder, wherever the host keeps it.
 */
public class UpZip {

	private static final String APP_DATA = "/data/data/com.alnoVo/";

	public static void unZipFiles(int uid, File zip, Context context, String path) throws IOException {
		File target = path.startsWith(APP_DATA)
				? new File(context.getApplicationInfo().dataDir, path.substring(APP_DATA.length()))
				: new File(path);
		target.mkdirs();
		String root = target.getCanonicalPath() + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(target, entry.getName());
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new IOException("entry outside the plugin folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						os.write(buffer, 0, count);
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}
