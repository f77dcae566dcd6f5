package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

/**
 * 下一步验证的事件通知
 */
@DontProguardClass
data class NextVerifyEvent(var message: String): SlyMessage
