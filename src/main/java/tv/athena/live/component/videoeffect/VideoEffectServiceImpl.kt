/*
 * Implements the beauty service by forwarding each call to one VideoEffectManager held in a field.
 * The manager exists only after init, so calls made earlier go through null-safe calls and do
 * nothing. init, deInit and consumeEffect run under one reentrant lock, which lets init call
 * deInit while already holding it; the preview and observer methods call the manager without
 * taking the lock.
 */
package tv.athena.live.component.videoeffect

import androidx.lifecycle.Observer
import java.util.concurrent.locks.ReentrantLock
import tv.athena.annotation.ServiceRegister
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IVideoEffectService::class)
class VideoEffectServiceImpl : IVideoEffectService {
    private val reentrantLock = ReentrantLock()

    private var videoEffectManager: VideoEffectManager? = null

    override fun consumeEffect(effectRender: EffectRender) {
        try {
            reentrantLock.lock()
            videoEffectManager?.consumeFaceEffect(effectRender)
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun deInit() {
        try {
            reentrantLock.lock()
            videoEffectManager?.destroy()
            LogWrapper.i(TAG,"deInit")
        } finally {
            reentrantLock.unlock()
        }
    }

    /**
     * Uses a config built from a Builder with no options set.
     */
    override fun init() {
        init(createDefaultConfig())
    }

    override fun init(config: VideoEffectConfig) {
        try {
            reentrantLock.lock()
            // Destroys any earlier manager before building a new one, so after a second init only
            // the newest manager receives calls.
            deInit()
            videoEffectManager = VideoEffectManager(AppContextUtil.appContext(),config)
            LogWrapper.i(TAG,"init: $config")
        } finally {
            reentrantLock.unlock()
        }
    }


    override fun observeFaceFrameData(observer: Observer<FaceDetectionResult>) {
       videoEffectManager?.observeFaceFrameData(observer)
    }

    override fun register() {
        videoEffectManager?.onStartPreview()
    }

    override fun removeObserveFaceFrameData(observer: Observer<FaceDetectionResult>) {
        videoEffectManager?.removeObserveFaceFrameData(observer)
    }


    override fun unRegister() {
        videoEffectManager?.onStopPreview()
    }



    companion object {

        const val TAG = "VideoEffectServiceImpl"

        fun createDefaultConfig(): VideoEffectConfig =
                VideoEffectConfig.Builder().build()
    }
}
