/*
 * Holds one persisted gift cache record (channel, category, URL prefix, hash and compressed list
 * data) and converts it to and from a JSON object. toJsonString and parseFromJson use the same
 * five keys, so a string written by one reads back through the other.
 */
package com.lorranex.turnover.gift

import logdispatch.LogDispatcher
import org.json.JSONException
import org.json.JSONObject

// 礼物缓存信息
class GiftCacheInfo (var usedChannel : Int = 0, var liveCategoryId:Int = 0, var urlPreFix : String = "", var md5Hash : String = "", var compressData : String = "") {
    companion object {
        /**
         * 加载整个JSON对象为CacheInfo
         */
        fun parseFromJson(data:String?) : GiftCacheInfo {
            // Starts from the constructor defaults, so a malformed string still yields a record,
            // and missing keys fall back to channel 0, category 0 and empty strings.
            val cacheInfo = GiftCacheInfo()
            try {
                val jb = JSONObject(data)
                cacheInfo.usedChannel = jb.optInt("usedChannel", 0)
                cacheInfo.liveCategoryId = jb.optInt("liveCategoryId", 0)
                cacheInfo.urlPreFix = jb.optString("urlPreFix", "")
                cacheInfo.md5Hash = jb.optString("md5Hash", "")
                cacheInfo.compressData = jb.optString("compressData", "")
            } catch (e:JSONException) {
                LogDispatcher.error("GiftCacheInfo", "parseFromJson error.", e)
            }
            LogDispatcher.debug("GiftCacheInfo", "parseFromJson result: = %s", cacheInfo.toString())
            return cacheInfo
        }
    }

    override fun toString(): String {
        return "GiftCacheInfo{" +
                "usedChannel=" + usedChannel +
                ", liveCategoryId=" + liveCategoryId +
                ", urlPreFix='" + urlPreFix + '\'' +
                ", md5Hash='" + md5Hash + '\'' +
                ", compressData='" + compressData + '\'' +
                '}'
    }

    fun toJsonString() : String {
        var result: String
        try {
            val jb = JSONObject()
            jb.put("usedChannel", usedChannel)
            jb.put("liveCategoryId", liveCategoryId)
            jb.put("urlPreFix", urlPreFix)
            jb.put("md5Hash", md5Hash)
            jb.put("compressData", compressData)
            result = jb.toString()
        } catch (e:JSONException) {
            LogDispatcher.error("GiftCacheInfo", "toJsonStr error.", e)
            // An empty string stands for a failed conversion.
            result = ""
        }
        LogDispatcher.debug("GiftCacheInfo", "toJsonStr result = %s", result)
        return result
    }
}
