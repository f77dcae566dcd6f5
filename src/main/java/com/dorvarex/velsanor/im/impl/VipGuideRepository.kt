/*
 * Keeps the most recent VIP session guide info in memory for callers to read. It drops that info
 * on every login success delivered through the Sly subscription made in the object's initializer.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass
import events.LoginSuccessEvent
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object VipGuideRepository {
    private val tag = "VipGuideRepository"

    init {
        Sly.subscribe(this)
    }

    /**
     * Writable only through setLastGuideInfo and clearLastGuideInfo; null means no guide is
     * stored.
     */
    var lastGuideInfo: VipSessionTopGuideInfo? = null
        private set

    @DontProguardClass
    data class VipSessionTopGuideInfo(
        val targetUid: Long,
        val intimacyValue: Long,
        val targetAvatarUrl: String
    )

    @MessageBinding
    fun onLoginSuccess(event: LoginSuccessEvent) {
        Logger2.error(tag, "LoginSuccessEvent")
        clearLastGuideInfo()
    }

    fun setLastGuideInfo(guideInfo: VipSessionTopGuideInfo) {
        Logger2.info(tag, "setLastChatInfo guideInfo:$guideInfo")
        this.lastGuideInfo = guideInfo
    }

    fun clearLastGuideInfo() {
        this.lastGuideInfo = null
    }
}
