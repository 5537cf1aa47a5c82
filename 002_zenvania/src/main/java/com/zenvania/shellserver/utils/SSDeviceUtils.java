/*
 * Reports the CPU architecture by scanning /system/build.prop for the ABI property. The three
 * checks are substring tests on that lowercased value, and one named device answers true to both
 * the arm and x86 checks.
 */
package com.zenvania.shellserver.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class SSDeviceUtils {

	/**
	 * 获取cpu的abi
	 */
	public static String getCpuAbi() {
		String CPU_ABI = "";
		String str = "";
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader("/system/build.prop");
			bufferedReader = new BufferedReader(fileReader, 2048);
			while ((str = bufferedReader.readLine()) != null) {
				// The first line containing the key wins, and because the test is a substring
				// match, a longer key that starts with it also matches. Example:
				// ro.product.cpu.abi=arm64-v8a gives arm64-v8a, which passes both the arm64 and
				// arm checks.
				if (str.contains("ro.product.cpu.abi")
						&& str.split("=", 2).length == 2) {
					CPU_ABI = str.split("=")[1].toLowerCase();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return CPU_ABI;
	}

	/**
	 * 是否arm64 cpu
	 */
	public static boolean isARM64Cpu() {
		return getCpuAbi().contains("arm64");
	}

	/**
	 * 是否arm cpu
	 */
	public static boolean isARMCpu() {
		// 对于特殊的model来做特例适配
		if (Build.DEVICE.equals("gpdroidp")) {
			return true;
		}

		return getCpuAbi().contains("arm");
	}

	/**
	 * 是否x86 cpu
	 */
	public static boolean isX86Cpu() {
		// 对于特殊的model来做特例适配
		if (Build.DEVICE.equals("gpdroidp")) {
			return true;
		}

		return getCpuAbi().contains("x86");
	}
}
