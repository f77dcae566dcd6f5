/*
 * A static registry tells observers that a dynamic was deleted. onDynamicSendChanged may be called
 * from any thread and posts one main-thread task that forwards type, dynamicId and userId to each
 * observer. addObserver throws unless it is called on the main thread, and it does not check for
 * duplicates.
 */
package com.zennorix.huijiao.observer;

import android.os.Looper;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;

public class DynamicDeleteObservers {
    public interface DynamicDeleteObserver {
        void onDynamicDelete(final int type,final long dynamicId, final long userId);
    }

    private static final ArrayList<DynamicDeleteObserver> observers = new ArrayList<DynamicDeleteObserver>();


    /**
     * The list is read when the posted task runs, not at call time, so observers added or removed
     * in between see or miss this event accordingly.
     */
    public static void onDynamicSendChanged(final int type, final long dynamicId, final long userId) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DynamicDeleteObserver observer : observers) {
                    observer.onDynamicDelete(type,dynamicId, userId);
                }
            }
        });
    }

    public static void addObserver(DynamicDeleteObserver observer) {
        if (Looper.myLooper() != BLHJApplication.app.getMainLooper()) {
            throw new RuntimeException("观察者应该在主线程添加");
        }
        observers.add(observer);
    }

    public static void removeObserver(DynamicDeleteObserver observer) {
        observers.remove(observer);
    }
}
