/*
 * Manages one downloadable package, a game APK or a plugin ZIP, stored as name plus version plus
 * extension under the download folder on external storage. The constructor measures any existing
 * file against the expected size to set the starting state. start() then either installs a
 * finished file or resumes the transfer on a DownLoadTask thread, alongside a ticker thread that
 * posts progress messages every 1.5 seconds. The shared volatile state field and the currentTask
 * reference tell the worker when to stop. Every change is broadcast with the action
 * com.alnoVo.download_change, keyed by package name plus version, and Handler messages drive
 * toasts and list refreshes.
 */
package com.alnoVo.Https;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Factory.DownloadFactory;
import com.alnoVo.Factory.ViewFactory;
import com.alnoVo.Utils.CRC32Helper;
import com.alnoVo.Utils.CheckInstalled;
import com.alnoVo.Utils.OpenFIle;
import com.alnoVo.Utils.UpZip;
import com.alnoVo.View.DownloadManagerActivity;
import com.alnoVo.View.MyAssistActivity;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXPBBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.CRC32;

public class Download {
	public static final int GAME = 4;
	public static final int PLUGIN = 5;
	/**
	 * Category of the package, GAME by default; nothing shown here reads it.
	 */
	public int type = GAME;
	/**
	 * The four download states below are sent under the broadcast's "state" extra.
	 */
	public static final int DOWNLOADING = 0;
	public static final int DOWNLOADFINISH_INSTALLED = 1;
	public static final int DOWNLOADFINISH_UNINSTALLED = 2;
	public static final int STOPDOWNLOAD = 3;
	public static final int MAX_TASK_NUM = 5;
	/**
	 * Volatile because the ticker thread and DownLoadTask poll it in their loops while the UI
	 * thread changes it through stop() or start().
	 */
	public volatile int state = STOPDOWNLOAD;
	/**
	 * These three codes are sent to the handler as message numbers and select the matching toast
	 * in cases 3 to 5.
	 */
	private static final int SDCARD_NOSPACE = 4;		//sd空间不足
	private static final int NOT_ROOT = 5;
	private static final int NETWORK_ERROR = 3;
	private String path;
	Context context;
	/**
	 * Bytes already on disk, measured with available() on the file; the worker resumes from this
	 * offset.
	 */
	public int total = 0;
	/**
	 * Expected file size taken from the package metadata; total >= len counts as complete.
	 */
	public int len = 0;
	/**
	 * Reused for every broadcast, so extras put by earlier calls stay on it unless they are
	 * overwritten.
	 */
	Intent intent;
	public ZalraRel.SoftwareObject task;
	// 文件存放路径
	public File file;
	/**
	 * Latest worker thread; an older DownLoadTask sees it is no longer current and stops writing.
	 */
	private volatile DownLoadTask currentTask;
	public Download(final Context context, ZalraRel.SoftwareObject task) {
		// mkdir creates only one level, so the parent folder must be made before the download
		// folder.
		makeRootDirectory(Environment.getExternalStorageDirectory().toString()
				+ "/com.alnoVo/");
		makeRootDirectory(Environment.getExternalStorageDirectory().toString()
				+ "/com.alnoVo/download/");
		this.context = context;
		this.path = task.getSbInfo().getPackageFile().getUrl();
		this.task = task;
		this.len = task.getSbInfo().getPackageFile().getSize();
		this.file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/com.alnoVo/download/" + getFileName());
		this.intent = new Intent();
		intent.setAction("com.alnoVo.download_change");
		boolean exist = file.exists();
		// 当文件存在的时候
		try {
			// If there is no file yet, state stays STOPDOWNLOAD and nothing is broadcast.
			if (exist) {
				FileInputStream fis =  new FileInputStream(file);
				this.total = fis.available();
				fis.close();
				// 当下载完成的时候
				if (this.total >= this.len) {
					// 当应用已经被安装的时候
					if (CheckInstalled.check(context,task.getSbInfo().getPackageName(), task.getSbInfo().getVersion())) {
						CRC32 crc = new CRC32();
						crc.update(task.toByteArray());
						this.state = DOWNLOADFINISH_INSTALLED;
						intent.putExtra("name", task.getSbInfo().getPackageName()
										+ task.getSbInfo().getVersion());
						intent.putExtra("state", this.state);
						context.sendBroadcast(this.intent);

					}
					// 当应用没有被安装的时候
					else {
						this.state = DOWNLOADFINISH_UNINSTALLED;
						intent.putExtra("name", task.getSbInfo().getPackageName()
										+ task.getSbInfo().getVersion());
						intent.putExtra("state", this.state);
						context.sendBroadcast(this.intent);

					}
				} else {
					this.state = Download.STOPDOWNLOAD;
					intent.putExtra("state", this.state);
					intent.putExtra("name", task.getSbInfo().getPackageName()
							+ task.getSbInfo().getVersion());
					intent.putExtra("total", this.total);
					intent.putExtra("len", this.len);
					context.sendBroadcast(this.intent);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	};

	/**
	 * Builds the name from name and version plus an extension; ZIP gets ".zip", and APK or any
	 * other type gets ".apk". For example, name "Foo" and version 2 give "Foo2.zip".
	 */
	public String getFileName() {
		String name = "";
		if (this.task.getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_APK) {
			name = this.task.getSbInfo().getName()
					+ this.task.getSbInfo().getVersion() + ".apk";
		} else if (this.task.getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_ZIP) {
			name = this.task.getSbInfo().getName()
					+ this.task.getSbInfo().getVersion() + ".zip";
		} else {
			name = this.task.getSbInfo().getName()
					+ this.task.getSbInfo().getVersion() + ".apk";
		}
		return name;
	}

	/**
	 * Returns true only when a new transfer thread was started; it returns false for an installed
	 * package, a finished file handed to install, or a missing SD card.
	 */
	public boolean start() {
		// 如果已经下载完成的
		if (this.state == this.DOWNLOADFINISH_INSTALLED) {
			return false;
		}else {
			File f = new File(Environment.getExternalStorageDirectory()
					.toString() + "/com.alnoVo/download/" + getFileName());

			// 检测是否存在临时文件，断点时使用
			if (f.exists()) {
				try {
					FileInputStream fileinputStream = new FileInputStream(f);
					this.total = fileinputStream.available();
					fileinputStream.close();
					// 下载完成，进入安装流程。
					if (this.state == DOWNLOADFINISH_UNINSTALLED) {
						// A finished ZIP is extracted into app_plugin/<UID>/, registered as a user
						// plugin, and its download record is deleted by the CRC32 of the task
						// bytes. The download file is then removed.
						if (task.getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_ZIP) {
							File fileplugin = new File(Environment
									.getExternalStorageDirectory()
									+ "/com.alnoVo/download/"
									+ getFileName());
							String path = "/data/data/com.alnoVo/app_plugin/"
									+ task.getUID() + "/";
							String path2 = "/data/data/com.alnoVo/app_plugin/"
									+ task.getUID();
							File plugin_file = new File(path2);
							// Removes any existing plugin entry for this UID before extraction.
							if (plugin_file.exists()) {
								plugin_file.delete();
							}
							UpZip.unZipFiles(task.getUID(), fileplugin, context,
									path);
							UserPluginDao plugindao = new UserPluginDao(context);
							plugindao.add(task.getUID(), task);
							DownloadTaskDao downloaddao=new DownloadTaskDao(context);
							downloaddao.delete(String.valueOf(CRC32Helper.translate(task.toByteArray())));
							intent.putExtra("name", task.getSbInfo().getPackageName()
									+ task.getSbInfo().getVersion());
							this.state = DOWNLOADFINISH_INSTALLED;
							intent.putExtra("state", this.state);
							context.sendBroadcast(this.intent);
							// Refreshes the plugin list only if that screen exists; message 1
							// calls notifyDataSetChanged on the handler's thread.
							if (MyAssistActivity.isCreate) {
								MyAssistActivity.pluginlist = plugindao
										.findAll();
								MyAssistActivity.mypluginAdapter.view_pool
										.clear();
								handler.sendEmptyMessage(1);
							}
							f.delete();
							return false;
						} else {
							// A finished APK is handed to OpenFIle to open; no transfer starts.
							OpenFIle.openFile(context, f);
							return false;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Without mounted external storage the download stops at once, and the current
			// progress is broadcast.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this.context, "无SD卡，下载失败", 100)
						.show();
				this.state = STOPDOWNLOAD;
				intent.putExtra("name", this.task.getSbInfo().getPackageName()
						+ this.task.getSbInfo().getVersion());
				intent.putExtra("state", this.state);
				intent.putExtra("total", this.total);
				intent.putExtra("len", this.len);
				context.sendBroadcast(this.intent);
				return false;
			} else {
				// Must be set before the ticker and worker start, because both loop only while the
				// state is DOWNLOADING.
				this.state = DOWNLOADING;
				// 下载期间定时广播进度
				new Thread() {
					@Override
					public void run() {
						super.run();
						// Ticker: every 1500 ms it asks the handler (message 0) to re-measure the
						// file and broadcast progress; it ends once the state leaves DOWNLOADING.
						while (state == DOWNLOADING) {
							try {
								sleep(1500);
								handler.sendEmptyMessage(0);
							} catch (InterruptedException e) {
								state = STOPDOWNLOAD;
								intent.putExtra("state", state);
								intent.putExtra("total", total);
								intent.putExtra("len", len);
								intent.putExtra("name", task.getSbInfo().getPackageName()
										+ task.getSbInfo().getVersion());
								context.sendBroadcast(intent);
								e.printStackTrace();
							}
						}
					}
				}.start();
				// The start and end arguments do not set the range; the worker requests from total
				// onward instead.
				DownLoadTask task=new DownLoadTask(path, 0, len);
				// Storing the new worker before starting it makes any earlier worker exit at its
				// next read.
				currentTask = task;
				task.start();

				return true;
			}
		}
		}


	/**
	 * Only changes the state and broadcasts it; the worker notices at its next read and returns
	 * after flushing, keeping the partial file for a later resume.
	 */
	public void stop() {
		this.state =  STOPDOWNLOAD;
		intent.putExtra("state", this.state);
		intent.putExtra("name", task.getSbInfo().getPackageName()
				+ task.getSbInfo().getVersion());
		intent.putExtra("total", total);
		intent.putExtra("len", len);
		context.sendBroadcast(intent);

	}

	/**
	 * Creates a single directory level if it is absent; failures are ignored.
	 */
	public static void makeRootDirectory(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Worker thread that streams the remaining bytes into the download file and, on normal
	 * completion, opens the APK or installs the plugin ZIP.
	 */
	class DownLoadTask extends Thread{
		String filepath;
		int startposition=0;
		int endpositon;
		public DownLoadTask(String filepath,int startposition,int endpositon){
			this.filepath=filepath;
			this.startposition=startposition;
			this.endpositon=endpositon;

		}

		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL	url = new URL(com.alnoVo.net.http.HttpClient.resolve(filepath));
				conn = (HttpURLConnection) url
							.openConnection();
					if (total != 0) {
						startposition = total;
					}
					// Asks the server for bytes from the current on-disk size onward, so a partial
					// file is continued rather than restarted.
					conn.setRequestProperty("Range", "bytes=" + total + "-");
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10000);
					is = conn.getInputStream();
					File file = new File(Environment
							.getExternalStorageDirectory().toString()
							+ "/com.alnoVo/download/" + getFileName());

							// 如果已经断点过的可以使用
							fos = new FileOutputStream(file,
									true);
							// The file stream is opened in append mode (true), so resumed bytes
							// follow the existing ones.
							byte[] buffer = new byte[1024];
							// This local len is the byte count of each read; it hides the field
							// holding the expected size.
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								// 当下载任务停止的时候
								if (state != DOWNLOADING || currentTask != this) {
									fos.flush();
									fos.close();
									return;
								}
								if (state == DOWNLOADING) {
									fos.write(buffer, 0, len);
								}
							}

						fos.flush();
						fos.close();

			} catch (MalformedURLException e) {
				sendStopdownloadMessage(NETWORK_ERROR);
				e.printStackTrace();
				return;
			} catch (IOException e) {
				// An IOException whose message contains "write failed" is reported as storage
				// full; any other failure, including one with no message, counts as a network
				// error.
				if (e.getMessage() != null) {
					if (e.getMessage().contains("write failed")) {
						sendStopdownloadMessage(SDCARD_NOSPACE);
					} else {
						sendStopdownloadMessage(NETWORK_ERROR);
					}

				} else {
					sendStopdownloadMessage(NETWORK_ERROR);
				}
				e.printStackTrace();
				return;
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) conn.disconnect();
			}

			// Reached only after the whole stream was read; an APK is opened for install and
			// marked finished but not installed.
			if (task.getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_APK) {
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/com.alnoVo/download/" + getFileName());
				OpenFIle.openFile(context, f);
				state = DOWNLOADFINISH_UNINSTALLED;
				intent.putExtra("name", task.getSbInfo().getPackageName()
						+ task.getSbInfo().getVersion());
				intent.putExtra("state", state);
				context.sendBroadcast(intent);
			} else if (task.getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_ZIP) {
				// A ZIP is extracted into app_plugin/<UID>/; if extraction throws, the download is
				// stopped with the NOT_ROOT toast.
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/com.alnoVo/download/" + getFileName());
				String path = "/data/data/com.alnoVo/app_plugin/"
						+ task.getUID() + "/";
				String path2 = "/data/data/com.alnoVo/app_plugin/"
						+ task.getUID();
				File plugin_file = new File(path2);
				if (plugin_file.exists()) {
					plugin_file.delete();
				}
				try {
					UpZip.unZipFiles(task.getUID(), f, context, path);

				} catch (Exception e) {
					e.printStackTrace();
					sendStopdownloadMessage(NOT_ROOT);
					return;
				}
				UserPluginDao plugindao = new UserPluginDao(context);
				// Upsert: an existing plugin row for this UID is deleted and then added again with
				// the current task.
				if (plugindao.find(task.getUID()) == null) {
					plugindao.add(task.getUID(), task);
				} else {
					plugindao.delete(task.getUID());
					plugindao.add(task.getUID(), task);
				}
				state = DOWNLOADFINISH_INSTALLED;
				// A fresh Intent drops the stale total and len extras before the installed state
				// is broadcast.
				intent = new Intent();
				intent.setAction("com.alnoVo.download_change");
				intent.putExtra("name", task.getSbInfo().getPackageName()
						+ task.getSbInfo().getVersion());
				intent.putExtra("state", state);
				context.sendBroadcast(intent);
				handler.sendEmptyMessage(6);
				// The download record key is the CRC32 of the serialized task, the same key
				// start() uses.
				DownloadTaskDao downloaddao=new DownloadTaskDao(context);
				downloaddao.delete(String.valueOf(CRC32Helper.translate(task.toByteArray())));
				if (MyAssistActivity.isCreate) {
					UserPluginDao dao = new UserPluginDao(context);
					MyAssistActivity.pluginlist = dao.findAll();
					MyAssistActivity.mypluginAdapter.view_pool.clear();
					handler.sendEmptyMessage(1);
				}
			}
		}
		

	}
	
	/**
	 * Marks the download stopped, broadcasts a fresh intent with progress, and posts the code (3,
	 * 4 or 5) so the handler shows the matching toast.
	 */
	private void sendStopdownloadMessage(int message) {
		state = STOPDOWNLOAD;
		intent = new Intent();
		intent.setAction("com.alnoVo.download_change");
		intent.putExtra("state", state);
		intent.putExtra("total", total);
		intent.putExtra("len", len);
		intent.putExtra("name", task.getSbInfo().getPackageName()
				+ task.getSbInfo().getVersion());
		handler.sendEmptyMessage(message);
		context.sendBroadcast(intent);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the Download. Worker threads post messages here to touch UI objects.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				File f = new File(Environment.getExternalStorageDirectory() // 内存卡路径
						.toString() + "/com.alnoVo/download/" + getFileName()); // 文件名称
				// 检测是否存在临时文件，断点时使用
				if (f.exists()) // 如果存在
				{
					try {
						FileInputStream inputstream = new FileInputStream(f); // 读入流对象
						total = inputstream.available(); // 获取读入文件资源的大小
						inputstream.close();
					} catch (IOException e1) // 捕获异常
					{
						e1.printStackTrace(); // 输出异常的详细信息
					}
				}
				
				// Progress is broadcast only when both sizes are known and the download is still
				// running, so a late tick after stop() sends nothing.
				if (total != 0 && len != 0 && state == DOWNLOADING) {

					intent.putExtra(
							"name",
							task.getSbInfo().getPackageName()
									+ task.getSbInfo().getVersion());
					intent.putExtra("state", state);
					intent.putExtra("total", total);
					intent.putExtra("len", len);
					context.sendBroadcast(intent);
				}
				break;
			case 1:
				MyAssistActivity.mypluginAdapter.notifyDataSetChanged();
				break;
			// Refreshes the download manager list, removes this task from the shared download pool
			// and its view by name plus version, and toasts that install finished.
			case 2:
				DownloadManagerActivity.mydownloadAdapter.notifyDataSetChanged();
				DownloadFactory.download_pool
						.remove(task.getSbInfo().getPackageName()
								+ task.getSbInfo().getVersion());
				DownloadManagerActivity.mydownloadAdapter.view_pool.remove(ViewFactory.view_pool.get(task.getSbInfo().getPackageName()+ task.getSbInfo().getVersion()));
				Toast.makeText(
						context,
						new StringBuilder(String.valueOf(task.getSbInfo().getName()))
								.append(" 安装完成").toString(),
						Toast.LENGTH_SHORT).show();
				break;
			// Cases 3, 4 and 5 match NETWORK_ERROR, SDCARD_NOSPACE and NOT_ROOT.
			case 3:
				Toast.makeText(context, "网络异常，请稍后再试!", 100).show();
				break;
			case 4:
				Toast.makeText(context, "SD卡内存不足，请清理SD卡后重试!", 100).show();
				break;
			case 5:
				Toast.makeText(context, "辅助解压失败，请确保已赋予root权限！", 100)
						.show();
				break;
			case 6:
				Toast.makeText(
						context,
						new StringBuilder(String.valueOf(task.getSbInfo().getName()))
								.append(" 下载完成").toString(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

}
