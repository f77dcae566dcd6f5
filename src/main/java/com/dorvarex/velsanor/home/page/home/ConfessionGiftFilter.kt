package com.dorvarex.velsanor.home.page.home

import com.velsanor.proto.nano.VelsanorNotice.ConfessionGiftMessage
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter

/**
 * Keeps the messages that [filter] does not drop; without a filter the list itself is returned.
 */
fun List<ConfessionGiftMessage>.filterConfessionGifts(filter: ConfessionGiftDataFilter?): List<ConfessionGiftMessage> {
    filter ?: return this
    val mutableListOf = mutableListOf<ConfessionGiftMessage>()
    this.forEach { confessionGift ->
        if (!filter.drop(confessionGift)) mutableListOf.add(confessionGift)
    }
    // Input order is kept, and the result is a new list.
    return mutableListOf.toList()
}
