/*
 * Fetches the banner list on a background thread and loads it into ContentParser's static fields
 * for the slider. It builds a banner-type data-list request with the common request base and user
 * info, then posts it through AsyncNetRunner. The callback parses the reply, appends every item to
 * recommandSoftList and stores one image URL per item in slideImages.
 */
package com.alnoVo.Https;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.alnoVo.Utils.GetRequestBase;
import com.alnoVo.Utils.GetUserInfo;
import com.alnoVo.Utils.SliderView.ContentParser;
import com.misaRia.AsyncNetRunner;
import com.misaRia.BoxException;
import com.misaRia.RequestListener;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXGameCenter;
import com.zalraRel.XXProto.XXPBBase;

import java.io.IOException;
import java.util.List;

public class GetBannerContent {
	public static void start(final Context context) {
		Thread getRecommandContent = new Thread() {
			@Override
			public void run() {
				XXPBBase.RequestBase request = GetRequestBase.get("REQUEST_XXDATA_LIST");
				XXPBBase.UserInfo info = GetUserInfo.get(context);
				ZalraRel.RequestSoftwareList list = ZalraRel.RequestSoftwareList.newBuilder().setRequestBase(request).setUserInfo(info).setSoftwareType(ZalraRel.SoftwareType.SWT_RecommendGame).setHeadIndex(0).setCount(30).build();;
				XXGameCenter.RequestXXDataList requestxxDataList = XXGameCenter.RequestXXDataList.newBuilder().setRequestBase(request).setUserInfo(info).setXxDataType(XXGameCenter.XXDataType.XXDT_Banner).build();
				byte[] data = requestxxDataList.toByteArray();
				String url = "http://api.gamehelper.example/xxdatalist.php";

				// Sends the serialized request; the reply comes back through the listener below,
				// and IO and server errors are ignored.
				AsyncNetRunner.requst(url, data, new RequestListener() {

					@Override
					public void onComplete(byte[] response) {
						try {
							if (response==null) {
								Log.e("返回数据banner", "为0");
							}else {
								XXGameCenter.ResponseXXDataList response_xx = XXGameCenter.ResponseXXDataList.parseFrom(response);
								List<XXGameCenter.XXSoftDataV2> listsoftware = response_xx.getXxDataObjectsList();
								// slideImages must hold at least as many slots as this count,
								// since item i writes slot i.
								ContentParser.recommandlength=listsoftware.size();
								//获取轮播图
								for (int i = 0; i < listsoftware.size(); i++) {
									XXGameCenter.XXSoftDataV2 xdatav2 = listsoftware.get(i);
									ContentParser.recommandSoftList.add(xdatav2);							
									List<XXPBBase.FileObject> picture = xdatav2.getGameObject().getPicturesList();			
									if (picture.size() != 0) {
										// Uses the first game picture; if there is none, it falls
										// back to the first assist picture, and with neither the
										// slot is left unchanged.
										ContentParser.slideImages[i] = picture.get(0).getUrl();
									}else {
										List<XXPBBase.FileObject> picture2 = xdatav2.getAssistObject().getPicturesList();
										if (picture2.size() != 0) {
											ContentParser.slideImages[i] = picture2.get(0).getUrl();
										}
									}
								}

						}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onIOException(IOException exception) {

		}

		@Override
		public void onError(BoxException e) {

		}
	});

}
}
;
getRecommandContent.start();
}
}
