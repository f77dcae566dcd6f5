/*
 * Returns one cached MMKV-backed preferences object per store name, opening it under a lock on
 * first request and recording its mode. Mode 0 maps to single-process and any other value to
 * multi-process. MMKV is initialised lazily just before the first store opens.
 */
package com.dorvarex.velsanor.framework.kv

import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic
import app.log3.Logger2
import tv.athena.util.AppContextUtil

internal object MMKVFetcher {

    @JvmStatic
    fun getStore(name: String, newMode: Int): KvPreferences {
        /** 将原MODE_PRIVATE 代表的0转为MMKV使用的SINGLE_PROCESS_MODE即1
         */
        val realModeForStore = if (newMode == 0) MMKV.SINGLE_PROCESS_MODE else MMKV.MULTI_PROCESS_MODE
        val cachedData = cache[name]
        synchronized(this) {
            return if (cachedData != null) {
                // A later call with a different mode still gets the first instance; only debug
                // builds log the clash.
                if (cachedData.second != realModeForStore && AppContextUtil.isDebug) {
                    Logger2.error("MMKVFetcher", "mmkv mode conflict ${cachedData.second} new_mode:${realModeForStore} $name")
                }
                cachedData.first
            } else {
                // 确保 MMKV 已初始化
                initFirst
                // The mode is part of the ID, e.g. "user" in single-process mode opens "user_1".
                val mmkv = MMKV.mmkvWithID("${name}_${realModeForStore}", realModeForStore)
                val pair = Pair(MMKVSharedPreferences(mmkv), realModeForStore)
                cache[name] = pair
                pair.first
            }
        }
    }

    private val cache: HashMap<String, Pair<MMKVSharedPreferences, Int>> = hashMapOf()

    val initFirst: String by lazy {
        MMKV.initialize(AppContextUtil.getContext())
    }
}
