/*
 * Receives broadcasts that carry a serialized GiftInfo, parses the bytes and passes the result to
 * the abstract onGiftInfoReceived, which each subclass implements to react to new gift data.
 */
package com.alnoVo.DanMuKu.Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.gift.GiftInfo;

public abstract class GiftRefreshReciver extends BroadcastReceiver {
    /*
    新礼包信息的广播通知接收器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; when the bytes fail to parse, the error is printed and the
        // subclass hook is not called.
        if ("com.alnoVo.gift_change".equals(intent.getAction())) {
            GiftInfo g = null;
            try {
                g = GiftInfo.parseFrom(intent
                        .getByteArrayExtra("giftInfoExtraKey"));
                this.onGiftInfoReceived(g);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
    
    protected abstract void onGiftInfoReceived(GiftInfo giftInfo);
}
