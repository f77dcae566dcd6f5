package com.dorvarex.velsanor.personal.settings

import com.duowan.voice.shortvideo.IShortVideo
import servicehub.ServiceLocator

/**
 * Does nothing when no short-video service is registered.
 */
private val ShortVideoTestAction: () -> Unit = {
    val service = ServiceLocator.INSTANCE_HOLDER.getService(IShortVideo::class.java)
    service?.toTest()
}
