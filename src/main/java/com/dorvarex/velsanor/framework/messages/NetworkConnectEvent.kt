/*
 * A SlyMessage that carries a single immutable flag for whether the network is connected.
 */
package com.dorvarex.velsanor.framework.messages

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class NetworkConnectEvent(
    val isConnected: Boolean
) : SlyMessage
