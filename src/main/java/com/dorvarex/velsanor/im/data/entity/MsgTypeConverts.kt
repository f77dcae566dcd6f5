/*
 * Room type converters that turn the message enums into their string values and store the info
 * objects and lists as JSON text through JsonUtil, then turn them back when rows are read. Each
 * fromX method has a matching toX method, and the two must agree on format. Enum lookups scan
 * cached value arrays and return null when nothing matches. Stored nulls read back differently by
 * type: guard and VIP info come back as null, while gift info comes back as a default IMGiftInfo
 * or a list holding one.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.TypeConverter
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfoBody
import com.dorvarex.velsanor.im.data.entity.info.MedalInfo
import com.dorvarex.velsanor.im.data.entity.info.VipLevelInfo
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

object MsgTypeConverts {

    /**
     * values() builds a new array on every call, so the array is built once here; SYNCHRONIZED
     * makes concurrent first readers share a single copy.
     */
    private val msgTypeValues : Array<MsgType> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MsgType.values()
    }

    private val msgStatusValues : Array<MsgStatus> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MsgStatus.values()
    }

    @JvmStatic
    @TypeConverter
    fun fromMsgType(msgType: MsgType): String {
        return msgType.value
    }

    @JvmStatic
    @TypeConverter
    fun fromMsgStatus(msgType: MsgStatus): String {
        return msgType.value

    }

    @JvmStatic
    @TypeConverter
    fun toMsgStatus(msgStatus: String?): MsgStatus? {
        // This is a linear match on value, so a null column or a stored string that no MsgStatus
        // has any more returns null.
        msgStatusValues.forEach {
            if (it.value == msgStatus) return it
        }
        return null
    }
    @JvmStatic
    @TypeConverter
    fun toMsgType(msgType: String?): MsgType? {
        // A null or unknown stored string gives null, just as toMsgStatus does.
        msgTypeValues.forEach {
            if (it.value == msgType) return it
        }
        return null
    }

    @TypeConverter
    fun fromMedalList(list: List<MedalInfo>) : String {
        return JsonUtil.toJson(list)
    }

    @TypeConverter
    fun toMedalList(value: String): List<MedalInfo> {
        return JsonUtil.parseJsonList(value, MedalInfo::class.java)

    }

    @TypeConverter
    fun fromHightLightList(list: List<HighLightInfoBody>) : String {
        return JsonUtil.toJson(list)
    }

    @TypeConverter
    fun toHightLightList(value: String): List<HighLightInfoBody> {
        return JsonUtil.parseJsonList(value, HighLightInfoBody::class.java)

    }

    @TypeConverter
    fun fromGiftInviteInfo(giftInviteInfo: GiftInviteInfo): String {
        return JsonUtil.toJson(giftInviteInfo)
    }

    @TypeConverter
    fun toGiftInviteInfo(value: String): GiftInviteInfo {
        return JsonUtil.parseJsonObject(value, GiftInviteInfo::class.java)
    }

    @TypeConverter
    fun fromGuardInviteInfo(guardInviteInfo: GuardInviteInfo?): String? {
        // Null is stored as SQL null, and toGuardInviteInfo turns it back into null.
        if (guardInviteInfo == null) {
            return null
        }
        return JsonUtil.toJson(guardInviteInfo)
    }

    @TypeConverter
    fun toGuardInviteInfo(value: String?): GuardInviteInfo? {
        // Empty text is also read as null, so blank columns are not passed to the JSON parser.
        if (value.isNullOrEmpty()) {
            return null
        }

        return JsonUtil.parseJsonObject(value, GuardInviteInfo::class.java)
    }


    @TypeConverter
    fun fromIMGiftInfo(info: IMGiftInfo?): String {
        // A null info is written as an empty string rather than SQL null, which toIMGiftInfo reads
        // back as a default IMGiftInfo.
        return info?.let {
            JsonUtil.toJson(info)
        } ?: ""
    }

    @TypeConverter
    fun toIMGiftInfo(value: String?): IMGiftInfo? {
        // Empty text gives a fresh IMGiftInfo instead of null, pairing with the empty string
        // written for null.
        if (value?.isEmpty().isTrueValue()) {
            return IMGiftInfo()
        }
        return JsonUtil.parseJsonObject(value, IMGiftInfo::class.java)
    }

    @TypeConverter
    fun fromIMGiftInfoList(list: List<IMGiftInfo>) : String {
        return JsonUtil.toJson(list)
    }

    @TypeConverter
    fun toIMGiftInfoList(value: String?): List<IMGiftInfo> {
        // Null or empty text gives a list holding one default IMGiftInfo, not an empty list.
        if (value.isNullOrEmpty()) {
            return listOf(IMGiftInfo())
        }
        return JsonUtil.parseJsonList(value, IMGiftInfo::class.java)
    }

    @TypeConverter
    fun fromVipLevelInfo(vipLevelInfo: VipLevelInfo?) : String? {
        if (vipLevelInfo == null) {
            return null
        }
        return JsonUtil.toJson(vipLevelInfo)
    }

    @TypeConverter
    fun toVipLevelInfo(value: String?): VipLevelInfo? {
        // Null or empty text maps back to null, matching fromVipLevelInfo writing null for a
        // missing value.
        if (value.isNullOrEmpty()) {
            return null
        }

        return JsonUtil.parseJsonObject(value, VipLevelInfo::class.java)
    }

    @TypeConverter
    fun fromOnlineNoticeUserList(list: List<OnlineNoticeUser>) : String {
        return JsonUtil.toJson(list)
    }

    @TypeConverter
    fun toOnlineNoticeUserList(value: String): List<OnlineNoticeUser> {
        return JsonUtil.parseJsonList(value, OnlineNoticeUser::class.java)
    }
}
