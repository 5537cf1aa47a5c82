package com.alnoVo.aspect;

/**
 * The point an advice is woven at: gives the object whose method ran.
 */
public interface AdviceJoinPoint {

    Object getTarget();
}
