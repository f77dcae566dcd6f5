/*
 * Holds loaded components keyed by their class's canonicalName and serves lookups for components
 * that may not exist yet. findLoadedComponent runs the callback at once if the component is
 * loaded; otherwise it queues the callback under that key. addLoadedComponent then stores the
 * component and runs every queued callback for that key. Both maps are plain ArrayMaps with no
 * locking.
 */
package com.dorvarex.velsanor.ktv.components

import android.util.ArrayMap
import app.log3.Logger2
import com.dorvarex.velsanor.ktv.base.ILifecycleComponent

/**
 * 已加载组件及等待组件加载的回调的容器
 */
class ComponentManager : IComponentManager {

    private val TAG = "ComponentManager"

    private val loadedComponents = ArrayMap<String, ILifecycleComponent>()
    private val pendingCallbacks = ArrayMap<String, MutableList<(ILifecycleComponent) -> Unit>>()

    /**
     * A second add under the same key is ignored: the first instance stays and the queued
     * callbacks do not run again.
     */
    override fun <T : ILifecycleComponent> addLoadedComponent(componentClazz: Class<*>, componentIns: T) {
        val key = componentClazz.canonicalName
        if (!loadedComponents.containsKey(key)) {
            Logger2.info(TAG, "addLoadedComponent $key.")
            loadedComponents[key] = componentIns
            notifyPendingCallbacks(key, componentIns)
        }
    }

    override fun removeLoadedComponent(componentClazz: Class<*>) {
        val key = componentClazz.canonicalName
        if (loadedComponents.containsKey(key)) {
            Logger2.info(TAG, "removeLoadedComponent $key.")
            loadedComponents.remove(key)
        }
    }

    /**
     * For a missing component, the callback is wrapped so the unchecked cast to T happens only
     * when the component arrives. Several callers may queue callbacks for the same key.
     */
    override fun <T> findLoadedComponent(componentClazz: Class<*>, callback: (T) -> Unit) {
        val key = componentClazz.canonicalName
        val startTime = System.currentTimeMillis()
        if (!loadedComponents.containsKey(key)) {
            Logger2.info(TAG, "component $key not found, pending callback.")
            val blockList = pendingCallbacks[key]

            @Suppress("UNCHECKED_CAST")
            val block: (ILifecycleComponent) -> Unit = {
                callback.invoke(it as T)
            }

            if (blockList == null) {
                pendingCallbacks[key] = mutableListOf(block)
            } else {
                blockList.add(block)
            }
        } else {
            val ins = loadedComponents[key]
            Logger2.info(TAG, "found loaded component $ins, take time = ${System.currentTimeMillis() - startTime} ms")

            @Suppress("UNCHECKED_CAST")
            callback.invoke(ins as T)
        }
    }

    fun notifyPendingCallbacks(key: String, componentIns: ILifecycleComponent) {
        if (!pendingCallbacks.containsKey(key)) {
            Logger2.info(TAG, "$key has no pending callbacks.")
            return
        }

        Logger2.info(TAG, "execute $key pending callback.")
        // Callbacks run in the order they were queued, synchronously on the thread that called
        // addLoadedComponent.
        pendingCallbacks[key]?.forEach {
            it.invoke(componentIns)
        }
    }

    override fun clearPendingCallbacks() {
        pendingCallbacks.clear()
    }

    /**
     * This works on a snapshot list, so a detach that removes its own entry does not disturb the
     * loop.
     */
    override fun clean() {
        val components = getAllLoadedComponents()
        Logger2.info(TAG, "clean ${components.size} components")
        components.forEach {
            it.detach()
        }
    }

    /**
     * This returns a copy of the values, so callers can change the manager while they iterate.
     */
    override fun getAllLoadedComponents(): List<ILifecycleComponent> {
        return loadedComponents.values.toList()
    }
}
