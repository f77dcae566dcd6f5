/*
 * Receives the integer outcome of a join-room attempt on the UI thread.
 */
package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.support.annotation.UiThread;

public interface IJoinRoomCallback {

    /**
     * 入房结果回调。
     *
     * @param result 入房结果
     */
    @UiThread
    void onResult(int result);
}
