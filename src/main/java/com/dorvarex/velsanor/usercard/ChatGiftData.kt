/*
 * Immutable value holding a gift id and an amount.
 */
package com.dorvarex.velsanor.usercard

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChatGiftData(
    val giftId: Int,
    val amount: Int
)
