/*
 * Filters adapter item clicks so one counts only if more than 1500 ms of elapsed realtime have
 * passed since the last accepted click; subclasses handle accepted and rejected clicks.
 */
package com.dorvarex.velsanor.home.utils;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class DebouncedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public long lastClickTime;

    public DebouncedItemClickListener() {
    }

    public abstract void onValidItemClick(View item, int position);

    public abstract void onRapidClick();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1500) {
            onValidItemClick(view, position);
            // Only accepted clicks reset the timer: after an accept at 1000, a tap at 2500 is
            // rejected (gap 1500), one at 2600 passes.
            lastClickTime = currentTime;
        } else {
            onRapidClick();
        }
    }
}
