/*
 * Supplier that always yields the one-to-one audio business type.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.api.BusinessType

object StartVCActivityBusinessType1 : () -> BusinessType {

    override fun invoke(): BusinessType {
        return BusinessType.AUDIO_1V1
    }
}
