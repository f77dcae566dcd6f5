/*
 * Holds a read-only pair of description text and icon URL.
 */
package com.dorvarex.velsanor.revenue.gift.beans

data class PrivilegeUnicastBean(
    val desc : String,
    val iconUrl: String
)
