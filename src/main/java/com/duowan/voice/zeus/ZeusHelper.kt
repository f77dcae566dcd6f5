/*
 * Answers questions about the current room by reading ZeusRoom's room info, role ids, mic stream
 * entries and managers list, and comparing them with AccountManager's current user id. The only
 * state it keeps is currentMediaType, which setCurrentMediaType and updateMediaTypeByBzType write
 * and getCurrentMediaType reads. dispatchMediaTypeChanged turns a media type code into Thunder
 * engine publish calls, choosing the KTV or the normal-room mapping from ZeusRoom.businessType. It
 * also writes link quality into ZeusRoom.uiStateLiveData and parses the room tag JSON. Login and
 * chat-room messages go through services looked up from Axis.
 */
package com.duowan.voice.zeus

import app.account.AccountManager
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.login.ILoginService
import com.thunder.livesdk.ThunderEngine
import ktv.MicQuality
import app.log3.Logger2
import org.json.JSONObject
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi

object ZeusHelper {

    // 媒体类型：0 MT_AV, 1 MT_AUD, 2 MT_VIDEO, 3 MT_NONE
    private var currentMediaType: Int = 1

    /**
     * Only the current user's own link quality is recorded; reports for other uids are dropped. A
     * null uid is ignored, and a uid that toLong cannot parse is caught by the tryCatch and
     * logged.
     */
    fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        TryCatchUtils.tryCatch({
            val connectUid =
                uid?.run {
                    // A uid string starting with "0" is taken as the local user, so "0" and the
                    // user's own numeric id update the same MicQuality.
                    if (startsWith("0")) {
                        AccountManager.getCurrentUserId()
                    } else {
                        uid.toLong()
                    }
                }
            val uidLong = AccountManager.getCurrentUserId()
            if (connectUid != null && uidLong == connectUid) {
                // The existing MicQuality is mutated and set back, so its weak count keeps
                // building across reports; a new one is made only when the live data is empty.
                val micQuality = ZeusRoom.uiStateLiveData.value ?: let {
                    Logger2.info("ZeusHelper", "new LinkNetworkQuality")
                    MicQuality()
                }
                micQuality.updateQuality(txQuality, rxQuality)
                Logger2.debug(
                    "ZeusHelper",
                    "onNetworkQuality isWeak " + micQuality.isWeak() + " ${micQuality.weakCount} "
                )
                ZeusRoom.uiStateLiveData.value = micQuality
            }
        }, { throwable ->
            Logger2.info("ZeusHelper", "onNetworkQuality [uid: $uid]$throwable")
        })
    }

    /**
     * Three checks run in order and the first true wins: role id 255, the publish data's startTime
     * equal to the current uid, or the room info's createTime equal to it. Missing data at any
     * step counts as false.
     */
    fun isCurrentUserOnMic(): Boolean {
        return ZeusRoom.getRoleIds().contains(255) ||
                ZeusRoom.livePublishLiveData.value?.let {
                    it.startTime == AccountManager.getCurrentUserId()
                } ?: false ||
                ZeusRoom.getRoomInfo()?.info?.let {
                    ZeusRoom.getRoomInfo()?.run {
                        it.createTime == AccountManager.getCurrentUserId()
                    } ?: false
                } ?: false
    }

    /**
     * Uses the first mic stream entry whose user id matches: gender 0 or 2 gives true, and no
     * entry gives false.
     */
    fun isUserAudioOnly(uid: Long): Boolean = ZeusRoom.micStreamInfos.orEmpty().filter { it.userInfo?.id == uid }
        .firstOrNull()?.let { 0 == it.gender || 2 == it.gender } ?: false

    /**
     * Same lookup as isUserAudioOnly, but gender 0 or 1 gives true.
     */
    fun isUserVideoOnly(uid: Long): Boolean = ZeusRoom.micStreamInfos.orEmpty().filter { it.userInfo?.id == uid }
        .firstOrNull()?.let { 0 == it.gender || 1 == it.gender } ?: false

    fun setCurrentMediaType(mediaType: Int) {
        currentMediaType = mediaType
    }

    fun getCurrentMediaType(): Int = currentMediaType

    /**
     * A null, zero or negative liveBzType leaves currentMediaType unchanged and only returns it. A
     * positive value sets 2 (MT_VIDEO) only when LIVE_MODE_VIDEO_OPEN is on and the type is
     * neither KTV_1_3 nor KTV_1_7; otherwise it sets 1 (MT_AUD). For example, a KTV_1_7 room
     * always ends up with 1.
     */
    fun updateMediaTypeByBzType(liveBzType: Int? = null): Int {
        val isKtvRoom = liveBzType == BusinessType.LIVE_ROOM_KTV_1_3.value ||
            liveBzType == BusinessType.LIVE_ROOM_KTV_1_7.value
        if ((liveBzType ?: 0) > 0) {
            currentMediaType = if (AppConfigV2.getBoolean(AppConfigKey.LIVE_MODE_VIDEO_OPEN) && !isKtvRoom) {
                2
            } else {
                1
            } // 默认音频
        }
        return currentMediaType
    }

    fun getUserRoleTypeInRoom(): String {
        Logger2.info("ZeusHelper", "getUserRoleTypeInRoom")
        // Ownership is checked before mic status, so an owner who is also on mic gets "1". Missing
        // room user info counts as not owner.
        val isOwner = ZeusRoom.getRoomInfo()?.user?.id?.equals(AccountManager.getCurrentUserId()) == true

        return when {
            isOwner ->
                "1"
            ZeusRoom.isUidOnMic(AccountManager.getCurrentUserId()) ->
                "2"
            else ->
                "3"
        }
    }

    /**
     * 根据媒体类型调整本地音视频流的发布。
     *  @param newMediaType 当前角色应该发布的媒体流
     */
    fun dispatchMediaTypeChanged(newMediaType: Int) {
        // newMediaType is not stored here. The "old" value in the log comes from
        // getCurrentUserRole, not currentMediaType, and without an engine nothing is applied.
        val thunderEngine = ThunderManager.thunderEngine
        Logger2.info(
            "ZeusHelper",
            "dispatchMediaTypeChanged " +
                " old=${mediaTypeName(getCurrentUserRole())}" +
                "  new=${mediaTypeName(newMediaType)}"
        )
        if (thunderEngine != null) {
            if (ZeusRoom.businessType.isKtvRoom()) {
                applyKtvMediaType(thunderEngine, newMediaType)
            } else {
                applyNormalRoomMediaType(thunderEngine, newMediaType)
            }
        }
    }

    fun mediaTypeName(mediaType: Int): String {
        return when (mediaType) {
            0 -> "MT_AV"
            1 -> "MT_AUD"
            2 -> "MT_VIDEO"
            3 -> "MT_NONE"
            else -> "$mediaType"
        }
    }

    /**
     * Only codes 1 and 3 are handled, and both keep local audio published while passing different
     * audio source types. Code 1 also stops local video, and any other code does nothing without
     * logging.
     */
    fun applyKtvMediaType(thunderEngine: ThunderEngine, newMediaType: Int) {
        when (newMediaType) {
            1 -> {
                thunderEngine.setAudioSourceType(2)
                thunderEngine.stopLocalAudioStream(false)
                thunderEngine.stopLocalVideoStream(true)
            }
            3 -> {
                thunderEngine.setAudioSourceType(1)
                thunderEngine.stopLocalAudioStream(false)
            }
        }
    }

    /**
     * Passing true stops a stream and false publishes it. So 1 sends audio only, 2 video only, 3
     * neither and 0 both, while any other code is only logged.
     */
    fun applyNormalRoomMediaType(thunderEngine: ThunderEngine, newMediaType: Int) {
        when (newMediaType) {
            1 -> {
                thunderEngine.stopLocalAudioStream(false)
                thunderEngine.stopLocalVideoStream(true)
            }
            2 -> {
                thunderEngine.stopLocalAudioStream(true)
                thunderEngine.stopLocalVideoStream(false)
            }
            3 -> {
                thunderEngine.stopLocalAudioStream(true)
                thunderEngine.stopLocalVideoStream(true)
            }
            0 -> {
                thunderEngine.stopLocalAudioStream(false)
                thunderEngine.stopLocalVideoStream(false)
            }
            else ->
                Logger2.info(
                    "ZeusHelper",
                    "handleNormalRoomMediaTypeChange with invalid newMediaType $newMediaType."
                )
        }
    }

    /**
     * The tag's bzClientExtend field is itself a JSON string holding isAutoAcceptLinkMic. For
     * example, tag {"bzClientExtend":"{\"isAutoAcceptLinkMic\":true}"} gives true, while an empty
     * tag or missing field gives false. Malformed JSON makes JSONObject throw JSONException to the
     * caller.
     */
    fun isQuickJoinOpen(): Boolean {
        val flag: Boolean
        val tag = ZeusRoom.getRoomInfo()?.info?.tag.orEmpty()
        Logger2.info("ZeusHelper", "isQuickJoinOpen extend $tag.")
        if (tag.isNotEmpty()) {
            val bzClientExtend = JSONObject(tag).optString("bzClientExtend")
            if (TextUtils.isEmpty(bzClientExtend)) {
                Logger2.info("ZeusHelper", "isQuickJoinOpen bzClientExtend is null, ignored.")
                return false
            } else {
                flag = JSONObject(bzClientExtend).optBoolean("isAutoAcceptLinkMic", false)
            }
        } else {
            flag = false
        }
        return flag
    }

    /**
     * The result reflects only the FragmentActivity check, so it is true even when no
     * ILoginService is found. The current activity is not finished.
     */
    fun showLoginDialog(): Boolean {
        val topActivity = ActivityStack.getTopActivity()
        return if (topActivity is FragmentActivity) {
            Axis.getService(ILoginService::class.java)
                ?.toLoginActivity(topActivity, false, exitCurrent = false)
            true
        } else {
            false
        }
    }

    /**
     * 判断当前用户在麦位上是否被禁
     * @return true - 被禁，false - 未被禁
     */
    fun isBannedFromMic(): Boolean {
        // Banned means at least one mic stream entry for the current user has status 1.
        val isBlackListed = (
            ZeusRoom.micStreamInfos
                ?.filter { it.userInfo?.id == AccountManager.getCurrentUserId() && it.status == 1 }
                ?.run { this.isNotEmpty() }
            )
        val isBanned = isBlackListed.isTrue()
        Logger2.info("ZeusHelper", "handleMicClick isBanned $isBanned")
        return isBanned
    }

    /**
     * 当前角色列表中是否包含角色 255
     */
    fun hasAnchorRole(): Boolean = ZeusRoom.getRoleIds().contains(255)

    /**
     * 房间是否分配了角色/身份
     *
     * @return true - 分配了角色，false - 未分配角色
     */
    fun hasMicRoleAssigned(): Boolean = ZeusRoom.run {
        // Example: role ids [] or any list holding 100 give false, while [255] gives true.
        !getRoleIds().contains(100) && getRoleIds().isNotEmpty()
    }

    /**
     * 房间中有主播引入主播
     *
     * @return true - 有主播，false - 还未引入主播
     */
    fun isAnchorInRoom(): Boolean {
        // Only mic position 1 is inspected, and a non-null userInfo there counts as present.
        val hasAnchor = ZeusRoom.getMicInfoByPosition(1)?.userInfo?.let { true } ?: false
        Logger2.info("ZeusHelper", "isAnchorInRoom $hasAnchor")
        return hasAnchor
    }

    /**
     * The self mic entry's gender is read as a media type code, which is how
     * dispatchMediaTypeChanged logs it. With no self entry the result is 3, printed as MT_NONE.
     */
    fun getCurrentUserRole(): Int = ZeusRoom.getSelfMicInfo()?.gender ?: 3

    fun getSeatListHeight(): Float {
        val businessType = ZeusRoom.businessType
        val seatHeight = SeatListView.initSeatTypeLiveRoom7(businessType)
        return seatHeight
    }

    /**
     * 根据用户uid判断该用户是否已经在channel里面
     * @param targetUid 用户的uid
     */
    fun isUserInChannel(targetUid: Long): Boolean {
        // A null managers list gives false, the same as an absent uid.
        val findUser = ZeusRoom.managers.value?.find {
            it.uid == targetUid
        }
        return findUser != null
    }

    fun hasRoleByUid(uid: Long): Boolean {
        val findUser = ZeusRoom.managers.value?.find {
            // Both conditions must hold on the same manager entry.
            it.uid == uid && it.roleId.contains(255)
        }
        return findUser != null
    }

    fun sendChatRoomMessage(
        type: Int,
        message: String,
        extra: java.util.HashMap<String, String>? = null,
        context: Any? = null,
        callback: ChatRoomCallback? = null
    ) {
        // Without a ChatRoomApi service the message is dropped and callback is never called.
        Axis.getService(ChatRoomApi::class.java)?.let {
            it.sendMessageToSelf(type, AccountManager.getCurrentUserId(), message, extra, context, callback)
        }
    }
}
