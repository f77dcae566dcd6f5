/*
 * Runs the header strip of a live room: close, host info, notice and rank buttons, the lock icon,
 * popularity, room id and title. When the room view is created, it gets a RoomHeaderViewModel
 * scoped to the attached fragment. When room data is ready, it subscribes to the Sly bus and wires
 * the click listeners and the rank entrance styling. Join-room and start-live events fetch the
 * notice, and a valid, non-blank notice is posted to the public screen component. Other components
 * push header state in through updateLockStatus, updateRoomPopularity and updateChannelInfo;
 * onDestroy drops the bus subscription.
 */
package com.dorvarex.velsanor.components.roomheadercomponent

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.components.publicscreen.IRoomPublicScreenComponent
import com.dorvarex.velsanor.components.redenvelope.IRedEnvelopeComponent
import com.dorvarex.velsanor.components.roomheadercomponent.roomnotice.IRoomNotice
import com.dorvarex.velsanor.components.roomheadercomponent.roomnotice.RoomNoticeDialog
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.game.micseatgame.MicSeatHatGamingView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.revenue.api.rank.IRankUIService
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.video.events.JoinRoomEvent
import com.dorvarex.velsanor.video.events.StartLiveEvent
import com.dorvarex.velsanor.video.living.dialog.BackCheckDialog
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.syroren.im._internals.log.Log
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfChannel
import kotlinx.android.synthetic.main.room_header_component_layout.view.*
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.util.NetworkUtils

/**
 * All header taps go to the single onClick below, and lifecycle hooks inherited from
 * AbsRoomComponent drive setup and teardown.
 */
class RoomHeaderComponent(helper: IComponentHelper<IRoomContextProxy>, priority: Int, isInitOnRegistry: Boolean = true, viewId: Int) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId), View.OnClickListener, IRoomHeaderComponent {
    /**
     * Stays null until onRoomViewCreated runs, and every use goes through ?., so notice calls and
     * rank score observation do nothing before then.
     */
    private var viewModel: RoomHeaderViewModel? = null

    override fun getLogTag(): String = "RoomHeaderComponent"

    override fun getContentViewId(): Int = R.layout.room_header_component_layout

    override fun onRoomDataReady() {
        // This subscription is what lets the @MessageBinding handlers onJoinRoomEvent and
        // onStartLiveEvent receive events; onDestroy removes it.
        Sly.subscribe(this)
        setupViews()
    }

    override fun onRoomViewCreated() {
        // Scoping to the attached fragment shares one view model instance per fragment; the !!
        // throws if no fragment is attached at this point.
        viewModel = ViewModelProviders.of(contextProxy.attachedFragment()!!).get(RoomHeaderViewModel::class.java)
        Log.i(getLogTag(), "onViewCreated() component mViewModel: $viewModel")
        inflateViews()
    }

    private fun loadNotice() {
        viewModel?.getNotice(object : IDataCallback<LpfChannel.GetNoticeResp> {
            override fun onDataLoaded(result: LpfChannel.GetNoticeResp) {
                onNoticeLoaded(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                // A failed fetch is only logged; there is no retry, and nothing is posted.
                Logger2.i(getLogTag(), "get room notice failed. errorCode = $errorCode, desc = $desc")
            }

            fun onNoticeLoaded(result: LpfChannel.GetNoticeResp) {
                // A missing blind-date service counts as not resuming, because null == true is
                // false.
                val resumeFromMini = Axis.getService(IBlinddate::class.java)?.isResumeFromMinimize() == true
                Logger2.i(getLogTag(), "on room notice loaded. resumeFromMini = $resumeFromMini, result = $result.")
                // All four checks must pass. For example, content "   " trims to empty and nothing
                // is posted, and a resume from minimized state also skips the post.
                if (result.status == IRoomNotice.validStatus() && result.content != null && result.content.trim().isNotEmpty() && !resumeFromMini) {
                    // whenItLoaded defers the post until the public screen component is available;
                    // the message is the launcher string, a newline, then the notice text as
                    // received.
                    componentManager.whenItLoaded(IRoomPublicScreenComponent::class.java) { component -> component.sendPublicScreenMsg(10, ResourceUtil.getString(R.string.room_public_launcher_msg) + "\n" + result.content) }
                }
            }
        })
    }

    private fun setupViews() {
        // The lock view is not wired here; updateLockStatus attaches its listener only while the
        // room has a password.
        getContentView()?.living_room_header_iv_close?.setOnClickListener(this)
        getContentView()?.living_room_header_host_info?.setOnClickListener(this)
        getContentView()?.living_room_header_notice?.setOnClickListener(this)
        getContentView()?.living_room_header_rank_entrance?.setOnClickListener(this)
        getContentView()?.living_room_header_rank_entrance?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        getContentView()?.living_room_header_rank_entrance?.compoundDrawablePadding = DensityUtils.dpToPx(6)
        getContentView()?.living_room_header_rank_entrance?.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtil.getDrawable(R.drawable.icon_room_rankingbg), null, null, null)
        // The hat-game status view gets the room's main living view before checkGameStatusView
        // runs.
        getContentView()?.findViewById<MicSeatHatGamingView>(R.id.mic_seat_hat_game_status_view)?.setMainView(contextProxy?.getLivingMainView())

        contextProxy?.checkGameStatusView()
    }

    override fun onComponentAttach(manager: IComponentManager?) {
        // Registering under the interface type lets findComponent or whenItLoaded lookups by
        // IRoomHeaderComponent resolve to this instance; onComponentDetach removes it.
        manager?.addLoadedComponent(IRoomHeaderComponent::class.java, this)
    }

    override fun onComponentDetach(manager: IComponentManager?) {
        manager?.removeUnloadedComponent(IRoomHeaderComponent::class.java)
    }

    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no branch and lands in the empty else.
        when (v?.id ?: 0) {
            R.id.living_room_header_room_lock -> {
                ToastUtil.show(ResourceUtil.getString(R.string.room_lock_tip))
            }
            R.id.living_room_header_iv_close -> {
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0020")
                showBackCheckDialog()
            }
            R.id.living_room_header_rank_entrance -> {
                (contextProxy as IRoomContextProxy).getContext()?.let { context ->
                    val channelInfo = helper?.getRoomApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo
                    // sid falls back to 0L when the room info or its channel info is not available
                    // yet.
                    val sid = channelInfo?.channelInfo?.sid ?: 0L
                    // The rank dialog gets 1 when liveBzType equals
                    // SeatListView.initSeatTypeSingle() and 2 otherwise, including when
                    // channelInfo is null.
                    Axis.getService(IRankUIService::class.java)?.showRoomRankDialog(context, sid, if (channelInfo?.liveBzType == SeatListView.initSeatTypeSingle()) {
                        1
                    } else {
                        2
                    })
                }
            }
            R.id.living_room_header_notice -> {
                //公告
                showNoticeDialog()
            }
            R.id.living_room_header_host_info -> {
                // The !! throws if the proxy has no context here.
                val activity: Context = (contextProxy as IRoomContextProxy).context!!
                // When offline, it shows a toast and returns before the config is read, so no web
                // view opens and no event is sent.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtil.show(R.string.network_error)
                    return
                }

                try {
                    // The config must be a JSON object; malformed text throws inside JSONObject
                    // and is caught and logged below, and a missing roomInfoUrl key falls back to
                    // the default given to optString.
                    val config = AppConfigV2.getValue(AppConfigKey.LIVEROOM_URLS_CONFIG)
                    if (config != null && !TextUtils.isEmpty(config)) {
                        val json = JSONObject(config)
                        val url = json.optString("roomInfoUrl", "")
                        val webViewService = Axis.getService(IWebViewService::class.java)
                        webViewService?.openWebView(contextProxy.attachedActivity(), url)

                        // The event is sent only on the path where the config was present and
                        // parsed.
                        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0025")
                    }
                } catch (e: Exception) {
                    Logger2.i(getLogTag(), "LIVEROOM_URLS_CONFIG error" + e)
                }
            }
            else -> {
            }
        }
    }

    override fun showBackCheckDialog() {
        // The red envelope component is looked up twice: once now for the gift data, and again
        // each time the update callback runs. If that component is absent, both lookups yield null
        // and do nothing.
        BackCheckDialog()
                .configure((findComponent(IRedEnvelopeComponent::class.java))?.getNewUserGiftData(),
                        { (findComponent(IRedEnvelopeComponent::class.java))?.updateNewUserGiftData() })
                .show(contextProxy.context)
    }

    private fun showNoticeDialog() {
        // The dialog reads and writes the notice through this component's view model, so it shares
        // the null-until-created rule above.
        RoomNoticeDialog()
                .setCallback(object : RoomNoticeDialog.Callback {
                    override fun setNotice(content: String, callback: IDataCallback<LpfChannel.SetNoticeResp>) {
                        viewModel?.setNotice(content, callback)
                    }

                    override fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?) {
                        viewModel?.getNotice(callback)
                    }

                    override fun isHost(): Boolean {
                        // Only channel role 1 is treated as host; any other value makes the dialog
                        // behave as for a non-host.
                        return getChannelRole() == 1
                    }

                })
                .show(contextProxy.attachedFragment())
    }

    override fun updateLockStatus(hasRoomPassword: Boolean) {
        Log.i(getLogTag(), "updateLockStatus, hasRoomPassword = $hasRoomPassword")
        // The lock tip listener is attached only while the icon is visible, and hiding the icon
        // clears it.
        if (hasRoomPassword) {
            getContentView()?.living_room_header_room_lock?.visibility = View.VISIBLE
            getContentView()?.living_room_header_room_lock?.setOnClickListener(this)
        } else {
            getContentView()?.living_room_header_room_lock?.visibility = View.GONE
            getContentView()?.living_room_header_room_lock?.setOnClickListener(null)
        }
    }

    override fun updateRoomPopularity(roomPopularity: Int) {
        Log.i(getLogTag(), "updateRoomPopularity, roomPopularity = $roomPopularity")
        // A negative value is ignored, so the current text and visibility stay as they are.
        if (roomPopularity >= 0) {
            // If the view is already visible, only its text is replaced. Otherwise the second
            // chain makes it visible and then sets the text; for example, 1234 on a hidden view
            // ends up visible and showing the formatted 1234. A missing view makes both chains
            // no-ops.
            if (!(getContentView()?.tv_room_popularity?.takeIf { it.visibility == View.VISIBLE }?.apply {
                        getContentView()?.tv_room_popularity?.text = String.format(ResourceUtil.getString(R.string.room_live_info_popularity), roomPopularity)
                    } != null)) {
                (getContentView()?.tv_room_popularity?.let { it.visibility != View.VISIBLE } ?: false)
                        .takeIf { it == true }?.apply {
                            getContentView()?.tv_room_popularity?.visibility = View.VISIBLE
                            getContentView()?.tv_room_popularity?.text = String.format(ResourceUtil.getString(R.string.room_live_info_popularity), roomPopularity)
                        }
            }
        }
    }

    override fun updateChannelInfo(sid: Long, roomTitle: String) {
        Log.i(getLogTag(), "updateChannelInfo, sid = $sid, roomTitle = $roomTitle")
        // A sid of 0 or less leaves the sid label untouched and skips the rank score observation,
        // but the title below is still set.
        if (sid > 0) {
            getContentView()?.tv_sid?.visibility = View.VISIBLE
            getContentView()?.tv_sid?.text = String.format(ResourceUtil.getString(R.string.room_info_sid), sid)

            // Observing with this component as lifecycle owner stops updates once it is destroyed;
            // each score is formatted as a currency amount into the rank entrance text.
            viewModel?.getDayRankAllScore()?.observe(this, Observer {
                getContentView()?.living_room_header_rank_entrance?.text = CurrencyFormatUtil.formatAmount(it.toDouble())
            })
        }

        getContentView()?.living_room_header_host_info_name?.text = roomTitle
    }

    @MessageBinding
    fun onJoinRoomEvent(event: JoinRoomEvent) {
        // Each event received triggers a new fetch, so the notice can be posted once per event.
        loadNotice()
    }

    @MessageBinding
    fun onStartLiveEvent(event: StartLiveEvent) {
        loadNotice()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        // Unsubscribing after super.onDestroy stops further bus events from reaching the handlers
        // above.
        Sly.unsubscribe(this)
    }

    private fun inflateViews() {

    }
}
