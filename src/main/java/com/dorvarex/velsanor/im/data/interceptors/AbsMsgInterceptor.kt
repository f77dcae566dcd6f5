package com.dorvarex.velsanor.im.data.interceptors

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

/**
 * 消息拦截的基类
 * 拦截逻辑需要继承此类
 */
abstract class AbsMsgInterceptor {

    /**
     * Code passed to failCallback when an interceptor blocks a message locally, before it is sent,
     * so callers can tell it from other send failures.
     */
    companion object {
        /**
         * 发送内容会被拦截
         */
        val ERROR_CODE_INTERCEPTRED = -100000
    }

    /**
     * 发消息前置拦截，
     * @param targetMsg 待发消息
     * @param interceptCallback 是否拦截的结果回调
     * @param failCallback 拦截后，结果回调的失败处理，即消息发送失败的处理
     */
    abstract fun intercept(targetMsg: Msg, interceptCallback: ((Boolean) -> Unit)?,
                           failCallback: ((Error, Msg) -> Unit)?)

    /**
     * 是否允许拦截
     * @param targetMsg 发送的目标消息
     * @return Boolean true/false
     */
    open fun allowIntercepted(targetMsg: Msg): Boolean = true

    /**
     * 拦截前预处理
     */
    fun beforeIntercepted() {
    }

    /**
     * 拦截后回调
     */
    fun afterIntercepted() {
    }
}
