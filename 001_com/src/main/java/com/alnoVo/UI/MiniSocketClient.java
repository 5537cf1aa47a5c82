package com.alnoVo.UI;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class MiniSocketClient
{
	public MiniSocketClientState state = MiniSocketClientState.Ready;
	Thread connectThread;
	
	public enum MiniSocketClientState
	{
		Ready,
		Connecting,
		Connected,
		Closed,
	}

	static int MaxTryCount = 10000;
	static int TryInternelInMS = 500;
	static String socketName = "xxSvr_socket";
	public int port;
	public volatile Boolean run;
  
	LocalSocket socket;
	InputStream socketIn;
	OutputStream socketOut;
	PrintWriter socketLineWriter;
	
	public void beginConnect(int port)
	{
		if(state != MiniSocketClientState.Ready)
			return;
		
		Log.d("Socket", "A");
		state = MiniSocketClientState.Connecting;
		run = true;
		
		this.port = port;
		
		connectThread = new Thread(threadMainRunnable);
		connectThread.start();
	}
  
	public void disconnect()
	{
		run = false;
		LocalSocket s = socket;
		if (s != null)
		{
			try { s.shutdownInput(); } catch (Exception e) {}
			try { s.close(); } catch (Exception e) {}
		}
	}
	
	Runnable threadMainRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				for (int i = 0; i < MaxTryCount; i++)
				{
					try
					{
						socket = new LocalSocket();  
						LocalSocketAddress address = new LocalSocketAddress(socketName, LocalSocketAddress.Namespace.ABSTRACT);
						socket.connect(address);
						break;
					}
					catch (Exception e)
					{
						if (socket != null)
						{
							try { socket.close(); } catch (Exception ce) {}
						}
						socket = null;
						Log.d("MiniSocketClient", String.format("Connection failed. Will retry after %dms... (%d)", TryInternelInMS, i));
						Thread.sleep(TryInternelInMS);
					}
				}
	            
				if(socket == null)
				{
					Log.d("MiniSocketClient", "failed, because socket == null");
					onClosed();
					return;
				}
				
				socketIn = socket.getInputStream();
				socketOut = socket.getOutputStream();
				socketLineWriter = new PrintWriter(socketOut, true);
				BufferedReader socketLineReader = new BufferedReader(new InputStreamReader(socketIn));
				
				state = MiniSocketClientState.Connected;
				onConnected();
				
				while(run)
				{
					String line = null;
					try
					{
						line = socketLineReader.readLine();
					}
					catch(Exception e)
					{
						Log.e("MiniSocketClient", "error occurs: " + e.getMessage());
						e.printStackTrace();
					}
					
					if(line == null)
					{
						Log.d("MiniSocketClient", "failed, because newLine == null");
						run = false;
						break;
					}
					
					onLineAvailable(line);
				}
			}
			catch (Exception e)
			{
				run = false;
				Log.d("MiniSocketClient", "failed, because Exception");
				e.printStackTrace();
			}
	          
			state = MiniSocketClientState.Closed;
	        
			try
			{
				if (socketLineWriter != null)
					socketLineWriter.close();
				socket.shutdownInput();
				socket.shutdownOutput();
			}
			catch (Exception e) {}
			try
			{
				if (socket != null)
					socket.close();
			}
			catch (Exception e) {}
	          
			state = MiniSocketClientState.Ready;
			onClosed();
		}
	};
  
	public void onConnected()
	{
		Log.d("MiniSocket", "Connected!");
	}
  
	public void onLineAvailable(String line)
	{
		Log.d("MiniSocket", "Line: '" + line + "'");
	}

	public void onClosed()
	{
		Log.d("MiniSocket", "Closed.");
	}

	public void sendString(String s)
	{
		if (state == MiniSocketClientState.Connected)
		{
			socketLineWriter.print(s);
			socketLineWriter.flush();
		}
	}
  
	public void sendArray(byte[] s)
	{
		if (state == MiniSocketClientState.Connected)
		{
			try
			{
				socketOut.write(s);
				socketOut.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			sendString("\n");
		}
	}
	
	public void sendLine(String s)
	{
		sendString(s);
		sendString("\n");
	}
}
