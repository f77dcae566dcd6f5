/*
 * Immutable data class that pairs a uid with whether it is hidden.
 */
package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

data class InvisibleEvent(
    val invisibleUid: Long,
    val isHide: Boolean
) : SlyMessage
