/*
 * Wraps a SimpleTimer and forwards its ticks to AtTimerListener.onTime. The interval is 60000 ms
 * by default, or the millis passed to the second constructor. The timer is built in the
 * constructor, and start and stop both check running() first, so repeated starts or stops have no
 * effect.
 */
package com.zennorix.huijiao.ui.maintabs;

import com.zennelia.baseall.utils.SimpleTimer;

public class RefreshTimerUtils {

    private AtTimerListener listener;
    private int intervalMillis = 60000;
    private SimpleTimer timer;

    /**
     * 刷新时间为60秒
     */
    public RefreshTimerUtils(AtTimerListener listener) {
        this.listener = listener;
        initTimer();
    }

    public RefreshTimerUtils(AtTimerListener listener, int millis) {
        this.listener = listener;
        this.intervalMillis = millis;
        initTimer();
    }

    private void initTimer(){
        timer = new SimpleTimer(intervalMillis, 1, new TimerTickAdapter(listener));
        timer.runInUIThread(false);
    }

    //启动计时
    public void startRefreshTimer(){
        if (timer != null && !timer.running()){
            timer.start();
        }
    }

    //停止计时
    public void stopRefreshTimer(){
        if (timer != null && timer.running()){
            timer.stop();
        }
    }

    private static class TimerTickAdapter implements SimpleTimer.SimpleTimerListener {

        private AtTimerListener target;

        TimerTickAdapter(AtTimerListener target){
            this.target = target;
        }

        @Override
        public boolean run() {
            target.onTime();
            // Every tick is passed to onTime, and this always returns true.
            return true;
        }
    }

    public interface AtTimerListener {
        void onTime();
    }
}
