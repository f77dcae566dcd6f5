/*
 * Off the main thread the value is posted instead, so observers see it later, and only the latest
 * of several quick posts may arrive.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * <p> livedata sendValue时如果是子线程,在setValue时会直接转为postValue</p>
 *
 */
public class SafeLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) { //主线程正常处理
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
