package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 第三方登陆信息
 */
@DontProguardClass
data class ThirdInfo(
        val accessToken: String,
        val avatar: String,
        val nickname: String,
        val openid: String,
        val sex: String,
        val unionid: String
)
