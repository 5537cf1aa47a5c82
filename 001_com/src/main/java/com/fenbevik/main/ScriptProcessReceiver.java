/*
 * Keeps one shared broadcast receiver that hands each received intent to the callback given when
 * the instance was created.
 */
package com.fenbevik.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//广播接收器A
public class ScriptProcessReceiver extends BroadcastReceiver {

    private static ScriptProcessReceiver instance=null;

    private IntentCallback callback;

    /**
     * Only the first call since the last release uses its callback argument, and later calls
     * return the existing receiver unchanged.
     */
    public static ScriptProcessReceiver getInstance(IntentCallback ineentCallback){
        if(instance==null){
            instance=new ScriptProcessReceiver(ineentCallback);
        }
        return instance;
    }

    private ScriptProcessReceiver(IntentCallback ineentCallback){
        this.callback=ineentCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onCallback(intent);

    }

    public void clearCallback(){
        this.callback=null;
    }

    /**
     * Call getInstance first, since this dereferences instance directly; afterwards the next
     * getInstance builds a fresh receiver.
     */
    public static void releaseInstance(){
        instance.clearCallback();
        instance=null;
    }

}
