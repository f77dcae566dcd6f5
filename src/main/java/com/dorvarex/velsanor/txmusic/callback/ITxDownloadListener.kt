/*
 * Callback interface, extending ISubscribe, for download events of a music item; each event names
 * the item by a nullable music id and bitrate definition string.
 */
package com.dorvarex.velsanor.txmusic.callback

import com.dorvarex.velsanor.framework.moduletransfer.ISubscribe

interface ITxDownloadListener : ISubscribe {
    fun onProgress(musicId: String?, bitrateDefinition: String?, progress: Float)
    fun onComplete(musicId: String?, bitrateDefinition: String?, isPlay: Boolean)
    fun onError(musicId: String?, bitrateDefinition: String?, errorCode: Int, errMsg: String?)
    fun onPause(musicId: String?, bitrateDefinition: String?)
    fun onStart(musicId: String?, bitrateDefinition: String?)
}
