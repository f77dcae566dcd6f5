/*
 * Listener with hooks called before and after a target is adapted for an Activity.
 */
package com.yy.simpleui.autosize;

import android.app.Activity;

/**
 * 适配前后的回调
 */
public interface OnAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
