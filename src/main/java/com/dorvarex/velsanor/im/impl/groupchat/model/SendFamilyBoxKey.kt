/*
 * Builds the family box page address from the configured base URL, adding the send-key tab, the
 * sender id and the nickname as query parameters, then opens it as an H5 page in the given
 * activity.
 */
package com.dorvarex.velsanor.im.impl.groupchat.model

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupChatConfigureService

class SendFamilyBoxKey(
    val activity: Activity,
    val uid: Long,
    private val userName: String
) {
    private val TAG = "SendFamilyBoxKey"

    suspend fun sendKey() {
        val retrofitApi = Axis.getService(IGroupChatConfigureService::class.java)?.getBoxUrl()
        // A missing config service or an empty base URL skips the page without any log or
        // callback.
        if (!TextUtils.isEmpty(retrofitApi)) {
            // Parse and open failures are logged here and never reach the caller.
            try {
                val uri = Uri.parse(retrofitApi).buildUpon().appendQueryParameter("tab", "sendkey")
                    .appendQueryParameter("sendUid", "$uid")
                    .appendQueryParameter("sendNickname", userName).build()
                Axis.getService(IFamilyCall::class.java)?.openH5(activity, uri.toString())
            } catch (e: Throwable) {
                Logger2.errorFormatWithThrowable(TAG, "sendkey failed", e)
            }
        }
    }
}
