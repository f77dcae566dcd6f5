/*
 * Carries whether the daily free song order has been used, as a SlyMessage event.
 */
package com.dorvarex.velsanor.ktv.components.events

import androidx.annotation.Keep
import tv.athena.core.sly.SlyMessage

@Keep
data class UsedFreeOrderChangeEvent(val usedFreeOrder: Boolean): SlyMessage
