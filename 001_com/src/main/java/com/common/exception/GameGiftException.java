package com.common.exception;

/**
 * Failure while decoding or decrypting data handed over by the server or a push message.
 */
public class GameGiftException extends Exception {

    public GameGiftException(String message) {
        super(message);
    }
}
