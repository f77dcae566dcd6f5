/*
 * A SlyMessage that carries the mutable title and content of a punish notice.
 */
package com.dorvarex.velsanor.orderreview

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class PunishNoticeEvent (
    var title:String,
    var content: String
) : SlyMessage
