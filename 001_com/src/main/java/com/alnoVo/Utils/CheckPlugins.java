package com.alnoVo.Utils;

import android.content.Context;
import android.util.Log;

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Model.UserPlugin;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CheckPlugins {
	static public void checkPlugin(Context context) throws IOException,
			InterruptedException {

		UserPluginDao dao = new UserPluginDao(context);
		List<UserPlugin> list = dao.findAll();
		Log.e("本地插件",list.size()+"");
		for(UserPlugin plugin:list){
			int uid = plugin.getMessage().getUID();
			File file = new File(context.getDir("plugin", Context.MODE_PRIVATE), String.valueOf(uid));
			if(file.exists()){
				String[] files = file.list();
				for(int i=0;i<files.length;i++){
					Log.e("本地插件检测",files[i]+"");
				}
				if(files.length!=3){
					dao.delete(plugin.getUid());
				}
			}
		}
		
		
	}

}
