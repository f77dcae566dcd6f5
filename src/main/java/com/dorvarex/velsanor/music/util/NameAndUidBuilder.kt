package com.dorvarex.velsanor.music.util

import androidx.annotation.Keep
import tv.athena.auth.api.u5a77

@Keep
class NameAndUidBuilder: NameBuilder{

    /**
     * Appends the value of u5a77.㠰() straight after the name, with no separator.
     */
    override fun build(name: String) =
        "$name${u5a77.㠰()}"
}
