/*
 * Serializes repeated refresh requests per handler type. onCome posts to the main thread, then
 * looks up or reflectively creates one Impl per subclass and either runs it or queues a single
 * rerun while it is busy. A subclass's run calls super.run() to arm a 4-second release timer and
 * sets idle to false. When its work ends it sets idle back and calls runIfHasDelayTask or
 * clearRun.
 */
package com.zennorix.huijiao.service.pushpresenter;

import android.os.Handler;
import android.os.Looper;

import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.HashMap;

public class PushHandler<T extends PushHandler.Impl> {

    /**
     * Static and shared by every subclass, keyed by the Impl class, so all instances of, say,
     * MessageHandler drive one worker.
     */
    private static HashMap<Class, Object> ins = new HashMap<>();

    /**
     * Posting to the main thread keeps map access and idle checks on one thread; requests made
     * while busy only raise the rerun flag.
     */
    protected void onCome(final Class<T> clazz) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Impl impl = (Impl)ins.get(clazz);
                if (impl == null) {
                    impl = newHandler(clazz);
                    ins.put(clazz, impl);
                }

                if (impl.isIdle()) {
                    impl.run();
                } else {
                    impl.delayRun();
                }
            }
        });
    }

    private T newHandler(Class<T> clazz) {
        T impl = null;
        try {
            // Needs an accessible no-argument constructor on the Impl subclass; reflection errors
            // are printed and null is returned.
            impl = (T) Class.forName(clazz.getName()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return impl;
    }

   protected abstract static class Impl implements Runnable {

        protected boolean idle = true;
        /**
         * 4 * 1000 = 4000 ms, the longest a load can keep the worker busy before the timer frees
         * it.
         */
        private static final int CANCEL_TIME = 4 * 1000;
        private boolean hasDelayRun = false;
        private Handler handler;
        /**
         * Fallback for a load whose callback never arrives: after 4 seconds the worker becomes
         * idle and any queued request runs.
         */
        private Runnable cancelTimer = new Runnable() {
            @Override
            public void run() {
                LogUtil.l("###PushHandler cancelTimer run ");
                idle = true;
                runIfHasDelayTask();
            }
        };
        /**
         * Either branch ends with a main-looper Handler, so the timer always fires on the main
         * thread.
         */
        public Impl() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handler = new Handler();
            } else {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        public void cancelTimerTask(){
            if (handler != null){
                handler.removeCallbacks(cancelTimer);
            }
        }

        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(cancelTimer, CANCEL_TIME);
            }
        }

        public boolean isIdle() {
            return idle;
        }

        public void delayRun() {
            // Several calls while busy still set one flag, so they produce a single follow-up run.
            hasDelayRun = true;
        }
        public void clearRun(){
            hasDelayRun = false;
        }

        protected void runIfHasDelayTask() {
            // Stops the pending timer first so it cannot trigger a second rerun for the same
            // finished load.
            cancelTimerTask();
            if (hasDelayRun) {
                hasDelayRun = false;
                run();
            }
        }
    }
}
