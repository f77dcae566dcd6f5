/*
 * Asks BannerRepository whether an activity window exists for the current room and publishes the
 * banner URL that results. startQuery is the entry point. The callback writes either a URL built
 * by buildActivityUrl or an empty string, and it also rewrites the URLs of the returned
 * activityInfos. Consumers read the result through bannerUrlLiveData.
 */
package com.duowan.voice.commoncomponent.banner

import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity
import tv.athena.core.axis.Axis

class BannerDataSource : ViewModel() {
    val logTag = "BannerDataSource"
    /**
     * The repository is created on the first query.
     */
    private val bannerRepository by lazy { BannerRepository() }

    private var activityBannerUrlLiveData = SafeLiveData<String>()

    private var activityInfosLiveData = SafeLiveData<List<VelsanorLpfActivity.ActivityInfo>>()

    /**
     * Exposes the same object as activityBannerUrlLiveData.
     */
    val bannerUrlLiveData: SafeLiveData<String>
        get() = this.activityBannerUrlLiveData

    fun queryIfActivityWindowPresent() {
        // Is true when the user is on mic or the room type is video or audio. It is sent in the
        // request and appended to URLs as 1 or 0.
        val anchorFlag =
            ZeusHelper.isCurrentUserOnMic() || ZeusRoom.businessType.isVideo() || ZeusRoom.businessType.isAudio()
        bannerRepository.queryActivityWindow(
            anchorFlag,
            ZeusSid.sid
        ) { success, resp ->
            if (success && resp != null) {
                var code = resp.code;
                var ifPresent = resp.ifPresent
                val showUrl = resp.showUrl
                // A URL is published only when code is 0, ifPresent is true and showUrl is
                // non-null. For example, code 0 with a null showUrl publishes an empty string.
                val haveBannerAct = code == 0 && ifPresent && showUrl != null
                activityBannerUrlLiveData.value =
                    if (haveBannerAct) buildActivityUrl(showUrl, anchorFlag) else ""

                // The activity info URLs are rewritten in place on the response objects before the
                // list is copied.
                resp.activityInfos?.forEach { activityInfo ->
                    activityInfo.url = buildActivityUrl(activityInfo.url, anchorFlag)
                }
                activityInfosLiveData.value = resp.activityInfos?.toList() ?: ArrayList()
            } else {
                activityBannerUrlLiveData.value = ""
            }
        }
    }

    private fun buildActivityUrl(url: String, anchorFlag: Boolean): String {
        // The channel becomes an empty string when no IWellato service is available.
        val channel = Axis.getService(IWellato::class.java)?.getChannel() ?: ""
        val liveBzType = ZeusRoom.businessType.value
        val otherUidParams = if (ZeusRoom.businessType.isAudio() || ZeusRoom.businessType.isVideo())
            "&otherUid=${ZeusRoom.targetUid}"
        else ""
        // For example, "page?id=1" in an audio room with channel c, anchorFlag true, type 5 and
        // targetUid 9 becomes "page?id=1&channel=c&anchorFlag=1&roomType=5&otherUid=9".
        val urlBuilder = StringBuilder(url)
            .append(if (url.contains("?")) "&" else "?")
            .append("channel=${channel}")
            .append("&anchorFlag=${if (anchorFlag) "1" else "0"}")
            .append("&roomType=${liveBzType}${otherUidParams}")

        return urlBuilder.toString()
    }

    /**
     * Called by BannerComponent when the banner is first shown and again on each business type
     * change.
     */
    fun startQuery() {
        Logger2.info(logTag, "start queryActivityBannerStatus")
        queryIfActivityWindowPresent()
    }

    override fun onCleared() {
        super.onCleared()
    }
}
