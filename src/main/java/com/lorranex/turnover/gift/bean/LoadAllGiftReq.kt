/*
 * Immutable request to load all gifts. Only recvUid and usedChannel are required; the other fields
 * have defaults.
 */
package com.lorranex.turnover.gift.bean

data class LoadAllGiftReq(
        val recvUid: Long,
        val usedChannel: Int,
        val local: Boolean = false,
        val header: Map<String, String>? = null,
        val visible: Boolean = false,
        val usable: Boolean = false
)
