package com.dorvarex.velsanor.home.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 某些违规行为的警告通知
 */
@DontProguardClass
data class PunishNoticeEvent(var content: String) : SlyMessage
