/*
 * MutableLiveData whose setValue can be called from any thread: on the main looper it sets the
 * value synchronously, and on any other thread it posts the value to the main thread. The static
 * helper applies the same rule to any MutableLiveData.
 */
package com.dorvarex.velsanor.framework.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class SafeLiveData<T> extends MutableLiveData<T> {

    public SafeLiveData() {
    }

    public SafeLiveData(T value) {
        super(value);
    }


    public static <T> void setValueSafely(MutableLiveData<T> liveData, T newValue) {
        boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
        if (isMainThread) {
            liveData.setValue(newValue);
        } else {
            liveData.postValue(newValue);
        }
    }

    @Override
    public void setValue(T value) {
        boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
        if (isMainThread) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
