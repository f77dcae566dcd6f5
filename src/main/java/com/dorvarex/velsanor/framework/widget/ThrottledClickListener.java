/*
 * Passes a click to onThrottledClick only when more than 1500 ms have elapsed since the last
 * accepted click; otherwise it calls onRapidClick.
 */
package com.dorvarex.velsanor.framework.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime(); //获取系统启动时间
        // Rejected clicks don't move lastClickTime: after a click accepted at 10000, clicks at
        // 11000 and 11500 are rapid, and one at 11600 is accepted.
        if (currentTime - lastClickTime > 1500) {
            onThrottledClick(v);
            lastClickTime = currentTime;
        } else {
            onRapidClick();
        }
    }

    /**
     * View正常点击
     *
     * @param v
     */
    public abstract void onThrottledClick(View v);

    /**
     * View重复点击
     */
    public abstract void onRapidClick();
}
