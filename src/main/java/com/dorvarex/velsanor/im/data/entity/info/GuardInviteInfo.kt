/*
 * Holds a guard invitation, storing booleans as 0/1 Ints and string or id lists as JSON strings so
 * every field stays flat and Serializable. convertFromPb fills it from separately passed values
 * plus an optional protobuf gift, and convertToGiftInviteMsg builds a GuardInviteMsg from only
 * some of those fields. Neither method sets handleStatus, messageBoxUrl or messageBgUrl.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.nullableIntOrDefault
import com.dorvarex.velsanor.framework.util.toJson
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class GuardInviteInfo (
        var inviteDay: Int? = 1,
        var guardType:Int? = 0, //守护职业
        var guardEnableNew:Int? = 0, //是否开放
        var guardLevelName:String? = "", //守护等级名字
        var guardLevelDesc:String? = "", //守护等级描述
        var guardLeftDay:Int? = 0, //剩余天数
        var guardSender:Int? = 0, //是否是送礼人给自己
        var guardPrivilegeImage: String? = null, //开通守护礼物上的特权图片链接
        var guardGifts: String? = null, //开通守护的礼物列表
        var guardInviteGift: IMGiftInfo? = null,
        var handleStatus: Int? = 0, //邀请处理状态，5：已开通
        var messageBoxUrl: String? = null, //守护关系的消息框
        var messageBgUrl: String? = null //守护关系的聊天背景
) : Serializable {

    /**
     * Takes the guard values as separate parameters, overwrites this instance and returns it.
     */
    fun convertFromPb(inviteDay: Int, enableNew:Boolean, type:Int, levelName:String, levelDesc:String, leftDay:Int, sender:Boolean, privilegeImage: Array<String?>?, //开通守护礼物上的特权图片链接
                      guardGiftList: LongArray?, //开通守护的礼物列表
                      input: SpfImcustom.GiftInfo?): GuardInviteInfo {

        // A null gift clears any gift set earlier instead of keeping it.
        this.guardInviteGift = if (input != null) IMGiftInfo().convertFromPb(input) else null
        this.guardType = type
        this.guardLevelDesc = levelDesc
        // A null array stores null rather than an empty JSON list.
        this.guardPrivilegeImage = privilegeImage?.toList()?.toJson()
        this.guardGifts = guardGiftList?.toList()?.toJson()

        this.inviteDay = inviteDay
        // True becomes 1 and false becomes 0; guardSender below follows the same rule.
        guardEnableNew = if (enableNew.isTrueValue()) 1 else 0
        guardLevelName = levelName
        guardLeftDay = leftDay
        guardSender = if (sender.isTrueValue()) 1 else 0

        return this
    }

    /**
     * Left days, sender flag, privilege image and gift list are not written to the message.
     */
    fun convertToGiftInviteMsg(): SpfImcustom.GuardInviteMsg {
        return SpfImcustom.GuardInviteMsg().also {
            it.inviteGiftInfo = if (guardInviteGift == null) null else guardInviteGift!!.convertToSpfGiftInfo()
            it.inviteDay = inviteDay.nullableIntOrDefault()
            // A null guardEnableNew counts as enabled, and any non-zero value, for example 5, is
            // also true.
            it.enableNew = if (guardEnableNew == null) true else (guardEnableNew != 0)
            it.levelName = guardLevelName
            it.levelDesc = guardLevelDesc
            it.type = guardType.nullableIntOrDefault()
        }
    }
    /**
     * Prints only inviteDay and the gift.
     */
    override fun toString(): String {
        return "GuardInviteInfo(inviteDay = $inviteDay,inviteGift=$guardInviteGift)"
    }
}
