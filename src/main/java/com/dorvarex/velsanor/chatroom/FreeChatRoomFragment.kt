/*
 * Runs the free chat room screen. On view creation it subscribes to Sly events, takes the
 * activity-scoped BlinddateViewModel, and joins the channel named by its sessionId. It then wires
 * kick-out, the user card, roaming messages, the broadcast group, the public screen and the
 * header. Once the room is entered, either after a successful entrance call or when RoomManager
 * already reports the same sid, onRoomEntered starts revenue, reporting, heartbeat, the activity
 * banner and the room info listener. Room services come from viewModel.getApi or Axis.getService
 * through null-safe calls, so a missing service just skips its step, and onDestroyView undoes the
 * group and Sly subscriptions made on creation.
 */
package com.dorvarex.velsanor.chatroom

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.activitybanner.IActivityBanner
import com.dorvarex.velsanor.activitybanner.ui.ActivityBannerDialog
import com.dorvarex.velsanor.activitybanner.ui.ActivityBannerView
import com.dorvarex.velsanor.blinddate.BlinddateRoomInfo
import com.dorvarex.velsanor.blinddate.BroadcastGroupIds
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.MinimizeRoomEvent
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.chatinput.IChatInput
import app.webconfig.UrlProvider
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.setting.Env
import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.game.micseatgame.IMicSeatGameManager
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.pcureport.IPcuReport
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.ui.PublicScreenView
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.usercard.ui.UserCardDialog
import com.dorvarex.velsanor.utils.TokenUtils
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.video.living.views.LivingRoomHeaderView
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.lorranex.renlera.R
import com.lorranex.turnover.pay.base.bean.ProductInfo
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.channel.IChannelService
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.wath.WatchComponentApi
import com.dorvarex.velsanor.webview.model.ResultData

/**
 * Implements ILivingRoomMainView so the header, bottom bar and public screen views can call back
 * into the room; many of those callbacks are empty here.
 */
class FreeChatRoomFragment : BaseFragment(), ILivingRoomMainView {
    companion object

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it is null until
     * initViewModel runs, which is why every use goes through a safe call.
     */
    private var viewModel: BlinddateViewModel? = null
    /**
     * Taken from ILiveMidPlatform at init; used to register the room info listener and reset to
     * empty listeners in onDestroyView.
     */
    private var watchApi: WatchComponentApi? = null
    override fun getFragment(): Fragment = this

    /**
     * Set when the view is created while RoomManager is already in this sid; roaming messages are
     * then skipped and needScrollToEnd reports true to the public screen.
     */
    private var alreadyInRoom: Boolean = false
    /**
     * Limits SHOW_GIFT handling to the first owner info update, so later owner updates never
     * reopen the gift panel.
     */
    private var ownerInfoReceived: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_free_chat_room_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the @MessageBinding handler below; it is paired with Sly.unsubscribe in
        // onDestroyView.
        Sly.subscribe(this)
        // Must come first: the later steps read viewModel and watchApi, and with a null viewModel
        // every getApi call would silently do nothing.
        initViewModel()
        observeKickOut()
        setupCardAndRoaming()
        initPublicScreen()
        initRoomHeader()

        viewModel?.getApi(ILiveMidPlatform::class.java)?.attemptRecoverFromMinimizeRoom()
    }

    private fun setupCardAndRoaming() {

        // The dialog is shown only while context and activity are both present, since it is
        // attached through childFragmentManager.
        viewModel?.getApi(IUserCard::class.java)?.observeShowCardDialog(Observer {
            if (it != null && context != null && activity != null) {
                val userCardDialog = UserCardDialog.newInstance(it)
                userCardDialog.showDialog(childFragmentManager)
            }
        })

        // Still connected to this room: keep the current messages instead of fetching roaming ones
        if (RoomManager.getInstance().isInRoom() && RoomManager.getInstance().getCurrentSid() == (viewModel?.sessionId
                        ?: 0L)) {
            alreadyInRoom = true
        } else {
            // Uses the same sid check as joinRoom, with a null sessionId compared as 0; for
            // example, current sid 123 and sessionId 123 set alreadyInRoom, while sessionId 456
            // fetches 100 roaming messages instead.
            viewModel?.getApi(ILiveMidPlatform::class.java)?.chatRoomApi?.fetchRoamingMessages(100)
        }

        // The group is chosen by environment; onDestroyView recomputes it the same way, so
        // subscribe and unsubscribe use the same group and sid.
        val groupId = if (EnvSetting.getEnv() == Env.PRODUCT) BroadcastGroupIds.PRODUCT else BroadcastGroupIds.TEST
        GroupSubscriber.subscribeGroupSimple(groupId, viewModel?.sessionId ?: 0)
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)

        watchApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi
        joinRoom()
    }

    private fun joinRoom() {
        // Re-entering the sid already joined: entranceChannel is skipped, only the nine-seat
        // layout is requested through applyLink, and onRoomEntered runs at once.
        if (RoomManager.getInstance().isInRoom() && RoomManager.getInstance().getCurrentSid() == (viewModel?.sessionId ?: 0L)) {
            Logger2.i("FreeChatRoomFragment", "join same room. ignore.")
            viewModel?.getApi(ILink::class.java)?.applyLink(SeatListView.initSeatTypeNine())
            onRoomEntered()
            return
        }
        Logger2.i("FreeChatRoomFragment", "joinRoom ")

        // A uid of 0 means not logged in: the user is sent to login and this activity finishes. If
        // activity is null, neither happens and the entrance call below still runs.
        if (AuthApi.getUid() == 0L && activity != null) {
            Logger2.i("FreeChatRoomFragment", "joinRoom when not login , go to login ")
            val loginService = Axis.getService(ILoginService::class.java)
            loginService?.toLoginActivity(requireActivity())
            activity?.finish()
            return
        }

        // The entrance is asynchronous, and its callback may fire after the fragment is gone,
        // hence the isAdded checks in both result branches; a null sessionId is sent as 0.
        Axis.getService(IChannelService::class.java)?.entranceChannel(AuthApi.getUid(), Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName, viewModel?.sessionId
                ?: 0, token = TokenUtils.getToken(), callback = object : IDataCallback<IChannelService.EnterChannelResult> {
            override fun onDataLoaded(data: IChannelService.EnterChannelResult) {
                val code = data.code
                Logger2.i("FreeChatRoomFragment", "joinRoom code: $code")

                // When the fragment is already removed, the room is exited and nothing is reported or shown.
                if (isRemoving || !isAdded) {
                    Logger2.i("FreeChatRoomFragment", "joinRoom fragment is allReady removed")
                    Axis.getService(IBlinddate::class.java)?.exitRoom()
                    return
                }

                // When the extras are missing, the report falls back to "1" for the source, "0"
                // for the position and 1 for liveBzType.
                val linkClickPosition = activity?.intent?.getStringExtra("FROM_ARG")
                val linkClickPositionSub = activity?.intent?.getStringExtra("POSITION_ARG")
                JoinRoomReporter.report(linkClickPosition
                        ?: "1", code, linkClickPositionSub ?: "0", data.resp?.liveBzType
                        ?: 1)

                // A nonzero code only shows a toast and leaves the activity open; zero switches to
                // the nine-seat layout and runs onRoomEntered.
                if (code != 0) {
                    ToastUtil.show("Enter failed：$code")
                } else {
                    viewModel?.getApi(ILink::class.java)?.switchSeatType(SeatListView.initSeatTypeNine(), false)
                    onRoomEntered()
                }
                // Success is reported as "1000" and any other code as its own decimal string, so
                // code 5 sends "5".
                Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.JOIN_ROOM_AUDIENCE, if (code == 0) "1000" else code.toString())
            }

            // Error code 1 shows the room-full message and any other code the network error, and
            // both finish the activity; nothing happens if the fragment is already detached.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log.i("FreeChatRoomFragment", "enter channle failed. errorCode = " + errorCode
                        + ", desc = " + desc + ", isAdd = " + isAdded)
                if (!isAdded) {
                    return
                }
                if(errorCode == 1){
                    ToastUtil.show(R.string.room_is_full_try_later)
                    activity?.finish()
                }else{
                    ToastUtil.show(R.string.net_error)
                    activity?.finish()
                }
            }
        })
    }

    private fun onRoomRefreshed() {
        // Do Nothing
    }

    /**
     * Reached from both join paths. It reports and starts the heartbeat with sessionId (0 when
     * null), then wires the banner and room info listener. observeActivityBanner reads view and
     * viewLifecycleOwner, so it needs the view to exist.
     */
    fun onRoomEntered() {
        Logger2.i("FreeChatRoomFragment", "addRoomInfoListener")

        viewModel?.getApi(IRevenue::class.java)?.init(440)
        Axis.getService(IPcuReport::class.java)?.onJoinChannelSuccessReport(viewModel?.sessionId ?: 0)
        Axis.getService(IUserService::class.java)?.setUserHeartbeatSid(uSid = viewModel?.sessionId
                ?: 0)

        observeActivityBanner()

        setRoomInfoListener()
    }

    private fun setRoomInfoListener() {
        // Installs one listener with three handlers; onDestroyView replaces it with an empty one,
        // so these closures stop reaching into the fragment.
        watchApi?.setRoomInfoListener { listener -> with(listener) {
            onChannelInfoChange {
                Logger2.i("FreeChatRoomFragment", "onChannelInfoChange channelInfo: $it")

                if (!isAdded) {
                    Logger2.i("FreeChatRoomFragment", "onChannelInfoChange fragment is destroy")
                    return@onChannelInfoChange
                }


                onRoomRefreshed()

                // A null or empty title falls back to the chat_room string, replacing the initial
                // title set in initRoomHeader.
                val roomTitle = if (it.title.isNullOrEmpty()) ResourceUtil.getString(R.string.chat_room) else it.title
                requireView().findViewById<LivingRoomHeaderView>(R.id.livingRoomHeaderView).updateHostInfoFromChatRoom(title = roomTitle)
            }

            // Every owner update re-queries banner status; only the first may open the gift panel,
            // and only if the launching intent carried SHOW_GIFT set to true.
            onOwUserInfoChange { user ->
                viewModel?.getApi(IActivityBanner::class.java)?.queryActivityBannerStatus()
                if (!ownerInfoReceived) {
                    ownerInfoReceived = true
                    activity?.let { act ->
                        if (act.intent?.getBooleanExtra("SHOW_GIFT", false) == true) {
                            viewModel?.getApi(IRevenue::class.java)?.showGift(UserInfoConverter.convert(user))
                        }
                    }
                }
            }

            onChannelCloseChange {
                Logger2.i("FreeChatRoomFragment", "onChannelCloseChange $it")

                if (!isAdded) {
                    Logger2.i("FreeChatRoomFragment", "onChannelCloseChange fragment is destroy")
                    return@onChannelCloseChange
                }
                // The activity finishes only when the close flag is true and the channel type is
                // 3; for any other type, or a false flag, the screen stays.
                if (watchApi?.liveRoomInfo?.channelInfo?.channelType == 3 && it) {
                    activity?.finish()
                }
            }
        } }
    }

    /**
     * Bridges banner data into the banner web page: the page subscribes with a callback, and each
     * activityWindowListNoticeData value is then sent to it as ResultData(0) serialized to JSON
     * and wrapped in single quotes.
     */
    private fun observeActivityBanner() {
        viewModel?.getApi(IActivityBanner::class.java)?.let { activityBannerApi ->
            var jsCallback: IJsApiModule.IJSCallback? = null

            activityBannerApi.activityWindowListNoticeData.observe(viewLifecycleOwner, Observer {
                val data = ResultData(0)
                data.data = it
                jsCallback?.invokeCallback("'" + JsonUtil.toJson(data) + "'")
            })

            view?.findViewById<ActivityBannerView>(R.id.activityBannerView)?.run {
                setJsSupportWebApiAdapter(object : JsSupportWebApiAdapter() {
                    override fun getActivity(): Activity {
                        return this@FreeChatRoomFragment.context as Activity
                    }

                    override fun subscribeActEntryData(params: String?, callback: IJsApiModule.IJSCallback?): String {
                        jsCallback = callback
                        return ""
                    }

                    override fun fetchActEntryData(params: String?, callback: IJsApiModule.IJSCallback?): String {
                        val data = ResultData(0)
                        // Falls back to an empty string when no activity info has been loaded yet.
                        val actInfo = activityBannerApi.activityInfos.value ?: ""
                        data.data = actInfo

                        Logger2.i("FreeChatRoomFragment", "getActivityInfos ${activityBannerApi.activityInfos.value}")
                        callback?.invokeCallback("'" + JsonUtil.toJson(data) + "'")
                        return ""
                    }

                    override fun openActDetail(params: String?): String {
                        // The parse and the dialog run inside CrashGuard.guard, and the dialog
                        // opens only while the fragment is attached; params must hold an integer
                        // activityId.
                        CrashGuard.guard({
                            if (isAdded) {
                                val jsonObj = JSONObject(params)
                                ActivityBannerDialog.newInstance(jsonObj.getInt("activityId")).show(this@FreeChatRoomFragment.context)
                            }
                        })
                        return ""
                    }

                    override fun closeActWebView(params: String?): String {
                        (this@FreeChatRoomFragment.context as Activity).runOnUiThread {
                            this@FreeChatRoomFragment.view?.findViewById<ActivityBannerView>(R.id.activityBannerView)?.setVisibility(View.GONE)
                            this@FreeChatRoomFragment.view?.findViewById<ActivityBannerView>(R.id.activityBannerView)?.setHasCloseAndNeverShow(true)
                        }
                        return ""
                    }

                    override fun getUrl(): String {
                        // Returns an empty string when the view or the banner is gone.
                        return this@FreeChatRoomFragment.view?.findViewById<ActivityBannerView>(R.id.activityBannerView)?.getActivityBannerUrl()
                                ?: ""
                    }
                })
            }

            // Each new banner url is shown only while the fragment is attached.
            activityBannerApi.activityBannerUrl.observe(viewLifecycleOwner, Observer {
                if (isAdded) {
                    view?.findViewById<ActivityBannerView>(R.id.activityBannerView)?.showActivityBanner(it)
                }
            })
        }
    }

    private fun observeKickOut() {
        // Observed with the fragment as lifecycle owner; only a true value finishes the activity,
        // while false or null do nothing.
        Axis.getService(ILoginService::class.java)?.observeKickOutLiveData(this, Observer {
            if (it == true) {
                activity?.finish()
            }
        })
    }

    private fun initPublicScreen() {
        // Lets PublicScreenView reach room services through the view model; the pay hooks are
        // empty, and 1v1 video is always reported as false.
        requireView().findViewById<PublicScreenView>(R.id.publicScreenView).callback = object : PublicScreenView.Callback {
            override fun getComponentManager() = viewModel?.getApi(ILiveMidPlatform::class.java)?.componentManager

            override fun click1v1PayButton() {
            }

            override fun click1v1PayItem(productInfo: ProductInfo) {
            }

            override fun applyLink() {
                viewModel?.getApi(ILink::class.java)?.applyLink()
            }

            override fun getIsApplyingData(): MutableLiveData<Boolean>? {
                return viewModel?.getApi(ILink::class.java)?.getIsApplyingData()
            }

            override fun getIsLinkingData(): MutableLiveData<Boolean>? {
                return viewModel?.getApi(ILink::class.java)?.getIsLinkingData()
            }

            override fun is1v1VideoMediaType(): Boolean {
                return false
            }

            override fun setShowChatInputComponent(chatExtendInfo: ChatExtendInfo, visible: Boolean) {
                viewModel?.getApi(IChatInput::class.java)?.setShowChatInputComponent(chatExtendInfo, visible)
            }

            override fun setShowCardDialog(uid: Long, wellatoValue: Int) {
                viewModel?.getApi(IUserCard::class.java)?.setShowCardDialog(uid, wellatoValue)
            }

            override fun jumpToPayLevelPage() {
                Axis.getService(IWebViewService::class.java)?.openWebView(activity as Activity, UrlProvider.buildPayLevelUrl())
            }

            override fun needScrollToEnd(): Boolean {
                return alreadyInRoom
            }
        }
        requireView().findViewById<PublicScreenView>(R.id.publicScreenView).initScreenView()
    }

    private fun initRoomHeader() {
        requireView().findViewById<LivingRoomHeaderView>(R.id.livingRoomHeaderView).setMainView(this)

        (requireView().findViewById<View>(R.id.bottom_bar_container) as ChatRoomBottomBar).setMainView(this)

        requireView().findViewById<LivingRoomHeaderView>(R.id.livingRoomHeaderView)?.findViewById<TextView>(R.id.living_room_header_notice)?.visibility = View.GONE

        // The title comes from BlinddateRoomInfo, or the chat_room string, until
        // onChannelInfoChange supplies the live one.
        requireView().findViewById<LivingRoomHeaderView>(R.id.livingRoomHeaderView).updateHostInfoFromChatRoom(title = BlinddateRoomInfo.getChatRoomInfo()?.title
                ?: ResourceUtil.getString(R.string.chat_room))

        // Sets the banner to 44 by 51 dp.
        ViewSizeUtil.setSize(requireView().findViewById<ActivityBannerView>(R.id.activityBannerView), DensityUtils.dp(44), DensityUtils.dp(51));
    }

    /**
     * Both flags are ignored; closing always finishes the activity.
     */
    override fun closeLink(needTwiceCheck: Boolean?, isFinishActivity: Boolean?) {
        activity?.finish()
    }

    /**
     * Returns null for every id.
     */
    override fun <T : View?> findViewById(resId: Int): T? = null

    override fun updateOnMicUserRankData() {
    }

    override fun queryRoomNoticeData() {
    }

    override fun showApplyDialog(from: String, applyList: Int?) {
    }

    override fun showRoomRankDialog() {
    }

    override fun showEnterRoomPwdDialog() {
    }

    override fun followSomeone(userInfo: VelsanorUser.UserInfo?) {
    }

    override fun getMicSeatGameManager(): IMicSeatGameManager? {
        return null
    }

    override fun applyLink(applyFrom: String, applyPosition: Int?) {
    }

    /**
     * Marks public screen messages as roaming, asks the activity to finish, then posts
     * MinimizeRoomEvent with the view model's cover url and title.
     */
    override fun backClick() {
        Axis.getService(IPublicScreenUIService::class.java)?.setMessageFromSourceToRoaming()
        activity?.finish()

        Sly.post(MinimizeRoomEvent(viewModel?.getUploadCoverUrl(), viewModel?.getRoomTitle()))
    }

    /**
     * Returns 0 when viewModel is null, the same fallback used by the join and reporting calls.
     */
    override fun sid(): Long = viewModel?.sessionId ?: 0L

    override fun isAdministor(): Boolean? {
        return viewModel?.isAnchorOrGuest()
    }

    override fun <T : IBaseApi> getRoomApiService(clazz: Class<T>): T? {
        return viewModel?.getApi(clazz)
    }

    override fun getLifecycleOwnerForView(): LifecycleOwner {
        return viewLifecycleOwner
    }

    /**
     * Undoes the setup: empty listeners replace the room and mic ones, the banner's JS adapter is
     * detached, and the broadcast group and Sly subscriptions from onViewCreated are dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        watchApi?.setRoomInfoListener { }

        watchApi?.setMicInfoListener { }
        view?.findViewById<ActivityBannerView>(R.id.activityBannerView)?.setJsSupportWebApiAdapter(null)
        val groupId = if (EnvSetting.getEnv() == Env.PRODUCT) BroadcastGroupIds.PRODUCT else BroadcastGroupIds.TEST
        GroupSubscriber.unsubscribeGroup(groupId, viewModel?.sessionId ?: 0L)
        Sly.unsubscribe(this)
    }

    /**
     * Called through the generated Sly binder. Returning to the foreground re-joins the chat room
     * for the current uid and sid, and the results are only logged; going to the background does
     * nothing.
     */
    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        Logger2.i("FreeChatRoomFragment", "onAppBackgroundForegroundEvent $event")

        if (!event.isBackground) {
            viewModel?.getApi(ILiveMidPlatform::class.java)?.channelApi?.joinChatRoom(myUid =
            AuthApi.getUid(), topSid = viewModel?.sessionId ?: 0, callback = object : ChatRoomCallback {
                override fun onFailed(sdkErrCode: Int?, error: String?) {
                    Logger2.i("FreeChatRoomFragment", "onAppBackgroundForegroundEvent sdkErrCode: ${sdkErrCode}, error: $error")
                }

                override fun onSuccess(resCode: Int?, topSid: Long?) {
                    Logger2.i("FreeChatRoomFragment", "onAppBackgroundForegroundEvent resCode: ${resCode}, topSid: $topSid")
                }
            })
        }
    }
}
