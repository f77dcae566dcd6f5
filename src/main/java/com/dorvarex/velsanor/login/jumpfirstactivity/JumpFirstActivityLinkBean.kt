/*
 * Holds the two links stored per user, serialized as JSON by JumpFirstActivityUtil.
 */
package com.dorvarex.velsanor.login.jumpfirstactivity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class JumpFirstActivityLinkBean(
    var linkRegister: String? = null,//注册弹出
    var linkDefault: String? = null
) //首页直接加载
