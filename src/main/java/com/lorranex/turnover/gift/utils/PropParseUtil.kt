/*
 * Turns the compressed gift configuration into Room rows for prop_simple_data and
 * prop_detail_data. Both parsers Base64-decode the text, inflate it with ZLibUtil and read a JSON
 * array. The detail parser needs the simple list first, because each detail row takes its
 * visibility and display order from it. Errors are logged, and the rows built up to that point are
 * returned.
 */
package com.lorranex.turnover.gift.utils

import android.util.Base64
import app.db.PropDetailDb
import app.db.PropSimpleDb
import app.model2.ConfigBundle
import logdispatch.LogDispatcher
import org.json.JSONArray
import java.util.ArrayList
import java.util.LinkedHashMap

object PropParseUtil {


    fun parsePropSimpleData(compressData: String, usedChannel: Int): List<PropSimpleDb>{
        val propSimpleList = ArrayList<PropSimpleDb>()
        try {
            // Bad Base64, a JSON text that is not an array, or a null array element throws; the
            // catch below then keeps the rows already added.
            val switchArray = Base64.decode(compressData,Base64.DEFAULT)
            val translateMapString = ZLibUtil.decompress(switchArray)
            // ZLibUtil returns an empty string both for empty input and for data it could not
            // inflate.
            if ("" == translateMapString ){
                LogDispatcher.info("PropParseUtil", "parsePropSimpleData : string is empty")
                return propSimpleList
            }
            val simTabJArray = JSONArray(translateMapString)
            if (simTabJArray.length() > 0){
                for (index in 0 until simTabJArray.length()){
                    val jObj = simTabJArray.optJSONObject(index)
                    val propId: Int = jObj.optInt("propsId")
                    // Only the exact text "true" counts as visible; a missing field gives an empty
                    // string and so false.
                    val visible: String = jObj.optString("visible")
                    val version: Int = jObj.optInt("version")
                    // idx is the 1-based position in the array, so the server's order becomes the
                    // display order: three entries get idx 1, 2 and 3.
                    val idx = index + 1
                    propSimpleList.add(PropSimpleDb(propId, usedChannel, version, visible == "true", idx))
                }
            }
        }catch (e: Exception) {
            LogDispatcher.error("PropParseUtil", "parsePropSimpleData error.", e)
        }


        return propSimpleList
    }

    fun parsePropDetailData(response: ConfigBundle, usedChannel: Int, propSimpleDbList: List<PropSimpleDb>): List<PropDetailDb>{
        val propDetailDbList: ArrayList<PropDetailDb> = ArrayList()
        try {
            val switchArray = Base64.decode(response.author,Base64.DEFAULT)
            val translateMapString = ZLibUtil.decompress(switchArray)
            if ("" == translateMapString ){
                LogDispatcher.info("PropParseUtil", "parsePropDetailData : string is empty")
                return propDetailDbList
            }

            val propSimpleMap = LinkedHashMap<Int, PropSimpleDb>()
            for (item in propSimpleDbList) {
                // Keyed by propId; if the simple list repeats an id, its last entry wins.
                propSimpleMap[item.propId] = item
            }

            val detJArray = JSONArray(translateMapString)
            if (detJArray.length() > 0){
                //价格字段在循环间保留，价格列表为空时沿用上一个礼物的值
                var currencyAmount: Long = 0L  //货币面额
                var revenueAmount: Long = 0L  //收益面额
                var currencyType: Int = 0      //货币类型
                var userTypeLimit: Int = 0
                for (index in 0 until detJArray.length()){
                    val jObj = detJArray.optJSONObject(index)
                    val propId = jObj.optInt("propsId")
                    // An id absent from the simple list defaults to invisible and to its 1-based
                    // position in this array.
                    val visible = propSimpleMap[propId]?.visible ?: false
                    val idx = propSimpleMap[propId]?.idx ?: (index + 1)

                    // getJSONObject throws when desc is missing, which stops the whole loop and
                    // returns only the earlier rows.
                    val desObj = jObj.getJSONObject("desc")
                    // ConfigBundle's fields (hand-written nano): summary is the common effect list and
                    // url the common number list (JSON array texts), label the expand text.
                    if (response.summary.isNotEmpty()){
                        // desc gains effectList and numberList as plain string values, so for
                        // every gift they end up stored inside desString.
                        desObj.put("effectList", response.summary)
                    }
                    if (response.url.isNotEmpty()){
                        desObj.put("numberList", response.url)
                    }
                    val pricingList = jObj.optJSONArray("pricingList")
                    // Only the first pricing entry is read. Example: gift A with currencyAmount
                    // 100, followed by gift B with an empty pricingList, stores 100 for B as well.
                    if (pricingList != null && pricingList.length() > 0){
                        val pricingTag = pricingList.getJSONObject(0)
                        currencyAmount = pricingTag.optLong("currencyAmount")
                        revenueAmount = pricingTag.optLong("revenueAmount")
                        currencyType = pricingTag.optInt("currencyType")
                        userTypeLimit = pricingTag.optInt("userTypeLimit")
                    }
                    val name: String = jObj.optString("name")
                    val type: Int = jObj.optInt("type")
                    val usable: Boolean = jObj.optString("usable") == "true"
                    val label: String = response.label
                    val desString: String = desObj.toString()
                    val description: String = desObj.optString("description") //礼物简介
                    val staticIcon: String = desObj.optString("staticIcon") //静态图标
                    val priority: String = desObj.optString("priority")   //显示级别
                    val usetype: String = desObj.optString("usetype", "0")
                    // When pricingList is absent, this stores the text "null".
                    val pricingLists: String = pricingList.toString()
                    val currencyAmounts: String = currencyAmount.toString()
                    val revenueAmounts: String = revenueAmount.toString()
                    val version: Long = jObj.optLong("version")
                    val createTime: Long = jObj.optLong("createTime")
                    val tabId: Int = jObj.optInt("tabId")

                    val  propDetail = PropDetailDb(propId, usedChannel, name, type, visible, usable, label, desString,
                        description, staticIcon, priority, usetype, pricingLists, currencyAmounts, revenueAmounts,
                        currencyType, userTypeLimit, version, createTime, tabId, idx)

                    propDetailDbList.add(propDetail)
                }
            }
        }catch (e: Exception) {
            LogDispatcher.error("PropParseUtil", "parsePropSimpleData error.", e)
        }

        return propDetailDbList
    }
}
