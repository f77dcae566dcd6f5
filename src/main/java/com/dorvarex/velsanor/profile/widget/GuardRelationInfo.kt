package com.dorvarex.velsanor.profile.widget

import com.velsanor.proto.relation.nano.Guard

/**
 * Guard relation data: seat frame, users, gift count and day counts.
 */
data class GuardRelationInfo(
        val enableNew: Boolean = false,
        val seatFrame: Guard.GuardSeatFrame? = null,
        val uid: Long = 0L,
        val guardUid: Long = 0L,
        val avatar: String = "",
        val name: String = "",
        val giftNum: Int = 0,
        val leftDay: Long = 0,
        val targetDays: Int = 0,
        val privacySwitchOpen: Boolean? = false
) {
    /**
     * Replaces the generated text and prints the name "GuardInfo", not GuardRelationInfo. Avatar and name
     * appear in full.
     */
    override fun toString(): String {
        return "GuardInfo(enableNew=" + enableNew + ", seatFrame=" + seatFrame + ", uid=" + uid + ", guardUid=" + guardUid +
                ", avatar=" + avatar + ", name=" + name + ", giftNum=" + giftNum + ", leftDay=" + leftDay +
                ", targetDays=" + targetDays + ", privacySwitchOpen=" + privacySwitchOpen + ")"
    }
}
