/*
 * Makes a LiveData usable from any thread. Value changes made off the main thread go through
 * postValue. Observer registration and removal off the main thread are re-posted to a main-looper
 * Handler, where the same method then takes its main-thread branch.
 */
package tv.athena.live.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 非主线程调用时切换到主线程执行
 */
public class ThreadSafeMutableLiveData<T> extends MutableLiveData {

    private final Object mLock = new Object();
    private Handler mHandler;

    /**
     * Creates the main-looper Handler on first use, locking only while none exists yet.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            synchronized (mLock) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    @Override
    public void setValue(Object value) {
        if (ThreadUtil.isMainThread()) {
            super.setValue((T) value);
        } else {
            // postValue delivers asynchronously, so a read right after this call may still return
            // the old value.
            postValue((T) value);
        }
    }

    @Override
    public void removeObserver(@NonNull Observer observer) {
        if (ThreadUtil.isMainThread()) {
            super.removeObserver(observer);
        } else {
            getHandler().post(() -> {
                // Re-enters this method on the main thread, where it takes the direct branch.
                removeObserver(observer);
            });
        }
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        if (ThreadUtil.isMainThread()) {
            super.removeObservers(owner);
        } else {
            getHandler().post(() -> {
                removeObservers(owner);
            });
        }
    }

    @Override
    public void observeForever(@NonNull Observer observer) {
        if (ThreadUtil.isMainThread()) {
            super.observeForever(observer);
        } else {
            getHandler().post(() -> {
                observeForever(observer);
            });
        }
    }
}
