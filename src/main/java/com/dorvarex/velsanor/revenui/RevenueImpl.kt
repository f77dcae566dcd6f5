/*
 * Runs gift and revenue features for one live room: it opens the gift panel with a mic-seat
 * target, sends single, package and all-seat gifts, drives the quick-gift and free-cooldown-gift
 * entries, and tracks the room's revenue sharing mode and each on-seat user's received score.
 * Every outgoing send goes through IGiftUIService with an extend map built by getGiftExtendMap and
 * addGiftExtenndMap. The playType in that map depends on revenueSharingModeLiveData, which init
 * fills through getRevenueSharingData; while that value is still null, the multi-room branches
 * pick 14, 15 or 17. Views read state only by observing the MutableLiveData fields. Server
 * broadcasts arrive through Sly message bindings and either update that LiveData or post
 * ComboHitEvent entries to the public screen. Two CountDownTimers drive the auto-spread and shrink
 * of the quick-gift panel, and onDestroy cancels both timers along with the coroutine scope.
 */
package com.dorvarex.velsanor.revenui

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.LiveSourceType
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.core.base.BaseComponent
import com.dorvarex.velsanor.core.base.BaseViewModel
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.SeatGiftAnimator
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ChatViewType
import com.dorvarex.velsanor.publicscreen.ui.viewholder.InfoKeys
import com.dorvarex.velsanor.revenue.api.gift.ChatEventConvertToInfo
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.revenue.gift.BatchGiftSender
import com.dorvarex.velsanor.schemalaunch.VelsanorUriConstant
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.google.protobuf.nano.MessageNano
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfUser
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage
import app.model2.ConsumeAndUseMultipleResponse
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.audience.AudienceApi
import tv.athena.live.api.wath.WatchComponentApi
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.messages.Snapshot
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboFinishInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.MultiGiftInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import tv.athena.service.api.IMessageCallback
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult
import message.ServiceBroadcastEvent
import tv.athena.util.FP
import tv.athena.util.pref.CommonPref
import tv.athena.util.toast.ToastUtil

/**
 * Component bound to the room's lifecycle owner and view model. It is also the IRevenueCallback
 * handed to IGiftUIService.showGift, and getOwner() is cast to Context and Activity wherever a
 * view is installed or animated, so the owner must be an Activity.
 */
class RevenueImpl(
        owner: LifecycleOwner,
        viewModel: BaseViewModel,
        liveSourceType: LiveSourceType
) : BaseComponent(owner, viewModel), IGiftUIService.IRevenueCallback, IRevenue {

    /**
     * The source type is the only input to getLiveBizType and to the CHAT1v1 branch of
     * getGiftExtendMap.
     */
    private var liveSourceType: LiveSourceType = liveSourceType

    companion object {
        private const val TAG = "RevenueImpl"
    }

    /**
     * Filled in onCreate. Until then every seat, owner and room lookup reads null and falls back
     * to 0, empty or non-multi-room values.
     */
    private var watchApi: WatchComponentApi? = null

    /**
     * Runs the gift broadcast handling on the main thread; cancelled with the component.
     */
    private val scope = MainScope() + CoroutineExceptionHandler { _, e ->
        Logger2.i(TAG, "gift broadcast handling error $e")
    }


    /**
     * 上一次用户选中的要送礼的麦位
     */
    private var targetUser: VelsanorUser.UserInfo? = null
    /**
     * Holds the first type-18 gift from the last successful non-empty query. sendQuickGift does
     * nothing while this is null.
     */
    private var quickGiftInfo: GiftInfo? = null
    /**
     * Holds the first type-19 gift from the last successful non-empty query. sendFreeCdGift does
     * nothing while this is null.
     */
    private var freeCdGift: GiftInfo? = null
    /**
     * Countdown started by shrinkPrepare. Each new start cancels the previous one, so only one
     * runs at a time.
     */
    private var shrinkTimer: CountDownTimer? = null
    /**
     * Countdown started by stayStart for the one-time auto spread. onDestroy cancels it.
     */
    private var spreadTimer: CountDownTimer? = null
    /**
     * Set to null when the query is empty or fails, so observers must handle a null GiftInfo.
     */
    private val quickGiftLiveData = MutableLiveData<GiftInfo>()
    private val freeCdGiftLiveData = MutableLiveData<GiftInfo>()
    /**
     * true is posted after a quick gift is sent successfully; false is posted when the shrink
     * countdown ends.
     */
    private val spreadOrShrinkLiveData = MutableLiveData<Boolean>()
    /**
     * Takes a remaining-time value on each shrink tick, then a finished entry with 0 ms.
     */
    private val shrinkCountDownLiveData = MutableLiveData<IRevenue.CountDownInfo>()
    private val autoSpreadLiveData = MutableLiveData<Boolean>()
    private val quickGiftTipsLiveData = MutableLiveData<Boolean>()
    /**
     * 是否第一次发送快捷礼物
     */
    private val firstSendQuickGiftLiveData = MutableLiveData<Boolean>()
    /**
     * Revenue sharing mode of the room. null means it has not been loaded yet; a failed query
     * stores 0. addGiftExtenndMap reads it to choose the multi-room playType.
     */
    private val revenueSharingModeLiveData = MutableLiveData<Int>()
    /**
     * Received-score list for the users on seats. A fetch replaces it completely, and a score
     * broadcast patches one entry in it.
     */
    private var userReceiveScoreLiveData: MutableLiveData<List<RenleRaMission.UserReceiveScoreInfo>> =
            MutableLiveData()

    init {
        // Subscribing here makes the @MessageBinding handlers below receive events from
        // construction onward. onCreate subscribes again and onDestroy unsubscribes.
        Sly.subscribe(this)
    }

    /**
     * Business type sent with every gift-service call: 1900 for CHAT1v1, 10002 for every other
     * source. It also decides whether showGift collects the on-seat users and whether init
     * installs the VIP SVGA container.
     */
    private fun getLiveBizType(): Int {
        return if (liveSourceType == LiveSourceType.CHAT1v1) {
            1900
        } else {
            10002
        }
    }

    override fun onCreate() {
        Sly.subscribe(this)
        // watchApi must be resolved here before showGift, the seat lookups or the extend-map
        // builders run, or they see no seat data.
        watchApi = getManager()?.getApi(ILiveMidPlatform::class.java)?.watchApi
        // Preloads the gift list for this session and business type. A missing manager sends
        // session 0.
        Axis.getService(IGiftUIService::class.java)?.getGiftList(getManager()?.sessionId
                ?: 0, AuthApi.getUid(), getLiveBizType(), null)
    }

    override fun onDestroy() {
        // Unregisters the broadcast channel that init registered, using the same session id.
        Axis.getService(IGiftUIService::class.java)?.unRegisterRevenueBroadcast(getManager()?.sessionId
                ?: 0)
        Sly.unsubscribe(this)
        spreadTimer?.cancel()
        shrinkTimer?.cancel()
        Sly.unsubscribe(this)
        // Releases the shared batch sender, then cancels the scope so broadcast coroutines still
        // queued cannot run after the component is gone.
        BatchGiftSender.instance.destroy()
        scope.cancel()
    }

    /**
     * 显示送礼界面
     * @param toUser 要送礼的目标人物
     * @param position 麦位位置，未指定送礼对象时按该位置选取
     */
    override fun showGift(
            toUser: VelsanorUser.UserInfo?,
            onlyShowToUser: Boolean,
            showSelectUserDialog: Boolean,
            position: Int,
            isOnMicSeat: Boolean
    ) {
        // In teenager mode the panel is never opened; a toast is shown instead.
        if (Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            ToastUtil.showToastById(2131691907)
            return
        }
        Logger2.i(TAG, "showGift,toUser:$toUser")
        // Remembered so the combo view's Runnable in init reopens the panel for the same user.
        targetUser = toUser
        var allOnMicUserInfo: List<VelsanorUser.UserInfo>? = null
        // Only the 10002 business collects seat users. Empty seats are dropped and the rest are
        // ordered by seat key, so seats {3: A, 1: B, 2: empty} give [B, A].
        if (getLiveBizType() == 10002) {
            allOnMicUserInfo = watchApi?.getMicInfos()?.asSequence()?.filter {
                it.value?.user != null
            }?.sortedBy { map ->
                map.key
            }?.map { mic ->
                UserInfoConverter.convert(mic.value?.user)!!
            }?.toList()
        }
        Logger2.i(TAG, "showGift,position:$position")
        // Only the position-0 branch below changes this. Every other path passes 0 as the seat
        // user's uid.
        var targetMicUid = 0L
        if (showSelectUserDialog) {
            // 弹出选人对话框时不预先指定送礼对象
            targetUser = null
        } else if (targetUser == null) {
            if (position == 0) {
                // 未指定位置时默认送给1号麦
                if (!watchApi?.getMicInfos().isNullOrEmpty()) {
                    // The seat map is keyed by seat number, so key 1 is the first seat. If seat 1
                    // is missing, both the target and the uid fall back to null and 0.
                    watchApi?.getMicInfos()?.get(1).let {
                        targetUser = UserInfoConverter.convert(it?.user)
                        targetMicUid = it?.user?.uid ?: 0
                    }
                }
            } else {
                // 送给该位置麦位上的人
                watchApi?.getMicInfos()?.toSortedMap()?.get(position)?.user?.let {
                    Logger2.i(TAG, "getMicInfo success,info:$it")
                    targetUser = UserInfoConverter.convert(it)
                }
            }
        }

        // Room types that count as multi-seat for the panel.
        val seatTypes = arrayOf(
                SeatListView.ROOM_TYPE_SINGLE, SeatListView.ROOM_TYPE_THREE,
                SeatListView.ROOM_TYPE_SIX, SeatListView.ROOM_TYPE_NINE
        )



        // true only when the room's liveBzType equals one of the four seat types. A missing room
        // info gives false.
        val isSeatTypeList = seatTypes.contains(watchApi?.getLiveRoomInfo()?.liveBzType)

        // The tenth argument is true only when no user and no position were given in a multi-seat
        // room, that is, when the target was picked by default.
        Axis.getService(IGiftUIService::class.java)?.showGift(
                this@RevenueImpl.getOwner() as Context,
                targetUser,//麦位用户信息
                getLiveBizType(),//业务类型
                getManager()?.sessionId,//channelId
                targetMicUid,//麦位用户的uid
                allOnMicUserInfo,//所有麦位用户信息
                onlyShowToUser,
                showSelectUserDialog,//是否弹出选人对话框
                isSeatTypeList,//是否是多人麦
                toUser == null && position == 0 && isSeatTypeList,
                false,
                { uid: Long? ->
                    getManager()?.getApi(IUserCard::class.java)?.let {
                        it.showUserCard(uid ?: 0L, isOnDefaultMic = isOnMicSeat)
                    }
                },
                sendCb@{ target: VelsanorUser.UserInfo?, giftOrNull: GiftInfo?, countOrNull: Int?, isMoreOrNull: Boolean?, isAllGuests: Boolean?, _: GiftDialogScene?, _: GiftDialogTab? ->
                    val gift = giftOrNull ?: return@sendCb
                    val count = countOrNull ?: 1
                    val isMore = isMoreOrNull == true
                    Logger2.i(TAG, "send gift id = ${gift.propsId}, type = ${gift.type}")
                    // Sending to all guests goes through one multi-user call. Every other send
                    // goes through sendGift with the chosen target.
                    if (isAllGuests == true) {
                        //麦位批量送礼
                        val extendMap = HashMap<String, Long>()
                        // isSendAllGuest is one of the expend keys that giftComboFinishInfoEvent
                        // reads back.
                        extendMap["isSendAllGuest"] = 1L
                        // sendType 3 selects playType 16 outside multi rooms, and 20 or 17 inside
                        // them depending on the sharing mode.
                        addGiftExtenndMap(extendMap, 3)

                        // Handed to the service as the follow-up action; it reopens the panel with
                        // no preset target.
                        val resultCallback = Runnable {
                            showGift(null, onlyShowToUser)
                        }

                        // Both outcomes are only logged; nothing in this class reacts to the
                        // result.
                        val errCallback = object : IDataCallback<ConsumeAndUseMultipleResponse> {
                            override fun onDataLoaded(result: ConsumeAndUseMultipleResponse) {
                                Logger2.i(TAG, "send gift to all mic seats success, propsId = ${gift.propsId}")
                            }

                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                Logger2.i(TAG, "send gift to all mic seats fail, propsId = ${gift.propsId}, code = $errorCode, desc = $desc")
                            }
                        }
                        // 惊喜礼物
                        if (gift.type == 15) {
                            // For a type-15 gift the chosen count is carried as surprisePropCount,
                            // so choosing 5 stores 5. giftComboFinishInfoEvent reads the same key
                            // name from the broadcast expend.
                            extendMap["need_combo"] = 1L
                            extendMap["surprisePropCount"] = count.toLong()
                        }
                        Logger2.i(TAG, "send normal gift to all mic seats")
                        // Recipients are taken from every value in the seat map, so the order and
                        // count follow that map.
                        Axis.getService(IGiftUIService::class.java)?.sendGiftToMultiUser(
                                UserInfoConverter.convertList(watchApi?.getMicInfos()?.values?.map { it?.user }),
                                getLiveBizType(),
                                gift,
                                count,
                                getManager()?.sessionId ?: 0,
                                isMore,
                                extendMap,
                                resultCallback,
                                errCallback
                        )
                    } else {
                        // Single-target send. The extend map is left to sendGift's default, and
                        // the callbacks only log.
                        sendGift(target, gift, count, isMore, onlyShowToUser,
                                object : IDataCallback<StatsMessage> {
                                    override fun onDataLoaded(result: StatsMessage) {
                                        Logger2.i(TAG, "send gift success, propsId = ${gift.propsId}")
                                    }

                                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                        Logger2.i(TAG, "send gift fail, propsId = ${gift.propsId}, code = $errorCode, desc = $desc")
                                    }
                                })
                    }
                },
                pkgCb@{ sendTarget: VelsanorUser.UserInfo?, packageGiftListOrNull: List<GiftInfo>?, _: GiftDialogTab? ->
                    val packageGiftList = packageGiftListOrNull ?: return@pkgCb
                    // The same map object is passed to every call and mutated between them.
                    // Earlier calls therefore see only isAllPackage, and the last call also
                    // carries the last-gift flag and the total price.
                    val extendMap = HashMap<String, Long>()
                    extendMap["isAllPackage"] = 1L
                    var packagePrice = 0L
                    val size = packageGiftList.size
                    for (index in 0 until size) {
                        val packageGift = packageGiftList[index]
                        // Price is the first pricing entry's amount times the count, so
                        // pricingList must be non-null and non-empty. Example: gifts priced 10 ×3
                        // and 5 ×2 give 30, then 40 as allPackagePrice.
                        packagePrice += packageGift.pricingList!![0].currencyAmount * packageGift.count
                        if (index == packageGiftList.lastIndex)  {
                            extendMap["isLastGiftOfAllPackage"] = 1L
                            extendMap["allPackagePrice"] = packagePrice
                        }
                        sendGift(
                                sendTarget,
                                packageGift,
                                packageGift.count,
                                false,
                                onlyShowToUser,
                                object : IDataCallback<StatsMessage> {
                                    override fun onDataLoaded(result: StatsMessage) {
                                        Logger2.i(TAG, "send package gift success, propsId = ${packageGift.propsId}")
                                    }

                                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                        Logger2.i(TAG, "send package gift fail, propsId = ${packageGift.propsId}, code = $errorCode, desc = $desc")
                                    }
                                },
                                extendMap
                        )
                    }
                },
                this@RevenueImpl
        )
    }

    /**
     * sendType：1 送1号麦，2 送其他麦位，3 全麦送礼，4 1v1，其余按默认 playType 1
     */
    override fun addGiftExtenndMap(extenndMap: HashMap<String, Long>?, sendType: Int) {
        // Channel type 2 is what this method treats as a multi room.
        val isMultiRoom = watchApi?.getLiveRoomInfo()?.channelInfo?.channelType == 2
        val moderatorUid = watchApi?.getLiveRoomInfo()?.owUser?.uid ?: 0L
        // The real anchor is the user on seat 1, or the room owner when seat 1 is empty or has uid
        // 0.
        val liveRealAnchorUid = watchApi?.getMicInfo(1)?.user?.uid ?: 0L
        val realAnchorId = if (liveRealAnchorUid != 0L) liveRealAnchorUid else moderatorUid;
        val playType: Int
        // Maps sendType to playType. Example: sendType 2 in a multi room gives 19 when the mode is
        // 0 and 15 when the mode is anything else or still null; outside multi rooms it gives 13.
        // Types 4 and 5+ do not depend on the room.
        when (sendType) {
            1 -> {
                playType = if (isMultiRoom) {
                    if (revenueSharingModeLiveData.value == 0) {
                        18
                    } else {
                        14
                    }
                } else {
                    12
                }
            }
            2 -> {
                playType = if (isMultiRoom) {
                    if (revenueSharingModeLiveData.value == 0) {
                        19
                    } else {
                        15
                    }
                } else {
                    13
                }
            }
            3 -> {
                playType = if (isMultiRoom) {
                    if (revenueSharingModeLiveData.value == 0) {
                        20
                    } else {
                        17
                    }
                } else {
                    16
                }
            }
            4 -> {
                playType = 4
            }
            else -> {
                playType = 1
            }
        }
        // With a null map, playType is still computed and logged but nothing is stored. Existing
        // keys with the same names are overwritten.
        if (extenndMap != null) {
            extenndMap["playType"] = playType.toLong()
            extenndMap["target"] = moderatorUid
            extenndMap["realAnchorUid"] = realAnchorId
            // Uses the current seat type from ILink, or the single-seat type when none is known.
            extenndMap["roomType"] =
                    getManager()?.getApi(ILink::class.java)?.getSeatTypeData()?.value?.toLong()
                            ?: SeatListView.ROOM_TYPE_SINGLE.toLong()
        }
        Logger2.i(TAG, "addGiftExtenndMap:${extenndMap}")
    }

    override fun init(topMargin: Int) {
        // This SVGAData object is the one given to installSVGAView. The seat-type observer below
        // keeps changing its roomType afterward.
        val svgaData = IGiftUIService.SVGAData()
        svgaData.sid = getManager()?.sessionId ?: 0

        svgaData.roomType = getManager()?.getApi(ILink::class.java)?.getSeatTypeData()?.value ?: 0
        svgaData.source = IGiftUIService.SVGAData.From.LIVE
        // The installs are chained on the object that registerRevenueBroadcast returns, and each
        // link is null-safe, so a missing service or registration installs nothing. onDestroy
        // unregisters the same session.
        Axis.getService(IGiftUIService::class.java)?.registerRevenueBroadcast(
                getManager()?.sessionId ?: 0)?.installStreamLightView(
                this.getOwner() as Context,
                R.id.fl_revenue_streamlight,
                topMargin)
                ?.installSVGAView(
                        this.getOwner() as Context,
                        svgaData,
                        R.id.fl_revenue_svga_gift,
                        if (getLiveBizType() == 1900) {
                            null
                        } else {
                            R.id.fl_revenue_svga_vip
                        },
                        R.id.fl_revenue_guard_top,
                        R.id.fl_revenue_guard_all_screen
                )?.installComboView(
                this.getOwner() as Context,
                getLiveBizType(),
                R.id.fl_revenue_combo,
                getManager()?.sessionId ?: 0,
                Runnable {
                    // Tapping the combo view reopens the panel for the last target that showGift
                    // stored.
                    showGift(targetUser)
                })

        // Keeps the SVGA room type in step with the live seat type; a null seat type becomes the
        // single-seat type. The observer is tied to the owner, which must be non-null here.
        getManager()?.getApi(ILink::class.java)?.getSeatTypeData()?.let { seatTypeData ->
            seatTypeData.observe(getOwner()!!, Observer { roomType ->
                Logger2.d(TAG, "roomType changed to value = $roomType.");
                if (roomType != null) {
                    svgaData.roomType = roomType
                } else {
                    svgaData.roomType = SeatListView.ROOM_TYPE_SINGLE
                }
            })
        }
        // Starts the first sharing-mode query, so that later extend maps can pick the
        // mode-dependent playType.
        getRevenueSharingData()
    }

    override fun queryQuickGifts() {
        // The query runs inside the sid observer, so it runs again each time a sid is emitted. The
        // owner uid falls back to 0 when room info is missing.
        getManager()?.getApi(ILiveMidPlatform::class.java)?.componentContext?.commonViewModel?.observeSid(getOwner()
        ) { sid ->
            Axis.getService(IGiftUIService::class.java)?.queryGiftsByType(
                    getLiveBizType(),
                    sid,
                    watchApi?.getLiveRoomInfo()?.owUser?.uid ?: 0,
                    // 快捷礼物
                    18,
                    object : IDataCallback<List<GiftInfo>> {
                        override fun onDataLoaded(result: List<GiftInfo>) {
                            // Only the first returned gift is used. An empty result or a failure
                            // posts null, but the last quickGiftInfo is kept.
                            if (result.isNotEmpty()) {
                                quickGiftInfo = result[0]
                                quickGiftLiveData.value = quickGiftInfo
                            } else {
                                quickGiftLiveData.value = null
                            }
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            quickGiftLiveData.value = null
                        }
                    }
            )
        }
    }

    override fun observeQuickGift(owner: LifecycleOwner, observer: Observer<GiftInfo>) {
        this.quickGiftLiveData.observe(owner, observer)
    }

    override fun queryFreeCdGifts() {
        // Same flow as queryQuickGifts, but for gift type 19 and the free-cooldown fields.
        getManager()?.getApi(ILiveMidPlatform::class.java)?.componentContext?.commonViewModel?.observeSid(getOwner()
        ) { sid ->
            Axis.getService(IGiftUIService::class.java)?.queryGiftsByType(
                    getLiveBizType(),
                    sid,
                    watchApi?.getLiveRoomInfo()?.owUser?.uid ?: 0,
                    // 免费冷却礼物
                    19,
                    object : IDataCallback<List<GiftInfo>> {
                        override fun onDataLoaded(result: List<GiftInfo>) {
                            if (result.isNotEmpty()) {
                                freeCdGift = result[0]
                                freeCdGiftLiveData.value = freeCdGift
                            } else {
                                freeCdGiftLiveData.value = null
                            }
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            freeCdGiftLiveData.value = null
                        }
                    }
            )
        }
    }

    override fun observeFreeCdGift(owner: LifecycleOwner, observer: Observer<GiftInfo>) {
        this.freeCdGiftLiveData.observe(owner, observer)
    }

    override fun sendGift(
            userInfo: VelsanorUser.UserInfo?,
            giftInfo: GiftInfo,
            sendCount: Int,
            autoBuy: Boolean,
            onlyShowToUser: Boolean,
            sendResultCallback: IDataCallback<StatsMessage>?,
            extenndMap: HashMap<String, Long>?
    ) {
        // The computed extend keys are merged into the caller's map and replace playType, target,
        // realAnchorUid and roomType. A null map stays null, so the service gets no extend map.
        extenndMap?.putAll(getGiftExtendMap(userInfo?.uid))
        // Handed to the service as the follow-up action that reopens the panel for the same user.
        val showGiftRunnable = Runnable {
            showGift(userInfo, onlyShowToUser)
        }
        Axis.getService(IGiftUIService::class.java)?.sendGift(
                getLiveBizType(),
                giftInfo,
                userInfo,
                sendCount,
                getManager()?.sessionId ?: 0,
                autoBuy,
                extenndMap,
                showGiftRunnable,
                sendResultCallback
        )
    }

    override fun getGiftExtendMap(toUid: Long?): HashMap<String, Long> {
        val extendMap = HashMap<String, Long>()
        // Picks the sendType: 4 for 1v1, 5 in a free chat room (which becomes playType 1),
        // otherwise 1 or 2 depending on whether the receiver is on seat 1.
        if (liveSourceType == LiveSourceType.CHAT1v1) {
            addGiftExtenndMap(extendMap, 4)
        } else {
            if (BooleanUtils.isTrue(
                            Axis.getService(
                                    IBlinddate::class.java
                            )?.isInFreeChatRoom()
                    )
            ) {
                addGiftExtenndMap(extendMap, 5)
            } else {
                // An empty seat 1 gives 0, so a receiver uid of 0 also counts as seat 1. A null
                // uid always counts as another seat.
                val mic1User = watchApi?.getMicInfo(1)?.user?.uid ?: 0
                if (toUid == null || toUid != mic1User) {
                    //送给1号麦以外的人
                    addGiftExtenndMap(extendMap, 2)
                } else {
                    //送给1号麦
                    addGiftExtenndMap(extendMap, 1)
                }
            }
        }
        Logger2.i(TAG, "getGiftExtendMap $extendMap")
        return extendMap
    }

    override fun sendQuickGift(shouldTips: Boolean) {
        // Blocked in teenager mode with the same toast that showGift uses.
        if (Axis.getService(ITeenagerService::class.java)?.isTeenagerMode() == true) {
            ToastUtil.showToastById(2131691907)
            return
        }
        Log.i(TAG, "sendQuickGift")
        // Nothing is sent until queryQuickGifts has stored a gift.
        quickGiftInfo?.let {
            // Sends a bare UserInfo that has only a uid and a nickname. If neither seat 1 nor the
            // owner is known, the uid is 0 and the nickname is empty.
            val userInfo = VelsanorUser.UserInfo()

            // 优先送给1号麦，没有则送给房主
            val userInfoTemp = watchApi?.getMicInfo(1)?.user ?: watchApi?.getLiveRoomInfo()?.owUser
            userInfo.uid = userInfoTemp?.uid ?: 0L
            userInfo.nickName = userInfoTemp?.nickName ?: ""
            // Always sends one gift with autoBuy set to true and onlyShowToUser set to false.
            sendGift(userInfo, it, 1, true, false, object :
                    IDataCallback<StatsMessage> {
                override fun onDataLoaded(result: StatsMessage) {
                    // A successful send spreads the quick-gift panel. A later shrinkPrepare finish
                    // collapses it again.
                    spreadOrShrinkLiveData.value = true
                    //埋点
                    Axis.getService(IWellato::class.java)?.sendEvent("10401", "0004", "1")
                    // Reports the return code: "1000" on success, the service error code on
                    // failure.
                    Axis.getService(IReportCode::class.java)
                            ?.reportReturnCode(ReportCodeURI.SEND_GIFT, "1000")
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    //埋点
                    Axis.getService(IWellato::class.java)?.sendEvent("10401", "0004", "0")
                    Axis.getService(IReportCode::class.java)
                            ?.reportReturnCode(ReportCodeURI.SEND_GIFT, errorCode.toString())
                }
            })
        }
    }

    override fun sendFreeCdGift() {
        Log.i(TAG, "sendFreeCdGift")
        // Nothing is sent until queryFreeCdGifts has stored a gift. The target rule and the send
        // arguments match sendQuickGift.
        freeCdGift?.let {
            val userInfo = VelsanorUser.UserInfo()
            // 优先送给1号麦，没有则送给房主
            val userInfoTemp = watchApi?.getMicInfo(1)?.user ?: watchApi?.getLiveRoomInfo()?.owUser
            userInfo.uid = userInfoTemp?.uid ?: 0L
            userInfo.nickName = userInfoTemp?.nickName ?: ""
            sendGift(
                    userInfo,
                    it,
                    1,
                    true,
                    false,
                    object : IDataCallback<StatsMessage> {
                        override fun onDataLoaded(result: StatsMessage) {
                            Logger2.i(TAG, "sendFreeCdGift success")
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            Logger2.i(TAG, "sendFreeCdGift fail,code:$errorCode,desc:$desc")
                        }
                    }
            )
        }
    }

    override fun stayStart() {
        Logger2.i(TAG, "stayStart")
        //自动展开只触发一次
        val mPref = CommonPref.instance()
        // The flag is stored per uid and written only when the timer finishes. Leaving before 30 s
        // therefore means the next stay starts the countdown again.
        if (mPref?.getBoolean("PREFS_QUICK_GIFT_SHOW_${AuthApi.getUid()}", false) == true) {
            Logger2.i(TAG, "has spread,return")
            return
        }
        // Cancels any earlier countdown so that repeated calls keep only one 30-second timer.
        spreadTimer?.cancel()
        spreadTimer = object : CountDownTimer(30 * 1000L, 1000) {
            override fun onFinish() {
                Logger2.i(TAG, "stayStart finish")
                // Posts the auto spread and then marks it as done for this uid, so every later
                // call returns early.
                autoSpreadLiveData.value = true
                CommonPref.instance()?.putBoolean("PREFS_QUICK_GIFT_SHOW_${AuthApi.getUid()}", true)
            }

            override fun onTick(millisUntilFinished: Long) {
                Logger2.i(TAG, "stayStart tick,millisUntilFinished:$millisUntilFinished")
            }
        }
        spreadTimer?.start()
    }

    override fun observeAutoSpread(owner: LifecycleOwner, observer: Observer<Boolean>) {
        this.autoSpreadLiveData.observe(owner, observer)
    }

    override fun observeSpreadOrShrink(owner: LifecycleOwner, observer: Observer<Boolean>) {
        this.spreadOrShrinkLiveData.observe(owner, observer)
    }

    override fun shrinkPrepare() {
        Logger2.i(TAG, "shrinkPrepare")
        // A new call restarts the 3100 ms countdown instead of adding a second one.
        shrinkTimer?.cancel()
        shrinkTimer = object : CountDownTimer(3100, 100) {
            override fun onFinish() {
                Logger2.i(TAG, "shrinkPrepare finish")
                // The finished entry is posted before the panel is collapsed, so observers see the
                // countdown end first.
                shrinkCountDownLiveData.value = IRevenue.CountDownInfo(true, 0)
                spreadOrShrinkLiveData.value = false
            }

            override fun onTick(millisUntilFinished: Long) {
                Logger2.i(TAG, "shrinkPrepare tick,millisUntilFinished:$millisUntilFinished")
                // Each 100 ms tick posts an unfinished entry with the remaining milliseconds, so
                // the values fall from about 3100 toward 0.
                shrinkCountDownLiveData.value =
                        IRevenue.CountDownInfo(false, millisUntilFinished)
            }
        }
        shrinkTimer?.start()
    }

    override fun observerShrinkPrepare(
            owner: LifecycleOwner,
            observer: Observer<IRevenue.CountDownInfo>
    ) {
        this.shrinkCountDownLiveData.observe(owner, observer)
    }

    override fun clickQuickGift() {
        // When the per-uid notify preference is set, the gift is sent right away; otherwise only
        // the tips event is posted.
        if (CommonPref.instance()?.getBoolean("PREF_QUICK_GIFT_NOTIFY_${AuthApi.getUid()}", false) == true) {
            sendQuickGift()
        } else {
            quickGiftTipsLiveData.value = true
        }
    }

    override fun observerQuickGiftTips(owner: LifecycleOwner, observer: Observer<Boolean>) {
        quickGiftTipsLiveData.observe(owner, observer)
    }

    override fun querySendQuickGiftCount() {
        val mPref = CommonPref.instance()
        // With the notify preference set, the user is treated as not sending for the first time,
        // and no query is made.
        if (mPref?.getBoolean("PREF_QUICK_GIFT_NOTIFY_${AuthApi.getUid()}", false) == true) {
            firstSendQuickGiftLiveData.value = false
        } else {
            Axis.getService(IGiftUIService::class.java)?.queryQuickPropsCount(
                    object : IResult<Int> {
                        override fun onSuccess(result: Int?, bean: PayCallBackBean?) {
                            Logger2.i(TAG, "querySendQuickGiftCount success,result:$result")
                            // A null count counts as 0. A count of 0 or less means this is the
                            // first quick-gift send; a count of 3 gives false.
                            firstSendQuickGiftLiveData.value = (result ?: 0) <= 0
                        }

                        override fun onFail(
                                code: Int,
                                failReason: String?,
                                payCallBackBean: PayCallBackBean?
                        ) {
                            Logger2.i(
                                    TAG,
                                    "querySendQuickGiftCount fail,code:$code,failReason:$failReason"
                            )
                            // A failed query counts as not the first send.
                            firstSendQuickGiftLiveData.value = false
                        }
                    }
            )
        }
    }

    override fun observerIsFirstSendQuickGift(owner: LifecycleOwner, observer: Observer<Boolean>) {
        this.firstSendQuickGiftLiveData.observe(owner, observer)
    }

    override fun getRevenueSharingData(): MutableLiveData<Int> {
        // Queries only while no mode is stored, and returns the LiveData at once; the value
        // arrives later. Each call made before the first reply sends another request.
        if (revenueSharingModeLiveData.value == null) {
            val request =
                    VelsanorLiveplay.QueryRoomDivisionModeReq().apply {
                        sid = getManager()?.sessionId ?: 0
                    }
            ProtocolService.sendMsg(
                    ProtocolRequest().apply {
                        reqParam = request
                        functionName = "queryRoomDivisionModeInfo"
                        serverName = "velsanorLivePlay"
                        Logger2.i(
                                TAG,
                                "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.reqParam}"
                        )
                    },
                    object : ProtocolService.CallBack<VelsanorLiveplay.QueryRoomDivisionModeResp> {
                        override fun get(): VelsanorLiveplay.QueryRoomDivisionModeResp {
                            return VelsanorLiveplay.QueryRoomDivisionModeResp()
                        }

                        override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryRoomDivisionModeResp>) {
                            val data =
                                    response.data
                            // A non-zero server code stores 0, the same as a transport failure, so
                            // the value is no longer null and no further query is made.
                            if (data.code == 0) {
                                Logger2.i(
                                        TAG,
                                        "queryRoomDivisionModeInfo Success " + "code : ${data.code} -  ${data.message}]"
                                )
                                revenueSharingModeLiveData.value = data.divisionMode
                            } else {
                                Logger2.i(
                                        TAG,
                                        "queryRoomDivisionModeInfo onError" + "code : ${data.code} -  ${data.message}]"
                                )
                                revenueSharingModeLiveData.value = 0
                            }
                        }

                        override fun onMessageFail(
                                errorCode: ServiceFailResult,
                                ex: Exception?
                        ) {
                            Logger2.i(
                                    TAG,
                                    "queryRoomDivisionModeInfo onError [errorCode : ${errorCode.code} - ${errorCode.msg}]$ex"
                            )
                            revenueSharingModeLiveData.value = 0
                        }
                    }
            )
        }
        return revenueSharingModeLiveData
    }

    override fun changeRevenueSharingMode(mode: Int) {
        // Kept so the optimistic update below can be rolled back. It may be null if the mode was
        // never loaded.
        val oldMode = revenueSharingModeLiveData.value
        val request =
                VelsanorLiveplay.RoomDivisionModeReq().apply {
                    //设置参数~
                    this.divisionMode = mode
                    sid = getManager()?.sessionId ?: 0
                }
        // The new mode is published before the request goes out. A non-zero code or a failure
        // restores oldMode.
        revenueSharingModeLiveData.value = mode
        ProtocolService.sendMsg(
                ProtocolRequest().apply {
                    reqParam = request
                    functionName = "insertOrUpdateRoomDivisionMode"
                    serverName = "velsanorLivePlay"
                    Logger2.i(
                            TAG,
                            "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.reqParam}"
                    )
                },
                object : ProtocolService.CallBack<VelsanorLiveplay.RoomDivisionModeResp> {
                    override fun get(): VelsanorLiveplay.RoomDivisionModeResp {
                        return VelsanorLiveplay.RoomDivisionModeResp()
                    }

                    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.RoomDivisionModeResp>) {
                        val data = response.data
                        if (data.code == 0) {
                            Logger2.i(
                                    TAG,
                                    "insertOrUpdateRoomDivisionMode Success " + "code : ${data.code} -  ${data.message}]"
                            )
                        } else {
                            Logger2.i(
                                    TAG,
                                    "insertOrUpdateRoomDivisionMode onError" + "code : ${data.code} -  ${data.message}]"
                            )
                            revenueSharingModeLiveData.value = oldMode
                        }
                    }

                    override fun onMessageFail(
                            errorCode: ServiceFailResult,
                            ex: Exception?
                    ) {
                        Logger2.i(
                                TAG,
                                "insertOrUpdateRoomDivisionMode onError [errorCode : ${errorCode.code} - ${errorCode.msg}]$ex"
                        )
                        revenueSharingModeLiveData.value = oldMode
                    }
                }
        )
    }

    @MessageBinding
    fun receivedRevennueBroadcast(event: ServiceBroadcastEvent) {
        // Parse and handling errors inside the block are caught and logged by CrashGuard instead
        // of escaping the binding.
        CrashGuard.guard({
            if ("velsanorLivePlay" == event.serverName && "roomDivisionModeBroadcast" == event.funcName) {
                val message = VelsanorLiveplay.RoomDivisionModeBroadcast.parseFrom(event.message)
                message?.let {
                    Logger2.i(TAG, "roomDivisionModeBroadcast ${message}")
                    //当前房间
                    val sid = message.sid
                    // Broadcasts for other sessions are ignored. The toast appears only after the
                    // current room's mode has changed.
                    if (sid == getManager()?.sessionId) {
                        revenueSharingModeLiveData.value = message.divisionMode
                    } else {
                        return@let
                    }
                    ToastUtil.showToastById(2131691536)
                }
            } else if ("renleRaMission" == event.serverName
                && "userRoomReceiveScoreBroadcast" == event.funcName
            ) {
                val message = RenleRaMission.UserRoomReceiveScoreBroadcast.parseFrom(event.message)
                message?.let {
                    Logger2.i(TAG, "userRoomReceiveScoreBroadcast ${message}")
                    // Rebuilds the list and replaces the entry whose uid matches the broadcast.
                    // Example: [A:10, B:5] with a B:8 broadcast gives [A:10, B:8]. Users not
                    // already in the list are not added, and a null list becomes empty.
                    val newList: MutableList<RenleRaMission.UserReceiveScoreInfo> = mutableListOf()
                    //用广播中的数据替换对应用户的积分
                    this.userReceiveScoreLiveData.value?.let {
                        it.forEach { oldItem ->
                            if (message.userReceiveScoreInfo != null && message.userReceiveScoreInfo.uid == oldItem.uid) {
                                newList.add(message.userReceiveScoreInfo)
                            } else {
                                newList.add(oldItem)
                            }
                        }
                    }
                    this.userReceiveScoreLiveData.value = newList
                }
            } else if ("TurnoverPbBroadcast" == event.serverName) {
                // The room's gift broadcasts: the message is read here, the gift details are looked
                // up in a coroutine and the result is handled on the main thread.
                when (event.funcName) {
                    "PropUsed" -> ExtendedProfile.parseFrom(event.message).let { pb ->
                        scope.launch { giftBroadcastInfo(BroadcastMsgParser.parseGiftBroInfo(pb)) }
                    }
                    "PropUsedMultiple" -> MultiGiftBroadcastEvent.parseFrom(event.message).let { pb ->
                        scope.launch { multiGiftBroadcastInfo(BroadcastMsgParser.parseMultiGiftInfo(pb)) }
                    }
                    "PropComboFinish" -> Snapshot.parseFrom(event.message).let { pb ->
                        scope.launch { giftComboFinishInfoEvent(BroadcastMsgParser.parseGiftComboFinishInfo(pb)) }
                    }
                }
            }
        }, {
            Logger2.i(TAG, "receivedRevennueBroadcast error $it")
        })
    }

    @MessageBinding
    fun giftSendSuccess(event: ComboHitEvent) {
        Logger2.i(TAG, "giftSendSuccess.")
        val map = HashMap<String, String>()

        // Puts the current user's pay level in the map (using "0" when missing) and the first
        // pay-growth logo when it is non-empty, then shows a gift-send entry only to this user.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            val payLevel = it.payGrowth?.payLevel
            map[InfoKeys.payLevel] = payLevel?.toString() ?: "0"

            it.payGrowth?.payGrowthLogos?.apply {
                if (this.isNotEmpty()) {
                    it.payGrowth?.payGrowthLogos?.get(0)?.apply {
                        val logo = logoUrl ?: ""
                        if (!TextUtils.isEmpty(logo)) {
                            map[InfoKeys.payLogo] = logo
                        }
                    }
                }
            }

        }
        getManager()?.getApi(ILiveMidPlatform::class.java)?.chatRoomApi?.sendMessageToSelf(
                ChatViewType.giftSend,
                AuthApi.getUid(),
                "",
                map,
                event,
                null
        )
    }

    /**
     * 单个礼物广播，连击第一次时发到公屏
     */
    fun giftBroadcastInfo(giftBroInfo: GiftBroInfo) {
        val giftComboInfo: ComboHitEvent = ChatEventConvertToInfo.convertGiftInfo(giftBroInfo)
        // expend must be valid JSON or the JSONObject constructor throws. A missing sendGiftType
        // reads as 0.
        val sendGiftType = JSONObject(giftBroInfo.expend).optInt("sendGiftType", 0)

        val hits: Long = giftComboInfo.comboHits
        Logger2.d(TAG, "giftBroadcastInfo, comboHits = $hits.")
        // Type 15 is posted on every broadcast with startSendGift cleared. Other gifts are posted
        // only on hit 1, so hits 2 and 3 of a combo add no new chat entries.
        if (sendGiftType == 15) {    //惊喜礼物必定显示
            giftComboInfo.startSendGift = false
            sendToChat(giftComboInfo)
        } else if (hits == 1L) {       //第一次连击时才传给chat
            sendToChat(giftComboInfo)
        }

    }

    /**
     * 批量送礼的广播
     */
    suspend fun multiGiftBroadcastInfo(info: MultiGiftInfo) {

        Logger2.d(TAG, "multiGiftBroadcastInfo")
        val giftFinishInfo: ComboHitEvent = ChatEventConvertToInfo.convertMultiGiftInfo(info)

        val map = HashMap<String, String>()
        // Builds a map of receiver uid to props id, both as strings, from the recUidAndPropIdList
        // field in expend. An empty expend leaves the map empty.
        if (giftFinishInfo.expend.isNotEmpty()) {
            val recUidAndPropIdMap = JSONObject(giftFinishInfo.expend)
            if (recUidAndPropIdMap.has("recUidAndPropIdList")) {
                map.putAll(
                        JsonUtil.parse(
                                recUidAndPropIdMap.optString("recUidAndPropIdList")
                        )
                )
            }
        }
        // Chat entries are posted before any seat animation starts.
        sendTargetGifts(info.targetUsers, map, giftFinishInfo)
        val svga = giftFinishInfo.desc?.optString("svga")
        // Seat animations are played only when the description has no svga.
        if (TextUtils.isEmpty(svga)) {
            // 没有拿到svga的情况用图片播放
            if (giftFinishInfo.type == 15) {
                Axis.getService(IGiftUIService::class.java)?.let {
                    for ((uid, propsId) in map) {
                        // A uid key that is not all digits is animated at uid 0.
                        val targetUid = if (TextUtils.isDigitsOnly(uid)) uid.toLong() else 0L
                        // The props id from the map must parse as an Int. Gifts not found are
                        // skipped with no animation.
                        val gift = it.findGift(propsId.toInt(), getLiveBizType())
                        gift?.let {
                            val url = it.urlPrefix + it.staticIcon
                            Logger2.i(TAG, "surprise gift uid = $targetUid , propsUrl = $url")
                            SeatGiftAnimator.show((this.getOwner() as Activity).window?.decorView as ViewGroup, targetUid, url, true)
                        }
                    }
                }
            } else {
                // Other gift types show the broadcast's single propsUrl over every target user's
                // seat.
                giftFinishInfo.targetUsers?.forEach {
                    SeatGiftAnimator.show(
                            (this.getOwner() as Activity).window?.decorView as ViewGroup,
                            it.uid,
                            giftFinishInfo.propsUrl,
                            true
                    )
                }
            }
        }
    }

    private suspend fun sendTargetGifts(
        targetUsers: List<SendGiftParamV2.TargetUser>,
        map: HashMap<String, String>,
        giftFinishInfo: ComboHitEvent,
    ) {
        // For type 15, the aggregate event is posted on hit 1 with startSendGift set. Then each
        // target gets its own count-1 event built from the gift mapped to its uid.
        if (giftFinishInfo.type == 15) {
            giftFinishInfo.startSendGift = true
            if (giftFinishInfo.comboHits == 1L) {
                sendToChat(giftFinishInfo)
            }
            if (map.isNotEmpty()) {
                val giftUIService = Axis.getService(IGiftUIService::class.java)
                targetUsers.forEach { user ->
                    val propsIdValue = map[user.uid.toString()]
                    val gift = giftUIService?.findGift(propsIdValue?.toInt() ?: 0, getLiveBizType())
                    val giftBroInfo = GiftBroInfo().apply {
                        expend = giftFinishInfo.expend
                        propsId = gift?.propsId ?: 0
                        count = 1
                        usedChannel = giftFinishInfo.usedChannel
                        senderuid = giftFinishInfo.senderuid
                        sendernickname = giftFinishInfo.sendernickname
                        realRecveruid = user.uid
                        realRecvernickname = user.nickName ?: ""
                        recveruid = user.uid
                        recvernickname = user.nickName ?: ""
                        giftInfo = gift
                    }
                    val sendTargetGiftsEvent: ComboHitEvent = ChatEventConvertToInfo.convertGiftInfo(giftBroInfo)
                    sendToChat(sendTargetGiftsEvent)
                }
            }
        } else if (giftFinishInfo.comboHits == 1L) {
            // Other gift types post only the aggregate event, and only on the first hit.
            sendToChat(giftFinishInfo)
        }
    }

    /**
     * 连击结束
     */
    fun giftComboFinishInfoEvent(info: GiftComboFinishInfo) {
        // A missing combo info counts as not finished, and nothing is posted.
        val hasCombo: Boolean = info.giftComboInfo?.isFinishCombo ?: false
        Logger2.d(TAG, "combo finish GiftComboFinishInfoEvent. isFinished = $hasCombo.")
        //isFinished为true代表结束
        if (hasCombo) {
            val giftFinishInfo =
                    info
                            .let { ChatEventConvertToInfo.convertGiftFinishInfo(it) }.also {
                                it.isFinish = true
                            }
            val expandInfo = JSONObject(giftFinishInfo.expend)
            val sendGiftType = expandInfo.optInt("sendGiftType", 0)
            val surprisePropCount = expandInfo.optInt("surprisePropCount", 0)
            val isSendAllGuest = expandInfo.optInt("isSendAllGuest", 0)
            // Example: sendGiftType 15 with surprisePropCount 5 and isSendAllGuest 0 is not
            // posted. A count of 1, or isSendAllGuest 1, is posted, and every other gift type is
            // always posted.
            val needSend = sendGiftType != 15
                    || surprisePropCount <= 1 || isSendAllGuest == 1
            if (needSend) {
                sendToChat(giftFinishInfo)
            }
        }
    }

    /**
     * 发送至公屏。
     */
    private fun sendToChat(event: ComboHitEvent) {
        Logger2.i(TAG, "sendToChat = $event.")
        // Public screen entries go out through Sly.
        Sly.post(event)
    }

    override fun toGuardPageFromRoom(toUser: VelsanorUser.UserInfo?) {
        // Reuses the gift extend map so that the guard page gets the same playType, target and
        // roomType that a gift to this user would carry.
        val extendMap = getGiftExtendMap(toUser?.uid)
        Axis.getService(IUriService::class.java)?.apply {
            // The format fills, in order: the receiver uid, the session id, playType, target and
            // roomType.
            val path = String.format(
                    VelsanorUriConstant.GUARD.value,
                    toUser?.uid,
                    getManager()?.sessionId,
                    extendMap["playType"],
                    extendMap["target"],
                    extendMap["roomType"]
            )
            this.handlerUri(path)
        }
    }


    fun getChannelUsers(
            pageSize: Int,
            offset: Int,
            callback: AudienceApi.OnChannelQueryListener
    ) {
        // Passes the query straight to the audience API, and does nothing when the platform API is
        // missing.
        getManager()?.getApi(ILiveMidPlatform::class.java)?.audienceApi?.getChannelUsers(
                pageSize, offset, callback
        )
    }

    override fun observerCacheChannelUsers(
            owner: LifecycleOwner,
            observer: Observer<List<LpfUser.UserInfo>>
    ) {
        // Observes the audience API's cached channel user list directly; this class keeps no copy.
        getManager()?.getApi(ILiveMidPlatform::class.java)?.audienceApi?.observeChannelUsers(owner, observer)
    }

    override fun observerUserReceiveScoreInfoList(
            owner: LifecycleOwner,
            observer: Observer<List<RenleRaMission.UserReceiveScoreInfo>>
    ) {
        this.userReceiveScoreLiveData.observe(owner, observer)
    }

    override fun fetchRoomReceiveScore() {
        // Collects every non-zero uid on a seat. No request is sent when there are none.
        val uids = watchApi?.getMicInfos()?.values?.mapNotNull { it?.user?.uid }?.filter { it != 0L }
        if (!uids.isNullOrEmpty()) {
            updateUserRoomReceiveScoreByUids(uids.toLongArray())
        }
    }

    override fun updateUserRoomReceiveScoreByUids(uids: LongArray) {
        val getUserRoomReceiveScoreReq = RenleRaMission.GetUserRoomReceiveScoreReq()
        getUserRoomReceiveScoreReq.uids = uids
        getUserRoomReceiveScoreReq.sid = getManager()?.sessionId ?: 0
        ProtocolRequest().apply {
            this.reqParam = getUserRoomReceiveScoreReq
            this.functionName = "getUserRoomReceiveScoreByUids"
            this.serverName = "renleRaMission"
            ProtocolService
                    .sendMsg(
                            this,
                            object : IMessageCallback<RenleRaMission.GetUserRoomReceiveScoreResp> {
                                override fun onMessageSuccess(response: MessageResponse<RenleRaMission.GetUserRoomReceiveScoreResp>) {
                                    val result = response.data
                                    // A success with a non-empty list replaces the whole score
                                    // list. An error code or an empty list is only logged and
                                    // keeps the previous list.
                                    if (result.code == 0
                                            && !FP.isEmpty(
                                                    result.userReceiveScoreInfo
                                            )
                                    ) {
                                        Logger2.i(
                                                TAG,
                                                "getUserRoomReceiveScoreByUids success,result:$result"
                                        )
                                        this@RevenueImpl.userReceiveScoreLiveData.value =
                                                result.userReceiveScoreInfo?.toMutableList()
                                    } else {
                                        Logger2.i(
                                                TAG,
                                                "getUserRoomReceiveScoreByUids fail,code:${result.code},message:${result.message}"
                                        )
                                    }
                                }

                                override fun onMessageFail(
                                        errorCode: ServiceFailResult,
                                        ex: Exception?,
                                ) {
                                    // A transport failure is only logged; the stored list stays as
                                    // it was.
                                    Logger2.e(TAG, "getUserRoomReceiveScoreByUids fail", ex)
                                }

                                override fun get(): RenleRaMission.GetUserRoomReceiveScoreResp {
                                    return RenleRaMission.GetUserRoomReceiveScoreResp()
                                }
                            }
                    )
        }
    }

    override fun destroy() {
    }
}
