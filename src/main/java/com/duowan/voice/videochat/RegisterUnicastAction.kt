/*
 * Handles one raw 1v1 invite unicast. It parses the bytes into a ConfigInfo2 and drops the invite
 * unless the user is logged in, not in teenager mode, and the index is an accepted type. When
 * enabled is set, the invite is treated as cancelled by the caller: the float view, invitee timer,
 * preview and stored inviteInfo are cleared, and VCCancelInviteEvent is posted. Otherwise the
 * invite is refused during a phone call, or ignored while a 1v1 page is minimized or alive in PRE
 * status or while a payment is in progress. If it gets past these, the timeout listener starts,
 * the invite is stored, and either a float window or the chat page is shown.
 */
package com.duowan.voice.videochat

import app.account.AccountManager
import app.log3.Logger2
import videochat.mapping.isValueSevenOrThirty
import tv.athena.core.axis.Axis
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.commonresource.bean.FloatWindowType
import com.dorvarex.velsanor.commonresource.bean.VideoAudioFloatWindowParam
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

/**
 * 1v1邀请信息处理类
 * eventMessage: 1v1邀请信息
 * videoChatService: 服务类宿主
 */
internal class RegisterUnicastAction(
    private val eventMessage: ByteArray,  // 1v1邀请信息
    private val videoChatService: VideoChatServiceImpl  // 服务类宿主
) : ()->Unit {

    override fun invoke() {
        // parseFrom throws on malformed bytes before any check runs, so a bad message logs nothing
        // and changes no state.
        val info = Lpfm2ClientInterconnect.ConfigInfo2.parseFrom(eventMessage)
        Logger2.info(videoChatService.tag, "1v1trace 收到1v1邀请 receiveInviteUnicast info: $info")
        // Each early return up to the pay check leaves inviteInfo and the timers untouched, so a
        // dropped invite leaves nothing behind.
        if (!AccountManager.isLoggedIn()) {
            Logger2.info(videoChatService.tag, "1v1trace receiveInviteUnicast 未登录 return")
            return
        }
        val teenagerService =
            Axis.getService(ITeenagerService::class.java)
        if (teenagerService?.isTeenagerMode() == true) {
            Logger2.info(videoChatService.tag, "teenager mode, return")
            return
        }
        // An invite goes on only if its index equals BusinessType.AUDIO_1V1 or passes
        // isValueSevenOrThirty. The return happens only when both tests fail.
        if (info.index != BusinessType.AUDIO_1V1.value && !info.index.isValueSevenOrThirty()) {
            Logger2.info(videoChatService.tag, "1v1trace receiveInviteUnicast 只处理连麦类型为4、7、30的邀请，return")
            return
        }
        // enabled being true means the caller withdrew the invite. Everything an earlier invite
        // set up is torn down, and the user is told by toast.
        if (info.enabled) { // 拨打方取消
            Logger2.info(videoChatService.tag, "1v1trace receiveInviteUnicast 拨打方取消")
            FloatWindowParamManager.removeFloatView()
            videoChatService.cancelInviteeTimer()
            // The preview is stopped one second later on the default dispatcher inside the service
            // scope, so invoke returns without waiting for it.
            videoChatService.scope.launch(DispatcherManager.defaultDispatcher) {
                delay(1000)
                ThunderManager.stopPreview(true)
            }
            videoChatService.inviteInfo = null
            Sly.post(VCCancelInviteEvent(true, info.item.detail.id))
            ToastUtil.showToast(AppContext.getString(R.string.call_othercutoff))
        } else { // 正常邀请
            if (videoChatService.isPhoneInUse(AppContextUtil.getAppContext())) { // 在系统通话中，拒绝
                Logger2.info(videoChatService.tag, "1v1trace receiveInviteUnicast 在系统通话中")
                // During a system phone call the invite is refused back to the caller with its
                // item and index, rather than silently ignored.
                videoChatService.refuseInvite(info.item, info.index)
            } else {
                val status =
                    DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value
                // The minimized and alive-page checks apply only when the link status is PRE. Any
                // other status, or a missing data source giving null, goes straight to the pay
                // check.
                if (status == LinkStatus.PRE) {
                    val is1v1MinimizedValue = videoChatService.is1v1Minimized()
                    val isVideoChatActAliveValue = videoChatService.isVideoChatActAlive()
                    if (is1v1MinimizedValue) { // 在拨打或者接听，且最小化了，不处理邀请
                        Logger2.info(
                            videoChatService.tag,
                            "1v1trace receiveInviteUnicast 在拨打或者接听，且最小化了，不处理邀请单播"
                        )
                        return
                    }
                    if (isVideoChatActAliveValue) { // 在拨打或者接听页面，不处理邀请
                        Logger2.info(
                            videoChatService.tag,
                            "1v1trace receiveInviteUnicast 在拨打或者接听页面，不处理邀请单播."
                        )
                        return
                    }
                }
                val payUIService =
                    Axis.getService(IPayUIService::class.java)
                // An ongoing recharge drops the invite. When no IPayUIService is registered,
                // isTrueValue receives null.
                if (BooleanUtils.isTrueValue(payUIService?.isInPayProcess())) {
                    Logger2.info(videoChatService.tag, "1v1trace 充值过程中，不处理邀请")
                    return
                }
                // From here the invite is pending: the timeout listener starts and inviteInfo is
                // stored before the background branch, so an invite received in the background is
                // still tracked even though no page opens.
                videoChatService.startTimeOutListener(info)
                Logger2.info(
                    videoChatService.tag,
                    "1v1trace try to start activity isBackground = " + BasicConfig.isBackground()
                )
                videoChatService.inviteInfo = info
                if (BasicConfig.isBackground()) {
                    Logger2.info(videoChatService.tag, "1v1trace 收到邀请，在后台，不startActivity")
                    val topActivity = BasicConfig.getNotDestroyedTopActivity()
                    if (topActivity != null) {
                        if (FloatWindowParamManager.hasFloatPermission(topActivity)) {
                            // mode 0 picks the video text and FloatWindowType.VIDEO; any other
                            // mode picks the audio ones. Without a live top activity or float
                            // permission nothing is shown, but the method still returns here.
                            val text = if (info.mode == 0) AppContext.getString(com.dorvarex.velsanor.commonresource.R.string.backstage_accept_video_call) else AppContext.getString(com.dorvarex.velsanor.commonresource.R.string.backstage_accept_voice_call)
                            val type = if (info.mode == 0) FloatWindowType.VIDEO else FloatWindowType.AUDIO
                            FloatWindowParamManager.showFloatView(VideoAudioFloatWindowParam(info.item?.detail?.description, info.item?.detail?.name, text, type))
                        }
                    }
                    return
                }
                val topActivity = BasicConfig.getNotDestroyedTopActivity()
                // In the foreground the chat page opens from the top activity. If there is none,
                // the invite stays stored with its timeout running, but no page is shown.
                if (topActivity != null) {
                    Logger2.info(videoChatService.tag, "1v1trace receiveInviteUnicast getNotDestroyedTopActivity $topActivity")
                    videoChatService.openVideoChatActivity(
                        activity = topActivity,
                        configInfo = info
                    )
                }
            }
        }
    }
}
