/*
 * Wraps a single integer total price in an immutable data class.
 */
package com.norvino.voicegroup.bean.family

data class GiftPriceShowBean (val totalPrice: Int)
