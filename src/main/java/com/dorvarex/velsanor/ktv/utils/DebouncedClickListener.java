/*
 * Click listener that lets one click through per 1500 ms of elapsed realtime and sends clicks
 * inside that window to onFastClick.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * @Description: 点击事件防抖处理
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;

    public abstract void onSingleClick(View view);

    public abstract void onFastClick();

    @Override
    public void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1500) {
            onSingleClick(view);
            // Only accepted clicks restart the window, so a burst of fast taps does not extend it.
            lastClickTime = currentTime;
        } else {
            onFastClick();
        }
    }
}
