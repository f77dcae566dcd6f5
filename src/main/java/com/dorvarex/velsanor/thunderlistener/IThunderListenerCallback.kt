/*
 * Receives a uid's transmit and receive quality, the local capture volume, and a nullable speaker
 * volume array.
 */
package com.dorvarex.velsanor.thunderlistener

import com.thunder.livesdk.ThunderEventHandler

interface IThunderListenerCallback {
    fun micNetWorkQualityCallback(uid:Long,txQuality : Int,rxQuality : Int)
    fun onCaptureAudioVolumeInfo(selfAudioVolumeInfo: ThunderEventHandler.AudioVolumeInfo)
    fun onAudioVolumeInfo(speakers: Array<ThunderEventHandler.AudioVolumeInfo>?)
}
