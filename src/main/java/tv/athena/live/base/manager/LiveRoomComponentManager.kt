/*
 * Drives a live room's UI components through setup, room entry and exit. initComponent stores sid
 * and uid in mCommonViewModel, picks the channel service for the business mode, builds the
 * component set, wires the context, and registers for process lifecycle and media join events. It
 * must run before joinRoom, since joinRoom calls the channel service it selects. joinRoom
 * subscribes to Sly messages, activates the media handle, enters the channel and creates
 * components; the first RoomStatusEvent with status 0 stores the stream room id and ends the
 * subscription. leaveRoom leaves the channel and tears everything down, and hasCreateComponent
 * keeps onCreate and onDestroy paired across these paths.
 */
package tv.athena.live.base.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2

import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.channel.IChannelService
import tv.athena.live.base.LiveRoomBzMode
import tv.athena.live.basesdk.config.BaseDataConfig
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import tv.athena.live.channel.ChannelRepository
import tv.athena.live.channel.ChannelServiceSDKImpl
import tv.athena.live.channel.RoomStatusEvent
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.utils.RoomInfoV2Repository
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as MessageResponse

/**
 *
 * @Description:    直播间组件管理类
 */
class LiveRoomComponentManager : ComponentManager(), LifecycleObserver {

    val TAG = "LiveRoomComponentManager"

    private var mIChannelService: IChannelService? = null

    /**
     * Guards createAllComponent so that initComponent followed by joinRoom calls onCreate once per
     * component; destroyAllComponent resets it so a later join can create them again.
     */
    private var hasCreateComponent = false

    /**
     * 音视频SDK Event监听
     */
    private val thunderEventListener = object : AbscThunderEventListener() {
        override fun onJoinRoomSuccess(room: String?, uid: String?, elapsed: Int) {
            // Both values arrive as strings; a null or non-numeric one becomes null and its setter
            // is skipped, so a room of "abc" leaves the stored sid unchanged.
            val sid = room?.toLongOrNull()
            val myuid = uid?.toLongOrNull()

            Logger2.i(TAG, "***** onJoinRoomSuccess sid:$sid uid:$uid elapsed:$elapsed *****")
            sid?.let {
                mComponentContext?.getCommonViewModel()?.setSid(sid)
            }
            myuid?.let {
                mComponentContext?.getCommonViewModel()?.setMyUid(myuid)
            }
        }
    }

    /**
     * @Description: 初始化 UI组件
     * @param: myUid 业务端 UID（一般来说，都是app登录之后有uid存在）
     */
    fun initComponent(myUid: Long?, config: ComponentConfig, liveRoomBzMode: LiveRoomBzMode = LiveRoomBzMode.NORMAL) {
        // Passes sid 0L, which the Long overload turns into "0" and the String overload parses
        // back, so the view model's sid is set to 0.
        initComponent(0L, myUid, config.getComponents(), liveRoomBzMode)
    }

    /**
     * @Description: 初始化 UI组件
     * @param: myUid 业务端 UID（一般来说，都是app登录之后有uid存在）
     */
    fun initComponent(sid: Long?, myUid: Long?, componentConfigs: List<String>, liveRoomBzMode: LiveRoomBzMode = LiveRoomBzMode.NORMAL) {
        // A null sid becomes the string "null", which is not empty but fails toLongOrNull, so no
        // sid is stored.
        initComponent(sid.toString(), myUid, componentConfigs, liveRoomBzMode)
    }

    /**
     * 通过该接口传递uid、sid
     */
    fun initComponent(sid: String? = null, myUid: Long?, componentConfigs: List<String>, liveRoomBzMode: LiveRoomBzMode = LiveRoomBzMode.NORMAL) {
        Logger2.i(TAG, "initComponent( $sid, $myUid, $componentConfigs, $liveRoomBzMode)")
        if (!sid.isNullOrEmpty()) {
            sid.toLongOrNull()?.let {
                mCommonViewModel.setSid(it)
            }
        }
        if (myUid != null) {
            mCommonViewModel.setMyUid(myUid)
        }
        // The mode is stored on the context before the channel service is chosen from it.
        mComponentContext.mLiveRoomBzMode = liveRoomBzMode
        initChannelService(liveRoomBzMode)

        mComponentContext.setComponentManager(this)
        mComponentContext.setCommonViewModel(mCommonViewModel)

        //添加一些组件列表
        val builder = ComponentConfigBuilder()
        for (componentConfig in componentConfigs) {
            builder.addComponent(componentConfig)
        }
        val config: ComponentConfig = builder.build()
        traverseToInit(config)  //遍历所有组件，给组件设置上下文

        //所有组件初始化完成，通知各个组件可以进行逻辑操作了
        onAllReady()

        // Added after onAllReady and removed again in deInitComponent; the ON_START and ON_STOP
        // handlers below receive these process-wide events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@LiveRoomComponentManager)

        //创建所有Component
        createAllComponent()

        // Added after the components exist so onJoinRoomSuccess can update the shared view model;
        // if getThunderHandle returns null, no listener is added.
        mComponentContext.getThunderHandle()?.registerThunderEventListener(thunderEventListener)
    }

    /**
     * NORMAL resolves the service through Axis, while PURESDK builds a new ChannelServiceSDKImpl
     * on each call; if this never runs, joinRoom and leaveRoom skip the channel call.
     */
    private fun initChannelService(liveRoomBzMode: LiveRoomBzMode) {
        when (liveRoomBzMode) {
            LiveRoomBzMode.NORMAL -> {
                mIChannelService = Axis.getService(IChannelService::class.java)
            }
            LiveRoomBzMode.PURESDK -> {
                mIChannelService = ChannelServiceSDKImpl()
            }
        }
    }

    /**
     * 进入一个频道。
     *
     * @param uid 用户ID
     * @param sid 频道ID
     * @param callback 进入房间回调
     *
     */
    fun joinRoom(uid: Long, userName: String? = uid.toString(), sid: Long, password: String? = "",
                 token: String? = "", positionToken: String? = "", extend: String? = "", callback: IDataCallback<IChannelService.EnterChannelResult>? = null) {
        // The Long overload stores the sid up front; the String overload leaves it to
        // initComponent or onJoinRoomSuccess.
        mCommonViewModel.setSid(sid)
        Logger2.i(TAG, "joinRoom ${this}")
        // Subscribes this manager so its SlyBinder delivers RoomStatusEvent to onRoomStatusEvent
        // until a status 0 event or deInitComponent unsubscribes it.
        Sly.subscribe(this)

        //主动激活
        activatingThunderHandle()
        //请求观众流配置
        BaseDataConfig.getAudienceStreamConfigReq()
        mIChannelService?.entranceChannel(uid, userName, sid, password, token, positionToken, extend, callback)
        //创建所有Component
        createAllComponent()
    }

    /**
     * @Description: 进入直播间
     * @param: 直播间sid
     */
    fun joinRoom(uid: Long, userName: String? = uid.toString(), sid: String, password: String? = "",
                 token: String? = "", positionToken: String? = "", extend: String? = "", callback: IDataCallback<IChannelService.EnterChannelResult>? = null) {
        Logger2.i(TAG, "joinRoom ${this}")
        Sly.subscribe(this)

        //主动激活
        activatingThunderHandle()
        //请求观众流配置
        BaseDataConfig.getAudienceStreamConfigReq()
        mIChannelService?.entranceChannel(uid, userName, sid, password, token, positionToken, extend, callback)
        //创建所有Component
        createAllComponent()
    }

    /**
     * @Description: 退出直播间
     * @param: 直播间sid
     */
    fun leaveRoom(uid: Long, sid: Long, extend: String = "") {
        Logger2.i(TAG, "leaveRoom uid:$uid, sid:$sid")
        mIChannelService?.leaveChannel(uid, sid, extend)
        // Tears down the components, the Sly subscription and the lifecycle observer after the
        // leave request has been issued.
        deInitComponent()
    }

    /**
     * 退出直播间
     */
    fun leaveRoom(uid: Long, sid: String) {
        Logger2.i(TAG, "leaveRoom uid:$uid, sid:$sid")
        mIChannelService?.leaveChannel(uid, sid)
        deInitComponent()
    }

    fun activatingThunderHandle() {
        Logger2.i(TAG, "activatingThunderHandle()  ${this}")
        //创建音视频Handle
        ThunderHandleManager.activatingThunderHandle(this)
    }

    /**
     * 房间状态回调，状态为0时记录streamRoomId
     */
    @MessageBinding
    fun onRoomStatusEvent(event: RoomStatusEvent) {
        // Non-zero statuses are ignored and keep the subscription alive, so the stream room id is
        // taken from the first status 0 event.
        if (event.status == 0) {
            Sly.unsubscribe(this)
            Logger2.i(TAG, "onRoomStatusEvent roomId ${event.streamRoomId}")
            mCommonViewModel.setStreamRoomId(event.streamRoomId)
        }
    }


    fun deInitComponent() {
        // Removes every RTC event listener on the handle, not just thunderEventListener.
        mComponentContext?.getThunderHandle()?.unRegisterAllRtcEventListener()
        //退房销毁所有Component
        destroyAllComponent()
        Sly.unsubscribe(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this);
    }

    /**
     * 注册房间频道广播监听
     */
    fun registerBroadcastByStreamRoomId(streamRoomId: String,
                                        callback: IDataCallback<LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2>?) {
        val liveRoomInfoReq = LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2()
        liveRoomInfoReq.bzSid = streamRoomId
        // Resolves the room info for the stream room id first, then registers the channel
        // broadcast for the sid it contains; callback gets onDataLoaded only after both steps
        // succeed.
        RoomInfoV2Repository.getLiveRoomInfoRespV2(liveRoomInfoReq, object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2>() {
            override fun get() = LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2()
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(TAG, "registerChannelBroadcast onMessageFail($errorCode)")
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2>) {
                Logger2.i(TAG, "registerChannelBroadcast onMessageSuccess ${response.message.code}")
                // A transport success can still carry a non-zero business code, which is passed on
                // as a failure with the server's message.
                if (response.message.code != 0) {
                    Logger2.i(TAG, "registerChannelBroadcast onFailed code = ${response.message.code}")
                    callback?.onDataNotAvailable(response.message.code, response.message.message)
                } else {
                    // If liveRoomInfo or its channelInfo.sid is null, neither callback method is
                    // invoked.
                    response.message.liveRoomInfo?.run {
                        // Holds the whole response message, which is what onDataLoaded receives,
                        // not the liveRoomInfo field.
                        val liveRoomInfo = response.message
                        this.channelInfo?.sid?.run {
                            ChannelRepository.registerChannelBroadcast(this, object : IDataCallback<Int> {
                                override fun onDataLoaded(i: Int) {
                                    callback?.onDataLoaded(liveRoomInfo)
                                }

                                override fun onDataNotAvailable(code: Int, desc: String) {
                                    Logger2.i(TAG, "registerChannelBroadcast onServiceFailed code = $code, desc = $desc")
                                    callback?.onDataNotAvailable(code, desc)
                                }
                            })
                        }
                    }
                }
            }
        })
    }

    private fun destroyAllComponent() {
        for (name in mComponents.keys) {
            mComponents[name]?.onDestroy()
        }
        hasCreateComponent = false
    }

    private fun createAllComponent() {
        // Iterates the map keys and looks each component up again; null entries are skipped.
        if (hasCreateComponent) return
        for (name in mComponents.keys) {
            mComponents[name]?.onCreate()
        }
        hasCreateComponent = true
    }

    fun hasJoinAthRoom(): Boolean {
        // True if either the channel service or the common view model reports the room joined; a
        // null on either side counts as false.
        return (mIChannelService?.hasJoinAthRoom() == true
                || getCommonViewModel()?.hasJoinAthRoom() == true).run { return this }
    }

    fun hasJoinRoom(): Boolean {
        // Requires both the channel room and the media room to be joined, whereas hasJoinMediaRoom
        // checks the media side alone.
        return (hasJoinAthRoom() && ThunderHandleManager.hasJoinRoom).run {
            return this
        }
    }

    fun hasJoinMediaRoom(): Boolean {
        return ThunderHandleManager.hasJoinRoom.run {
            return this
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appOnBackground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appOnForeground() {
    }
}
