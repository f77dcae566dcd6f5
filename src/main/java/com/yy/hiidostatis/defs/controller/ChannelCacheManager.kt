/*
 * Stores pending channel report payloads as strings, keyed by action name, in a single lazily
 * created Preference named hd_channel_pref. ChannelReportController saves a payload here once its
 * send attempts run out, reads it back in order to resend it, and removes it after a successful
 * post.
 */
package com.yy.hiidostatis.defs.controller

import android.content.Context
import com.yy.hiidostatis.inner.util.Preference

object ChannelCacheManager {

    const val PRE_NAME = "hd_channel_pref"

    private var mPreference: Preference? = null

    private fun getPreference(): Preference? {
        if (mPreference == null) {
            mPreference = Preference(PRE_NAME, false)
        }

        return mPreference
    }

    /**
     * 获取本地缓存
     */
    fun getContent(context: Context, key: String): String? {
        val preference = getPreference()
        // The empty-string default means a missing key returns empty rather than null; callers
        // treat both null and empty as no cached payload.
        return preference?.getPrefString(context, key, "")
    }

    /**
     * 清除缓存数据
     */
    fun removeContent(context: Context, key: String) {
        val preference = getPreference()
        preference?.clearKey(context, key)
    }


    /**
     * 缓存上报数据
     */
    fun saveContent(context: Context, key: String , value: String) {
        val preference = getPreference()
        preference?.setPrefString(context, key, value)
    }


}
