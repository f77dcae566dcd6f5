/*
 * Turns the update server's JSON reply into an UpdateEntity. It returns null when the reply's code
 * is non-zero or the text cannot be parsed. Fields are read from the "data" object with optInt and
 * optString, so missing keys become 0 or an empty string rather than errors. Only a missing "data"
 * object throws, and that is caught as a parse failure. Channel and source version come from
 * UpdateManager, not from the reply.
 */
package com.duowan.appupdatelib.utils

import app.logging2.LogDelegate
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import org.json.JSONObject

/**
 * 解析后台response
 */

object UpdateJsonParser {

    fun parse(response: String): UpdateEntity? {
        try {
            val updateEntity = UpdateEntity()
            val jsonObject = JSONObject(response)
            // optInt yields 0 when "code" is absent, so a reply without it is treated as success.
            val code = jsonObject.optInt("code")
            val message = jsonObject.optString("message")
            if (code != 0) {
                LogDelegate.instance.i("JsonParse", "code = $code , message = $message ")
                return null
            }
            val jsonData = jsonObject.getJSONObject("data")

            updateEntity.ruleId = jsonData.optInt("ruleId")
            updateEntity.isForce = jsonData.optInt("force") == 1

            updateEntity.ver = jsonData.optString("targetVersion")
            updateEntity.apkUrl = jsonData.optString("apkUri")
            updateEntity.md5 = jsonData.optString("hash")

            updateEntity.diffPatchUrl = jsonData.optString("diffPkgUri")
            updateEntity.diffPatchMd5 = jsonData.optString("diffPkgMd5")
            updateEntity.sourceVerMd5 = jsonData.optString("sourceVerMd5")
            updateEntity.sourcePkgUri = jsonData.optString("sourcePkgUri")

            // opt returns the raw value, so only an integer 1 sets the flag. A string "1" or a
            // boolean true leaves it false.
            updateEntity.isSilentDownload = jsonData.opt("isSilentDownload") == 1
            updateEntity.des = jsonData.optString("discription")
            updateEntity.configPath = jsonData.optString("configPath")
            updateEntity.sourceChannel = UpdateManager.channel
            updateEntity.sourceVersion = UpdateManager.sourceVersion

            val cdnValues = jsonData.optString("cdn")
            if (cdnValues != null) {
                // Splits on "|" with trailing empty entries dropped. "a|b|" gives [a, b], and a
                // missing "cdn" key gives an empty list.
                val cdnList =
                        cdnValues.split("|").dropLastWhile { it.isEmpty() }
                val cdnArrayList = ArrayList<String>()
                for (cdn in cdnList) {
                    cdnArrayList.add(cdn)
                }
                updateEntity.cdnList = cdnArrayList
            }
            return updateEntity
        } catch (e: Exception) {
            LogDelegate.instance.e("JsonParse", "json parse error:", e)
        }

        return null
    }

}
