/*
 * Converts enums, string maps and lists to and from column values for Room, storing enums as their
 * value field and collections as Gson JSON text. Each enum reader searches a cached values array
 * for a matching value and falls back to a fixed default when the column is null or holds a value
 * no entry has. Each JSON converter catches any exception, logs it under TAG and returns an empty
 * map, an empty list, "{}" or "[]" in place of the result.
 */
package com.norvino.voicegroup.chat.data.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.norvino.voicegroup.chat.data.entity.Gender
import com.norvino.voicegroup.chat.data.entity.HeadgearType
import com.norvino.voicegroup.chat.data.entity.MsgStatus
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.GiftMessageUser
import com.norvino.voicegroup.util.GsonUtil
import app.log3.Logger2
import app.family.user.Medal

object DBTypeConverters {
    private val TAG = DBTypeConverters::class.java.simpleName

    /**
     * Built on first use without locking, so two threads reading it first at the same time may
     * each build their own copy of the array.
     */
    private val genderValues by lazy(mode = LazyThreadSafetyMode.NONE) {
        enumValues<Gender>()
    }
    private val msgStatusValues by lazy(mode = LazyThreadSafetyMode.NONE) {
        enumValues<MsgStatus>()
    }
    private val headgearTypeValues by lazy(mode = LazyThreadSafetyMode.NONE) {
        enumValues<HeadgearType>()
    }
    private val msgTypeValues by lazy(mode = LazyThreadSafetyMode.NONE) {
        enumValues<MsgType>()
    }

    @JvmStatic
    @TypeConverter
    fun fromMsgStatus(msgType: MsgStatus): String {
        return msgType.value
    }

    @JvmStatic
    @TypeConverter
    fun toMsgStatus(msgStatus: String?): MsgStatus {
        // A null column, or a stored string that matches no MsgStatus value, reads back as
        // SUCCESS.
        return msgStatus?.let {
            msgStatusValues.find { it.value == msgStatus }
        } ?: MsgStatus.SUCCESS
    }

    @JvmStatic
    @TypeConverter
    fun fromExtra(extra: HashMap<String, String>): String {
        return try {
            // If Gson throws, the column gets "{}", which toExtra reads back as an empty map.
            GsonUtil.gson.toJson(extra)
        } catch (e: Exception) {
            Logger2.info(TAG, "fromExtra error")
            "{}"
        }
    }

    @JvmStatic
    @TypeConverter
    fun toExtra(extra: String?): HashMap<String, String> {
        return try {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
            // HashMap of String to String rather than a raw map.
            val type = object : TypeToken<HashMap<String, String>>() {}.type
           GsonUtil.gson.fromJson(extra, type)
        } catch (e: Exception) {
            Logger2.info(TAG, "toExtra error")
            HashMap()
        }
    }

    @JvmStatic
    @TypeConverter
    fun toGiftSendUser(giftSendUser: String?): ArrayList<GiftMessageUser> {
        return try {
            val type = object : TypeToken<ArrayList<GiftMessageUser>>() {}.type
           // Malformed JSON is logged and yields an empty list instead of failing the row read.
           GsonUtil.gson.fromJson(giftSendUser, type)
        } catch (e: Exception) {
            Logger2.info(TAG, "toGiftSendUser error")
            arrayListOf()
        }
    }

    @JvmStatic
    @TypeConverter
    fun toGender(gender: Int?): Gender {
        return gender?.let {
            // Example: a null column or an int matching no Gender value gives FEMALE.
            genderValues.find { it.value == gender }
        } ?: Gender.FEMALE
    }

    @JvmStatic
    @TypeConverter
    fun fromGiftSendUser(users: ArrayList<GiftMessageUser>): String {
        return try {
            // 使用 Gson 将列表转换为 JSON 字符串
           GsonUtil.gson.toJson(users)
        } catch (e: Exception) {
            // The "[]" fallback is what toGiftSendUser reads back as an empty list.
            Logger2.info(TAG, "fromGiftSendUser error")
            "[]"
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromGender(gender: Gender): Int {
        return gender.value
    }

    @JvmStatic
    @TypeConverter
    fun fromHeadgearType(headgearType: HeadgearType): Int {
        return headgearType.value
    }

    @JvmStatic
    @TypeConverter
    fun toHeadgearType(headgearType: Int?): HeadgearType {
        return headgearType?.let {
            // An unknown or null stored int reads back as HT_URL.
            headgearTypeValues.find { it.value == headgearType }
        } ?: HeadgearType.HT_URL
    }

    @JvmStatic
    @TypeConverter
    fun toMedal(medal: String?): ArrayList<Medal> {
        return try {
            val type = object : TypeToken<ArrayList<Medal>>() {}.type
           GsonUtil.gson.fromJson(medal, type)
        } catch (e: Exception) {
            Logger2.info(TAG, "toMedal error")
            arrayListOf()
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromMedal(users: ArrayList<Medal>): String {
        return try {
            // 使用 Gson 将列表转换为 JSON 字符串
           GsonUtil.gson.toJson(users)
        } catch (e: Exception) {
            Logger2.info(TAG, "fromMedal error")
            "[]"
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromMsgType(msgType: MsgType): Int {
        return msgType.value
    }

    @JvmStatic
    @TypeConverter
    fun toMsgType(msgType: Int?): MsgType {
        return msgType?.let {
            // Unrecognised or null type ints map to UNKNOWN rather than throwing.
            msgTypeValues.find { it.value == msgType }
        } ?: MsgType.UNKNOWN
    }
}
