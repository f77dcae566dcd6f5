/*
 * Declares a registry of BaseGameService instances: addApi returns the manager for chaining, and
 * getApi looks services up by class.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.core.IRoomServiceApi

interface IRoomServiceMngr {

    fun addApi(api: BaseGameService): IRoomServiceMngr

    fun <T : BaseGameService> onCreate(targetApiMap : List<T>)

    fun getApis() : MutableList<BaseGameService>

    fun clear()

    fun <T : IRoomServiceApi> getApi(clz : Class<T>) : T?
}
