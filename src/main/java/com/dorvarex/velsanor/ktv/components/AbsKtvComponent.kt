/*
 * Base class for KTV room components. On create it registers itself through the component manager,
 * finds or creates its service, then runs the setup hooks in a fixed order. On destroy it
 * unregisters and drops its service reference. The component and service managers come from
 * KtvModule, and room data comes from KtvModule.roomConfig.
 */
package com.dorvarex.velsanor.ktv.components

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.log3.Logger2
import com.dorvarex.velsanor.ktv.IKtvRoomProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.RoomConfig
import com.dorvarex.velsanor.ktv.base.LifecycleComponent
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.services.IServiceManager

/**
 * Ktv组件基类，负责组件的注册、组件服务的加载及生命周期回调
 */
abstract class AbsKtvComponent<VM: ViewModel, SERVICE: AbsKtvComponentService>
(
    val viewModelProvider: ViewModelProvider
) : LifecycleComponent() {

    /**
     * 组件服务
     */
    @JvmField
    protected var service: SERVICE? = null

    /**
     * This is resolved on first access with no locking (LazyThreadSafetyMode.NONE), so first
     * access should come from one thread only.
     */
    private val componentMngr by lazy(LazyThreadSafetyMode.NONE) {
        KtvModule.requireComponentManager()
    }

    private val serviceMngr by lazy(LazyThreadSafetyMode.NONE) {
        KtvModule.requireServiceManager()
    }

    /**
     * attach2 runs first so the component is registered before anything else. loadService runs
     * before initListeners and initViews so both can use service.
     */
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        attach2(componentMngr)
        loadService()
        initListeners()
        initViews()
        observeData()
        onPrepare()
        onReady()
    }

    /**
     * Only this component's reference is cleared; nothing here unloads the service from the
     * service manager.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        detach2(componentMngr)
        service = null
    }

    /**
     * 加载组件服务
     */
    fun loadService() {
        // When getServiceClass returns null, service stays null. An already-loaded service of the
        // class is shared; otherwise a new one is created reflectively and registered, which needs
        // an accessible no-arg constructor.
        val cls = getServiceClass<SERVICE>() ?: return
        val service = serviceMngr.getService(cls as Class<SERVICE>)
        if (null == service) {
            setService(Class.forName(cls.name).newInstance() as SERVICE)
            // The non-null assertion holds because the instance was set on the line above.
            serviceMngr.loadService(getService2()!!)
        } else {
            setService(service as SERVICE)
            Logger2.info(tag, "component service ${cls.canonicalName} has loaded, ignored.")
        }
    }

    @MainThread
    abstract fun attach2(componentManager: IComponentManager?)

    @MainThread
    abstract fun detach2(componentManager: IComponentManager?)

    @MainThread
    abstract fun initListeners()

    @MainThread
    abstract fun initViews()

    /**
     * 订阅 ViewModel 数据，在 initViews 之后调用
     */
    @MainThread
    open fun observeData() {}

    @MainThread
    open fun onPrepare() {}

    @MainThread
    open fun onReady() {}

    /**
     * 设置服务
     */
    fun setService(service: SERVICE?) {
        this.service = service
    }

    /**
     * 获取组件服务
     */
    fun getService2(): SERVICE? {
        return service
    }

    /**
     * 子类需要实现此方法，添加组件服务
     */
    open fun <T : AbsKtvComponentService> getServiceClass(): Class<*>? {
        return null
    }

    /**
     * 获取组件配置信息
     */
    fun getRoomHolder(): RoomConfig? {
        return KtvModule.roomConfig
    }

    /**
     * 获取当前ktv房间id
     */
    fun getRoomSid(): Long {
        // This returns 0 when there is no room config, no proxy, or no sid from the proxy.
        val uid = getRoomProxy()?.curRoomSid() ?: 0L
        return uid
    }

    // 获取ktv业务代理
    fun getRoomProxy(): IKtvRoomProxy? {
        return getRoomHolder()?.ktvRoomProxy
    }

    fun getServiceManager(): IServiceManager {
        return serviceMngr
    }

    fun getComponentManager(): IComponentManager {
        return componentMngr
    }
}
