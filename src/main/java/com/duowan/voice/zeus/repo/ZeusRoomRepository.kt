package com.duowan.voice.zeus.repo

import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.toJson
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import app.log3.Logger2
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

object ZeusRoomRepository {

    /**
     * Sends the flag as a JSON map, e.g. {"isAutoAcceptLinkMic":true}, in a TypedText of kind 3.
     * On success the room is reloaded by sid; failures become toasts.
     */
    fun switchAutoUpMic(enable: Boolean, sid: Long) {
        val bizExtends = mapOf("isAutoAcceptLinkMic" to enable)
        Logger2.info("ZeusRoomRepository", "switchAutoUpMic bizExtends = $bizExtends")
        val bizExtendInfo = Lpfm2ClientLivepublish.TypedText()
        bizExtendInfo.kind = 3
        bizExtendInfo.text = bizExtends.toJson()

        LiveSdk.liveSdkRepo.updateLiveInfo(sid, arrayOf(bizExtendInfo), object : ILiveCallback<Lpfm2ClientLivepublish.InfoHolder> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                Logger2.info("ZeusRoomRepository", "edit title onDataNotAvailable $code $desc")
                ToastWrapUtil.showToast(desc)
            }

            override fun onDataLoaded(result: Lpfm2ClientLivepublish.InfoHolder) {
                Logger2.info("ZeusRoomRepository", "edit title onDataLoaded $result")
                val info = result.info
                // A non-zero code shows info.name as the toast and skips the reload.
                if (info.code == 0) {
                    ZeusAllRepository.loadRoomByBzSid(sid.toString())
                } else {
                    ToastWrapUtil.showToast(info.name)
                }
            }
        })
    }

    /**
     * Sends the title as a TypedText of kind 1; the callback may be null and receives the raw
     * result.
     */
    fun editRoomTitle(sid: Long, title: String, callback: ILiveCallback<Lpfm2ClientLivepublish.InfoHolder>?) {
        val titleInfo = Lpfm2ClientLivepublish.TypedText()
        titleInfo.kind = 1
        titleInfo.text = title
        LiveSdk.liveSdkRepo.updateLiveInfo(sid, arrayOf(titleInfo), callback)
    }

    /**
     * On code 0 the cached room is marked locked only for a non-blank password, so a blank one
     * clears the lock. The callback runs after that cache update, on every outcome.
     */
    fun setRoomPassword(sid: Long, password: String, callback: ILiveCallback<Lpfm2ClientChannel.ItemWrapper>?) {
        LiveSdk.liveSdkRepo.updateRoomPassword(sid, password, object : ILiveCallback<Lpfm2ClientChannel.ItemWrapper> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                callback?.onDataNotAvailable(code, desc)
            }

            override fun onDataLoaded(result: Lpfm2ClientChannel.ItemWrapper) {
                val item = result.item
                if (item.code == 0) {
                    val detail = ZeusRoom.getRoomInfo()
                    detail?.info?.locked = password.isNotBlank()
                    ZeusRoom.updateRoomInfo(detail)
                }
                callback?.onDataLoaded(result)
            }
        })
    }
}
