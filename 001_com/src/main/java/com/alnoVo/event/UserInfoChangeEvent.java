package com.alnoVo.event;

/**
 * Posted when the user's account info (VIP state, balance) may have changed, so it is reloaded.
 */
public class UserInfoChangeEvent {
}
