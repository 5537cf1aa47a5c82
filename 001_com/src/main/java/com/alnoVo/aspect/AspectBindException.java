package com.alnoVo.aspect;

/**
 * Thrown when an aspect's instance is asked for but could not be created; carries the cause.
 */
public class AspectBindException extends RuntimeException {

    public AspectBindException(String aspectName, Throwable cause) {
        super("Exception while binding aspect " + aspectName, cause);
    }
}
