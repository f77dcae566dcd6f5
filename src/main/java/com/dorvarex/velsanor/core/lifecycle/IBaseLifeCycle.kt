/*
 * Lifecycle callbacks that components implement to receive create and destroy events.
 */
package com.dorvarex.velsanor.core.lifecycle

/**
 * 生命周期回调 组件需要用到生命周期的可以实现这个接口
 */
interface IBaseLifeCycle {
    fun onCreate()

    fun onDestroy()
}
