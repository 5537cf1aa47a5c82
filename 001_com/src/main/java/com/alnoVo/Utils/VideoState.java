package com.alnoVo.Utils;

/**
 * States of an inline video: loading, playing or stopped (Finish), no data, no network.
 */
public enum VideoState {
    Loading, Finish, NoData, NoNet
}
