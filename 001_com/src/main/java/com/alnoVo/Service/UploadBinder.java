/*
 * A binder given to clients by FileUploadService that passes each client request to the service's
 * uploader. Every method checks the uploader when it is called and does nothing if it is null, so
 * no call can fail because the uploader is missing.
 */
package com.alnoVo.Service;

import com.alnoVo.aidl.UploadListener;
import com.alnoVo.aidl.UploadServiceStub;
import com.alnoVo.aidl.UserVideo;
import com.alnoVo.log.Logger;

class UploadBinder extends UploadServiceStub {

    /**
     * The uploader is read through this reference on each call, not cached, so calls see the
     * instance that onCreate sets.
     */
    final FileUploadService service;

    UploadBinder(FileUploadService uploadService) {
        this.service = uploadService;
    }

    @Override
    public void addUploadTask(UserVideo userVideo) {
        Logger.debug("FileUploadService", "addUploadTask videoPath :" + userVideo.getVideoPath());
        Logger.debug("FileUploadService", "mUploader :" + service.uploader);
        if (service.uploader != null) {
            service.uploader.addUploadTask(userVideo);
        }
    }

    @Override
    public void cancel(String path, int uin) {
        if (service.uploader != null) {
            // Logs only when the uploader exists, so the log does not show cancels that were
            // skipped.
            service.uploader.cancelUpload(path, uin);
            Logger.debug("FileUploadService", "cancelUpload path :" + path);
        }

    }

    @Override
    public void setAddNewTask(boolean isAddNewTask) {
        if (service.uploader != null) {
            service.uploader.setAddNewTask(isAddNewTask);

        }
    }

    @Override
    public void setUploadListener(UploadListener uploadListener) {
        if (service.uploader != null) {
            service.uploader.setUploadListener(uploadListener);

        }
    }
}
