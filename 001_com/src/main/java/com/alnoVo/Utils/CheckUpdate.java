package com.alnoVo.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.alnoVo.DialogView.EnforceUpdateWindowActivity;
import com.alnoVo.DialogView.UpdateWindowActivity;
import com.misaRia.AsyncNetRunner;
import com.misaRia.BoxException;
import com.misaRia.RequestListener;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXPBBase;

import java.io.IOException;

public class CheckUpdate {
	public static void needUpdate(final Context context,final XXPBBase.RequestType type) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Toast.makeText(context, "当前已是最新版本", 100).show();
					
					break;
				}
			}
		};
		
		ToastShow show = new ToastShow(context);
		XXPBBase.RequestBase rb = GetRequestBase.get(101, 1, "REQUEST_UPDATE",type);
		XXPBBase.UserInfo userinfo = GetUserInfo.get(context);
		ZalraRel.RequestUpdate requestupdate = ZalraRel.RequestUpdate.newBuilder()
				.setRequestBase(rb).setUserInfo(userinfo).build();
		byte[] params = requestupdate.toByteArray();
		AsyncNetRunner.requst("http://api.vendor.example/update.php", params, new RequestListener(){

			@Override
			public void onComplete(byte[] data) {
				try {
					if(data == null){
						Log.e("更新失败", "无数据返回");
					}else{
						ZalraRel.ResponseUpdate responseupdate = ZalraRel.ResponseUpdate.parseFrom(data);
						if(responseupdate != null){							
							Bundle bundle = new Bundle();
							XXPBBase.FileObject object = responseupdate.getPackageFile();
							if(object != null){
								bundle.putByteArray("object", object.toByteArray());
							}
							XXPBBase.UpdateControl updatecontroller = responseupdate.getUpdateControl();
							Intent intent = null;
							
							switch (updatecontroller) {
								case UPCTL_None:
                                    if(type == XXPBBase.RequestType.RT_User){
                                        handler.sendEmptyMessage(0);
                                    }

									break;

								case UPCTL_SlientUpdate:
									Log.e("静默更新", "静默更新");
									Log.e("地址", responseupdate.getPackageFile().getUrl());
									QuietInstaller QI = new QuietInstaller(context, "alnoVo"+responseupdate.getVersion());
									QI.install(responseupdate.getPackageFile().getUrl());
									break;
	
								case UPCTL_UserForce:
									Log.e("强制更新", "强制更新");
									intent = new Intent(context, EnforceUpdateWindowActivity.class);
									if(object != null){
										intent.putExtras(bundle);
									}
									intent.putExtra("description", responseupdate.getDescription());
									intent.putExtra("version", responseupdate.getVersion());
									context.startActivity(intent);
									break;
	
								case UPCTL_UserOpt:
									Log.e("用户更新", "用户更新");
									intent = new Intent(context, UpdateWindowActivity.class);
									if(object != null){
										intent.putExtras(bundle);
									}
									intent.putExtra("description", responseupdate.getDescription());
									intent.putExtra("version", responseupdate.getVersion());
									context.startActivity(intent);
									break;
							}
						}
					}
				}catch(InvalidProtocolBufferException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onIOException(IOException e) {
				
			}

			@Override
			public void onError(BoxException e) {
				
			}
			
		});
	}
}
