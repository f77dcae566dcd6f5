/*
 * Declares the service that supplies the common request headers, the revenue headers and the route
 * arguments, and lets callers update them.
 */
package com.dorvarex.velsanor.service

/**
 *@description 公共Header服务
 */
interface ICommonHeader {
    fun getCommonHeader(): Map<String, String>?
    fun getCommonRevenueHeader(): Map<String, String>
    fun getCommonRouteArgs(): Map<String, String>?
    fun updateCommonHeader(key: String, value: String)
    fun updateCommonRevenueHeader(key: String, value: String)
}
