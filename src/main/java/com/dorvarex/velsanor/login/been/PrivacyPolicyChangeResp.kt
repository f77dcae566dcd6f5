package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 隐私政策响应信息
 */
@DontProguardClass
data class PrivacyPolicyChangeResp(val changeContent: String, val releaseTime: Long, val exitIfDisagree: Boolean)
