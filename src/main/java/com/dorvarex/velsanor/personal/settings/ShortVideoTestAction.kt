/*
 * Calls the short video service's test entry, or does nothing when the service is absent.
 */
package com.dorvarex.velsanor.personal.settings

import com.duowan.voice.shortvideo.IShortVideo
import tv.athena.core.axis.Axis

private val ShortVideoTestAction: () -> Unit = {
    val service = Axis.getService(IShortVideo::class.java)
    service?.toTest()
}
