/*
 * Adds a priority to lifecycle components so that they sort highest first, and lets a component
 * report to the shared component manager that its loading has finished.
 */
package com.dorvarex.velsanor.lifecyclecomponent

import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentContextProxy
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.ILifecycleComponent

/**
 * SerialLifeComponent represents components ordered by priority, higher priority first.
 * A component dispatches itself to [IComponentManager] when its loading finished.
 */
abstract class SerialLifeComponent<SERVICE : IComponentContextProxy>(
    helper: IComponentHelper<SERVICE>,
    isInitOnRegistry: Boolean,
    private val priority: Int
) : LifecycleComponent<SERVICE>(helper, isInitOnRegistry), Comparable<SerialLifeComponent<*>> {

    /**
     * Passes the given class straight to the manager taken from the helper at construction.
     */
    fun <T : ILifecycleComponent> dispatchComponentLoaded(componentClazz: Class<T>) {
        componentManager.dispatchComponentLoadFinished(componentClazz)
    }

    override fun compareTo(other: SerialLifeComponent<*>): Int {
        return compareToPriority(other)
    }

    /**
     * Priority 5 against 3 yields -1, so an ascending sort puts 5 first; equal priorities yield 0,
     * which sorted sets treat as one element.
     */
    fun compareToPriority(other: SerialLifeComponent<*>): Int {
        return when {
            other.priority > this.priority -> {
                1
            }
            other.priority == this.priority -> {
                0
            }
            else -> {
                -1
            }
        }
    }

}
