/*
 * Declares the service used for 1v1 calls and live rooms. It covers starting, stopping and leaving
 * them, opening the call screen, and reading room, link and invite state, plus a few flags and
 * dialogs. startVideoChat is the only member with a body, and it just forwards to start1v1WithUid.
 * Server-backed queries return through callbacks, except queryRoomLiveBzType, which is a suspend
 * function.
 */
package com.duowan.voice.videochat.api

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom

interface IVideoChatService {
    /**
     * This empty named companion exists so that extension members can be declared on it and called
     * as IVideoChatService.name.
     */
    companion object VideoChatServiceHolder

    fun init()

    fun handlerVideoChatPush(url: String?, context: Context)

    fun onUserLogout()

    fun isVideo(): Boolean

    /**
     * This overload takes a raw business type number, which pairs with BusinessType.value, instead
     * of reading current state.
     */
    fun isVideo(businessType: Int): Boolean

    fun queryOpenLiveEntrance(callBack: (resp: VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit)

    fun getVideoChatCost(targetUid: Long, callBack: ((cost: LpfExtbzPayphone.CostStandard) -> Unit)?)

    /**
     * Returns null when no params are available, so callers must check before use.
     */
    fun getCurrentChatParams(): ChatParams?

    suspend fun queryRoomLiveBzType(targetSid:String): Int?

    fun isInLiveRoom(): Boolean

    fun isLiveRoomMinimized(): Boolean

    fun isIn1v1Function(): Boolean

    fun is1v1Minimized(): Boolean

    fun isVideoChatActivity(activity: FragmentActivity): Boolean

    fun isVideoChatActAlive(): Boolean

    fun isLiveRoomAlive(): Boolean

    fun isKtvRoom(): Boolean

    /**
     * Calls [videochatUserId]: gets an empty room for the call, then opens the 1v1 call screen as the caller.
     */
    fun startVideoChat(activity: Context, videochatUserId: Long, videoChatFrom: VideoChatFrom,
                       businessType: BusinessType = BusinessType.VIDEO_1V1, startMode: Int = 0) {
        // startMode is passed positionally as playType. This method defaults type to VIDEO_1V1,
        // while start1v1WithUid itself defaults to AUDIO_1V1.
        start1v1WithUid(activity, videochatUserId, videoChatFrom, businessType, startMode)
    }

    /**
     * The parameters mirror ChatParams fields. The three overloads add matchId and then
     * isAutoAccept and extendInfo; only the first two give autoAnswer a default.
     */
    fun toVideoChatActivity(context: Context, isCall: Boolean, targetUid: Long, sid: Long,
                            businessType: BusinessType,playType: Int, from: VideoChatFrom , autoAnswer: Boolean? = false)

    fun toVideoChatActivity(context: Context, isCall: Boolean, targetUid: Long, sid: Long,
                            businessType: BusinessType,playType: Int, from: VideoChatFrom , autoAnswer: Boolean? = false,
                            matchId: Long)

    fun toVideoChatActivity(context: Context, isCall: Boolean, targetUid: Long, sid: Long,
                            businessType: BusinessType,playType: Int, from: VideoChatFrom , autoAnswer: Boolean?,
                            matchId: Long, isAutoAccept: Boolean?, extendInfo: Map<String, String>?)

    /**
     * @param targetUid target uid whom you chat with
     * @param from where you click the 1v1 button
     * @param type 1v1 businesstype,like audio1v1,video1v1 or other.
     * @param realIndentifyCallback invoked with the current user's real identify status
     */
    fun start1v1WithUid(context: Context, targetUid: Long,
                        from: VideoChatFrom = VideoChatFrom.INVITE_FROM_IM,
                        type: BusinessType = BusinessType.AUDIO_1V1,
                        playType: Int? = 0,
                        matchId: Long = 0,
                        realIndentifyCallback: ((userHasRealIdentify: Boolean) -> Unit)? = null)

    /**
     * A call that omits matchId fits both start1v1WithUid overloads. Kotlin then picks this one,
     * because it leaves fewer defaulted parameters unspecified.
     */
    fun start1v1WithUid(context: Context, targetUid: Long,
                        from: VideoChatFrom = VideoChatFrom.INVITE_FROM_IM,
                        type: BusinessType = BusinessType.AUDIO_1V1,
                        playType: Int? = 0,
                        realIndentifyCallback: ((userHasRealIdentify: Boolean) -> Unit)? = null)

    fun stop1v1ChatOrExitRoom()

    fun stop1v1ChatAndDestroyDataSource()

    /**
     * businessType is nullable, so an explicit null can be passed; when it is omitted, LIVE_ROOM_5
     * is used.
     */
    fun toLiveRoom(from: RoomFrom, sid: Long, shareFromUid: Long, businessType: BusinessType? = BusinessType.LIVE_ROOM_5)

    fun getIdentity(): Int

    fun close1v1Link()

    fun leaveCurrentRoom()

    fun leaveCurrentRoom(auto_to_1v1: Boolean)

    fun currentLinkStatus(): LinkStatus

    fun hasJoinRoom(): Boolean

    fun getTargetUid(): Long

    fun getRoomSid(): Long

    fun getRoomTitle(): String

    fun getRoomInfoV2(): Lpfm2ClientLiveroom.RoomDetail?

    fun roomAnchorCheck(targetSid: Long?): Boolean

    /**
     * The result may be null. clearInviteInfo is the matching call to drop the stored invite.
     */
    fun getInviteInfo(): Lpfm2ClientInterconnect.ConfigInfo2?

    fun clearInviteInfo()

    fun refuseInvite(inviteData: Lpfm2ClientInterconnect.ItemData, reason: Int)

    fun cancelInviteeTimer()

    fun getMP3Phone(): String

    fun amIOpenLive(): Boolean

    fun getRoomLiveMode(): Int

    fun curRoomLiveMode(): Int

    fun amIOnMicSeat(): Boolean

    /**
     * The free-video-time flag is exposed as observable data. updateHasFreeVideoTime sets it
     * directly, and fetchHasFreeVideoTime takes a target uid.
     */
    fun hasFreeVideoTime(): SafeLiveData<Boolean>

    fun updateHasFreeVideoTime(hasFree: Boolean)

    fun fetchHasFreeVideoTime(targetUid: Long)

    fun shouldVideoMatchGuide(): Boolean

    fun setShouldVideoMatchGuide(value: Boolean)
    /**
     * 分享弹框
     */
    fun showShareDialog(activity: Activity, title: String, subTitle: String, imageUrl: String,
                        url: String, shareType: Int, content: String,
                        channel: String = "", linkType: String = "link",
                        playSquare: Boolean = false,copyLinkHidden: Boolean = false,roomid:Long = 0,platform:Int = 0,extra:String="")

    /**
     * These overloads form a setter and getter pair for the same face-mask backup flag.
     */
    fun shouldShowFaceMaskBackup(show : Boolean)

    fun shouldShowFaceMaskBackup(): Boolean


    /**
     * Both the callback and the response it receives are nullable, so a null response must be
     * handled.
     */
    fun isShareRoomEnable(targetSid: Long, doOnFetch:((bool: VelsanorLiveplay.InviteEnterRoomResp?) -> Unit)?)
    fun getOne2oneUserAccountBalance(callBack: (data: VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp) -> Unit)

    fun showVCEndDialog(remTime: Long, payType: Int, cantLongChat: Long, isModer: Boolean, isWakeVCRecord: Boolean, linkId: Long)

    fun preloadVideoEffectData()
}
