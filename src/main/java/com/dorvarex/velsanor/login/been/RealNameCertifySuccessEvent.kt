package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

/**
 * 实名认证完成
 */
@DontProguardClass
data class RealNameCertifySuccessEvent(var isSuccess: Boolean = false) : SlyMessage
