package com.alnoVo.aop;

import com.alnoVo.aspect.AdviceJoinPoint;

/**
 * A method run that an aspect's advice is called at (getTarget: the object it ran on). The code
 * builds it itself (aopruntime.Factory.makeJP) and hands it to the advice; no weaving.
 */
public interface JoinPoint extends AdviceJoinPoint {

    /**
     * What is fixed for every run of one method: its kind and signature, made once per class by
     * Factory.makeSJP.
     */
    interface StaticPart {
    }
}
