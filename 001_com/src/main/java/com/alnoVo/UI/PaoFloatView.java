package com.alnoVo.UI;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class PaoFloatView extends RelativeLayout
{
	private PaoFloatView(Context context)
	{
		super(context);
		mShow = false;
	}
	
	private static PaoFloatView me = null;
	public static void init(final Activity context)
	{
		me = (me == null || me.getContext() != context ? new PaoFloatView(context) : me);
		
		me.show(context);
	}
	
	public static final String TAG = "TestFloatView";
	private static Context mContext = null;
	private static boolean mShow = false;
	private static PaoView mPaoView = null;
	
	private void show(final Activity context)
	{
		if(!mShow)
		{
			Toast.makeText(context, "注入UI成功", Toast.LENGTH_LONG).show();
			mShow = true;
			mContext = context;
			
			getAppVersion();

			initSubView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			context.addContentView(this, params);
		}
	}
	
	public static Context context()
	{
		return mContext;
	}
	
	private void initSubView(final Activity context)
	{
		mPaoView = new PaoView(context);
		
		LayoutParams llParams1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		addView(mPaoView, llParams1);
	}
	
	static private String appName = "com.alnoVo";
	public static String mAbout = "叉叉游戏助手-我叫MT(1.5.0)";
	private void getAppVersion()
	{
		PackageManager tPManager = mContext.getPackageManager();
		
		try
		{
			PackageInfo tp = tPManager.getPackageInfo(appName, 0);
			mAbout = "叉叉游戏助手(" + tp.versionName + ")";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	// each entry is {fuben type, count}
	public static volatile int [][]mFuBCount = {{0, 0},{1, 0},{2, 0},{3, 0},{4, 0}};
}
