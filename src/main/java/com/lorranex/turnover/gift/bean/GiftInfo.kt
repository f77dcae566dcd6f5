/*
 * Holds one gift record as flat fields, plus raw JSON inputs that two parse methods turn into
 * typed lists. Callers set pricingListStr or desc first, then call parsePricingList or
 * parseEffectList, which fill pricingList or effectList. Identity rests on propsId alone, so
 * hashed collections treat records with the same id as duplicates.
 */
package com.lorranex.turnover.gift.bean

import logdispatch.LogDispatcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

class GiftInfo {
    var propsId = 0
    var name = ""
    var visible = false
    var appId = 0
    var type = 0
    var count = 0
    var createTime = 0L
    var currencyAmount = 0L
    var currencyType = 0
    var expand: JSONObject? = null
    var expireCount = 0
    var expirePropList: MutableList<ExpireProp>? = null
    var liveCategoryId = 0
    var numberList: MutableList<Number>? = null
    var revenueAmount = 0L
    var staticIcon = ""
    var tabId = 0
    var usable = false
    var usedChannel = 0
    var userTypeLimit = 0


    /**
     * Only an object of exactly GiftInfo's class with the same propsId counts as equal. All other
     * fields are ignored, and a subclass instance never matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null) {
            if (this === other) return true
            if (GiftInfo::class.java == other.javaClass) {
                val giftInfo = other as GiftInfo?
                if (propsId == giftInfo!!.propsId) return true
            }
        }
        return false
    }

    /**
     * Returns propsId, matching equals, so equal records always hash alike.
     */
    override fun hashCode(): Int {
        return propsId
    }

    class Number {
        var number = 0
        var priority = ""
        var desc = ""
    }

    class ExpireProp {
        var expireCount = 0
        var expireTime = 0L
    }

    class Pricing {
        var currencyAmount = 0L
        var currencyType = 0
        var revenueAmount = 0L
        var userTypeLimit = 0
    }

    class Effect {
        var displayTime = 0L
        var large = false
        var level = 0
        var value = 0
        var image = ""
        var effectUrls = ""
    }

    var desc: JSONObject? = null
    var description = ""
    var effectList: MutableList<Effect>? = null
    var priority = ""
    var urlPrefix = ""
    var expireDate = ""
    var usetype = ""
    var pricingListStr = ""
    var descStr = ""
    var pricingList: MutableList<Pricing>? = null

    /**
     * An empty string returns early and leaves pricingList unchanged, possibly null. Malformed
     * JSON, or an element that is not an object, throws JSONException to the caller. Missing keys
     * become 0 through optLong and optInt.
     */
    fun parsePricingList() {
        if (pricingListStr.isEmpty()) return

        val array = JSONArray(pricingListStr)
        val pricingList: MutableList<Pricing> = mutableListOf()
        if (array.length() > 0) {
            for (i in 0 until array.length()) {
                val pricingObj = array.getJSONObject(i)
                val pricing = Pricing()
                pricing.currencyAmount = pricingObj.optLong("currencyAmount")
                pricing.revenueAmount = pricingObj.optLong("revenueAmount")
                pricing.currencyType = pricingObj.optInt("currencyType")
                pricing.userTypeLimit = pricingObj.optInt("userTypeLimit")
                pricingList.add(pricing)
            }
        }
        // Always replaced with a new list, which is empty for "[]".
        this.pricingList = pricingList
    }

    /**
     * A null desc returns early and leaves effectList unchanged.
     */
    fun parseEffectList() {
        val desc = desc ?: return

        val effectList: MutableList<Effect> = mutableListOf()
        var arr: JSONArray? = null
        try {
            // A missing effectList key yields "", which JSONArray rejects. The exception is
            // logged, and an empty list is then stored.
            arr = JSONArray(desc.optString("effectList", ""))
        } catch (e: JSONException) {
            LogDispatcher.info("GiftInfo", "parser effectList error: propsId = $propsId")
        }
        if (arr != null && arr.length() > 0) {
            for (i in 0 until arr.length()) {
                val jObj = arr.optJSONObject(i) ?: continue
                val effect = Effect()
                // level and value are read as strings and converted, so a non-numeric string
                // throws NumberFormatException, which is not caught here.
                effect.level = jObj.optString("level", "0").toInt()
                effect.value = jObj.optString("value", "0").toInt()
                effect.large = jObj.optBoolean("large", false)
                effect.image = jObj.optString("image", "")
                effect.effectUrls = jObj.optString("effectUrls", "")
                // displayTime stays 0 when effectUrls is empty or is not a JSON object.
                if ("" != effect.effectUrls) {
                    try {
                        val obj = JSONObject(effect.effectUrls)
                        effect.displayTime = obj.optLong("displayTime", 0)
                    } catch (e: JSONException) {
                        LogDispatcher.info("GiftDataDb", "parser effectUrls error: propsId = $propsId")
                    }
                }
                effectList.add(effect)
            }
        }
        // order effects by level
        Collections.sort(effectList, Comparator { first, second -> first.level - second.level })
        this.effectList = effectList
    }
}
