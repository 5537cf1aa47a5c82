package com.alnoVo.aopruntime;

import com.alnoVo.aop.JoinPoint;
import com.alnoVo.aop.ProceedingJoinPoint;

/**
 * Builds the join points that the code hands to its aspects (no weaving: the classes call it
 * themselves). One factory per source file makes the static parts of its methods; makeJP makes the
 * join point of one run.
 */
public class Factory {
    private final String fileName;

    public Factory(String fileName, Class<?> lexicalClass) {
        this.fileName = fileName;
    }

    /** The signature of a method as text: return type, declaring type, name and parameter types. */
    public String makeMethodSig(String modifiers, String methodName, String declaringType, String paramTypes,
                                String paramNames, String exceptionTypes, String returnType) {
        return returnType + " " + declaringType + "." + methodName + "(" + paramTypes + ")";
    }

    public JoinPoint.StaticPart makeSJP(String kind, String signature, int line) {
        return new StaticPartImpl(kind + "(" + signature + ") at " + fileName + ":" + line);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, final Object thisObject, final Object target, Object... args) {
        return new ProceedingJoinPoint() {
            @Override
            public Object getTarget() {
                return target;
            }
        };
    }

    private static class StaticPartImpl implements JoinPoint.StaticPart {
        private final String text;

        StaticPartImpl(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
