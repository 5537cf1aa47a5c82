package com.alnoVo.admodel;

/**
 * A request to the ad SDK behind ADApi; the app sends none with parameters.
 */
public class AdParamsRequest {
}
