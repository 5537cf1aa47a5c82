/*
 * Sends speed commands for the game speed plugin over the IPC channel of its base controller, and
 * logs any lines that come back.
 */
package com.alnoVo.GameSpeed;

import com.alnoVo.DanMuKu.plugin.apk.XXIpcController;
import com.alnoVo.Utils.LogUtil;

public class XXIpcGameSpeedController extends XXIpcController {

    private int sendCount = 0;

    public XXIpcGameSpeedController(int port) {
        super(port);
    }

    @Override
    public String getSocketBaseName() {
        return "xxp_speed";
    }

    @Override
    public void onReceive(String line) {
        LogUtil.log("XXIpcGameSpeedController","onReceive line is " + line);
    }


    /**
     * The counter goes up before sending, so the third call with speed 4 sends "3 101 4".
     */
    public void sendSpeed(int speed){
        sendCount++;
        send(sendCount +  " 101 " + speed) ;
    }

}
