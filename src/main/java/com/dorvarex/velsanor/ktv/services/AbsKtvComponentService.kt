/*
 * Base class for services that follow a LifecycleOwner's lifecycle. attachTo registers the
 * instance as an observer. ON_CREATE is forwarded to the subclass's onCreate. ON_DESTROY unloads
 * the instance from the manager from KtvModule.requireServiceManager, stops observing, then calls
 * onDestroy. findService asks that same manager for another service by class.
 */
package com.dorvarex.velsanor.ktv.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvarex.velsanor.ktv.KtvModule
import app.log3.Logger2

/**
 * 【描述】: Ktv 组件中的 service 基类。
 */
abstract class AbsKtvComponentService : LifecycleEventObserver {

    abstract fun onCreate(owner: LifecycleOwner)
    abstract fun onDestroy(owner: LifecycleOwner)

    /**
     * Used as the log tag in attachTo; subclasses may override it.
     */
    open val serviceName: String get() = "AbsKtvComponentService"

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate(source)
            }
            Lifecycle.Event.ON_START -> {
            }
            Lifecycle.Event.ON_RESUME -> {
            }
            Lifecycle.Event.ON_PAUSE -> {
            }
            Lifecycle.Event.ON_STOP -> {
            }
            // Unloading and observer removal run before onDestroy, so the manager has already been
            // asked to drop this instance when subclass cleanup starts.
            Lifecycle.Event.ON_DESTROY -> {
                //注意当service销毁的时候，移除service对象在 service管理类中的引用
                unloadFromManager()
                source.lifecycle.removeObserver(this)
                onDestroy(source)
            }
            else -> {

            }
        }
    }

    fun unloadFromManager() {
        KtvModule.requireServiceManager().unloadService(this)
    }

    fun attachTo(owner: LifecycleOwner) {
        Logger2.i(serviceName, "service attached to $owner.")
        owner.lifecycle.addObserver(this)
    }

    fun <T : AbsKtvComponentService> findService(serviceClass: Class<T>): T? {
        return KtvModule.requireServiceManager().getService(serviceClass)
    }

}
