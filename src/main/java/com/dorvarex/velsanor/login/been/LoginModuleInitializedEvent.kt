package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

/**
 * 表示登录模块初始化完成
 */
@DontProguardClass
class LoginModuleInitializedEvent : SlyMessage
