package com.alnoVo.logic;

import com.protocol.data.ActivityInfo;

/**
 * Told when SpeedManager has loaded the activity info.
 */
public interface SpeedListener {

    void onLoaded(ActivityInfo info);
}
