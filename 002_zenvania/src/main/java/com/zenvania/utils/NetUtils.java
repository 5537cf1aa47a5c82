/*
 * Switches cellular data through reflective calls on the ConnectivityManager, switches Wi-Fi, and
 * reads a server's time on a background thread. The time methods share state: call getNetTime
 * first, then waitForNetTime, which blocks on mLock until the thread sets mDone and then returns
 * mNetTime in seconds.
 */
package com.zenvania.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class NetUtils {
	/**
	 * 读取当前手机的蜂窝数据是否打开
	 * @param ctx Context对象
	 * @param args 调用API参数
	 */
	public static boolean getMobileDataState(Context ctx,Object[] args){
		boolean isCloseble=false;
		try
		{
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> cmClass = cm.getClass();
			Class<?>[] argClasses = null;
			// With null args the no-parameter form is looked up; any lookup or invoke failure is
			// swallowed and false is returned.
			if (args != null)
			{
			    // 参数类型按整个数组的类型查找
			    argClasses = new Class[] { args.getClass() };
			}
			Method method = cmClass.getMethod("getMobileDataEnabled",argClasses);
			isCloseble =(Boolean) method.invoke(cm, args);
		}catch(Exception e){
			
		}
		return isCloseble;
	}
	
	/**
	 * 设置当前手机的蜂窝数据是否打开
	 * @param ctx Context对象
	 * @param isCloseble true为打开蜂窝数据
	 */
	public static void setMobileData(Context ctx,boolean isCloseble) {   
	        Class<?> conMan;  
	        try {  
	            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
	            conMan = cm.getClass();  
	            // Failures, such as the method being absent, are only printed, so callers cannot
	            // tell whether the switch took effect.
	            Method method = conMan.getMethod("setMobileDataEnabled", new Class[] { boolean.class });  
	            method.invoke(cm, isCloseble);  
	        } catch (Exception e) {   
	        	 e.printStackTrace();
	        }  
	}
	
	/**
	 * 设置wifi是否打开
	 * @param ctx
	 * @param isEnable true为打开wifi
	 * @return 此设置前,wifi 是否打开0为没打开1为打开
	 */
	public static int setWifiEnable(Context ctx,boolean isEnable){
		WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		// Read before the change so a caller can restore it later: 1 if Wi-Fi was on, 0 if off.
		int state = wm.isWifiEnabled() ? 1 : 0;
		wm.setWifiEnabled(isEnable);
		return state;
	}
	private int mNetTime=0;
	private Object mLock=new Object();
	private boolean mDone=false;
	/**
	 * 在新线程中获取网络时间(秒),完成后唤醒等待者
	 */
	public void getNetTime(){
		synchronized(mLock){
			// Cleared before the thread starts so a later wait blocks for this fetch rather than
			// returning at once on an earlier result.
			mDone=false;
		}
		new Thread(){
			public void run(){
				try {
					URL url=new java.net.URL("http://www.baidu.com");
					URLConnection conn=url.openConnection();
					conn.connect();
					long date=conn.getDate();
					Date dated=new Date(date);
					// getDate gives milliseconds from the response Date header, so 5000 becomes 5
					// seconds; on a caught error mNetTime keeps its previous value.
					mNetTime=(int)(dated.getTime()/1000);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Set even after a caught URL or I/O error, so the waiter is still woken when the
				// fetch fails.
				synchronized(mLock){
					mDone=true;
					mLock.notify();
				}
			}
		}.start();
	}
	/**
	 * 等待getNetTime完成
	 * @return 网络时间(秒)
	 */
	public int waitForNetTime(){
		synchronized(mLock){
			try {
				// Blocks until the fetch thread has finished; notify wakes just one waiter per fetch.
				while(!mDone)
					mLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return mNetTime;
		
	}
}
