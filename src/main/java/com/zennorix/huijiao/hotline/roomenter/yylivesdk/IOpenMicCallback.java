/*
 * Receives the integer outcome of an open-microphone attempt on the UI thread.
 */
package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.support.annotation.UiThread;

public interface IOpenMicCallback {

    /**
     * 开麦结果回调。
     *
     * @param result 开麦结果
     */
    @UiThread
    void onResult(int result);
}
