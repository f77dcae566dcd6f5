/*
 * Adapts the WeChat SDK's ILog to app logging: info goes to ThirdPartyLog, other levels to
 * Logger2, with null tags replaced by the shared fallback tag and null messages by empty strings.
 */
package app.brateNix

import app.log3.Logger2
import com.tencent.mm.opensdk.utils.ILog
import tv.athena.thirdparty.api.ThirdPartyLog

class WeChatLogWrapper() : ILog {

    companion object {
        /**
         * Mutable and shared by every instance, so reassigning it changes the fallback tag for all
         * later calls.
         */
        var tag = "LogWrapper"
    }

    override fun d(tag: String?, msg: String?) {
        Logger2.debug(tag ?: WeChatLogWrapper.tag, msg ?: "")
    }

    override fun e(tag: String?, msg: String?) {
        Logger2.error(tag ?: WeChatLogWrapper.tag, msg ?: "")
    }

    override fun i(tag: String?, msg: String?) {
        ThirdPartyLog.info(tag ?: WeChatLogWrapper.tag, msg ?: "")
    }

    override fun v(tag: String?, msg: String?) {
        Logger2.verbose(tag ?: WeChatLogWrapper.tag, msg ?: "")
    }

    override fun w(tag: String?, msg: String?) {
        Logger2.warn(tag ?: WeChatLogWrapper.tag, msg ?: "")
    }

}
