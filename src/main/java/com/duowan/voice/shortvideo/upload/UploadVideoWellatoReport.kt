/*
 * Sends show and click analytics events chosen from the current upload state and the user's
 * gender. Both public methods read UploadVideoService.state when called and map its status to an
 * event ID and label. Each event then goes through a private sender, which logs it and forwards it
 * to the IWellato service if Axis returns one.
 */
package com.duowan.voice.shortvideo.upload

import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import app.log3.Logger2
import tv.athena.core.axis.Axis

class UploadVideoWellatoReport {
    companion object {
        private const val TAG = "UploadVideoWellatoReport"
    }

    /**
     * 按性别和当前上传状态上报展示事件
     */
    fun reportShowForGender(isMale: Boolean?) {
        if (isMale == null) {
            Logger2.info(TAG, "reportShow isMale == null")
            return
        }
        val uploadStatus = UploadVideoService.state
        // While progress is non-null, no show event is sent; statuses other than 2, 3 or 4 also
        // send nothing.
        if (uploadStatus.progress != null) {
            return
        }
        if (isMale) {
            when (uploadStatus.status) {
                2 ->
                    sendShowEvent("58055")
                // Males at status 3 share the female event ID but use label 0003 instead of the
                // default 0001.
                3 ->
                    sendShowEvent("58016", "0003")
                4 ->
                    sendShowEvent("58031")
            }
        } else {
            when (uploadStatus.status) {
                2 ->
                    sendShowEvent("58024")
                3 ->
                    sendShowEvent("58016")
                4 ->
                    sendShowEvent("58023")
            }
        }
    }

    private fun sendShowEvent(event: String, label: String = "0001") {
        Logger2.info(TAG, "reportShow $event-$label")
        Axis.getService(IWellato::class.java)?.sendEvent(event, label)
    }

    /**
     * @param isMale 是否男性
     * @param isSuc 为空时不上报 key1
     */
    fun reportUploadResult(isMale: Boolean = false, isSuc: Boolean? = null) {
        // Only statuses 1 and 4 forward isSuc; for 2 and 3, key1 is never set even when isSuc is
        // given.
        when (UploadVideoService.state.status) {
            1 ->
                sendClickEvent("58015", if (isMale) "0002" else "0001", isSuc)
            2 ->
                sendClickEvent( if (isMale) "58055" else "58024", "0002")
            3 ->
                sendClickEvent("58016", if (isMale) "0004" else "0002")
            4 ->
                sendClickEvent( if (isMale) "58031" else "58023", "0002", isSuc)
        }
    }

    private fun sendClickEvent(event: String, label: String, isSuc: Boolean? = null) {
        Logger2.info(TAG, "reportClick $event-$label $isSuc")
        val property = Property()
        // key1 is "1" on success and "2" on failure; with a null isSuc the property is sent empty.
        isSuc?.let {
            property.putString("key1", if (it) "1" else "2")
        }
        Axis.getService(IWellato::class.java)?.sendEvent(event, label, property)
    }
}
