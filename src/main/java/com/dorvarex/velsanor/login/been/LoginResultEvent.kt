package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

/**
 * 登录结果的事件通知
 */
@DontProguardClass
class LoginResultEvent(val loginResult: Boolean) : SlyMessage
