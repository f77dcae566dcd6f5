package com.duowan.voice.zeus

import com.duowan.voice.zeus.manager.LogParams
import com.renvaza.Hydra
import tv.athena.livesdk.LiveSdk

object LiveSdkInit {

    fun init() {
        LiveSdk.instance.apply {
            // The params are built inside the provider lambda, so each call builds them afresh.
            setExtraParamsProvider {
                LogParams.buildParams(true)
            }
            bindService(Hydra.hydra())
        }
    }
}
