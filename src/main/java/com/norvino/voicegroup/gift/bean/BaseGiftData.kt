/*
 * Holds one gift event as shown in a voice group: the prop's display fields, sender and receiver
 * ids, group and combo data, and an optional `Expand` in `mExpand`. The derived getters read these
 * fields to pick the media to play and the box gift data. An MP4 URL prefers the full-screen
 * video, and box data comes from `mExpand`. `cloneData` copies the fields into a fresh anonymous
 * subclass, and `sameGroup` decides whether two gifts count as the same group.
 */
package com.norvino.voicegroup.gift.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norvino.voicegroup.VoiceGroupManager
import kotlin.jvm.JvmField

abstract class BaseGiftData {
    /**
     * 是否是礼物盒子抽礼物
     */
    open var isLocalGift = false
    open var bzPropName: String? = null
    open var bzPropIcon: String? = null
    open var bzFullscreen: String? = null
    open var bzHalfScreenVideoUrl: String? = null
    open var bzFullScreenVideoUrl: String? = null
    open var isSendFromMe = false
    open var isForceFullScreen = false
    open var price = 0

    /**
     * 是否是连送
     */
    open var successive = false

    /**
     * 展示时间
     */
    open var displayDuration = 0

    /**
     * 图标地址
     */
    open var iconUrl: String? = null
    open var giftId: Long = 0
    open var senderId: Long = 0

    //展示用的uid，不一定是真实接收方
    @SerializedName("recv_uid")
    var recvUid: Long = 0

    //展示用的昵称，不一定是真实接收方
    @SerializedName("recv_nick_name")
    var recvNickName: String? = null

    //真实接收礼物用户uid，若送自己，也是自己的uid
    @SerializedName("real_recv_uid")
    var realRecvUid: Long = 0

    //真实接收礼物用户昵称，若送自己，也是自己的昵称
    @SerializedName("real_recv_nick_name")
    var realRecvNickName: String? = null

    //官方群id
    open var groupId = 0
    open var target = 0
    open var sendGiftType = 0
    open var count = 0

    @JvmField
    @SerializedName("expand")
    var expand: String? = null

    /**
     * 如果在多人赠送的情况下，
     * 记录一下，并且，实在接收者不是
     * 自己时，暂时没法记录自己是谁，
     * 这样就无法加入我自己背包的飘字道具
     * 中，所以需要这个字段
     */
    open var recverUserInfos: List<UsedMultipleMessage.UserInfoMessage>? = null
    open var comboId: String? = null
    open var lastIndex = 0

    var showOpenResult = false

    var mExpand: Expand? = null

    /**
     * Prefers the full-screen video over the half-screen one. Returns null only when both URLs are
     * null or empty.
     */
    fun getMp4Url(): String? {
        if (!TextUtils.isEmpty(bzFullScreenVideoUrl)) {
            return bzFullScreenVideoUrl
        } else if (!TextUtils.isEmpty(bzHalfScreenVideoUrl)) {
            return bzHalfScreenVideoUrl
        }
        return null
    }

    /**
     * True only when `mExpand` exists and its real prop id is nonzero. A null `mExpand` yields 0,
     * so the result is false.
     */
    open fun isBoxGift(): Boolean {
        return getBoxReallyPropId().toInt() != 0
    }

    open fun getBoxReallyPropIcon(): String{
        return mExpand?.bzRealPropsIcon ?: ""
    }

    open fun getBoxReallyPropId(): Long{
        return mExpand?.realPropsId ?: 0
    }

    open fun getBoxReallyPropName(): String{
        return mExpand?.bzRealPropsName ?: ""
    }

    val fullscreen: String?
        get() = bzFullscreen

    /**
     * A sender id of 0 also counts as the current user's gift, as does the logged-in uid.
     */
    open fun isMyGift(): Boolean {
        return senderId == VoiceGroupManager.getLoginUid() || senderId == 0L
    }


    /**
     * The copy is an anonymous subclass of `BaseGiftData`, not the runtime type of this object.
     * The `recverUserInfos` list is shared by reference rather than copied, while `mExpand` is
     * cloned.
     */
    fun cloneData(): BaseGiftData {
        val temp = object : BaseGiftData() {}
        temp.bzPropName = bzPropName
        temp.bzPropIcon = bzPropIcon
        temp.bzFullscreen = bzFullscreen
        temp.bzHalfScreenVideoUrl = bzHalfScreenVideoUrl
        temp.bzFullScreenVideoUrl = bzFullScreenVideoUrl
        temp.isSendFromMe = isSendFromMe
        temp.isForceFullScreen = isForceFullScreen
        temp.price = price
        temp.giftId = giftId
        temp.senderId = senderId
        temp.recvUid = recvUid
        temp.recvNickName = recvNickName
        temp.realRecvUid = realRecvUid
        temp.realRecvNickName = realRecvNickName
        temp.groupId = groupId
        temp.target = target
        temp.isLocalGift = isLocalGift
        temp.sendGiftType = sendGiftType
        temp.count = count
        temp.recverUserInfos = recverUserInfos
        temp.comboId = comboId
        temp.lastIndex = lastIndex
        temp.successive = successive
        temp.displayDuration = displayDuration
        temp.iconUrl = iconUrl
        temp.mExpand = if(mExpand != null) mExpand!!.clone() as Expand else null
        return temp
    }

    /**
     * The `groupId > 0` check is applied to the other gift, and the group ids must also be equal.
     * Gifts with group id 0 therefore never match, even when every other id is the same. For
     * example, both gifts having groupId 5 with equal sender, gift and receiver ids gives true.
     */
    fun sameGroup(gift: BaseGiftData?): Boolean {
        return gift != null && gift.recvUid == recvUid && gift.realRecvUid == realRecvUid && gift.groupId > 0 && gift.groupId == groupId && gift.senderId == senderId && gift.giftId == giftId
    }

    val isFullscreen: Boolean
        get() {
            return !TextUtils.isEmpty(fullscreen)
        }
    val isFullMp4: Boolean
        get() = !TextUtils.isEmpty(bzFullScreenVideoUrl)

    val isMp4: Boolean
        get() = !TextUtils.isEmpty(bzHalfScreenVideoUrl) || !TextUtils.isEmpty(bzFullScreenVideoUrl)

}
