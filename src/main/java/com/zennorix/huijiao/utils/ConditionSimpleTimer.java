/*
 * Extends SimpleTimer so that a ConditionSimpleTimerListener gates each tick: runTask calls the
 * listener's run() only when canRun() returns true. Any other listener gets the parent behaviour.
 */
package com.zennorix.huijiao.utils;

import com.zennelia.baseall.utils.SimpleTimer;

/**
 * 支持条件判断的Timer
 *
 */
public class ConditionSimpleTimer extends SimpleTimer {

    public ConditionSimpleTimer(long interval, ConditionSimpleTimerListener listener) {
        super(interval, listener);

    }


    @Override
    protected boolean runTask() {

        // Starts true, so a tick refused by canRun() returns true without calling run().
        boolean stop = true;
        if (listener instanceof ConditionSimpleTimerListener) {
            ConditionSimpleTimerListener conditionSimpleTimerListener = (ConditionSimpleTimerListener) listener;
            if (conditionSimpleTimerListener.canRun()) {
                stop = conditionSimpleTimerListener.run();
            }
        } else {
            stop = super.runTask();
        }
        return stop;
    }

    /**
     * 可条件判断的Timer回调
     */
    public interface ConditionSimpleTimerListener extends SimpleTimerListener {

        /**
         * 能否执行    canRun() ?  run() : don't run
         * @return true 执行  false 不执行
         */
        boolean canRun();
    }


    /**
     * 可条件控制的Runnable
     */
    public static abstract class ConditionalRunnable implements Runnable {
        /**
         * Subclasses decide in shouldRun, on each call, whether performAction happens this time.
         */
        @Override
        public void run() {
            if (shouldRun()) {
                performAction();
            }
        }

        /**
         * 判断当前条件是否可以执行任务
         * @return true 可执行   false  不执行
         */
        protected abstract boolean  shouldRun();


        /**
         * 执行任务
         */
        protected abstract  void performAction();
    }
}
