/*
 * Exposes lifecycle-bound observation of network quality info keyed by Long id, and of lists of
 * ThunderEventHandler audio volume info.
 */
package com.dorvarex.velsanor.thunderlistener

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.core.IBaseApi
import com.thunder.livesdk.ThunderEventHandler
import network.NetworkQualityInfo

interface IThunderListener : IBaseApi {
    fun obseveNetworkQuality(owner: LifecycleOwner, observer: Observer<Map<Long, NetworkQualityInfo>>)
    fun obseveVolume(owner: LifecycleOwner, observer: Observer<List<ThunderEventHandler.AudioVolumeInfo>>)
}
