package com.alnoVo.UI;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Scanner;

public class MTPControllerClient extends MiniSocketClient
{
	public String mtpVersion;
	public String serverVersion;

	Boolean handleHello(String line)
	{
		Scanner scanner = new Scanner(line);
		String id = scanner.next();
		
		if (id.equals("MTPlugin") == false)
			return false;
		
		String key = scanner.next(); 
		if (key.equals("Version"))
		{
			mtpVersion = scanner.next();
		}
		else if (key.equals("Tweak"))
		{
			String id2 = scanner.next();
			
			if(id2.equals("server"))
			{
				serverVersion = scanner.next();
			}
		}
		
		return true;
	}
	
	public int rid = 0;
	
	Boolean handleQueryReplay(String line)
	{
		Scanner scanner = new Scanner(line);
		int id = scanner.nextInt();
		String replyFlag = scanner.next();
		String key1;
		if (replyFlag.equals("reply-query") == false)
			return false;
		
		key1 = scanner.next();
		
		Log.d("TAG",key1);
		if (key1.equals("nativeOnResume"))
		{
			FloatView.me.setVisibility(View.VISIBLE);
		}else if(key1.equals("nativeOnPause"))
		{
			FloatView.me.setVisibility(View.GONE);
		}
		if (key1.equals("FBTypeNormal"))
		{
			int v = scanner.nextInt();
			if(v == MTFloatView.mFuBCount[0][1])
			{
				
			}else
			{
				MTFloatView.mFuBCount[0][1] = v;
				saveData();
				TopFloatView.me.updateText();
			}
		}else if (key1.equals("FBTypeJY"))
		{
			int v = scanner.nextInt();
			if(v == MTFloatView.mFuBCount[1][1])
			{
				
			}else
			{
				MTFloatView.mFuBCount[1][1] = v;
				saveData();
			}
		}else if (key1.equals("FBTypeHero"))
		{
			int v = scanner.nextInt();
			if(v == MTFloatView.mFuBCount[2][1])
			{
				
			}else
			{
				MTFloatView.mFuBCount[2][1] = v;
				saveData();
			}
		}else if (key1.equals("FBTypeActivity"))
		{
			int v = scanner.nextInt();
			if(v == MTFloatView.mFuBCount[3][1])
			{
				
			}else
			{
				MTFloatView.mFuBCount[3][1] = v;
				saveData();
			}
		}else if (key1.equals("FBTypeJYZI"))
		{
			int v = scanner.nextInt();
			if(v == MTFloatView.mFuBCount[4][1])
			{
				
			}else
			{
				MTFloatView.mFuBCount[4][1] = v;
				saveData();
				TopFloatView.me.updateText();
			}
		}
		return true;
	}
	
	Boolean handleSetReply(String line)
	{
		Scanner scanner = new Scanner(line);
		int id = scanner.nextInt();
		String replyFlag = scanner.next();
		String key1;
		int repV;
		
		if (replyFlag.equals("reply-set") == false)
			return false;
		
		key1 = scanner.next();
		repV = scanner.nextInt();
		replyFlag = scanner.next();
		

		if(key1.equals("EnableAcc"))
		{
			FloatView.unique().enableAcc = repV;
			FloatView.unique().updateButtons();
		}else if(key1.equals("EnableSkip"))
		{
			FloatView.unique().enableSkip = repV;
			FloatView.unique().updateButtons();
		}else if(key1.equals("EnableAuto"))
		{
			FloatView.unique().enableAuto = repV;
			FloatView.unique().updateButtons();
		}
		else if(key1.equals("EnableSellCard"))
		{
			FloatView.unique().enableSellCard = repV;
			FloatView.unique().updateButtons();
		}
		else if(key1.equals("EnableTT"))
		{
			FloatView.unique().enableTT = repV;
			FloatView.unique().updateButtons();
		}
		else if(key1.equals("enableAutoReconnect"))
		{
			FloatView.unique().enableAutoReconnect = repV;
			FloatView.unique().updateButtons();
		}
		else if(key1.equals("enableAutoBuyPhycial"))
		{
			FloatView.unique().enableAutoBuyPhycial = repV;
			FloatView.unique().updateButtons();
		}
		else if(key1.equals("FBCount"))
		{
			TopFloatView.me.updateText();
		}
		return true;
	}
	
	public void onConnected()
	{
		FloatView.unique().onControllerConnected();
	}

	public void onLineAvailable(final String line)
	{
		FloatView.unique().post(new Runnable()
		{
			@Override
			public void run()
			{
				Boolean ok = false;
				
				ok = ok || handleHello(line);  
				ok = ok || handleQueryReplay(line);
				ok = ok || handleSetReply(line);
			}
		});
	}
  
	public void onClosed()
	{

	}

	public void sendValue(String type, String key, int data[], int length)
	{
		if(data.length >= length)
		{
			String id = String.format("%d %s %s %d ", rid++, type, key, length);
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(arrayOutputStream);
			DataOutputStream dataOutputStream = new DataOutputStream(bufferedOutputStream);
			byte[] byteArray = null;
			try
			{
				dataOutputStream.write(id.getBytes());
				for(int i=0; i<length; i++)
				{
					dataOutputStream.write(String.format(" %d", data[i]).getBytes());
				}
				dataOutputStream.flush();
				bufferedOutputStream.flush();
				arrayOutputStream.flush();
				byteArray = arrayOutputStream.toByteArray();
				dataOutputStream.close();
				bufferedOutputStream.close();
			} catch (IOException e)
			{
				Log.d("MTPControllerClient", e.getMessage());
				e.printStackTrace();
			}
			
			if(byteArray != null)
			{
				sendArray(byteArray);
			}
		}
	}
	
	public void setValue(String key, String value)
	{
		sendLine(String.format("%d set %s %s", rid++, key, value));
	}
	
	public void queryValue(String key)
	{
		sendLine(String.format("%d query %s", rid++, key));
	}
	
	public void saveData()
	{
        SharedPreferences spp = MTFloatView.context().getSharedPreferences("JYPleaseFile", 0);
		SharedPreferences.Editor spe = spp.edit();
		spe.putInt("FBTypeNormal", MTFloatView.mFuBCount[0][1]);
		spe.putInt("FBTypeJY", MTFloatView.mFuBCount[1][1]);
		spe.putInt("FBTypeHero", MTFloatView.mFuBCount[2][1]);
		spe.putInt("FBTypeActivity", MTFloatView.mFuBCount[3][1]);
		spe.putInt("FBTypeJYZI", MTFloatView.mFuBCount[4][1]);
		spe.commit();
	}
}
