/*
 * Shows an info screen whose text gets one clickable link, and a button that downloads and
 * installs an APK through the system DownloadManager. The download id is kept in the default
 * SharedPreferences under "GuoPanDownloadId". The first tap enqueues the download and stores the
 * id. Later taps query that id and show progress, install the finished file, or drop the id so the
 * next tap starts again. getPathFromUri turns the finished download's local URI into a file that
 * ApkInstaller can install.
 */
package com.alnoVo.View.UserModule;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.R;
import com.alnoVo.Utils.ApkInstaller;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WhatIsGuopanActivity extends Activity {
	DownloadManager downloadManager;
	private SharedPreferences prefs;
	String linkUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_guopan_whatisguopan);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        linkifyText((TextView) findViewById(R.id.text));
    }
    
    public void back(View view) {
		finish();
	}
    
    public void guopan(View view) {
    	
    	// Whether the key is present decides between starting a download and checking the one
    	// already stored, so a second download is not queued while an id is saved.
    	if (!prefs.contains("GuoPanDownloadId")) {
    		String url = "https://www.storeapp.example/storeapp.apk";
    		Uri uri = Uri.parse(url);
        	DownloadManager.Request request = new DownloadManager.Request(uri);
        	// Mobile data and Wi-Fi are both allowed, and roaming is refused on the next line.
        	request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        	request.setAllowedOverRoaming(false);
        	
        	MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    		// The MIME type is looked up from the extension of the URL, which ends in ".apk".
    		String mimeString =
    				mimeTypeMap.getMimeTypeFromExtension( MimeTypeMap.getFileExtensionFromUrl(url)
    				);
    		request.setMimeType(mimeString);
    		request.setShowRunningNotification(true);
    		request.setVisibleInDownloadsUi(true);
    		// Saves the file under a fixed name in the public Downloads directory.
    		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "storeapp.apk");
    		request.setTitle("StoreApp下载");
        	
        	long id       = downloadManager.enqueue(request);
    		// commit writes the id synchronously, so it is stored before the next tap reads it.
    		prefs.edit().putLong("GuoPanDownloadId",id).commit(); 
        } else {
        	checkDownloadStatus();
        }
    }
    
    private void checkDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();  
		query.setFilterById(prefs.getLong("GuoPanDownloadId", 0));    
		Cursor c = downloadManager.query(query);  
		try {
		// If there is no row for the stored id, the id is forgotten and the next tap enqueues
		// again.
		if(c.moveToFirst()) {   
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));   
		    switch(status) {   
			    // Paused and pending downloads are treated the same way: the download is cancelled
			    // and the id dropped, so the next tap starts a new one.
			    case DownloadManager.STATUS_PAUSED:   
			    	downloadManager.remove(prefs.getLong("GuoPanDownloadId", 0));
					prefs.edit().remove("GuoPanDownloadId").commit();
			    	break;   
			    case DownloadManager.STATUS_PENDING:   
			    	downloadManager.remove(prefs.getLong("GuoPanDownloadId", 0));
					prefs.edit().remove("GuoPanDownloadId").commit();
			    	break;   
			    // While the download is running, the id is kept and only a toast is shown.
			    case DownloadManager.STATUS_RUNNING:   
			    	Toast.makeText(getApplicationContext(), "正在下载中，请稍候", Toast.LENGTH_SHORT).show();
			    	break;   
			    case DownloadManager.STATUS_SUCCESSFUL:
			    	// Resolves the local URI to a file path, installs it, and then drops the id so
			    	// a later tap downloads again.
			    	String fullPath = getPathFromUri(this, Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))));
			    	Toast.makeText(getApplicationContext(), "下载完成，进行安装", Toast.LENGTH_SHORT).show();	
			    	ApkInstaller.install(this, new File(fullPath));
			    	prefs.edit().remove("GuoPanDownloadId").commit();	
			    	break;   
			    // The failed entry is removed and the id cleared. The new download is started by
			    // the next call to guopan.
			    case DownloadManager.STATUS_FAILED:   
			    	Toast.makeText(getApplicationContext(), "下载失败，重新下载中", Toast.LENGTH_SHORT).show();
			    	downloadManager.remove(prefs.getLong("GuoPanDownloadId", 0));
					prefs.edit().remove("GuoPanDownloadId").commit();
			    	break;   
		    }     
		} else {
			prefs.edit().remove("GuoPanDownloadId").commit();
		}
		} finally {
			// The cursor is closed on every path, including when the switch throws.
			c.close();
		}
	}
    
    /**
     * A content URI is resolved through its "_data" column and a file URI through its path. Any
     * other scheme returns null.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {

        if ("content".equals(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        else if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).getAbsolutePath();
        }
        return null;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    private void linkifyText(TextView tv) {
		try {
			String text = tv.getText().toString();
			 
		    // match URL's
		    Pattern pattern = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
		    Matcher matcher = pattern.matcher(text);
		 
		    // Each match overwrites linkUrl, so only the last URL-like substring in the text
		    // becomes the link.
		    while (matcher.find()) {
		        System.out.println(matcher.group(0));
		        linkUrl = matcher.group(0);
		    }

		    // If nothing matched, the text stays as plain text.
		    if (linkUrl != null) {
				SpannableString spannableString = new SpannableString(text);
				ClickableSpan c = new ClickableSpan() {               
					@Override
					public void onClick(View widget) {
						try {
							if(!linkUrl.contains("http")){
		    					linkUrl = "http://" + linkUrl;
		    				}
		    				Uri uri = Uri.parse(linkUrl);      
		    				Intent intent = new Intent(Intent.ACTION_VIEW,uri);     
		    				startActivity(intent); 
						} catch(Exception e) {		
							Toast.makeText(getApplicationContext(), "无法打开链接", Toast.LENGTH_SHORT).show();
						}
					}           
					 
					@Override  
					public void updateDrawState(TextPaint ds) {    
						// Uses the paint's link colour and drops the underline.
						ds.setColor(ds.linkColor);
						ds.setUnderlineText(false);
					}   
				};
				
				spannableString.setSpan(c, text.indexOf(linkUrl), text.indexOf(linkUrl) + linkUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				tv.setText(spannableString);
				tv.setLinkTextColor(getResources().getColor(R.color.Blue));
				// A transparent highlight means pressing the link shows no background.
				tv.setHighlightColor(getResources().getColor(R.color.Transparent));
				// Without LinkMovementMethod, the ClickableSpan would not receive taps.
				tv.setMovementMethod(LinkMovementMethod.getInstance());
		    }
		} catch (Exception e) {			
		}
	}
}
