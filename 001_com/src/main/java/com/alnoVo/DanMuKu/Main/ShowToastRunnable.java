/*
 * Resolves the title and message resources on the main handler's thread and shows them through
 * FloatViewManager.showDialog, as a float dialog rather than a toast.
 */
package com.alnoVo.DanMuKu.Main;

class ShowToastRunnable implements Runnable {
    final DanMuKuService service;
    final int titleResId;
    final int messageResId;

    ShowToastRunnable(DanMuKuService service, int titleResId, int messageResId) {
        this.service = service;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        FloatViewManager.showDialog(service.getApplicationContext().getResources().getString(titleResId), service.getApplicationContext().getResources().getString(messageResId));
    }
}
