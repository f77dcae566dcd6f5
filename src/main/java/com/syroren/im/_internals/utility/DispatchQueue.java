/*
 * Wraps an Android Handler so work runs on one looper thread, either fire-and-forget through post
 * and async or blocking until done through runSync. A queue whose handler is null runs every task
 * inline on the caller. A HandlerProvider decides where the looper comes from: an existing Looper,
 * or a new HandlerThread started on demand. The main, callback and log-callback queues are built
 * once, when the class loads.
 */
package com.syroren.im._internals.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Semaphore;

/**
 * 任务分发队列
 * 1、Sync【需要进行同步】
 * 2、Async【当前执行语句的线程不需要关注依赖队列中任务的状态】
 */

public final class DispatchQueue {
    //主队列
    public static final DispatchQueue mainQueue = new DispatchQueue(new LooperHandlerProvider(Looper.getMainLooper()));
    //回调业务队列
    public static final DispatchQueue callbackQueue = new DispatchQueue(new ThreadHandlerProvider("hmr_" + "callBack"));
    //本地日志的消息回调
    public static final DispatchQueue logCallbackQueue = new DispatchQueue(new ThreadHandlerProvider("hmr_" + "log_callBack"));
    public final Handler handler;

    public DispatchQueue() {
        this.handler = null;
    }


    public DispatchQueue(HandlerProvider handlerProvider) {
        this.handler = handlerProvider.getHandler();
    }

    /**
     * Runs inline when there is no handler, or when the caller is already on the handler's looper;
     * posting and then waiting there would block that looper forever, because it could never reach
     * the posted task.
     */
    public void runSync(@NonNull final Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            // The semaphore starts with zero permits, so the acquire below blocks until the posted
            // task releases one after runnable returns.
            final Semaphore semaphore = new Semaphore(0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    semaphore.release();
                }
            });
            semaphore.acquireUninterruptibly(1);
        }
    }

    /**
     * Unlike runSync, this always queues when a handler exists, even from the handler's own
     * thread, so the task runs after the current message finishes.
     */
    public void post(@NonNull final Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Queue without a handler: every task runs inline on the calling thread.
     */
    public static final DispatchQueue direct = new DispatchQueue();

    public void async(@NonNull final Runnable runnable) {
        post(runnable);
    }

    public Handler getHandler() {
        return handler;
    }

    //CoreQueue中获取 Handler
    public Handler getHandler2() {
        return handler;
    }


    /**
     * 获取Handler实例的提供者
     */
    public interface HandlerProvider {
        Handler getHandler();
    }

    /**
     * 使用Looper初始化handler
     */
    public static class LooperHandlerProvider implements HandlerProvider {

        public final Handler handler;

        public LooperHandlerProvider(@NonNull Looper handlerLooper) {
            this.handler = new Handler(handlerLooper);
        }

        @Override
        public Handler getHandler() {
            return handler;
        }
    }

    /**
     * 使用特殊的一个线程初始化Handler
     */
    public static class ThreadHandlerProvider implements HandlerProvider {

        public final String threadName;


        public ThreadHandlerProvider(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Handler getHandler() {
            // Each call creates and starts a new HandlerThread. The queue constructor calls this
            // once, so each queue built with this provider owns one thread. getLooper blocks until
            // that thread's looper is ready.
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            return new Handler(thread.getLooper());
        }
    }

}
