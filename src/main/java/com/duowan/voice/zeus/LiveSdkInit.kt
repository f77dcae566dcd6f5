package com.duowan.voice.zeus

import com.duowan.voice.zeus.manager.LogParams
import android.app.Application
import app.debug.EnvSetting
import com.dorvarex.velsanor.blinddate.BuildConfig
import com.dorvarex.velsanor.framework.setting.Env
import com.renvaza.Hydra
import tv.athena.live.basesdk.liveroom.LivePlatformSdk
import tv.athena.util.AppContextUtil
import com.dorvarex.velsanor.login.BuildConfig as LoginBuildConfig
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

    /**
     * The live platform SDK (the blind date room's channel, room info and broadcasts), set up once, when its first
     * room page is made, with the app, the app's service id and the room broadcast group of the environment.
     */
    fun initLivePlatform() {
        if (LivePlatformSdk.getInstance().livePlatformConfig != null) return
        val product = EnvSetting.getEnv() == Env.PRODUCT
        LivePlatformSdk.getInstance().init(AppContextUtil.getAppContext() as Application,
            (if (product) LoginBuildConfig.service_appid_product else LoginBuildConfig.service_appid_test).toString(),
            (if (product) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test).toString(), null, null)
    }
}
