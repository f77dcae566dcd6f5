/*
 * Result callback that receives either a loaded value of type T or an integer code with a message.
 */
package com.dorvarex.velsanor.videobeauty.repository

interface IDataCallback<T> {

    companion object

    fun onDataLoaded(result: T)

    fun onDataNotAvailable(code: Int, message: String)
}
