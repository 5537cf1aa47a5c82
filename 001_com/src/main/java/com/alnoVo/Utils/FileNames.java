package com.alnoVo.Utils;

/**
 * Names of files the app keeps in its cache directory.
 */
public class FileNames {

	public static final String updateFileName = "root_update.bin";
}
