/*
 * Turns a Base64-encoded, zlib-compressed JSON array of gift definitions into GiftInfo objects,
 * one per array element. Each gift's pricing list is read straight from the element. Its number
 * and effect lists are parsed from JSON text held in the nested desc object, then sorted with the
 * two comparators below. Parsing is best-effort: a malformed number or effect list is logged and
 * left empty, while any other exception stops the loop and returns the gifts already built.
 */
package com.lorranex.turnover.gift.utils

import android.util.Base64
import com.lorranex.turnover.gift.bean.GiftInfo
import logdispatch.LogDispatcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.Comparator

object GiftListUtil {

    /**
     * Returns a new list on every call. usedChannel and liveCategoryId are copied onto each gift
     * unchanged, and urlPrefix is copied too, with null stored as an empty string.
     */
    fun parseGiftList(
        compressData: String?,
        usedChannel: Int,
        urlPrefix: String?,
        liveCategoryId: Int = 0
    ): MutableList<GiftInfo> {
        val giftList = mutableListOf<GiftInfo>()
        try {
            val byte = Base64.decode(compressData, Base64.DEFAULT)
            val propsListStr = ZLibUtil.decompress(byte)

            // An empty decompressed string gives an empty list without any JSON parsing.
            if ("" == propsListStr) {
                LogDispatcher.info("GiftListUtil", "unCompressToStringZLib : string is empty")
                return giftList
            }
            LogDispatcher.debug("GiftListUtil", "propsListStr = %s", propsListStr)

            val propsJsonArray = JSONArray(propsListStr)
            if (propsJsonArray.length() > 0) {
                for (i in 0 until propsJsonArray.length()) {
                    val giftInfo = GiftInfo()
                    giftInfo.usedChannel = usedChannel

                    // optJSONObject returns null for an element that is not an object, so the
                    // reads below throw and the outer catch ends parsing at that element.
                    val propsJsonObject = propsJsonArray.optJSONObject(i)
                    giftInfo.propsId = propsJsonObject.optInt("propsId")
                    giftInfo.name = propsJsonObject.optString("name")
                    giftInfo.type = propsJsonObject.optInt("type")
                    // optString renders a JSON boolean true as "true", so both true and "true" set
                    // the flag; a missing key or any other value gives false.
                    giftInfo.visible = "true" == propsJsonObject.optString("visible")
                    giftInfo.usable = "true" == propsJsonObject.optString("usable")
                    giftInfo.expand = propsJsonObject.optJSONObject("expand")

                    // getJSONObject throws when desc is missing, and the outer catch then ends the
                    // whole parse instead of skipping just this gift.
                    val desc = propsJsonObject.getJSONObject("desc")
                    giftInfo.desc = desc
                    giftInfo.description = desc.optString("description")
                    giftInfo.staticIcon = desc.optString("staticIcon")
                    giftInfo.priority = desc.optString("priority")
                    giftInfo.urlPrefix = urlPrefix ?: ""
                    giftInfo.usetype = desc.optString("usetype", "0")

                    // gift pricing list.
                    val pricingListArr = propsJsonObject.optJSONArray("pricingList")
                    val giftPricingList = mutableListOf<GiftInfo.Pricing>()
                    // A missing or empty pricingList still leaves a non-null empty list on the
                    // gift, and pricing fields absent from an entry read as 0.
                    if (null != pricingListArr && pricingListArr.length() > 0) {
                        for (a in 0 until pricingListArr.length()) {
                            val pricingJsonObject = pricingListArr.getJSONObject(a)
                            val pricingBean = GiftInfo.Pricing()
                            pricingBean.currencyAmount = pricingJsonObject.optLong("currencyAmount")
                            pricingBean.revenueAmount = pricingJsonObject.optLong("revenueAmount")
                            pricingBean.currencyType = pricingJsonObject.optInt("currencyType")
                            pricingBean.userTypeLimit = pricingJsonObject.optInt("userTypeLimit")
                            giftPricingList.add(pricingBean)
                        }
                    }
                    giftInfo.pricingList = giftPricingList
                    giftInfo.liveCategoryId = liveCategoryId
                    // gift num list.
                    val giftNumList = mutableListOf<GiftInfo.Number>()
                    var numListArray: JSONArray? = null
                    try {
                        // numberList is JSON text inside desc; a missing key yields "", which
                        // JSONArray rejects, so the catch leaves only this gift's number list
                        // empty.
                        numListArray = JSONArray(desc.optString("numberList", ""))
                    } catch (e: JSONException) {
                        numListArray = null
                        LogDispatcher.debug("GiftListUtil", "parse numberList error: propsId = ${giftInfo.propsId}")
                    }
                    if (numListArray != null && numListArray.length() > 0) {
                        for (j in 0 until numListArray.length()) {
                            val numObj = numListArray.optJSONObject(j)
                            if (numObj != null) {
                                val numBean = GiftInfo.Number()
                                // A missing "number" defaults to 0, but a non-numeric string makes
                                // toInt throw NumberFormatException, which only the outer catch
                                // handles, ending the parse there.
                                numBean.number = numObj.optString("number", "0").toInt()
                                numBean.priority = numObj.optString("priority", "")
                                numBean.desc = numObj.optString("desc", "")
                                giftNumList.add(numBean)
                            }
                        }
                    }
                    // Sorts by ascending number, so entries 99, 1, 10 become 1, 10, 99.
                    Collections.sort(giftNumList, NumberComparator())
                    giftInfo.numberList = giftNumList
                    // gift effect list.
                    val giftEffectList = mutableListOf<GiftInfo.Effect>()
                    var effectListArray: JSONArray? = null
                    try {
                        effectListArray = JSONArray(desc.optString("effectList", ""))
                    } catch (e: JSONException) {
                        effectListArray = null
                        LogDispatcher.debug("GiftListUtil", "parser effectList error: propsId = ${giftInfo.propsId}")
                    }
                    if (effectListArray != null && effectListArray.length() > 0) {
                        for (j in 0 until effectListArray.length()) {
                            val effectObj = effectListArray.optJSONObject(j)
                            if (effectObj != null) {
                                val effectBean = GiftInfo.Effect()
                                // Missing level and value default to 0, while a non-numeric string
                                // ends the whole parse through the outer catch.
                                effectBean.level = effectObj.optString("level", "0").toInt()
                                effectBean.value = effectObj.optString("value", "0").toInt()
                                effectBean.large = effectObj.optBoolean("large", false)
                                effectBean.image = effectObj.optString("image", "")
                                effectBean.effectUrls = effectObj.optString("effectUrls", "")
                                // effectUrls is itself JSON text, and only its displayTime is read
                                // from it. If that text is malformed, displayTime is left
                                // unassigned here and the effect is still added.
                                if ("" != effectBean.effectUrls) {
                                    try {
                                        val effectUrlsObj = JSONObject(effectBean.effectUrls)
                                        effectBean.displayTime = effectUrlsObj.optLong("displayTime", 0L)
                                    } catch (e: JSONException) {
                                        LogDispatcher.debug("GiftListUtil", "parser effectUrls error: propsId = ${giftInfo.propsId}")
                                    }
                                }
                                giftEffectList.add(effectBean)
                            }
                        }
                    }
                    // Orders effects by ascending level, so levels 3, 1, 2 become 1, 2, 3.
                    Collections.sort(giftEffectList, EffectComparator())
                    giftInfo.effectList = giftEffectList
                    giftList.add(giftInfo)
                }
            }
        } catch (e: Exception) {
            // Every exception is logged and swallowed, so callers see no failure, only a shorter
            // or empty list.
            LogDispatcher.error("GiftListUtil", "parserGift error.", e)
        }
        return giftList
    }

    /**
     * Returns the difference of the two numbers, so a negative result puts o1 first, giving
     * ascending order.
     */
    internal class NumberComparator : Comparator<GiftInfo.Number> {

        override fun compare(o1: GiftInfo.Number, o2: GiftInfo.Number): Int {
            return o1.number - o2.number
        }
    }

    /**
     * Returns the difference of the two levels, giving ascending order by level.
     */
    internal class EffectComparator : Comparator<GiftInfo.Effect> {

        override fun compare(o1: GiftInfo.Effect, o2: GiftInfo.Effect): Int {
            return o1.level - o2.level
        }
    }
}
