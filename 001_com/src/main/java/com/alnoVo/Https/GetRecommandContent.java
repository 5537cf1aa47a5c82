/*
 * Fetches up to 30 recommended games on a new background thread and stores them in static fields
 * of ContentParser. The request is a serialized RequestSoftwareList starting at index 0. The
 * response callback fills three shared fields: recommandlength, recommandSoftList and slideImages.
 * Those fields line up by position, so item i's first picture URL goes into slideImages[i]. IO and
 * server errors are ignored and leave those fields as they were.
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
import com.zalraRel.XXProto.XXPBBase;

import java.io.IOException;
import java.util.List;

public class GetRecommandContent {
	public static void start(final Context context) {
		Thread getRecommandContent = new Thread() {

			@Override
			public void run() {
				XXPBBase.RequestBase requestBase = GetRequestBase.get(101, 1,
						"REQUEST_SOFTWARE_LIST");
				XXPBBase.UserInfo userInfo = GetUserInfo.get(context);
				// The request asks for the SWT_RecommendGame type, starting at head index 0, with
				// a count of 30.
				ZalraRel.RequestSoftwareList requestSoftList = ZalraRel.RequestSoftwareList
						.newBuilder().setRequestBase(requestBase)
						.setUserInfo(userInfo)
						.setSoftwareType(ZalraRel.SoftwareType.SWT_RecommendGame)
						.setHeadIndex(0).setCount(30).build();
				byte[] data = requestSoftList.toByteArray();
				// The serialized bytes are posted to the endpoint, and the outcome arrives only
				// through the listener below.
				AsyncNetRunner.requst("http://api.service.example/softwarelist.php",
						data, new RequestListener() {

							// Failures are dropped without logging, so callers get no signal and
							// ContentParser keeps its previous contents.
							@Override
							public void onIOException(IOException e) {

							}

							@Override
							public void onError(BoxException e) {

							}

							@Override
							public void onComplete(byte[] data) {
								try {

									if (data != null) {// 有返回数据时，解析推荐列表
										ZalraRel.ResponseSoftwareList _ResponseSoftwareList = ZalraRel.ResponseSoftwareList
												.parseFrom(data);
										List<ZalraRel.SoftwareObject> softList = _ResponseSoftwareList
												.getSoftwareObjectsList();
										// The count reflects only this response, while the list
										// below is appended to without being cleared first.
										ContentParser.recommandlength = softList
												.size();
										for (int i = 0; i < softList.size(); i++) {
											ZalraRel.SoftwareObject soft = softList
													.get(i);
											ContentParser.recommandSoftList
													.add(soft);
											List<XXPBBase.FileObject> pictures = soft
													.getPicturesList();
											// If an entry has no pictures, its slot is left
											// untouched; for example, when item 2 has none,
											// slideImages[2] keeps whatever it held before.
											if (pictures.size() != 0) {
												ContentParser.slideImages[i] = pictures
														.get(0).getUrl();
											}
										}
									} else {
										Log.e("返回数据", "为0");
									}
								} catch (InvalidProtocolBufferException e) {
									e.printStackTrace();
								}
							}

						});

			}

		};
		getRecommandContent.start();
	}

}
