package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 隐私政策网页内容
 */
@DontProguardClass
data class PrivacyPolicyHtmlResp(val releaseTime: Long = 0, val content: String)
