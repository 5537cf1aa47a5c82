package com.alnoVo.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CheckGameRunning {
	public static ArrayList<Integer> pids = new ArrayList<Integer>();
	public static boolean isRunning(Context ctx, String packagename) {
		pids.clear();
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null)
		{
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.processName.equals(packagename)) {
					pids.add(info.pid);
				}
			}
			return pids.size() != 0;
		}
		return false;
	}

	public static void android_command(String packagename)
	{
		String con = "ps";
		String ret = con;
		Process p = null;
		try
		{
			p = Runtime.getRuntime().exec(ret);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String result;
			do
			{
				result = br.readLine();
				if (result == null)
					break;
				
				if (!result.contains(packagename))
					continue;
				
				System.out
						.println("==========================con:"
							+ result);
			} while (true);
			br.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (p != null)
				p.destroy();
		}
		System.out
				.println("==========================ret:" + ret);
	}
}
