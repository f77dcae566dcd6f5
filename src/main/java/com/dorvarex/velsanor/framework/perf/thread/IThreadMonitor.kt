package com.dorvarex.velsanor.framework.perf.thread

import com.dorvarex.velsanor.framework.perf.IPerfMonitor

/**
 * 线程
 * 1. 过滤的前缀
 * 2. 轮询间隔
 * 3. 报警临界值
 *
 * 4. 上报
 */
interface IThreadMonitor : IPerfMonitor{

    val TAG :String

    /**
     * Returns the monitor so calls chain, e.g. addCategory("a", "x").addCategory("b", "y").
     */
    fun addCategory(startWithKey : String,alias:String): IThreadMonitor

    // monitoring mode
    var monitorMode: IPerfMonitor.MonitorMode
}
