/*
 * Gives the scene name and the type codes a filter checks against.
 */
package com.dorvarex.velsanor.revenue.api.broadcast

/**
 * 确定哪些[Broadcast]不会在当前场景显示的过滤器。
 */
interface IShowFilter {

    fun scene(): String

    fun type(): Array<Int>

}
