package com.alnoVo.aop;

/**
 * A join point that an around advice is given; the advice runs the method itself where it lets it.
 */
public interface ProceedingJoinPoint extends JoinPoint {
}
