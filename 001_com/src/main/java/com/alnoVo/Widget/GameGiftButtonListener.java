package com.alnoVo.Widget;

import com.protocol.gift.GiftInfo;

/**
 * Listener of a GameGiftButtonView: may veto a claim, hears when it starts and ends, and when the code is copied.
 */
public interface GameGiftButtonListener {

    /** True stops the claim. */
    boolean onBeforeGetGift(GiftInfo gift);

    void onRequestStart();

    void onGiftResult(GiftInfo gift);

    boolean onClickCopy(GiftInfo gift);
}
