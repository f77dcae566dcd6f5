package com.dorvarex.velsanor.music.util

import androidx.annotation.Keep
import tv.athena.auth.api.AuthApi

@Keep
class NameAndUidBuilder: NameBuilder{

    /**
     * Appends the value of AuthApi.getUid() straight after the name, with no separator.
     */
    override fun build(name: String) =
        "$name${AuthApi.getUid()}"
}
