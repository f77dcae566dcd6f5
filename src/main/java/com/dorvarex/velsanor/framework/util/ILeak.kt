/*
 * A contract for a watcher that is configured and then handed objects to watch.
 */
package com.dorvarex.velsanor.framework.util

interface ILeak {

    fun config()

    fun watch(any: Any)

}
