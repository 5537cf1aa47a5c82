/*
 * An Android service that owns a shared video uploader and hands bound clients a binder that
 * forwards their requests to it. onCreate sets the uploader, and the binder reads it from this
 * service on each call. onStart moves the service to the foreground.
 */
package com.alnoVo.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alnoVo.aidl.UploadServiceStub;
import com.alnoVo.upload.VideoUploader;
import com.alnoVo.log.Logger;

public class FileUploadService extends Service {

    private final UploadServiceStub binder = new UploadBinder(this);
    /**
     * Package-private so UploadBinder in the same package can read it. It stays null until
     * onCreate runs.
     */
    VideoUploader uploader;


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("FileUploadService", "service created");

        Logger.debug("FileUploadService", "mUploader: " + uploader);
        // Obtained with the application context, not the service itself.
        uploader = VideoUploader.getInstance(this.getApplicationContext());

    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Runs on every start request. The foreground state is removed by stopForeground in
        // onDestroy.
        startForeground(1234, new Notification());

        Logger.debug("FileUploadService", "service started id :" + startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("FileUploadService", "service on bind");

        return binder;
    }

    @Override
    public void onDestroy() {
        Logger.debug("FileUploadService", "service on destroyScriptService");
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("FileUploadService", "service on unbind");

        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("FileUploadService", "service on rebind");
        super.onRebind(intent);
    }

}
