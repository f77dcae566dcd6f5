/*
 * Declares the beauty-effect service: callers initialise it, optionally with a config, start and
 * stop preview through register and unRegister, pass EffectRender objects to consumeEffect,
 * observe face detection results, and finally call deInit.
 */
package tv.athena.live.component.videoeffect

import androidx.lifecycle.Observer
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

/**
 * 对外提供的美颜Api接口
 */
interface IVideoEffectService {

    fun init()

    fun init(config :VideoEffectConfig)

    fun register()

    fun unRegister()

    fun deInit()



    fun consumeEffect(effectRender :EffectRender)

    /**
     * 监听face bundle中数据的改变
     *
     */
    fun observeFaceFrameData(observer: Observer<FaceDetectionResult>)

    fun removeObserveFaceFrameData(observer: Observer<FaceDetectionResult>)


}
