/*
 * Carries a gift invitation, made up of a gift, type, title, content and end time. The fields are
 * filled from one of several protobuf messages and written back as a GiftInviteMsg. Each
 * convertFromPb overload changes this instance in place and returns it, so it can be chained after
 * construction.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfMission

import java.io.Serializable

data class GiftInviteInfo(
        var inviteGift: IMGiftInfo? = null, // 赠送的礼物
        var inviteType: Int? = 0, // 赠送类型
        var inviteTitle: String? = "", // 文案的标题
        var inviteContent: String? = "", // 文案的内容
        var endTime: Long? = 0L // 赠送的结束时间
) : Serializable {
    /**
     * Replaces only the gift; the type, title, content and end time keep their current values.
     */
    fun convertFromPb(input: SpfImcustom.GiftInfo): GiftInviteInfo {
        this.inviteGift = IMGiftInfo().convertFromPb(input)
        return this
    }

    /**
     * A null type or end time becomes 0, while a null gift leaves inviteGiftInfo null.
     */
    fun convertToGiftInviteMsg(): SpfImcustom.GiftInviteMsg {
        return SpfImcustom.GiftInviteMsg().also {
            it.inviteGiftInfo = inviteGift?.convertToSpfGiftInfo()
            it.inviteType = inviteType ?: 0
            it.inviteTitle = inviteTitle
            it.inviteContent = inviteContent
            it.endTime = endTime ?: 0
        }
    }

    override fun toString(): String {
        return "GiftInviteInfo(inviteGift=$inviteGift, inviteType=$inviteType, inviteTitle='$inviteTitle', inviteContent='$inviteContent', endTime=$endTime)"
    }

    /**
     * A null inviteGiftInfo leaves any earlier gift in place, while the other four fields are
     * always overwritten.
     */
    fun convertFromPb(input: SpfImcustom.GiftInviteMsg) : GiftInviteInfo {
        input.inviteGiftInfo?.let {
            this.inviteGift = IMGiftInfo().convertFromPb(it)
        }
        this.inviteType = input.inviteType
        this.inviteTitle = input.inviteTitle
        this.inviteContent = input.inviteContent
        this.endTime = input.endTime
        return this
    }

    fun convertFromPb(input: SpfImcustom.GiftInviteMsg18Bug): GiftInviteInfo {
        input.inviteGiftInfo?.let {
            this.inviteGift = IMGiftInfo().convertFromPb(it)
        }
        this.inviteType = input.inviteType
        this.inviteTitle = input.inviteTitle
        this.inviteContent = input.inviteContent
        this.endTime = input.endTime
        return this
    }

    /**
     * The mission message has no invite type, so the type is fixed to 1, and the title and content
     * come from its IM fields.
     */
    fun convertFromPb(input: SpfMission.GiftSendMissionInfo) : GiftInviteInfo {
        input.giftInfo?.let {
            this.inviteGift = IMGiftInfo().convertFromPb(it)
        }
        this.inviteType = 1
        this.inviteTitle = input.imTitle
        this.inviteContent = input.imContent
        this.endTime = input.endTime
        return this
    }

}
