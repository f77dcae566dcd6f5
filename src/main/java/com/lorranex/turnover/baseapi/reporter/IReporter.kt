/*
 * Declares a reporting contract for return codes, counted actions with or without a duration,
 * statistic key-value content, and a device id lookup from a Context.
 */
package com.lorranex.turnover.baseapi.reporter

import android.content.Context

interface IReporter {
    fun reportReturnCode(channelId:Int, serviceName:String?, processTime:Long, extraInfo:String?)
    fun reportCount(channelId:Int, action:String?, extra:String?, value:Long)
    fun reportCount(channelId:Int, action:String?, extra:String?, value:Long, duration:Int)
    fun reportStatisticContent(serviceName:String, contentMap:Map<String, String>)
    fun getHidoDeviceId(context:Context) : String?
}
