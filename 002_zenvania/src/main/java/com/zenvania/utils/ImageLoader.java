/*
 * Loads drawables by name, preferring a png under "tengine/assets" in the parent of the app's
 * cache directory and falling back to the bundled assets, with optional scaling. It also downloads
 * bitmaps on background threads and builds solid rounded backgrounds. A single instance, built
 * from the first context passed to getInstantce, holds the asset manager, that context and a
 * name-to-Drawable cache. Only getAssetsBitmap reads and fills the cache; the scaled and NoCache
 * variants decode afresh on every call. Local load failures return null rather than throw.
 */
package com.zenvania.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	/**
	 * Both callbacks run on the download thread started by getHttpBitmap.
	 */
	public interface OnImageLoadListener {
		public void OnLoadImageSuccess(Bitmap bitmap);

		public void OnLoadImageFail();
	}

	private AssetManager assets;
	/**
	 * Keys are names without the ".png" suffix, and entries are never removed.
	 */
	private Map<String, Drawable> mMemoryCache;
	private static ImageLoader mLoader = null;
	private Context mContext;

	private ImageLoader(Context context) {
		assets = context.getAssets();
		mMemoryCache = new HashMap<String, Drawable>();
		mContext = context;
	}

	/**
	 * Later calls ignore their context and return the instance made on the first call.
	 */
	public static ImageLoader getInstantce(Context context) {
		if (mLoader == null) {
			mLoader = new ImageLoader(context);
		}
		return mLoader;
	}

	public Drawable getAssetsBitmap(String fileName) {
		Drawable d = null;
		try {
			if (mMemoryCache != null) {
				// A stored null from an earlier failed load reads as a miss, so that load is tried
				// again.
				if (mMemoryCache.get(fileName) != null) {
					return mMemoryCache.get(fileName);
				}
			} else {
				mMemoryCache = new HashMap<String, Drawable>();
			}

			// A png on disk takes precedence over the bundled asset of the same name.
			File tengineResCache = new File(mContext.getCacheDir().getParent() + "/tengine/assets/" + fileName + ".png");

			if (tengineResCache.exists()) {
				d = getLoacalDrawable(mContext.getCacheDir().getParent() + "/tengine/assets/" + fileName + ".png");
			} else {
				InputStream is = assets.open(fileName + ".png");
				d = Drawable.createFromStream(is, fileName);
				is.close();
			}

			mMemoryCache.put(fileName, d);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			d = null;
		} catch (Exception e) {
			d = null;
		}
		return d;
	}
	
	/**
	 * Scales the image uniformly so that its width becomes 60*scale when scale > 3, and 40*scale
	 * otherwise. Example: scale 2 on a 100px-wide image gives 80/100 = 0.8, which produces an
	 * 80px-wide image with height scaled by 0.8. A drawable that is not a BitmapDrawable fails the
	 * cast and yields null.
	 */
	public Drawable getAssetsBitmapForRadio(String fileName,double scale) {
		Drawable d = null;
		try {
			
			File tengineResCache = new File(mContext.getCacheDir().getParent() + "/tengine/assets/" + fileName + ".png");

			if (tengineResCache.exists()) {
				d = getLoacalDrawable(tengineResCache.getAbsolutePath());
			} else {
				InputStream is = assets.open(fileName + ".png");
				d = Drawable.createFromStream(is, fileName);
				is.close();
			}
			
			Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
	        int bitmapWidth = bitmap.getWidth();
	        int bitmapHeight = bitmap.getHeight();
			
	        float scaleWidth = 0.0f;
	        if(scale > 3){
	        	// The int cast truncates the target width: scale 3.55 gives (int)213.0 = 213.
	        	scaleWidth = (float)(((int)(60.0 * scale))) / bitmapWidth;
	        }else{
	        	scaleWidth = (float)(((int)(40.0 * scale))) / bitmapWidth;
	        }
	        
	        Matrix matrix = new Matrix();  
	        matrix.postScale(scaleWidth, scaleWidth);  
	        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,  
	                        matrix, true);
	        
	        d = new BitmapDrawable(newBitmap); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			d = null;
		} catch (Exception e) {
			d = null;
		}
		return d;
	}

	/**
	 * Like the two-argument version, except the scale factor is first divided by ratio1/ratio2. It
	 * is then multiplied by 1.6 when ratio > 1 and scale >= 3, or by 1.2 when ratio < 1. Example:
	 * scale 2, width 100, ratio 16/9 ≈ 1.78 gives 80/100/1.78 ≈ 0.45, which stays unchanged
	 * because scale < 3.
	 */
	public Drawable getAssetsBitmapForRadio(String fileName,double scale,float ratio1,float ratio2) {
		Drawable d = null;
		try {
			float ratio = ratio1 / ratio2;
			
			File tengineResCache = new File(mContext.getCacheDir().getParent() + "/tengine/assets/" + fileName + ".png");

			if (tengineResCache.exists()) {
				d = getLoacalDrawable(tengineResCache.getAbsolutePath());
			} else {
				InputStream is = assets.open(fileName + ".png");
				d = Drawable.createFromStream(is, fileName);
				is.close();
			}
			
			Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
	        int bitmapWidth = bitmap.getWidth();
	        int bitmapHeight = bitmap.getHeight();
			
	        float scaleWidth = 0.0f;
	        if(scale > 3){
	        	scaleWidth = (float)(((int)(60.0 * scale))) / bitmapWidth / ratio;
	        }else{
	        	scaleWidth = (float)(((int)(40.0 * scale))) / bitmapWidth / ratio;
	        }
	        
	        // At exactly scale 3 the base is 40, not 60, yet the 1.6 boost applies. With width 100
	        // and ratio 2, that gives 120/100/2 = 0.6, then 0.96.
	        if(ratio > 1){
	        	if(scale >= 3){
	        		scaleWidth = (float)(scaleWidth * 1.6);
	        	}else if(scale >= 2 && scale < 3){
	        		scaleWidth = (float)(scaleWidth * 1.0);
	        	}else{
	        		scaleWidth = (float)(scaleWidth * 1.0);
	        	}
	        }else if(ratio < 1){
	        	scaleWidth = (float)(scaleWidth * 1.2);
	        }
	        
	        Matrix matrix = new Matrix();  
	        matrix.postScale(scaleWidth, scaleWidth);
	        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,matrix, true);
	        
	        d = new BitmapDrawable(newBitmap); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			d = null;
		} catch (Exception e) {
			d = null;
		}
		return d;
	}
	
	/**
	 * Uses the same disk-then-assets lookup as getAssetsBitmap, but neither reads nor fills the
	 * memory cache.
	 */
	public Drawable getAssetsBitmapNoCache(String fileName) {
		Drawable d = null;
		try {
			
			File tengineResCache = new File(mContext.getCacheDir().getParent() + "/tengine/assets/" + fileName + ".png");

			if (tengineResCache.exists()) {
				d = getLoacalDrawable(tengineResCache.getAbsolutePath());
			} else {
				InputStream is = assets.open(fileName + ".png");
				d = Drawable.createFromStream(is, fileName);
				is.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			d = null;
		} catch (Exception e) {
			d = null;
		}
		return d;
	}

	/**
	 * Starts a new thread on each call. A connect timeout of 0 means the connection attempt waits
	 * without limit. A bad URL or I/O error triggers OnLoadImageFail. Otherwise OnLoadImageSuccess
	 * runs, and its bitmap is null when the response cannot be decoded as an image.
	 */
	public void getHttpBitmap(final String url, final OnImageLoadListener lis) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Bitmap bitmap = null;
					InputStream is = null;
					URL u = null;

					try {
						u = new URL(url);
					} catch (MalformedURLException e) {
						e.printStackTrace();
						lis.OnLoadImageFail();
						return;
					}
					HttpURLConnection conn = null;
					try {
						conn = (HttpURLConnection) u.openConnection();
						conn.setConnectTimeout(0);// 0 表示不限连接超时
						conn.setDoInput(true);
						conn.connect();
						is = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
						lis.OnLoadImageFail();
						return;
					} finally {
						// This runs on the success path and on the early return after an I/O
						// failure.
						if (conn != null) {
							conn.disconnect();
						}
					}
					lis.OnLoadImageSuccess(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					lis.OnLoadImageFail();
				}
			};
		}.start();
	}

	/**
	 * Returns null when the path does not exist or decoding fails. The inner finally closes the
	 * stream even if decoding throws.
	 */
	public Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				bitmap = BitmapFactory.decodeStream(fis);// /
			} finally {
				fis.close();
			}
																			// 把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
		return bitmap;
	}

	/**
	 * url is opened as a local file path, and any error gives null.
	 */
	public Drawable getLoacalDrawable(String url) {
		Drawable d = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			d = Drawable.createFromStream(fis, url);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			d = null;
		}

		return d;
	}

	public GradientDrawable getCustomBackground(float r, int color) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(color);
		gd.setCornerRadius(r); // 设置4个角的弧度半径
		// The 5px stroke uses the fill color, so the border blends into the fill.
		gd.setStroke(5, color);
		return gd;
	}
	
    public GradientDrawable getCustomBackgroundLeftBottom(float lt,float rt,float rb,float lb,int color){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // The array holds an x and y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left. Repeating each value keeps every corner circular.
        gd.setCornerRadii(new float[]{lt,lt,rt,rt,rb,rb,lb,lb});
        gd.setStroke(5, color);
        return gd;
    }
}
