/*
 * Routes outgoing messages through the registered interceptors and always answers through
 * interceptCallback, where false means the message may be sent. Only messages flagged remote reach
 * the interceptors; every other message is answered false at once.
 */
package com.dorvarex.velsanor.im.data.interceptors

import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.syroren.im.Error

/**
 * 消息拦截的管理器
 */
object MsgInterceptorMngr {
    private val interceptors = arrayListOf<AbsMsgInterceptor>()
    private val fileMsgType = listOf(
        MsgType.IMAGE,
        MsgType.AUDIO,
        MsgType.VIDEO
    )

    /**
     * PhoneBindInterceptor is the only interceptor registered, so each remote message gets one
     * interceptCallback answer from it.
     */
    init {
        interceptors.add(PhoneBindInterceptor())
    }

    /**
     * 是否允许拦截
     * @param msg 发送的信息
     */
    private fun allowIntercepted(msg: Msg, isRemote: Boolean? = false): Boolean {
        return isRemote.isTrueValue() || fileMsgType.contains(msg.msgType)
    }

    /**
     * 尝试预处理
     * @param msg 待处理的消息
     */
    fun tryIntercept(msg: Msg, isRemote: Boolean? = false,
                     failCallback: ((Error, Msg) -> Unit)? = null,
                     interceptCallback: ((Boolean) -> Unit)) {
        if (!allowIntercepted(msg, isRemote)) {
            interceptCallback.invoke(false)
            return
        }
        // Image, audio or video messages that are not remote pass the first check but still end
        // here with false.
        if (isRemote.isTrueValue()) {
            interceptors.forEach {
                it.beforeIntercepted()
                it.intercept(msg, interceptCallback, failCallback)
                it.afterIntercepted()
            }
        } else {
            interceptCallback.invoke(false)
        }
    }
}
