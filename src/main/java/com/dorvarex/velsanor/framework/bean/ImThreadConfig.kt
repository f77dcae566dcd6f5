package com.dorvarex.velsanor.framework.bean

import tv.athena.annotation.ProguardKeepClass

/**
 * 线程模型相关配置
 */
@ProguardKeepClass
data class ImThreadConfig(
    // 分页查询池大小
    val pagingPoolSize: Int,
    // 数据库是否使用单独线程
    val dbSingleThreadEnable: Boolean,
    // 其他查询池是否启用
    val enableQueryPool: Boolean,
    // 其他查询池核心线程数
    val queryCoreThread: Int,
    // 其他查询池最大线程数
    val queryMaxThread: Int,
    // 其他查询池keepAlive 秒数
    val queryPoolKeepAliveSecond: Long,
    // 其他查询池 queue 类型
    val queryQueueType: Int,
    // 是否启用线程创建相关日志打印
    val enableThreadCreateLog: Boolean,
    // 是否启用线程池信息定时打印
    val enablePrintInfoInterval: Boolean,
    // logout之后是否取消scope
    val cancelScopeAfterLogout: Boolean,
)
