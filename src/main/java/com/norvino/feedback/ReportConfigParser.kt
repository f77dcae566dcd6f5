/*
 * Turns a JSON array string into ReportConfig objects keyed by uri. Input that is not a JSON array
 * yields null. An element whose parsing throws is skipped, and a later element with the same uri
 * replaces an earlier one.
 */
package com.norvino.feedback

import org.json.JSONArray
import com.dorvarex.velsanor.framework.util.JsonUtil

fun String.parseReportConfigs(): HashMap<String, ReportConfig>? {
    return kotlin.runCatching {
        val configs = hashMapOf<String, ReportConfig>()
        val jsonArray = JSONArray(this)

        for (i in 0 until jsonArray.length()) {
            kotlin.runCatching {
                val jsonObject = jsonArray.getJSONObject(i)
                val config = JsonUtil.fromJson(jsonObject.toString(), ReportConfig::class.java)
                config?.let {
                    configs[it.uri] = it
                }
            }
        }

        configs
    }.getOrNull()
}
