package com.alnoVo.UI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class MTFloatView extends RelativeLayout
{
	private MTFloatView(Context context)
	{
		super(context);
		mShow = false;
	}
	
	private static MTFloatView me = null;
	public static void init(final Activity context, String soPath)
	{
		me = (me == null ? new MTFloatView(context) : me);
		
		System.load(soPath);
		me.show(context);
	}
	
	public static final String TAG = "TestFloatView";
	private static Context mContext = null;
	private static boolean mShow = false;
	private TopFloatView mTopFloatView = null;
	private FloatView mFloatView = null;
	public static MTPControllerClient mControllerClient = null;
	
	public native void dohook();
	
	private void show(final Activity context)
	{
		if(!mShow)
		{
			dohook();
			Toast.makeText(context, "注入UI成功", Toast.LENGTH_LONG).show();
			mShow = true;
			mContext = context;
			
			getAppVersion();
			readFuBenData();

			initSubView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			context.addContentView(this, params);
			
			mControllerClient = new MTPControllerClient();
			mControllerClient.beginConnect(57789);
		}
	}
	
	public static Context context()
	{
		return mContext;
	}
	
	private void initSubView(final Activity context)
	{
		mTopFloatView = new TopFloatView(context);
		mFloatView = new FloatView(context);
		
		LayoutParams llParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams llParams1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		addView(mTopFloatView, llParams);
		addView(mFloatView, llParams1);
	}
	
	static private String appName = "com.alnoVo";
	public static String mAbout = "叉叉游戏助手-我叫MT(1.5.0)";
	private void getAppVersion()
	{
		PackageManager tPManager = mContext.getPackageManager();
		
		try
		{
			PackageInfo tp = tPManager.getPackageInfo(appName, 0);
			if(tp.packageName.startsWith("com.alnoVo"))
			{
				mAbout = "叉叉游戏助手(" + tp.versionName + ")";
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	// each entry is {fuben type, count}
	public static volatile int [][]mFuBCount = {{0, 0},{1, 0},{2, 0},{3, 0},{4, 0}};
	private void readFuBenData()
	{
		SharedPreferences spp = context().getSharedPreferences("JYPleaseFile", 0);
		mFuBCount[0][1] = spp.getInt("FBTypeNormal", 0);
		mFuBCount[1][1] = spp.getInt("FBTypeJY", 0);
		mFuBCount[2][1] = spp.getInt("FBTypeHero", 0);
		mFuBCount[3][1] = spp.getInt("FBTypeActivity", 0);
		mFuBCount[4][1] = spp.getInt("FBTypeJYZI", 0);
	}
}
