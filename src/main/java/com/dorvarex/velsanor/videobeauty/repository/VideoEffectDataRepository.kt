/*
 * Supplies beauty-effect data from two sources: filter items parsed from a bundled JSON asset, and
 * an AR sticker group list requested over HTTP. The request host is chosen from the debug
 * environment setting, and the object keeps no state, so its calls can be made in any order.
 */
package com.dorvarex.velsanor.videobeauty.repository

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.videobeauty.bean.filter.FilterEffectItem
import com.dorvarex.velsanor.videobeauty.bean.sticker.ComEmoticonGroupInfo
import com.google.gson.reflect.TypeToken
import app.debug.EnvSetting
import java.io.IOException
import kotlinx.coroutines.Deferred
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService
import tv.athena.util.AppContextUtil
import tv.athena.util.ItemMessage
import tv.athena.util.VersionInfo

object VideoEffectDataRepository {

    @Throws(IOException::class)
    fun loadDefaultFilters(): List<FilterEffectItem>? {
        // use closes the asset stream even if reading fails, and an IOException from open or read
        // reaches the caller.
        val content = AppContextUtil.getAppContext().assets.open("defaultFilterList.json").use { input ->
            val bytes = ByteArray(input.available())
            input.read(bytes)
            String(bytes, Charsets.UTF_8)
        }
        // The anonymous TypeToken keeps the generic element type, which erasure would otherwise
        // drop.
        return ItemMessage.fromJson<List<FilterEffectItem>>(content, object : TypeToken<ArrayList<FilterEffectItem>>() {}.type)
    }

    fun fetchArStickers(): Deferred<DataResult<List<ComEmoticonGroupInfo>>> {
        val appCtx = AppContextUtil.getAppContext()
        val versionInfo = VersionInfo.of(appCtx)
        val version = versionInfo.versionName
        val url: String = if (isTestEnv()) {
            "http://apitest.example/expression/common"
        } else {
            "https://api.example/expression/common"
        }
        // 固定为中国表情
        val country = "CN"
        Logger2.info("VideoEffectDataRepository", "url=$url os=2 version=$version，country = $country")
        // The !! throws if no IHttpService is registered; the Deferred is returned unawaited, so
        // the caller chooses when to read the result.
        return Axis.getService(IHttpService::class.java)!!
            .create(IOvoApi::class.java)
            .getArSticker(url, version, "2", country)
    }

    fun isTestEnv(): Boolean {
        return EnvSetting.getEnv().value == Env.TEST.value
    }


}
