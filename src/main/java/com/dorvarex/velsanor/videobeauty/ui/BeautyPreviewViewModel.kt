/*
 * Manages the camera preview and effect setup for the beauty preview screen. initComponent
 * initializes IVideoEffectService with an open-mouth value read from app config. startPreview
 * clears any sticker effect and starts the ThunderManager preview in a container, and stopPreview
 * stops it. The previewing flag makes repeated start or stop calls do nothing. The instance
 * subscribes to Sly when constructed and unsubscribes in onCleared.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

class BeautyPreviewViewModel : ViewModel() {

    companion object {
        const val TAG = "BeautyPreviewViewModel"
    }

    /**
     * This flag is set only after ThunderManager.startPreview returns. It guards against the
     * double start that onCreate and a foreground event could otherwise cause.
     */
    private var previewing = false

    init {
        Sly.subscribe(this)
    }



    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
    }


    fun startPreview(preView: FrameLayout) {
        if (previewing) {
            Logger2.info(TAG, "has already startPreview,not preview")
            return
        } else {
            Logger2.info(TAG, "startPreview,preView:$preView")
        }

        // A render with a null sticker is consumed first, so the preview starts without a sticker.
        // If the effect service is absent, this step is skipped and the preview still starts.
        Axis.getService(IVideoEffectService::class.java)?.apply {
            EffectRender.Builder().apply {
                setSticker(null)
            }.build().also {
                consumeEffect(it)
            }
        }
        ThunderManager.startPreview(preView)
        previewing = true
    }

    fun stopPreview() {
        if (previewing) {
            ThunderManager.stopPreview(true)
            Logger2.info(TAG, "stopPreview")
            previewing = false
        }
    }

    fun initComponent() {
        Logger2.info(TAG, "initComponent")
        /**
         * 初始化特效服务
         */
        val openMouthValue = AppConfigV2.getInt(AppConfigKey.OPEN_MOUTH_VALUE) / 100f
        Logger2.info(TAG, "openMouthValue:$openMouthValue")
        val builder1 = VideoEffectConfig.Builder()
                .setOpenMouthValue(openMouthValue)
        val thunderConfig = builder1.build()
        Axis.getService(IVideoEffectService::class.java)?.init(thunderConfig)

    }

    fun destroyComponent() {
        Logger2.info(TAG, "destroyComponent")
    }
}
