/*
 * Immutable holder for privilege and goods ids plus button toast text; every field has a default.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class NoChatCardToastBean(
    val privilegeId: Long = 0,
    val privilegeType: Int = 0,
    val goodsId: Long = 0,
    val buttonToast: String = ""
)
