/*
 * Shares one lazily built Gson that leaves HTML characters unescaped, plus a cached reflective
 * type for a mutable String-to-Long map.
 */
package com.norvino.voicegroup.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonUtil {
    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GsonBuilder().disableHtmlEscaping().create()
    }

    val mapStringLongType: Type by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        object : TypeToken<MutableMap<String, Long>>() {}.type
    }
}
