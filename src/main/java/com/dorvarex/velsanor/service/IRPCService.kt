/*
 * Declares the RPC startup contract: setup, header refresh and a StateFlow that reports the
 * connection status.
 */
package com.dorvarex.velsanor.service

import kotlinx.coroutines.flow.StateFlow
import tv.athena.service.api.ConnectStatus

/**
 * #desc RPC初始化接口
 *
 */
interface IRPCService {
    fun initService()
    fun initGSLBInstance()
    fun refreshServiceHeaders()
    fun getSvcStatusFlow(): StateFlow<ConnectStatus>
}
