/*
 * Holds the quick-match screen state: lazily built config values plus thin pass-throughs to match,
 * background-music and charge services looked up through Axis. Each config property is read once
 * on first access and then cached for the life of the view model. The match repository is also
 * resolved once, while the matching-state and pickup flows are looked up again on every call.
 */
package com.dorvarex.velsanor.home.quick.vm

import androidx.lifecycle.ViewModel
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.home.data.config.QuickMatchBgVideoConfig
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.core.axis.Axis

class VQMthViewMainModel : ViewModel() {
    
    /**
     * Each element of the config's "array" becomes one string. A missing config or missing array
     * yields an empty list, and only an exception falls back to the single default entry.
     */
    val randomTextList: ArrayList<String> by lazy { runCatching {
        val config = AppConfigV2.getJson(AppConfigKey.VIDEO_QUICK_MATCH_RANDOM_TEXT)
        val array = config?.optJSONArray("array")
        ArrayList<String>().apply {
            if (array != null) { for (i in 0 until array.length()) { this.add(array[i].toString()) } }
        }
    }.getOrNull() ?: ArrayList<String>().apply { this.add("速配") } }
    val explainText: String by lazy { runCatching {
        val config = AppConfigV2.getJson(AppConfigKey.VIDEO_QUICK_MATCH_RANDOM_TEXT)
        // When the config is null, let yields null and the elvis supplies the same fallback text.
        config?.optString("explain")?.let { it.orDefault("速配说明") }
    }.getOrNull() ?: "速配说明" }
    val videoConfig: QuickMatchBgVideoConfig? by lazy {
        AppConfigV2.getConfig(AppConfigKey.QUICK_MATCH_BG_VIDEO_CONFIG, QuickMatchBgVideoConfig::class.java)
    }
    /**
     * May be null when no service is registered: the members using !! then throw
     * NullPointerException, while those using ?. return null instead.
     */
    private val repo by lazy { Axis.getService(IVQuickMatchMaleRepo::class.java) }
    
    fun getMatchingStateFlow(): StateFlow<VideoMatch.QueryIndexStateResp?>? = Axis.getService(IVQMUserInfo::class.java)?.matchingStateFlow()
    
    suspend fun startMatch(): VideoMatch.StartMatchResp = repo!!.startMatch()
    
    suspend fun cancelMatch(syncRemote: Boolean): VideoMatch.CancelMatchResp? = repo!!.cancelMatch(syncRemote)
    
    fun isBgmOn(): Boolean = repo?.bgmState().isTrueValue()
    
    fun getBgmFlow(): StateFlow<Boolean>? = repo?.bgmFlow()
    
    fun isDetained(): Boolean = repo!!.detention()
    
    fun toggleBgm(isOn: Boolean, tag: String) { repo!!.toggleBgm(isOn, tag) }
    
    fun getChargeFlow(): SharedFlow<Boolean>? = repo?.chargeUnicast()
    
    fun getPickupFlow(): SharedFlow<Boolean>? = Axis.getService(IMediaStore::class.java)?.pickupFlow()
}
