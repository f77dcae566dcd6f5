package com.dorvarex.velsanor.ktv

/**
 * Cleared by KtvModule.destroy, which also releases the request proxy.
 */
class GlobalConfig {

    /**
     * 使用方业务系统中的 proxy 实例, 实现代理请求响应
     * */
    var requestProxy: IRequestProxy? = null

    /**
     *  当前的房间id
     * */
    var roomIdProvider: (()-> Long)? = null

}
