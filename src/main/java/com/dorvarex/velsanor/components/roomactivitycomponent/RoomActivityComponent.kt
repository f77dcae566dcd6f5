/*
 * Runs the room's activity area: the activity banner web view and the button that sends one gift
 * to every mic user. Once the room view exists, a view model shared with the hosting activity is
 * fetched, then its LiveData feeds SendAllMicHelper, the banner popup and the banner's JS bridge.
 * Join-room and start-live events, delivered through Sly while the component is attached, re-fetch
 * the all-mic gift activity for the event's sid. A click on the gift wrapper sends the gift
 * through the gift UI service and, on success, may show a QR code dialog.
 */
package com.dorvarex.velsanor.components.roomactivitycomponent

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.activitybanner.ui.ActivityBannerDialog
import com.dorvarex.velsanor.activitybanner.ui.ActivityBannerView
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.dorvarex.velsanor.video.events.JoinRoomEvent
import com.dorvarex.velsanor.video.events.StartLiveEvent
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity
import app.model2.ConsumeAndUseMultipleResponse
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import app.log3.Logger2
import com.dorvarex.velsanor.webview.model.ResultData
import kotlinx.coroutines.launch

/**
 * desc: 活动组件
 */
class RoomActivityComponent(
    helper: IComponentHelper<IRoomContextProxy>,
    priority: Int = 0,
    isInitOnRegistry: Boolean = true,
    viewId: Int
) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId), View.OnClickListener,
    IRoomActivityComponent {

    /**
     * Holds the view model scoped to the hosting FragmentActivity, so other users of that
     * activity's provider get the same instance; it stays null until onRoomViewCreated runs.
     */
    private var viewModel: RoomActivityViewModel? = null
    private var sendAllMicHelper: SendAllMicHelper? = null

    override fun onRoomViewCreated() {
        // The cast throws ClassCastException if the attached activity is not a FragmentActivity.
        // The view model must be set before observeViewModel and inflateViews, which act only
        // through it.
        viewModel = ViewModelProviders.of(contextProxy.attachedActivity() as FragmentActivity).get(RoomActivityViewModel::class.java)
        bindViews()
        observeViewModel()
        inflateViews()
    }

    /**
     * Left empty; all loading starts from onRoomViewCreated and the Sly events.
     */
    override fun onRoomDataReady() {}
    override fun getLogTag(): String {
        return "RoomActivityComponent"
    }

    /**
     * Fetches with the event's sid rather than getSid().
     */
    @MessageBinding
    fun onJoinRoomEvent(event: JoinRoomEvent) {
        Logger2.i(getLogTag(), "onJoinRoomEvent, event = ${event.sid}")
        viewModel?.fetchAllMicGiftActivity(event.sid)
    }

    @MessageBinding
    fun onStartLiveEvent(event: StartLiveEvent) {
        Logger2.i(getLogTag(), "onStartLiveEvent, event = ${event.sid}")
        viewModel?.fetchAllMicGiftActivity(event.sid)
    }

    override fun getContentViewId(): Int = R.layout.compent_laughing_activity

    private fun observeViewModel() {
        viewModel?.allMikesResult?.observe(
            this,
            Observer<RenleRaMission.SendAllMikesResult>
            { data -> sendAllMicHelper?.updateResult(data) }
        )
        viewModel?.micCount?.observe(
            this,
            Observer<Int>
            { data -> sendAllMicHelper?.setMicCount(data) }
        )
        // The initial fetch uses the current sid; a later join-room or start-live event fetches
        // again.
        viewModel?.fetchAllMicGiftActivity(getSid())
        viewModel?.updateMicCount()
    }

    private fun bindViews() {
        // Throws NullPointerException if the content view has not been created yet.
        sendAllMicHelper = SendAllMicHelper(getContentView()!!)
        getContentView()?.findViewById<View?>(R.id.send_all_mic_gift_wrapper)?.setOnClickListener(this)
    }

    fun inflateViews() {
        // Shared by the notice observer and the JS adapter below. It stays null until the page
        // calls subscribeActEntryData, so notices that arrive earlier reach no page.
        var jsCallback: IJsApiModule.IJSCallback? = null
        viewModel?.activityWindowNotice?.observe(this, Observer<VelsanorLpfActivity.ActivityWindowListNotice> { data ->
            val resultData = ResultData(0)
            resultData.data = data
            // The JSON result is wrapped in single quotes before it is passed to the page
            // callback.
            jsCallback?.invokeCallback("'" + JsonUtil.toJson(resultData) + "'")
        })

        val bannerView = getContentView()?.findViewById<ActivityBannerView>(R.id.activityBannerView)
        bannerView?.setJsSupportWebApiAdapter(object : JsSupportWebApiAdapter() {
            override fun getActivity(): Activity = contextProxy.attachedActivity()

            // Falls back to an empty URL when the banner view is missing.
            override fun getUrl(): String = bannerView?.getActivityBannerUrl() ?: ""

            // Keeps only the latest page callback; each new subscription replaces the one before
            // it.
            override fun subscribeActEntryData(param: String?, callback: IJsApiModule.IJSCallback?): String {
                jsCallback = callback
                return ""
            }

            override fun fetchActEntryData(param: String?, callback: IJsApiModule.IJSCallback?): String {
                val resultData = ResultData(0)
                // Sends an empty string as data when the activity list has not loaded.
                resultData.data = viewModel?.activityInfoList?.value ?: ""
                Logger2.i(getLogTag(), "getActivityInfos ${viewModel?.activityInfoList?.value}")
                callback?.invokeCallback("'" + JsonUtil.toJson(resultData) + "'")
                return ""
            }

            override fun openActDetail(param: String?): String {
                // The JSONObject parse sits inside the guarded block; org.json throws if param is
                // malformed or has no integer activityId.
                CrashGuard.runSafely({
                    // The detail dialog opens only while the room context is still running.
                    if (contextProxy.isContextRunning) {
                        val data = JSONObject(param)
                        val id = data.getInt("activityId")
                        ActivityBannerDialog.newInstance(id).show(contextProxy.context)
                    }
                })

                return ""
            }

            override fun closeActWebView(param: String?): String {
                // The visibility changes are posted to the UI thread, so this adapter method can
                // be called from any thread.
                contextProxy.attachedActivity().runOnUiThread {
                    bannerView?.visibility = View.GONE
                    bannerView?.setHasCloseAndNeverShow(true)
                }
                return ""
            }
        })
        // The banner shows a popup URL only while the context runs; updates that arrive at other
        // times are skipped.
        viewModel?.popupUrl?.observe(this, Observer<String> { url ->
            if (contextProxy.isContextRunning) {
                bannerView?.showActivityBanner(url)
            }
        })
    }

    /**
     * Subscribing lets Sly deliver JoinRoomEvent and StartLiveEvent through the binder. The
     * component is also registered under IRoomActivityComponent for lookup.
     */
    override fun onComponentAttach(componentManager: IComponentManager?) {
        // register this component for its @MessageBinding events
        tv.athena.core.sly.Sly.subscribe(this)
        componentManager?.addLoadedComponent(IRoomActivityComponent::class.java, this)
    }

    /**
     * Undoes onComponentAttach, then clears the banner's adapter so the banner no longer holds
     * this component's closures.
     */
    override fun onComponentDetach(componentManager: IComponentManager?) {
        componentManager?.removeUnloadedComponent(IRoomActivityComponent::class.java)
        // unregister from @MessageBinding events
        tv.athena.core.sly.Sly.unsubscribe(this)
        getContentView()?.findViewById<ActivityBannerView>(R.id.activityBannerView)
            ?.setJsSupportWebApiAdapter(null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.send_all_mic_gift_wrapper ->
                onSendAllMicClicked()
            else -> { }
        }
    }

    private fun onSendAllMicClicked() {
        // Does nothing until allMikesResult holds baseInfo.
        viewModel?.allMikesResult?.value?.baseInfo?.let {
            sendAllMicGift(it) { result ->
                if (result == true && viewModel?.checkAndMarkQrCodeShown() == true) {
                    tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("40400", "0001", "1")
                    // The QR URL is decoded first, and its isSame result is passed to the dialog.
                    viewModel?.decodeQrCode(it.qrCodeUrl) { isSame ->
                        WechatQrCodeDialog.show(getWrapperContext(), it.qrCodeUrl, isSame)
                    }
                } else {
                    tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("40400", "0001", "2")
                }
            }
        }
    }

    /**
     * Returns without calling function when data is null or there is no wrapper context. Function
     * is also never called if the gift service or the gift is missing; otherwise the send callback
     * calls it with true or false.
     */
    private fun sendAllMicGift(data: RenleRaMission.SendAllMikesBaseInfo?, function: ((Boolean) -> Unit)?) {
        if (data == null) {
            Logger2.i(getLogTag(), "sendAllMicGift data is null.")
            return
        }

        if (getWrapperContext() == null)
            return

        val ssid = getSid()
        val watchApi = helper.getRoomApi(ILiveMidPlatform::class.java)?.watchApi

        // The same flag map goes to IRevenue and to sendGiftToMultiUser.
        val extendMap = HashMap<String, Long>()
        extendMap["need_combo"] = 0L
        extendMap["isSendAllGuest"] = 1L
        extendMap["surprisePropCount"] = 1L
        helper.getRoomApi<IRevenue>(IRevenue::class.java)?.addGiftExtenndMap(extendMap, 3)

        val giftService = tv.athena.core.axis.Axis.getService(IGiftUIService::class.java) ?: return
        // The coroutine runs in the lifecycleScope of the owner that the observers above are also
        // registered with.
        lifecycleScope.launch { giftService.run {
            val giftInfo = findGift(data.propId.toInt(), 10002)
            giftInfo?.let { info ->
                val callback = object : IDataCallback<ConsumeAndUseMultipleResponse> {
                    override fun onDataLoaded(result: ConsumeAndUseMultipleResponse) {
                        JoinRoomReporter.report("1", info.type)
                        function?.invoke(true)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        JoinRoomReporter.report("0", info.type)
                        function?.invoke(false)
                    }
                }

                // Recipients are the users of the current mic seats; if watchApi is null, convert
                // receives null.
                sendGiftToMultiUser(UserInfoConverter.convert(watchApi?.getMicInfos()?.map { it.value?.user }),
                    10002,
                    info,
                    1,
                    ssid,
                    true,
                    extendMap,
                    null,
                    callback
                )
            }
        } }
    }

    /**
     * A banner status query only asks the view model to schedule a refresh.
     */
    override fun queryActivityBannerStatus() {
        viewModel?.scheduleRefresh()
    }
}
