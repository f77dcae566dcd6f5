/*
 * A static registry broadcasts comment-send status changes to listeners. Code on any thread may
 * call onCommentSendChanged, which posts one main-thread task that passes all seven values to each
 * listener in the order they were added. Listeners must be added on the main thread. Nothing
 * checks for duplicates, so a listener added twice is called twice.
 */
package com.zennorix.huijiao.observer;

import android.os.Looper;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;

public class CommentSendObservers {
    public interface CommentSendStatusChangedListener {
        void commentStatusChanged(final int status,final long taskId, long dynamicId, boolean success,long commentId,int countById,long timeMills);
    }

    private static final ArrayList<CommentSendStatusChangedListener> listeners = new ArrayList<CommentSendStatusChangedListener>();


    public static void onCommentSendChanged(final int status, final long taskId, final long dynamicId, final boolean success, final long commentId, final int countById, final long timeMills) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (CommentSendStatusChangedListener listener : listeners) {
                    listener.commentStatusChanged(status,taskId, dynamicId, success, commentId, countById, timeMills);
                }
            }
        });
    }

    public static void addObserver(CommentSendStatusChangedListener listener) {
        // Compares the caller's looper with the application's main looper; a call from any other
        // thread, including one with no looper, throws a RuntimeException.
        if (Looper.myLooper() != BLHJApplication.app.getMainLooper()) {
            throw new RuntimeException("观察者应该在主线程添加");
        }
        listeners.add(listener);
    }

    public static void removeObserver(CommentSendStatusChangedListener listener) {
        // ArrayList.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        listeners.remove(listener);
    }
}
