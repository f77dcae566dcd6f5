package com.dorvarex.velsanor.lifecyclecomponent

import androidx.annotation.CallSuper
import androidx.annotation.NonNull
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentContextProxy
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.ILifecycleComponent
import java.lang.ref.WeakReference
import app.log3.Logger2

/**
 * Basic Lifecycle Component.
 * @constructor: using IComponentHelper ensure component has contextProxy.
 */
abstract class LifecycleComponent<SERVICE : IComponentContextProxy>(
    @field:NonNull protected val helper: IComponentHelper<SERVICE>,
    private var isInitOnRegistry : Boolean
) : LifecycleEventObserver, LifecycleOwner, ILifecycleComponent {

    companion object {
        private class EmptyLifecycle : Lifecycle() {

            override fun addObserver(observer: LifecycleObserver) {
                Logger2.info("LifecycleComponent", "addObserver on EMPTY Observer.")
                if (observer is GenericLifecycleObserver) {
                    // there is no real owner, so one backed by this empty lifecycle stands in
                    val emptyOwner = object : LifecycleOwner {
                        override val lifecycle: Lifecycle
                            get() = this@EmptyLifecycle
                    }
                    observer.onStateChanged(emptyOwner, Lifecycle.Event.ON_DESTROY)
                }
            }

            override val currentState: State
                get() = State.DESTROYED

            override fun removeObserver(observer: LifecycleObserver) {}

        }
    }

    /**
     * Null before attach and after destruction; each accepted attach creates a fresh one.
     */
    private var registry: LifecycleRegistry? = null

    /**
     * Weak so the component does not keep the owner alive; kept only to remove stateObserver
     * again.
     */
    private var ownerRef: WeakReference<Lifecycle>? = null

    protected val contextProxy = helper.getContextProxy()

    protected val componentManager = helper.getComponentMngr()

    /**
     * Each read while no registry exists creates a new EmptyLifecycle.
     */
    final override val lifecycle: Lifecycle
        get() = registry ?: EmptyLifecycle()

    override fun attach(owner: Lifecycle) {
        // A repeat attach is ignored once the registry has reached CREATED; a registry still at
        // INITIALIZED gets replaced.
        if (registry?.currentState?.isAtLeast(State.CREATED) == true) {
            Logger2.info(tag, "lifecycle component has already attached, ignored.")
            return
        }
        Logger2.info(tag, "${this::class.java} has attached.")

        clearOwnerRef()
        ownerRef = WeakReference(owner)

        // The registry starts at INITIALIZED and is owned by this component, so the hooks receive
        // the component itself as their lifecycleOwner.
        registry = LifecycleRegistry(this)

        lifecycle.addObserver(this)
        // Adding to an owner that is already RESUMED replays ON_CREATE, ON_START and ON_RESUME, so
        // the registry catches up to RESUMED at once.
        ownerRef?.get()?.addObserver(stateObserver)
    }

    override fun detach() {
        // Setting DESTROYED makes the registry emit every downward event, e.g. from RESUMED it
        // emits ON_PAUSE, ON_STOP and ON_DESTROY, so onDestroy runs and the observers are cleared.
        if (registry?.currentState?.isAtLeast(State.CREATED) == true) {
            Logger2.info(tag, "${this::class.java} has been detached.")
            registry?.currentState = State.DESTROYED
        } else {
            Logger2.info(tag, "attempt detach, but component has not been attached, ignore.")
        }
    }

    private fun clearOwnerRef() {
        ownerRef?.clear()
        ownerRef = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy(source)
                // Runs after onDestroy, so the hook still sees the live registry through
                // lifecycle.
                clearObservers()
            }
            Lifecycle.Event.ON_CREATE -> {
                onCreate(source)
            }
            Lifecycle.Event.ON_START -> {
                onStart(source)
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume(source)
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause(source)
            }
            Lifecycle.Event.ON_STOP -> {
                onStop(source)
            }
            else -> {
            }
        }
    }

    private fun clearObservers() {
        Logger2.info(tag, "Lifecycle Component cleared.")
        lifecycle.removeObserver(this)

        ownerRef?.get()?.removeObserver(stateObserver)

        // With the registry gone, the guard in attach passes again, which allows a later reattach.
        registry = null
        ownerRef?.clear()
    }

    /**
     * Turns owner events into registry states. ON_PAUSE and ON_STOP step down to STARTED and
     * CREATED, and the registry then dispatches the matching events to this component.
     */
    private val stateObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> {
                    registry?.currentState = State.STARTED
                }

                Lifecycle.Event.ON_RESUME -> {
                    registry?.currentState = State.RESUMED
                }

                Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_STOP -> {
                    registry?.currentState = State.CREATED
                }

                Lifecycle.Event.ON_DESTROY -> {
                    registry?.currentState = State.DESTROYED
                }

                // Forwarded unchanged; onStateChanged has no ON_ANY branch, so it does nothing.
                Lifecycle.Event.ON_ANY -> {
                    this@LifecycleComponent.onStateChanged(source, event)
                }
            }
        }
    }

    @CallSuper
    protected open fun onCreate(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onCreate")
    }

    @CallSuper
    protected open fun onStart(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onStart")
    }

    @CallSuper
    protected open fun onResume(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onResume")
    }

    @CallSuper
    protected open fun onPause(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onPause")
    }

    @CallSuper
    protected open fun onStop(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onStop")
    }

    @CallSuper
    protected open fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Logger2.info(tag, "onDestroy")
    }

    override fun isInitOnRegistry() = isInitOnRegistry

    /**
     * Used by every log line here; subclasses override it to tell components apart.
     */
    protected open val tag: String
        get() = "LifecycleComponent"

}
