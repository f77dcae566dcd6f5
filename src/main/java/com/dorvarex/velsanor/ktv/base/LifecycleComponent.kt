/*
 * Mirrors a host lifecycle into the component's own LifecycleRegistry. Attach keeps the host by
 * weak reference, creates a registry owned by the component, registers the component on it and
 * observes the host. Host events set the registry's state, and the registry's dispatch returns
 * through onStateChanged into the open hooks. Destruction, from the host or from detach, calls
 * onDestroy with the host owner captured at ON_CREATE, then drops the registry and references so
 * attach can run again.
 */
package com.dorvarex.velsanor.ktv.base

import androidx.annotation.CallSuper
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.log3.Logger2
import java.lang.ref.WeakReference

/**
 * KTV组件基类
 */
open class LifecycleComponent : LifecycleOwner, LifecycleEventObserver, ILifecycleComponent {

    /**
     * Stands in whenever registry is null. It reports DESTROYED and ignores removals. An added
     * GenericLifecycleObserver gets an immediate ON_DESTROY, and other observer types get no
     * event.
     */
    companion object {
        /**
         * registry未初始化时返回的空实现
         */
        class EmptyLifecycle : Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {
                Logger2.info("LifecycleComponent", "addObserver on EMPTY Observer.")
                if (observer is GenericLifecycleObserver) {
                    observer.onStateChanged(object : LifecycleOwner {
                        override val lifecycle: Lifecycle get() = this@EmptyLifecycle
                    }, Event.ON_DESTROY)
                }
            }

            override fun removeObserver(observer: LifecycleObserver) {

            }

            override val currentState: Lifecycle.State get() = Lifecycle.State.DESTROYED
        }
    }

    //  创建组件的生命周期
    protected var registry: LifecycleRegistry? = null

    //  宿主的生命周期
    protected var lifecycleRef: WeakReference<Lifecycle>? = null

    /**
     * This is the host owner captured from the ON_CREATE source. handleDestroy acts only while
     * this still resolves, so without a host ON_CREATE neither onDestroy nor the release runs.
     */
    protected var ownerRef: WeakReference<LifecycleOwner>? = null

    //  将宿主的生命周期事件同步到组件自身的registry
    private val eventObserver: LifecycleEventObserver = LifecycleEventObserver { source, event ->
        when(event) {
            Lifecycle.Event.ON_CREATE -> {
                registry?.currentState = Lifecycle.State.CREATED
                ownerRef?.clear()
                ownerRef = WeakReference(source)
            }
            // ON_PAUSE maps to STARTED because stepping the registry down from RESUMED to STARTED
            // is what makes it dispatch ON_PAUSE; ON_STOP below likewise lowers it to CREATED.
            Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> {
                registry?.currentState = Lifecycle.State.STARTED
            }
            Lifecycle.Event.ON_RESUME -> {
                registry?.currentState = Lifecycle.State.RESUMED
            }
            Lifecycle.Event.ON_STOP -> {
                registry?.currentState = Lifecycle.State.CREATED
            }
            Lifecycle.Event.ON_DESTROY -> {
                registry?.currentState = Lifecycle.State.DESTROYED
            }
            Lifecycle.Event.ON_ANY -> {
                onStateChanged(source, event)
            }
        }
    }

    /**
     * Attach is refused only while the current registry is at least CREATED. A registry still
     * INITIALIZED, or a null one after release, lets a new attach replace the references and the
     * registry.
     */
    override fun attach(owner: Lifecycle) {
        val state = registry?.currentState
        if (state != null && state.isAtLeast(Lifecycle.State.CREATED)) {
            Logger2.info(tag, "lifecycle component has already attached, ignored.")
            return
        }
        Logger2.info(tag, "$javaClass has attached.")

        resetWeakRefs()
        lifecycleRef = WeakReference(owner)
        registry = LifecycleRegistry(this)

        // The fresh registry is INITIALIZED, so registering this replays nothing. Adding
        // eventObserver to the host then replays the host's events up to its current state,
        // walking the registry up and firing the hooks at once.
        lifecycle.addObserver(this)
        lifecycleRef?.get()?.addObserver(eventObserver)
    }

    override fun detach() {
        val state = registry?.currentState
        if (state == null || !state.isAtLeast(Lifecycle.State.CREATED)) {
            Logger2.info(tag, "attempt detach, but component has not been attached, ignore.")
            return
        }
        Logger2.info(tag, "$javaClass has been detached.")

        // handleDestroy calls onDestroy and releases the references without moving the registry to
        // DESTROYED.
        handleDestroy()
    }

    /**
     * Receives events dispatched by the component's own registry, so the source handed to the
     * hooks is this component, not the host.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_DESTROY -> {
                handleDestroy()
            }
            Lifecycle.Event.ON_CREATE -> {
                onCreate(source)
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause(source)
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume(source)
            }
            Lifecycle.Event.ON_STOP -> {
                onStop(source)
            }
            Lifecycle.Event.ON_START -> {
                onStart(source)
            }
            else -> {
            }
        }
    }

    /**
     * 组件析构时释放引用
     */
    protected fun releaseReferences() {
        Logger2.info(tag, "Lifecycle Component cleared.")
        lifecycle.removeObserver(this)
        lifecycleRef?.get()?.removeObserver(eventObserver)

        registry = null
        lifecycleRef?.clear()
        lifecycleRef = null

        ownerRef?.clear()
        ownerRef = null
    }

    protected fun handleDestroy() {
        ownerRef?.get()?.let {
            onDestroy(it)
            releaseReferences()
        }
    }

    private fun resetWeakRefs() {
        lifecycleRef?.clear()
        lifecycleRef = null

        ownerRef?.clear()
        ownerRef = null
    }

    /**
     * A new EmptyLifecycle is built on each read while registry is null, so calls through
     * lifecycle after release are no-ops.
     */
    override val lifecycle: Lifecycle get() = registry ?: EmptyLifecycle()

    @CallSuper
    open fun onCreate(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onCreate")
    }

    @CallSuper
    open fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onDestroy")
    }

    @CallSuper
    open fun onPause(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onPause")
    }

    @CallSuper
    open fun onResume(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onResume")
    }

    @CallSuper
    open fun onStart(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onStart")
    }

    @CallSuper
    open fun onStop(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onStop")
    }

    open val tag: String
        get() = "LifecycleComponent"
}
