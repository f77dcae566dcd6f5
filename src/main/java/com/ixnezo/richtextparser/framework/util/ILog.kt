/*
 * Declares a four-level logging contract, each level taking a tag and a message.
 */
package com.ixnezo.richtextparser.framework.util

interface ILog {
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String)
}
