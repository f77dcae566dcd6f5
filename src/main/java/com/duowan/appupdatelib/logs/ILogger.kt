/*
 * Logging contract with one method per level, taking a tag and a nullable message. Error has
 * overloads for a message, a throwable, or both.
 */
package com.duowan.appupdatelib.logs

/**
 * 日志功能代理接口
 *
 */
interface ILogger {

    fun v(tag: String, msg: String?)

    fun d(tag: String, msg: String?)

    fun i(tag: String, msg: String?)

    fun w(tag: String, msg: String?)

    fun e(tag: String, msg: String?, e: Throwable)

    fun e(tag: String, msg: String?)

    fun e(tag: String, throwable: Throwable)

}
