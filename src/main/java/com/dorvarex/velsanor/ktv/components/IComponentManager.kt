/*
 * Contract for a registry of KTV components looked up by class. Lookups made before a component is
 * added wait as callbacks until that component arrives.
 */
package com.dorvarex.velsanor.ktv.components

import com.dorvarex.velsanor.ktv.base.ILifecycleComponent

/**
 * 这一块要注意多线程操作，这边不需要考虑
 * Description: Ktv组件容器
 */
interface IComponentManager {
    fun <T : ILifecycleComponent> addLoadedComponent(componentClazz: Class<*>, componentIns: T)

    fun removeLoadedComponent(componentClazz: Class<*>)

    fun <T> findLoadedComponent(componentClazz: Class<*>, callback: (T) -> Unit)

    fun clean()

    fun clearPendingCallbacks()

    fun getAllLoadedComponents(): List<ILifecycleComponent>
}
