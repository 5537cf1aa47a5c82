package com.alnoVo.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopFloatView extends LinearLayout {
	private TextView tv1;
	private TextView tv2;
	private Activity mActivity;
	private Context mContext;
	
	static TopFloatView me;
	
	public TopFloatView(Activity context) {
		super(context);

		mActivity = context;
		mContext = context;
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);

		tv1 = null;
		tv2 = null;
		
		initSubView();
		me = this;
	}
	
	private void initSubView(){
		DisplayMetrics displayMetrics = new DisplayMetrics();		
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		tv1 = new TextView(mContext);
		tv1.setText("紫精:" + MTFloatView.mFuBCount[4][1]);
		tv1.setTextColor(Color.rgb(255, 0, 0));
		tv1.setSingleLine();
		tv1.setVisibility(View.VISIBLE);
		
		tv2 = new TextView(mContext);
		tv2.setText("普:" + MTFloatView.mFuBCount[0][1]);
		tv2.setTextColor(Color.rgb(255, 0, 0));
		tv2.setSingleLine();
		tv2.setVisibility(View.VISIBLE);
		
		int nInch = displayMetrics.densityDpi;
		int nWidth = displayMetrics.widthPixels / nInch;
		
		Log.d("m", "xxxxxxxxxxxxxx=???????  ----->" + nWidth);
		
		LayoutParams llParams = new LayoutParams(nWidth * 80, LayoutParams.WRAP_CONTENT);
		addView(tv1, llParams);
		
		LayoutParams llParams1 = new LayoutParams(nWidth * 60, LayoutParams.WRAP_CONTENT);
		addView(tv2, llParams1);
	}
	
	public void updateText(){
		tv1.setText("紫精:" + MTFloatView.mFuBCount[4][1]);
		tv2.setText("普:" + MTFloatView.mFuBCount[0][1]);
	}
	
}
