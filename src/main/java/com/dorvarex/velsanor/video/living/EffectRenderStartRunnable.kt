/*
 * Runs the beauty service's preview-start effect setup, and skips it when Axis returns no service.
 */
package com.dorvarex.velsanor.video.living

import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import tv.athena.core.axis.Axis

internal object EffectRenderStartRunnable : Runnable {

    override fun run() {
        Axis.getService(IVideoBeautyService::class.java)?.setEffectRenderLocalDataWhenStartPreview()
    }
}
