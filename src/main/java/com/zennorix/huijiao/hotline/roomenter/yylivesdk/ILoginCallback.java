package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

import android.support.annotation.UiThread;

/**
 * Login outcome callback. Both the success and error methods are annotated to run on the UI
 * thread.
 */
public interface ILoginCallback {

    /**
     * 登录成功回调。注意该回调为UI线程回调。
     *
     * @param uid   uid
     * @param token token
     */
    @UiThread
    void onSuccess(int uid, byte[] token);

    /**
     * 登录失败回调。注意该回调为UI线程回调。
     *
     * @param pid       pid
     * @param reason    失败原因
     * @param subReason 子错误信息
     */
    @UiThread
    void onError(int pid, int reason, String subReason);
}
