/*
 * Declares the room's link (mic and camera co-hosting) service. It combines IBaseApi and
 * IRoomServiceApi. Link state is exposed as MutableLiveData getters that callers observe,
 * alongside commands that invite, accept, refuse, apply, close and switch media or seat types.
 * Many commands take an optional IDataCallback<Int> defaulting to null, so callers can fire them
 * without waiting for a result.
 */
package com.dorvarex.velsanor.video.living.link

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.core.IRoomServiceApi
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect

/**
 * Implementers must satisfy both inherited API contracts as well as the members declared here.
 */
interface ILink : IBaseApi, IRoomServiceApi {

    fun synMicVolume(isOpenAudio: Boolean)

    /**
     * 连接结果
     */
    fun getInviteInterConnectResult(): MutableLiveData<LpfLiveinterconnect.InviteLiveInterconnectResultUnicast>

    /**
     * Returns a plain Long next to the result LiveData, so callers read it separately from
     * observing that result.
     */
    fun getInviteInterConnectResultTime(): Long

    fun getLinkRoomData(): MutableLiveData<VelsanorLiveplay.RoomData>

    /**
     * Both state checks take a uid, so they answer for any user rather than only the current one.
     */
    fun getIsCameraOpen(uid: Long): Boolean

    fun getIsMicOpen(uid: Long): Boolean

    fun operateMic(uid: Long)

    fun operateCamera(uid: Long)

    /**
     * Takes the same unicast message type that getRecieveLinkInviteUnicastData publishes, so an
     * observed invite can be passed straight in.
     */
    fun refuseInvite(recieveLinkInviteUnicastData: LpfLiveinterconnect.InviteLiveInterconnectUnicast, isAutoRefuse: Boolean)

    /**
     * The activity may be null, so implementations cannot rely on a host activity being present.
     */
    fun acceptInvite(
        activity: FragmentActivity?,
        recieveLinkInviteUnicastData: LpfLiveinterconnect.InviteLiveInterconnectUnicast,
        reApplyIfTimeout: Boolean
    )

    /**
     * 关闭连麦
     */
    fun closeLink(uid : Long, isFinishActivity : Boolean? = false, callback: IDataCallback<Int>? = null)

    /**
     *  获取连麦用户列表
     */
    fun queryRoomMemberList()


    /**
     * 申请连麦
     */
    fun applyLink(applyPosition: Int? = 0, callback: IDataCallback<Int>? = null)

    /**
     * 取消申请连麦
     */
    fun cancelApplyLink(callback: IDataCallback<Int>? = null)

    /**
     * 邀请连麦
     */
    fun inviteToLink(uid: Long, inviteSourceType: Int? = 1, invitePosition: Int? = 0, replaceUid: Long? = 0, callback: IDataCallback<Int>? = null, isQuickJoin: Boolean? = false)


    /**
     * 获取当前用户在房间中的角色类型
     */
    fun getUserRoleTypeInRoom(): String

    /**
     * 获取指定用户在房间中的角色类型
     */
    fun getTargetRoleTypeInRoom(uid: Long): String


    /**
     * 打开麦克风开关
     */
    fun takeMic(isEnable: Boolean, mediaType: Int? = 3)

    /**
     * 切换麦克风开关
     */
    fun changeLiveMediaTypeAlone(type: Int, callback: ((Int) -> Unit)?)

    /**
     * 查询房间数据
     */
    fun queryRoomData()

    /**
     * The room's seat type as joined or started (applied here only, no request) and its room
     * data loaded.
     */
    fun loadRoomData(seatType: Int)


    /**
     * Read side of the flag that quickJoinChange below sets.
     */
    fun isQuickJoinOpen(): Boolean

    /**
     *  快速连麦的开关
     */
    fun quickJoinChange(isOpen: Boolean)

    /**
     * 是否是房主
     */
    fun amIRoomOwner(): Boolean

    /**
     * 是否在麦位上
     */
    fun amIOnMicSeat(): Boolean

    /**
     * 判断是否有空麦位
     */
    fun hasEmptyMicSeat(): Boolean

    /**
     *  快速连麦时自动邀请连麦
     */
    fun autoInviteToLinkWhenMicCloseInQuickJoin()

    /**
     * 切换麦位类型
     */
    fun switchSeatType(seatType: Int, isOwner: Boolean? = false)

    /**
     * 获取房间成员列表
     */
    fun getRoomMemberList(callback: IDataCallback<List<List<LinkUserListAdapter.UserInfoWithLinkStatus>>>? = null):MutableLiveData<List<LinkUserListAdapter.UserInfoWithLinkStatus>>?

    /**
     * 切换麦克风状态
     */
    fun changeLiveMediaType(mediaType: Int)
    /**
     * Overloads the single-argument form with a target uid; Kotlin picks the overload by argument
     * count.
     */
    fun changeLiveMediaType(uid: Long, mediaType: Int)


    /**
     * The defaults on interface methods in this file apply at every call site, and Kotlin does not
     * let overriding implementations declare their own defaults.
     */
    fun getSeatTypeData(): MutableLiveData<Int>

    fun getShowPositionData(): MutableLiveData<Int>

    /**
     * The value type is nullable, so observers must handle an invite being cleared to null.
     */
    fun getRecieveLinkInviteUnicastData(): MutableLiveData<LpfLiveinterconnect.InviteLiveInterconnectUnicast?>

    fun getIsApplyingData(): MutableLiveData<Boolean>

    fun getIsLinkingData(): MutableLiveData<Boolean>

    /**
     * Uses the same LinkUserListAdapter types as getRoomMemberList, so a status change can be
     * matched to a listed member by uid.
     */
    fun updateLinkInviteStatus(uid: Long, status: LinkUserListAdapter.LinkInviteStatus)
}
