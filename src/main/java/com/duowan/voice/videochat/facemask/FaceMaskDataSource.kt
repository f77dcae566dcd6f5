/*
 * Holds the face-mask state of a video chat and exposes it as SafeLiveData flags for the UI to
 * observe. The constructor subscribes to Sly, so drop-down events and service unicasts arrive
 * through the binder. Both of these end the mask phase: each sets faceMaskDropDownGiftFlag and
 * hides the progress view. observeTargetHasFace starts the countdown and attaches one shared
 * observer to the face monitor's targetHasFaceData. removeTargetHasFaceObserver detaches that
 * observer and hides the cover. showFaceMaskSticker downloads the configured sticker unless the
 * flag is set, and removeFaceMaskSticker clears it.
 */
package com.duowan.voice.videochat.facemask

import androidx.lifecycle.Observer
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.event.FaceMaskDropDownEvent
import com.duowan.voice.videochat.facemonitor.IFaceMonitorDS
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class FaceMaskDataSource : AbsDataSource(), IFaceMaskDS {

    companion object {
        const val TAG = "FaceMaskDataSource"
    }

    //是否展示过主播已卸载面具动画，控制只展示一次。
    override var faceMaskDropDownGiftFlag = false
        /**
         * Only this class can set it, and nothing here resets it, so once true,
         * showFaceMaskSticker stays a no-op for this object's lifetime.
         */
        private set

    /**
     * Starts true and is set false only by handleDropDownFaceMaskEvent; after that, the face
     * observer detaches itself on its next emission.
     */
    var inFaceMaskTime = true

    var faceMaskStickerShown = false

    /**
     * 代表 是否显示面具遮罩
     */
    val showFaceMaskCoverLiveData = SafeLiveData<Boolean>()

    /**
     * 是否在面具计时时间内。
     */
    override val isInFaceMaskTime: Boolean
        get() = inFaceMaskTime

    /**
     * 代表 是否显示面具遮罩
     */
    override val showFaceMaskCoverData: SafeLiveData<Boolean>
        get() = showFaceMaskCoverLiveData

    /**
     * 代表 节目中的面具圈圈
     */
    override val faceMaskProgressViewVisibilityLiveData = SafeLiveData<Boolean>()
    /**
     * This is the same object as faceMaskProgressViewVisibilityLiveData under another name.
     */
    val faceMaskProgressLiveData: SafeLiveData<Boolean>
        get() = faceMaskProgressViewVisibilityLiveData

    /**
     * 代表 当前是否在倒计时中。
     */
    val faceMaskStartedLiveData = SafeLiveData<Boolean>()

    val faceMaskStickerVisibleLiveData = SafeLiveData<Boolean>()

    init {
        Sly.subscribe(this)
    }

    /**
     * Resets the cover, the sticker and the face observer, but leaves faceMaskDropDownGiftFlag and
     * inFaceMaskTime unchanged.
     */
    override fun clearData() {
        super.clearData()
        Logger2.info(TAG, "clearData")
        showFaceMaskCoverLiveData.value = false
        removeFaceMaskSticker()
        removeTargetHasFaceObserver()
    }

    @MessageBinding
    fun handleDropDownFaceMaskEvent(event: FaceMaskDropDownEvent) {
        Logger2.info(TAG, "handleDropDownFaceMaskEvent")
        faceMaskProgressViewVisibilityLiveData.value = false
        faceMaskDropDownGiftFlag = true
        showFaceMaskCoverLiveData.value = false
        inFaceMaskTime = false
    }

    @MessageBinding(scheduler = 0)
    fun onServiceUnicast(event: ServiceUnicastEvent) {
        // Only this server and function pair is handled. If parsing fails, the error is logged and
        // no state changes, because the flag is set only after parseFrom returns.
        if (event.serverName == "velsanorLivePlay" && event.funcName == "maskedFemaleUnlockVeilUnicast") {
            try {
                val rsp =
                    VelsanorLiveplay.MaskedFemaleUnlockVeilUnicast.parseFrom(event.message)
                // Unlike the drop-down event, this path leaves inFaceMaskTime and the cover
                // LiveData untouched.
                faceMaskDropDownGiftFlag = true
                faceMaskProgressViewVisibilityLiveData.value = false
                removeFaceMaskSticker()
                Logger2.info(TAG, "maskedFemaleUnlockVeilUnicast, rsp:$rsp")
            } catch (e: Exception) {
                Logger2.errorWithThrowable(TAG, "parse maskedFemaleUnlockVeilUnicast fail", e)
            }
        }
    }

    /**
     * 开始遮罩倒计时，流程为
     * 若允许显示遮罩，则显示
     * 监听人脸出现情况。当有人脸时，隐藏遮罩。当无人脸时显示遮罩。
     */
    fun observeTargetHasFace() {
        faceMaskStartedLiveData.value = true
        // When isCall() returns false, the sticker is also made visible.
        if (!isCall()) {
            faceMaskStickerVisibleLiveData.value = true
        }
        // If the face monitor or its LiveData is absent, no observer is attached and the cover
        // never changes. Otherwise the observer stays registered until
        // removeTargetHasFaceObserver.
        getDataSource(IFaceMonitorDS::class.java)?.targetHasFaceData?.observeForever(
            targetHasFaceObserver
        )
    }

    fun removeFaceMaskSticker() {
        Logger2.info(TAG, "removeFaceMaskSticker")
        faceMaskStickerShown = false
        faceMaskStickerVisibleLiveData.value = false
        Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()?.emptyChosenSticker()
    }

    fun showFaceMaskSticker() {
        //引用配置
        Logger2.info(TAG, "showFaceMaskSticker mFaceMaskDropDownGiftFlag $faceMaskDropDownGiftFlag")
        // Once the mask has been dropped, the sticker is not shown again.
        if (faceMaskDropDownGiftFlag) {
            return
        }
        faceMaskStickerShown = true
        // If get2 yields null, no download happens, although faceMaskStickerShown has already been
        // set to true.
        AppConfigV2.get2(
            AppConfigKey.VIDEO_CHAT_COMMON_CONFIG,
            FaceMaskDataSource.VideoChatConfig::class.java
        )?.also { config ->
            Logger2.info(TAG, "showFaceMaskSticker with url = ${config.faceMaskStickerUrl}.")
            Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()?.downloadByClick(
                0,
                "play_type_face_mask_sticker",
                config.faceMaskStickerUrl,
                ""
            )
        }
    }

    /**
     * Kept as one field so that observeForever and removeObserver receive the same instance. Null
     * emissions are ignored. For example, if hasFace is false while inFaceMaskTime is true, the
     * cover is set to true; if hasFace is true, it is set to false.
     */
    private val targetHasFaceObserver = Observer<Boolean> { hasFace ->
        hasFace?.also {

            Logger2.info(TAG, "targetHasFace: $it isInMaskTime:$inFaceMaskTime")
            if (!inFaceMaskTime) {
                removeTargetHasFaceObserver()
                return@Observer
            }
            if (inFaceMaskTime) {
                showFaceMaskCoverLiveData.value = !it
            }
        }
    }

    fun removeTargetHasFaceObserver() {
        getDataSource(IFaceMonitorDS::class.java)?.targetHasFaceData?.removeObserver(
            targetHasFaceObserver
        )
        // Writes false only when the cover is currently true, which avoids a redundant emission.
        if (showFaceMaskCoverLiveData.value.isTrueValue()) {
            showFaceMaskCoverLiveData.value = false
        }
    }

    @DontProguardClass
    data class FaceMaskProgressViewStatus(
        var curSecond: Int,
        var totalSeconds: Int
    )

    /**
     * Builds a new repository on each call and returns whatever getMaskedGiftInfoReq yields for
     * targetUid.
     */
    suspend fun getMaskedGiftInfo() = FaceMaskRepository().getMaskedGiftInfoReq(targetUid)

    @DontProguardClass
    data class VideoChatConfig(
        val faceMaskStickerUrl: String,
        val md5: String?
    )
}
