/*
 * Wraps one beBlackedTips string; toString labels the class BlackedMsg.
 */
package com.dorvarex.velsanor.im.data.entity

data class BlackedInfo(
    val beBlackedTips: String
) {
    override fun toString(): String {
        return "BlackedMsg(beBlackedTips='$beBlackedTips')"
    }
}
