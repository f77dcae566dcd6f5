/*
 * Forwards the intent that a WeChat entry activity receives to
 * ThirdPartyHolder.dispatchActivityResult, using the fixed request code 257 and result code 0,
 * whether it arrives through onCreate or onNewIntent. It then calls the supplied OnFinish callback
 * only when the dispatch reports the intent as handled.
 */
package tv.athena.thirdparty.impl.wechat

import android.app.Activity
import android.content.Intent
import tv.athena.thirdparty.api.ThirdPartyLog
import tv.athena.thirdparty.impl.ThirdPartyHolder

object WXEntryActivityProxy {

    var TAG = "WXEntryActivity"

    /**
     * 接收微信传回的数据
     *
     * @param intent
     */

    @JvmStatic
    fun onNewIntent(intent: Intent?, finish: WXEntryActivityProxy.OnFinish) {
        ThirdPartyLog.info(TAG, "onNewIntent")
        val handled = ThirdPartyHolder.dispatchActivityResult(
                257,
                0,
                intent ?: Intent())
        finishIf(finish, handled)
    }

    /**
     * 在 Activity 的 onCreate 中调用本方法
     *
     * @param activity
     */
    @JvmStatic
    fun onCreate(activity: Activity, finish: WXEntryActivityProxy.OnFinish) {
        ThirdPartyLog.info(TAG, "onCreate")
        val intent = activity.intent
        val handled = ThirdPartyHolder.dispatchActivityResult(
                257,
                0,
                intent)
        finishIf(finish, handled)
    }

    @JvmStatic
    fun finishIf(finish: WXEntryActivityProxy.OnFinish, handled:Boolean) {
        if (handled)
            finish.finish()
    }

    interface OnFinish {
        fun finish()
    }

}
