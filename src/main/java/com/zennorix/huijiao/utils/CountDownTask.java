/*
 * Counts down on one main-thread Handler shared by all instances. start reports the first count at
 * once and posts this Runnable; each run reports the next count and reposts itself until the count
 * reaches zero, then reports finish. The callback is held weakly, so once it is collected the
 * ticks go on without reports. stop and reset only remove pending posts, and start must be called
 * to run again.
 */
package com.zennorix.huijiao.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

// 类似CountDowTimer，只要返回若干次
// 其它情况使用SimpleTimer
public class CountDownTask implements Runnable {
    private long startTime;

    private WeakReference<Callback> callbackRef;

    private boolean running; //标识倒计时是否开始, 倒计时过程中为true, 反之为false

    private boolean finished; //标识倒计时是否结束

    private int total;

    private int remaining;

    private long interval;//单位毫秒

    //全局单例的handler，所有实例都使用此handler
    static Handler handler = new Handler(Looper.getMainLooper());

    private String tag = "DEFAULT";

    /**
     * 构建一个倒计时（可cancel，可reset）
     * @param interval 毫秒
     */
    public CountDownTask(int total, long interval) {
        this.interval = interval;
        this.total = total;
        this.remaining = total;
        this.running = false;
    }

    /**
     * 倒计时的回调，onStart -> onCountDown(total) -> onCountDown(total-1) -> onFinish
     */
    public CountDownTask setCallback(Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
        return this;
    }

    public boolean isDoing() {
        return running;
    }

    public CountDownTask setTag(String tag){
        // Null or empty tags are ignored and the previous tag is kept.
        if(!TextUtils.isEmpty(tag)) {
            this.tag = tag;
        }
        return this;
    }

    public String getTag(){
        return tag;
    }

    public CountDownTask start() {
        // A message built with this as its callback makes the handler call run(), and lets
        // removeCallbacks(this) find it later.
        Message msg = Message.obtain(handler, this);
        startTime = System.currentTimeMillis();
        // With total 3 the callback gets countDown 3 here, then 2, 1 and 0 on later ticks, then
        // countDownFinish: total + 1 counts in all. With no callback, remaining is not decremented
        // here.
        if (hasCallback()) {
            callbackRef.get().countDownStart(tag);
            callbackRef.get().countDown(remaining, tag);
            remaining--;
        }
        handler.sendMessageDelayed(msg, interval);
        running = true;
        finished = false;
        return this;

    }

    public boolean isFinish() {
        return finished;
    }

    /**
     * 暂停计时
     */
    public void stop() {
        // Keeps remaining, so a later start continues with the next count.
        handler.removeCallbacks(this);
        running = false;
    }

    /**
     * 释放资源，把Handler中的消息移除，并设置running为false，同时解除回调
     */
    public void release() {
        handler.removeCallbacks(this);
        running = false;
        this.callbackRef = null;
    }

    /**
     * 清除已经绑定的回调
     * */
    public void clearCallback() {
        // Does nothing before setCallback or after release, when callbackRef is null.
        if (this.callbackRef != null) {
            this.callbackRef.clear();
        }
    }

    /**
     * Refills remaining and cancels pending ticks but leaves finished and the callback as they
     * are.
     */
    public CountDownTask reset() {
        remaining = total;
        handler.removeCallbacks(this);
        running = false;
        return this;
    }

    public CountDownTask reset(int times) {
        remaining = times;
        handler.removeCallbacks(this);
        running = false;
        return this;
    }

    public CountDownTask reset(int times, long interval) {
        remaining = times;
        this.interval = interval;
        handler.removeCallbacks(this);
        running = false;
        return this;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        long rt = now - startTime;
        // A run that arrives early is reposted for the rest of the interval instead of counting;
        // with rt at 400 of 1000 ms, it waits another 600 ms.
        if (rt >= interval) {
            if (remaining >= 0) {
                if(hasCallback()) {
                    callbackRef.get().countDown(remaining, tag);
                }
            }
            if (remaining <= 0) {
                stop();
            } else {
                handler.sendMessageDelayed(Message.obtain(handler, this), interval);
            }
            if (remaining <= 0) {
                if (hasCallback()) {
                    // finished becomes true only when a callback is still there to be told.
                    finished = true;
                    callbackRef.get().countDownFinish(tag);
                }
            }
            // After the final tick remaining is left at -1, so reset is needed before another
            // start.
            remaining--;
            startTime = now;
        } else {
            handler.sendMessageDelayed(Message.obtain(handler, this), interval - rt);
        }
    }

    private boolean hasCallback() {
        return this.callbackRef != null && this.callbackRef.get() != null;
    }

    public static interface Callback {
        public void countDownStart(String tag);

        /**
         * @param count 第一次返回的是total，之后依次递减
         */
        public void countDown(int count, String tag);

        public void countDownFinish(String tag);

    }
}
