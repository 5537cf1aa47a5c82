/*
 * Receives callbacks from the Tencent XG push service. Only the notification-shown and
 * pass-through message callbacks act, and all they do is log the message content. Registration,
 * tag and click results are ignored.
 */
package com.alnoVo.Receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.alnoVo.Utils.LogUtil;

public class CustomPushReceiver extends XGPushBaseReceiver {
	
	// 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }
    // 注销的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    // 设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    // 删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    // 通知被展示的回调
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        // Logs both the visible text and the custom payload of each notification that is shown.
        LogUtil.log("CustomPushReceiver", "onNotifactionShowedResult content: " + message.getContent());
        LogUtil.log("CustomPushReceiver", "onNotifactionShowedResult custom content: " + message.getCustomContent());
    }

    // 通知被点击的回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    }

    //透传消息通知
    @Override
    public void onTextMessage(Context context, XGPushTextMessage msg){
        // Both arguments are checked for null first, so a missing context or message is skipped
        // without logging.
        if (context != null && msg != null) {
            LogUtil.log("CustomPushReceiver", "收到消息: " + msg.getContent());
        }
    }

}
