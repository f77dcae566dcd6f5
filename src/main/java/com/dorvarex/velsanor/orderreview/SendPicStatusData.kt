/*
 * A SlyMessage that carries one read-only picture-sending status value.
 */
package com.dorvarex.velsanor.orderreview

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class SendPicStatusData(
    val sendPicStatus: Int
) : SlyMessage
