/*
 * Joins the current room (ZeusSid.sid) through LiveSdkService and routes the outcome. joinRoom
 * suspends for the result, and handleJoinResult picks a branch: code 0 goes to enterRoom, code 2
 * goes to checkRoomPassword, and any other code or a transport failure shows a toast and calls
 * RoomConsole.closeLink. checkRoomPassword loads the room profile and, for a locked room, shows a
 * password dialog that launches joinRoom again, so the cycle can repeat until the join succeeds or
 * is abandoned. All room state is read from and written to the shared ZeusRoom and ZeusSid.
 */
package com.duowan.voice.room.operate

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.video.living.dialog.RoomLockToggleDialog
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.room.roomlink.AutoInviteService
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import kotlinx.coroutines.launch
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.livesdk.Result2
import videochat.entrance.EntranceHeaderUtil

object OpJoinRoom {

    /**
     * Created on first access and then shared by every user of this object.
     */
    val autoInviteService by lazy { AutoInviteService() }

    private const val TAG = "OpJoinRoom"

    /** Enter result code asking for the room's password (the room is locked). */
    private const val CODE_NEED_PASSWORD = 2

    /**
     * The channel is entered: the room is LIVING and its detail, managers and users are loaded
     * into ZeusRoom. (ZeusRoom.roomActive is the banner's "closed by the user" flag.)
     */
    private fun enterRoom(sid: String, requestSource: Int, sourceFrom: String) {
        Logger2.info(TAG, "enterRoom sid:$sid requestSource:$requestSource sourceFrom:$sourceFrom")
        // requestSource and sourceFrom are only logged.
        ZeusRoom.linkStatusLiveData.value = LinkStatus.LIVING
        ZeusAllRepository.loadRoomByBzSid(sid)
        ZeusEventHandler().requestAdminList()
        GlobalRoomManager.getChannelUsers()
    }

    /**
     * Suspends, so it must run in a coroutine; the password dialog relaunches it on
     * LiveSdk.mainScope. Only whether a password was given is logged, never the password itself.
     */
    suspend fun joinRoom(password: String?) {
        val sid = ZeusSid.sid
        val uid = AccountManager.getCurrentUserId()
        Logger2.info(TAG, "joinRoom sid:$sid uid:$uid withPassword:${!password.isNullOrEmpty()}")
        val ret = LiveSdkService.joinRoom(
            password, sid, uid, EntranceHeaderUtil().buildHeaderJson(), ZeusRoom.businessType
        )
        when (ret) {
            is Result2.Success -> handleJoinResult(uid.toString(), ret.value)
            is Result2.Failure -> {
                Logger2.info(TAG, "joinRoom failed code:${ret.errorCode} msg:${ret.errorMessage}")
                ToastUtil.show(R.string.join_room_failed)
                // Every failure path in this object passes true as the second argument.
                RoomConsole.closeLink(uid, true)
            }
        }
    }

    /**
     * Asks for the password when the room is locked and joins again with it; leaves the room when
     * the room is not locked or the user cancels.
     */
    private fun checkRoomPassword(roomId: String) {
        // A roomId that does not parse is looked up as room 0.
        LiveSdk.liveSdkRepo.getLiveRoomInfo(roomId.toLongOrNull() ?: 0L,
            object : ILiveCallback<Lpfm2ClientLiveroom.RoomProfileReply> {
                override fun onDataLoaded(result: Lpfm2ClientLiveroom.RoomProfileReply) {
                    val activity = ActivityStack.getCurrentActivity()
                    // Code 2 is acted on only when the profile confirms the room is locked and
                    // there is an activity to host the dialog; otherwise the join ends as failed.
                    if (result.detail?.info?.locked != true || activity == null) {
                        ToastUtil.show(R.string.join_room_failed)
                        RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
                        return
                    }
                    val dialog = RoomLockToggleDialog()
                    dialog.setMode(RoomLockToggleDialog.MODE_SET)
                    dialog.setCallback { password ->
                        if (password.isEmpty()) {
                            RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
                        } else {
                            // The dialog is dismissed before rejoining; a rejoin that returns code
                            // 2 again goes back through checkRoomPassword and opens a new dialog.
                            dialog.dismissAllowingStateLoss()
                            // The dialog callback does not suspend, so the rejoin is launched as a
                            // new coroutine.
                            LiveSdk.mainScope.launch { joinRoom(password) }
                        }
                    }
                    dialog.showAllowingStateLoss(activity, RoomLockToggleDialog.tag)
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    Logger2.info(TAG, "checkRoomPassword failed code:$code desc:$desc")
                    ToastUtil.show(R.string.join_room_failed)
                    RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
                }
            })
    }

    /**
     * Code 0 enters the room; the password code asks for the password; any other code leaves.
     */
    private fun handleJoinResult(uid: String, resp: Lpfm2ClientChannel.ChannelRequest) {
        // A missing base becomes -1, which falls to the failure branch.
        val code = resp.base?.code ?: -1
        Logger2.info(TAG, "handleJoinResult uid:$uid code:$code channel:${resp.channelInfo?.sid}")
        when (code) {
            0 -> {
                // Prefers the reply's channel sid; a null or empty one falls back to ZeusSid.sid.
                val sid = resp.channelInfo?.sid?.takeIf { it.isNotEmpty() } ?: ZeusSid.sid.toString()
                enterRoom(sid, ZeusRoom.roomFrom.value, ZeusRoom.roomTag)
            }
            // The profile lookup uses ZeusSid.sid, not the reply's channel sid.
            CODE_NEED_PASSWORD -> checkRoomPassword(ZeusSid.sid.toString())
            else -> {
                // Shows the server's name text when it is not blank; otherwise it shows the
                // generic join-failed string.
                ToastUtil.show(resp.base?.name?.takeIf { it.isNotBlank() } ?: com.dorvarex.velsanor.framework.util.ResourceUtil.getString(R.string.join_room_failed))
                // uid was built from a Long in joinRoom, so it parses back to the same id.
                RoomConsole.closeLink(uid.toLongOrNull() ?: 0L, true)
            }
        }
    }
}
