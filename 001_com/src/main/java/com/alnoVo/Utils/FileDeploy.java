package com.alnoVo.Utils;

import java.io.File;

public class FileDeploy {

	private static final String data_local_tmp_mt = "/data/local/tmp/mtplugin/";

	private static final String data_local_tmp_pao = "/data/local/tmp/pao/";

	private static final String data_local_tmp_rg = "/data/local/tmp/rgplugin/";

	private static final String data_local_tmp_py = "/data/local/tmp/rhythmplugin/";

	private static final String data_local_tmp_ll = "/data/local/tmp/llplugin/";

	private static final String SUBSTRATE_PATH = "/system/lib/libsubstrate.so";

	private static final String SUBSTRATE_DVM_PATH = "/system/lib/libsubstrate-dvm.so";
	
	

	public enum Game {

		MT(data_local_tmp_mt), PAO(data_local_tmp_pao), RG(data_local_tmp_rg), PY(
				data_local_tmp_py), LL(data_local_tmp_ll);

		private String mGamePath = null;

		Game(String gamePath) {
			mGamePath = gamePath;
		}
	}

	public static boolean rm_data_local_tmp_all_deploy(){
		String RM_data_local_tmp_command_mt = "rm -r " + Game.MT.mGamePath
				+ "\n";
		String RM_data_local_tmp_command_pao ="rm -r " + Game.PAO.mGamePath
		+"\n";
		String RM_data_local_tmp_command_rg = "rm -r " + Game.RG.mGamePath
				+ "\n";
		String RM_data_local_tmp_command_py = "rm -r " + Game.PY.mGamePath
				+ "\n";
		String RM_data_local_tmp_command_ll = "rm -r " + Game.LL.mGamePath
		+ "\n";
		return Utility.exec(RM_data_local_tmp_command_mt+RM_data_local_tmp_command_pao+RM_data_local_tmp_command_rg+RM_data_local_tmp_command_py+RM_data_local_tmp_command_ll);
	}
	
	public static boolean rm_data_local_tmp_deploy(Game game) {
		String RM_data_local_tmp_command = "rm -r " + game.mGamePath
				+ "\n";
		return Utility.exec("" + RM_data_local_tmp_command);
	}

	public static boolean rm_system_lib_deploy() {
		StringBuilder strBuilder = new StringBuilder();

		strBuilder.append("mount -o remount,rw /system\n");

		if (new File(SUBSTRATE_PATH).exists())
			strBuilder.append("rm " + SUBSTRATE_PATH + "\n");

		if (new File(SUBSTRATE_DVM_PATH).exists())
			strBuilder.append("rm " + SUBSTRATE_DVM_PATH + "\n");

		strBuilder.append("mount -o remount,ro /system\n");
		
		Utility.exec(strBuilder.toString());
		
		if (!new File(SUBSTRATE_PATH).exists()
				&& !new File(SUBSTRATE_DVM_PATH).exists()) {
			return true;
		}
		
		strBuilder.append("mount -o remount,rw /dev/block/ /system\n");

		if (new File(SUBSTRATE_PATH).exists())
			strBuilder.append("rm " + SUBSTRATE_PATH + "\n");

		if (new File(SUBSTRATE_DVM_PATH).exists())
			strBuilder.append("rm " + SUBSTRATE_DVM_PATH + "\n");

		strBuilder.append("mount -o remount,ro /dev/block/ /system\n");

		Utility.exec(strBuilder.toString());
		
		if (!new File(SUBSTRATE_PATH).exists()
				&& !new File(SUBSTRATE_DVM_PATH).exists())
			return true;
		else
			return false;
	}
}
