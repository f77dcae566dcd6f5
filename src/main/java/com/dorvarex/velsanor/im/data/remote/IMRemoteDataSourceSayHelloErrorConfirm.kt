/*
 * Routes the confirm press of a dialog by the content of btnUrl. A bind-phone match only sends a
 * tracking event, and routing then goes on. A customer-service match opens the feedback flow with
 * errorCodeOrToastId and stops there. Otherwise a non-empty URL starting with "velsanor" goes to
 * IUriService, and any other URL opens in a web view.
 */
package com.dorvarex.velsanor.im.data.remote

import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class IMRemoteDataSourceSayHelloErrorConfirm(private val btnUrl: String?, private val errorCodeOrToastId: Int, private val content: String, private val btnText: String) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // A null btnUrl gives null, which is not true, so no event is sent.
        if (btnUrl?.contains(
                        Axis.getService(
                                IUriService::class.java)
                                ?.bindPhoneValue ?: "") == true) {
            Axis.getService(IWellato::class.java)?.sendEvent("55003", "0001", "1")
        }
        // The customer-service match wins over every other route.
        if (btnUrl?.contains(
            Axis.getService(IUriService::class.java)?.keFuValue ?: "") == true) {
            BasicConfig.getNotDestroyedTopActivity()?.let { activity ->
                Axis.getService(IFeedbackLogService::class.java)?.toKefu(
                    activity, type = errorCodeOrToastId)
            }
        } else {
            // A null or empty btnUrl closes the dialog with no navigation.
            if (!TextUtils.isEmpty(btnUrl)) {
                if (btnUrl?.startsWith("velsanor") == true) {
                    BasicConfig.getNotDestroyedTopActivity()?.also { activity ->
                        if ((activity is ChatActivity) && (content.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend)) || btnText.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend_jump)))) {
                            activity.finish()
                            Sly.post(SessionPageSelectEvent(1))
                        }
                    }
                    // This runs whether or not the chat was finished above.
                    Axis.getService(IUriService::class.java)?.handlerUri(btnUrl)
                } else {
                    // The top activity is passed as is, even when it is null.
                    Axis.getService(IWebViewService::class.java)?.openWebView(BasicConfig.getNotDestroyedTopActivity(), btnUrl)
                }
            }
        }
    }
}
