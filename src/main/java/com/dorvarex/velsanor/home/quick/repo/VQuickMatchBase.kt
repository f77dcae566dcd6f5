/*
 * Abstract base for the quick-match repository. It registers itself on the Sly bus when
 * constructed. On login, logout or kick-out it cancels the match, invite and charge jobs and asks
 * the media store to leave the room. A currency-charge unicast that parses into
 * CurrencyChargeMessage is re-emitted as true on the shared flow returned by chargeUnicast().
 * Background-music calls go to the IBgm service, with shouldPlayBgm as the play condition.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.withPrefix
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.store.IMediaStore
import com.google.protobuf.nano.MessageNano
import app.account.AccountManager
import app.log3.Logger2
import app.messages.CurrencyChargeMessage
import message.ServiceUnicastEvent
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class VQuickMatchBase : IVQuickMatchRepo {
    internal val logTag = "VQuickMatchBase".withPrefix("VQM")

    protected var matchJob: Job? = null
    protected var inviteJob: Job? = null
    protected var chargeJob: Job? = null

    /**
     * Read only through currentInviteInfo, which removes the entry, so a second lookup for the
     * same id returns null.
     */
    protected val inviteInfoMap = ConcurrentHashMap<Int, VideoMatch.MatchSuccessUnicast>()

    /**
     * No replay or buffer, so a charge emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    protected val chargeFlowMutable = MutableSharedFlow<Boolean>()
    protected val chargeUnicastFlow: SharedFlow<Boolean> = chargeFlowMutable

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in the same
     * scope.
     */
    protected val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
    protected val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    init {
        // After this, bus events reach the annotated handlers below through the generated binder.
        Sly.subscribe(this)
    }

    @MessageBinding
    fun login(event: LoginSuccessEvent) {
        // Jobs are null until started, so the safe calls make cancelling a no-op when nothing is
        // running.
        matchJob?.cancel()
        inviteJob?.cancel()
        chargeJob?.cancel()
        Axis.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
    }

    @MessageBinding
    fun logout(event: LogoutEvent) {
        matchJob?.cancel()
        inviteJob?.cancel()
        chargeJob?.cancel()
        Axis.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
    }

    @MessageBinding
    fun onKickOut(event: KickOutEvent) {
        matchJob?.cancel()
        inviteJob?.cancel()
        chargeJob?.cancel()
        Axis.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
    }

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        // Any other server or function name on a ServiceUnicastEvent is ignored.
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // A parse exception becomes null through runCatching and is logged as a failed charge
            // instead of being thrown.
            val value = kotlin.runCatching { MessageNano.mergeFrom(CurrencyChargeMessage(), event.message) }.getOrNull()
            if (value == null) {
                Logger2.info(logTag, "充值失败！")
            } else {
                // emit is suspending, so it runs on the background scope instead of blocking the
                // bus callback.
                scope.launch {
                    chargeFlowMutable.emit(true)
                }
                Logger2.info(logTag, "充值广播成功！CurrencyChargeMessage:value = $value")
            }
        }
    }

    override fun toggleBgm(enable: Boolean, tag: String) {
        if (enable) {
            // The lambda is passed to IBgm, so an override of shouldPlayBgm can change the play
            // condition.
            Axis.getService(IBgm::class.java)?.openBgm(tag) { shouldPlayBgm() }
        } else {
            Axis.getService(IBgm::class.java)?.closeBgm(tag)
        }
    }

    /** 当前用户是否在麦上 */
    protected open fun isSelfOnMic(): Boolean {
        val uid = AccountManager.getCurrentUserId()
        // With no room the sid becomes 0, which makes the whole check false whatever the mic info
        // says.
        val sid = Axis.getService(IMediaStore::class.java)?.currentRoomSid() ?: 0L
        return sid > 0 && Axis.getService(IMediaStore::class.java)?.selfOnMicInfoChangeFlow()?.value?.first == uid
                && Axis.getService(IMediaStore::class.java)?.selfOnMicInfoChangeFlow()?.value?.second == 1
    }

    override fun bgmFlow(): StateFlow<Boolean>? {
        return Axis.getService(IBgm::class.java)?.bgmFlow()
    }

    override fun bgmState(): Boolean {
        return Axis.getService(IBgm::class.java)?.bgmState().isTrueValue()
    }

    override fun chargeUnicast() = chargeUnicastFlow

    override fun currentInviteInfo(inviteId: Int): VideoMatch.MatchSuccessUnicast? {
        return inviteInfoMap.remove(inviteId)
    }

    protected open fun shouldPlayBgm() = true

}
