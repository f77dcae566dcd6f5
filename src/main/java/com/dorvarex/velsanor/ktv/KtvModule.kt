package com.dorvarex.velsanor.ktv

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.ktv.base.RequestBridge
import com.dorvarex.velsanor.ktv.components.AbsKtvComponent
import com.dorvarex.velsanor.ktv.components.ComponentManager
import com.dorvarex.velsanor.ktv.components.IComponentManager
import com.dorvarex.velsanor.ktv.components.player.KtvPlayerComponent
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongComponent
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.services.IServiceManager
import com.dorvarex.velsanor.ktv.utils.AppContextHolder.ContextHelper
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import app.log3.Logger2
import ktv.service.manager.ServiceManager
import service.GroupKey
import service.ServiceFacade
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

/**
 * KTV 模块门面类
 */
object KtvModule : LifecycleOwner, ISubscribeGroupTypeCallback {

    private val TAG = KtvModule::class.java.simpleName

    var roomConfig : RoomConfig? = null

    var globalConfig: GlobalConfig? = null

    private var sdkInitialized = false

    /**
     * Created on first access; mode NONE adds no locking around that first creation.
     */
    private val componentManagerLazy = lazy(mode = LazyThreadSafetyMode.NONE) { ComponentManager()  }

    private val componentManager: IComponentManager get() = componentManagerLazy.value

    private val serviceManagerLazy = lazy(mode = LazyThreadSafetyMode.NONE) {  ServiceManager() }

    private val serviceManager: IServiceManager get() = serviceManagerLazy.value

    /**
     * Backs the lifecycle property. Only setLifecycleState changes its state: init2 sets RESUMED
     * and destroy sets DESTROYED.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Holds every GroupKey added by configServiceChannel. The full list goes to each subscribe and
     * unsubscribe call, and clearConfig empties it. Duplicates are not filtered, so loading
     * components twice for the same room adds the same key twice.
     */
    private var serviceChannels = ArrayList<GroupKey>()

    /**
     * 组件列表
     * */
    private val componentFactory = { viewModelProvider: ViewModelProvider ->
        listOf<AbsKtvComponent<*, *>>(
            //播放组件
            KtvPlayerComponent(viewModelProvider),
            //点歌组件
            KtvChoseSongComponent(viewModelProvider))
    }

    /**
     * Both branches resume the lifecycle and load components and differ only in the SDK step. On
     * the licence-fetch path the components are attached before the licence request is made.
     */
    fun init2(globalConfig: GlobalConfig)  {
        KtvModule.globalConfig = globalConfig
        Logger2.info(TAG, "initKtvService already execute init Sdk $sdkInitialized")
        // destroy and the clear methods never reset this flag, so a later init2 in the same
        // process skips the licence fetch and only calls init again.
        if (sdkInitialized) {
            // license 已设置过，直接初始化 SDK
            TXCopyrightedMedia.instance().init()
            setLifecycleState(Lifecycle.State.RESUMED)
            loadComponents()
        } else {
            //准备工作
            setLifecycleState(Lifecycle.State.RESUMED)
            loadComponents()
            // 拉取 license 后初始化版权曲库 SDK
            ChoseSongRepository.getKtvLicence {
                // Only a response with code 0 and non-null data applies a licence. Otherwise
                // nothing is set and sdkInitialized stays false, so the next init2 fetches again.
                if (it?.code == 0 && it.data != null) {
                    // The flag also needs data.value to be non-null. With a key present but a null
                    // value, setLicense and init still run, but the flag stays false.
                    sdkInitialized = it.code == 0 && it.data?.value != null
                    TXCopyrightedMedia.instance().setLicense(ContextHelper.getContext(), it.data?.key, it.data?.value)
                    // Times only the SDK init call, not the licence fetch, for the log line below.
                    val current = System.currentTimeMillis()
                    TXCopyrightedMedia.instance().init()
                    Logger2.info(TAG, "install spent ${System.currentTimeMillis() - current} ms.")
                }
            }
        }
    }

    /**
     * Does nothing to the player when roomConfig or its mediaPlayerProxy is null; the log line is
     * written either way.
     */
    fun stopPlayer() {
        roomConfig?.mediaPlayerProxy?.stop()
        Logger2.info(TAG, "stop player")
    }

    /**
     * Drops the room and the channel list without unsubscribing. destroy calls unsubscribeChannel
     * before this so the list still holds the keys.
     */
    fun clearConfig() {
        Logger2.info(TAG, "clearConfig")
        roomConfig = null
        serviceChannels.clear()
    }

    fun clearGlobalConfig() {
        Logger2.info(TAG, "clearGlobalConfig")
        globalConfig = null
        RequestBridge.releaseProxy()
    }

    /**
     * 加载组件
     * */
    fun loadComponents() {
        Logger2.info(TAG, "loadComponents")
        // Subscribes to the room's channel before components attach, and uses 0 as the group id
        // when the room proxy is absent.
        roomConfig?.apply { configServiceChannel(roomId, ktvRoomProxy?.curRoomSid() ?: 0L) }
        val viewModelProvider = roomConfig?.ktvRoomProxy?.attachViewModelProvider()
        val lifecycleOwner = roomConfig?.ktvRoomProxy?.attachLifecycleOwner()
        // Throws NullPointerException if roomConfig, its ktvRoomProxy or the returned provider is
        // null. Each call builds fresh component instances.
        val componentList = componentFactory(viewModelProvider!!)
        // The same null rule applies to the lifecycle owner. Components attach to the host's
        // owner, not to KtvModule's own lifecycle.
        componentList.forEach { component -> component.attach(lifecycleOwner!!) }
    }

    /**
     * 订阅channel,用于接收业务消息的推送。
     * */
    fun configServiceChannel(channelId :Long, groupId: Long) {
        Logger2.info(TAG, "configServiceChannel channel = $channelId, groupId = $groupId.")
        // Appends rather than replaces. For example, after channel 5 and then channel 7, the
        // second subscribe call passes both keys.
        serviceChannels.addAll(listOf(GroupKey(channelId, groupId)))
        ServiceFacade.subscribeBroadcast(serviceChannels, this)
    }

    /**
     * Subscription results are only logged; neither success nor failure changes any state or
     * retries.
     */
    override fun onSuccess(context: String, resultCode: Int) {
        Logger2.info(TAG, "service success,context:$context,resultCode:$resultCode")
    }

    override fun onFail(failResult: ServiceFailResult, exception: Exception?) {
        Logger2.info(TAG, "service fail,resultCode:${failResult.resultCode}")
    }

    /**
     * 注销 KTV 模块
     * */
    fun destroy() {
        // Order matters here: unsubscribe must run before clearConfig empties serviceChannels,
        // otherwise the unsubscribe call would receive an empty list.
        unsubscribeChannel()
        clearConfig()
        setLifecycleState(Lifecycle.State.DESTROYED)
        clearGlobalConfig()
    }

    /**
     * 反注册频道
     * */
    private fun unsubscribeChannel() {
        Logger2.info(TAG, "unSubscribeChannel.")
        ServiceFacade.unsubscribeBroadcast(serviceChannels, this)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * 移除所有组件
     * */
    @MainThread
    fun cleanComponents() {
        Logger2.info(TAG, "cleanComponent")
        componentManager.clean()
    }

    private fun setLifecycleState(state: Lifecycle.State) {
        lifecycleRegistry.currentState = state
    }

    /**
     * 获取组件管理器
     * */
    fun requireComponentManager(): IComponentManager = componentManager

    /**
     * 获取服务管理器
     * */
    fun requireServiceManager(): IServiceManager = serviceManager

    /**
     * 获取点歌组件
     * @param callback 回调
     * */
    fun getKtvChoseSongComponent(callback: ((KtvChoseSongComponent) -> Unit)?) {
        // The lookup is keyed by the IKtvChoseSongComponent interface, but the result is typed as
        // the concrete KtvChoseSongComponent. With a null callback the lookup still runs and no
        // one is notified.
        componentManager.findLoadedComponent<KtvChoseSongComponent>(IKtvChoseSongComponent::class.java) {
            callback?.invoke(it)
        }
    }

    /**
     * 获取点歌服务
     * */
    val ktvChoseSongService: KtvChoseSongService? get() = serviceManager.getService<KtvChoseSongService>(KtvChoseSongService::class.java)
}
