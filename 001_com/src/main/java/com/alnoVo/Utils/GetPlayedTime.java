package com.alnoVo.Utils;

import android.content.Context;

import com.alnoVo.DBHelper.UserPlayedGameDao;

public class GetPlayedTime {
	private Context context;
	public GetPlayedTime(Context context){
		this.context = context;
	}
	public String get(String packagename){
		String timeText = "";
		UserPlayedGameDao dao = new UserPlayedGameDao(context);
		int timeMinute = dao.findTime(packagename);
		if(timeMinute>60){
			int timeHour = timeMinute/60;
			int restMinute = timeMinute%60;
			if(restMinute == 0){
			timeText = "玩过"+timeHour+"小时";
			}
			else{
				timeText = "玩过"+timeHour+"小时"+restMinute+"分钟";
			}
		}else{
			if(timeMinute == 0){
				timeText = "未玩过游戏";
			}
			else{
				timeText = "玩过"+timeMinute+"分钟";
			}
		}
		return timeText;
	}
}
