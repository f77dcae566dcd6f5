/*
 * Function object that always supplies AUDIO_1V1 as the business type, so it can be passed where a
 * lambda is expected.
 */
package com.dorvarex.velsanor.home

import com.duowan.voice.videochat.api.BusinessType

/**
 * [MainActivity.check1V1Intent] 使用的1v1业务类型
 *
 * @see BusinessType.AUDIO_1V1
 */
internal object MainActivityCheck1V1IntentTypeLambda : (() -> BusinessType) {
    override fun invoke(): BusinessType {
        return BusinessType.AUDIO_1V1
    }
}
