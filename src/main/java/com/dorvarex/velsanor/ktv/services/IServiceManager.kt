/*
 * Contract for the registry that services load into, unload from and are looked up in by class.
 */
package com.dorvarex.velsanor.ktv.services

/**
 * 【描述】: ktv service 顶层接口。
 */
interface IServiceManager {
    /**
     * Returns null when no service of that class is available.
     */
    fun <T : AbsKtvComponentService> getService(serviceClass: Class<T>): T?

    fun <T : AbsKtvComponentService> unloadService(serviceInstance: T)

    fun <T : AbsKtvComponentService> loadService(serviceInstance: T)
}
