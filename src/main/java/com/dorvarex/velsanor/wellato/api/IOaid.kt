/*
 * Declares setting the OAID and reading it directly, by callback, or by suspending.
 */
package com.dorvarex.velsanor.wellato.api

interface IOaid {

    fun setOaid(oaid: String)

    fun getOaid(): String

    fun getOaidSuspend(callback: (String?) -> Unit): Unit

    suspend fun getOaidSuspend(): String?

}
