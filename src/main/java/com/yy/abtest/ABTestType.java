/*
 * Integer codes for whether an experiment applies in non-layered scenes, layered scenes, or both.
 */
package com.yy.abtest;

public class ABTestType {

    /**
     * 0: 两种场景都生效
     */
    public static final int BOTH_NOLAYER_AND_LAYER = 0;

    /**
     * 1: 只有非分层场景生效
     */
    public static final int NOLAYER = 1;

    /**
     * 2: 只有分层场景生效
     */
    public static final int LAYER = 2;
}
