package com.alnoVo.event;

/**
 * Posted on the EventBus when a script has been bought, so the pages showing it reload it.
 */
public class BuyScriptEvent {
}
