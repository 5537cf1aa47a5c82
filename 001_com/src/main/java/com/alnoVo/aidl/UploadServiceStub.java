package com.alnoVo.aidl;

import android.os.Binder;

/**
 * The upload service's interface as its clients call it: add a video upload task, cancel one,
 * allow or refuse new tasks, and set the listener told of progress and results. A client that binds
 * FileUploadService gets this binder back in onServiceConnected.
 */
public abstract class UploadServiceStub extends Binder {

    public abstract void addUploadTask(UserVideo userVideo);

    public abstract void cancel(String path, int uin);

    public abstract void setAddNewTask(boolean isAddNewTask);

    public abstract void setUploadListener(UploadListener uploadListener);

}
