/*
 * Declares the UI hooks for revenue: a face-mask balance tip and a face-mask gift panel.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.videochat.base.IComponent
import com.velsanor.proto.nano.VelsanorLiveplay

interface IRevenueComponent : IComponent {

    /**
     * The balance and isFree values describe the tip content when show is true.
     */
    fun toggleFaceMaskBalanceTip(show: Boolean, balance: Long, isFree: Boolean)

    /**
     *  遮脸礼物
     */
    fun toggleFaceMaskSendGiftView(show: Boolean, maskedUnlockGift: VelsanorLiveplay.MaskedUnlockGift?)
}
