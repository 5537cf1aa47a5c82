/*
 * Runs on its own thread and never leaves its loop. Each minute it looks up the pid of the process
 * running DanMuKuService and, when one is found, passes it to SoftOpener.watchProcess. Errors,
 * interruption included, are printed and the loop goes on.
 */
package com.alnoVo.DanMuKu.Main;

import com.alnoVo.Utils.SoftOpener;
import com.alnoVo.log.Logger;

class ProcessKeeperRunnable implements Runnable {
    final DanMuKuService service;

    ProcessKeeperRunnable(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Checks the float service process once a minute.
        while (true) {
            try {
                Thread.sleep(60000L);
                int floatServicePid = SoftOpener.getServicePid(service, DanMuKuService.class);
                Logger.debug("DanMuKuService", "floatServicePid " + floatServicePid);
                if(floatServicePid > 0) {
                    SoftOpener.watchProcess(service, floatServicePid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
