package com.alnoVo.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Holds a context so callers can show a toast from text alone.
 */
public class ToastShow extends Activity{
	private Context context;
	public ToastShow(Context context){
		this.context = context;
	}
	public void show(String content){
		Toast.makeText(context, content, 200).show();
	}
}
