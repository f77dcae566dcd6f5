/*
 * Contract for an update package download: start it, cancel it, report progress, and send a
 * request and handle its response.
 */
package com.duowan.appupdatelib.download

import com.duowan.appupdatelib.bean.UpdateEntity

import okhttp3.Request
import okhttp3.Response

interface BaseDownload {

    fun startDownload()
    fun onCancel(breaksPoint: Long)
    val curProgress: Int

    fun processResponse(response: Response, updateEntity: UpdateEntity)
    fun perfomRequest(request: Request, updateEntity: UpdateEntity)
}
