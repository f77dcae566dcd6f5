/*
 * Sends room-setting changes for a channel sid. The auto-accept-mic switch and the title both go
 * through LiveSdk updateLiveInfo as a single TypedText, distinguished by its kind. The mic switch
 * handles its own reply, reloading the room through ZeusAllRepository on code 0 and showing a
 * toast otherwise, while the title passes the caller's callback straight through. The password
 * goes through the channel service, its reply is rewrapped as an ItemWrapper, and on success the
 * cached room's locked flag is updated.
 */
package com.duowan.voice.zeus.repo

import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.toJson
import com.yy.liveplatform.proto.nano.LpfChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import app.log3.Logger2
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.live.component.business.channel.repository.ChannelModelHepler
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as MessageResponse

object ZeusRoomRepository {

    fun switchAutoUpMic(enable: Boolean, sid: Long) {
        // The flag is sent as a one-key map serialized with toJson in a kind-3 TypedText.
        val bizExtends = mapOf("isAutoAcceptLinkMic" to enable)
        Logger2.info("ZeusRoomRepository", "switchAutoUpMic bizExtends = $bizExtends")
        val bizExtendInfo = Lpfm2ClientLivepublish.TypedText()
        bizExtendInfo.kind = 3
        bizExtendInfo.text = bizExtends.toJson()

        LiveSdk.liveSdkRepo.updateLiveInfo(sid, arrayOf(bizExtendInfo), object : ILiveCallback<Lpfm2ClientLivepublish.InfoHolder> {
            // A transport failure shows the SDK's desc as a toast.
            override fun onDataNotAvailable(code: Int, desc: String) {
                Logger2.info("ZeusRoomRepository", "edit title onDataNotAvailable $code $desc")
                ToastWrapUtil.showToast(desc)
            }

            override fun onDataLoaded(result: Lpfm2ClientLivepublish.InfoHolder) {
                Logger2.info("ZeusRoomRepository", "edit title onDataLoaded $result")
                val info = result.info
                // Code 0 reloads the room by its sid as a string so the new setting is fetched;
                // any other code shows info.name as the toast text.
                if (info.code == 0) {
                    ZeusAllRepository.loadRoomByBzSid(sid.toString())
                } else {
                    ToastWrapUtil.showToast(info.name)
                }
            }
        })
    }

    /**
     * The title goes out as a kind-1 TypedText, and the nullable callback is handed to
     * updateLiveInfo unchanged, so this method adds no handling of its own.
     */
    fun editRoomTitle(sid: Long, title: String, callback: ILiveCallback<Lpfm2ClientLivepublish.InfoHolder>?) {
        val titleInfo = Lpfm2ClientLivepublish.TypedText()
        titleInfo.kind = 1
        titleInfo.text = title
        LiveSdk.liveSdkRepo.updateLiveInfo(sid, arrayOf(titleInfo), callback)
    }

    fun setRoomPassword(sid: Long, password: String, callback: ILiveCallback<Lpfm2ClientChannel.ItemWrapper>?) {
        // The channel service's editChannelPassword request; its reply code/message are handed on as an ItemWrapper.
        ChannelModelHepler.editChannelPassword(sid, password, object : ServiceUtils.CallBack<LpfChannel.EditChannelPasswordResp> {
            override fun get(): LpfChannel.EditChannelPasswordResp = LpfChannel.EditChannelPasswordResp()

            // Failures are reported as onDataNotAvailable with the service's resultCode and
            // description; with a null callback they are dropped.
            override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<LpfChannel.EditChannelPasswordResp>) {
                val result = Lpfm2ClientChannel.ItemWrapper()
                result.item = Lpfm2ClientBase.BaseInfo().also {
                    it.code = response.message.code
                    // A null reply message becomes an empty name, so ItemWrapper.item.name is
                    // never null.
                    it.name = response.message.message ?: ""
                }
                val item = result.item
                if (item.code == 0) {
                    val detail = ZeusRoom.getRoomInfo()
                    // A blank password, such as an empty or whitespace-only one, marks the room
                    // unlocked; any other value marks it locked. The cache is written before the
                    // callback runs, so the callback already sees the new state.
                    detail?.info?.locked = password.isNotBlank()
                    ZeusRoom.updateRoomInfo(detail)
                }
                callback?.onDataLoaded(result)
            }
        })
    }
}
