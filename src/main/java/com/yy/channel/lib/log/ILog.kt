/*
 * Logging contract with info, debug, error, warn and verbose levels. Each level takes a plain
 * message, a format string with arguments, or a lambda that produces the message. The error
 * variants also take a nullable throwable, and logcatVisible switches logcat output on or off.
 */
package com.yy.channel.lib.log

interface ILog {
    fun i(tag: String,  msg: String)
    fun i(tag: String,  format: String,  vararg args: Any)
    fun i(tag: String,  msg: () -> Any)
    fun d(tag: String,  format: String,  vararg args: Any)
    fun d(tag: String,  msg: String)
    fun d(tag: String,  msg: () -> Any)
    fun e(tag: String,  msg: String, throwable: Throwable?)
    fun e(tag: String,  format: String, error: Throwable?, vararg args: Any)
    fun e(tag: String,  msg: () -> Any, throwable: Throwable?)
    fun w(tag: String,  msg: String)
    fun w(tag: String,  format: String,  vararg args: Any)
    fun w(tag: String,  msg: () -> Any)
    fun v(tag: String,  msg: String)
    fun v(tag: String,  format: String,  vararg args: Any)
    fun v(tag: String,  msg: () -> Any)

    fun logcatVisible(visible: Boolean)

    /**
     * 占位类
     */
    class Placeholder
}
