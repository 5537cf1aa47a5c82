/*
 * Loads a Drawable for a URL from one of three places: a soft-reference map shared by every
 * instance, a file on external storage named by the URL's CRC32, or the network. loadDrawable
 * returns a drawable that is still held in the map at once. Otherwise it returns null and a
 * background thread loads the image, writes it into the map and posts it to a Handler, which hands
 * it to the ImageCallback. Reads and writes of the map are synchronized on the map itself.
 */
package com.alnoVo.Https;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.alnoVo.Utils.StringtoBytes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.zip.CRC32;

/**
 * 异步加载工具类
 */
public class AsyncImageLoader {
	/**
	 * The map is static, so the first constructor creates it and later instances share it. The
	 * garbage collector can clear a soft reference, which leaves an entry whose get() returns
	 * null.
	 */
	private static HashMap<String, SoftReference<Drawable>> imageCache;
	public AsyncImageLoader() {
		if (imageCache == null) {
			imageCache = new HashMap<String, SoftReference<Drawable>>();
		}
	}

	/**
	 * 加载图片
	 * @param imageUrl  地址
	 * @param imageView
	 * @param imageCallback 要显示的界面
	 * @return  图片
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageView imageView,
			final ImageCallback imageCallback) {

		/** 判断缓存表是否包含指定图片**/
		synchronized (imageCache) {
		// An entry whose drawable has been cleared falls through to a reload, and the later put
		// replaces it.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);// 软引用的对象图片
			Drawable drawable = softReference.get();
			if (drawable != null) {// 软引用存在并且能获取出来图片
				return drawable;
			}
		}
		}
		/** 软引用不存在或者软引用中的对象不存在**/

		// 把下载结果回调到ui线程
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageView,imageUrl);
			}
		};


		// 开启线程下载网络图片
		new Thread() {
			@Override
			public void run() {
				Drawable drawable=null;
				try {
					if (hasSDCard()) {
						CRC32 crc = new CRC32();
						crc.update(StringtoBytes.getBytes(imageUrl.toString()));
						// Parent first: mkdir creates only one level, so images cannot be made
						// before com.alnoVo exists.
						makeRootDirectory(Environment.getExternalStorageDirectory().toString()
								+ "/com.alnoVo/");
						makeRootDirectory(Environment.getExternalStorageDirectory().toString()
								+ "/com.alnoVo/images");
						File file = new File(Environment.getExternalStorageDirectory().toString()
								+ "/com.alnoVo/images/" + crc.getValue() + ".jpg");
						// When a cached file exists, the image is decoded from disk and no network
						// request is made.
						if (file.exists()) {
							FileInputStream fis = new FileInputStream(file);
							try {
								drawable=Drawable.createFromStream(fis, "image");
							} finally {
								fis.close();
							}
						} else {
							URL m = new URL(com.alnoVo.net.http.HttpClient.resolve(imageUrl));
							URLConnection urlc = m.openConnection();
							InputStream is = urlc.getInputStream();
							try {
								drawable = Drawable.createFromStream(is, "image");
							} finally {
								is.close();
							}
							// saveFile swallows its own errors, so if the write fails no file is
							// left and the image is downloaded again next time.
							saveFile(drawable, Environment.getExternalStorageDirectory().toString()
									+ "/com.alnoVo/images/" + crc.getValue() + ".jpg");
						}
					}else{
						// Without mounted storage there is no file cache, and every miss in the
						// map downloads the image again.
						URL m = new URL(com.alnoVo.net.http.HttpClient.resolve(imageUrl));
						URLConnection urlc = m.openConnection();
						InputStream is = urlc.getInputStream();
						try {
							drawable = Drawable.createFromStream(is, "image");
						} finally {
							is.close();
						}
					}
					// If decoding failed, drawable is null and is still cached and delivered, so
					// the callback must accept null.
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));// 添加图片在缓存中
					}
					Message message = handler.obtainMessage(0,drawable);
					handler.sendMessage(message);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		// Null here means the load is in progress and the image will arrive through the callback.
		return null;
	}
	
	//回调接口
	public interface ImageCallback {
		
		//在ui线程执行，通过imgDrawable获得下载好的图片
		void imageLoaded(Drawable imgDrawable, ImageView imageView,String imageUrl);
	}
	
	//创建个文件夹
	public void makeRootDirectory(String filePath) {

		try {

			File file = new File(filePath);

			// mkdir creates only the last directory level. A failure is neither checked nor
			// reported.
			if (!file.exists()) {
				file.mkdir();
				Log.e("路径", Environment.getExternalStorageDirectory().toString());
			}

		} catch (Exception e) {

		}

	}
	
	private boolean hasSDCard() {
		// This is true only for the MEDIA_MOUNTED state, so storage mounted read-only counts as
		// absent.
		return android.os.Environment.MEDIA_MOUNTED.equals(
				android.os.Environment.getExternalStorageState());
	}
	
	public void saveFile(Drawable dw, String filename) {  
		try{
			// A drawable that is not a BitmapDrawable throws ClassCastException here, and a null
			// one fails on the next line. The catch below absorbs both, so nothing is saved.
			BitmapDrawable bd = (BitmapDrawable) dw;    //首先强制转换成BitmapDrawable类型  
			Bitmap bm=bd.getBitmap();  
	        File file=new File(filename);  
	        if(!file.exists()){  
	            file.createNewFile();  
	        }  
	        BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));  
	        // The bytes are written as PNG whatever the file extension is. Decoding goes by the
	        // content, so later reads still work, and PNG ignores the quality value.
	        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);     //PNG是图片的格式，100是质量  
	        bos.flush();  
	        bos.close();
		}catch(Exception e){
			
		}
    } 
}
