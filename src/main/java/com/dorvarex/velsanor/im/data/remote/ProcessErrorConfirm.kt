/*
 * Dialog confirm handler: it sets the shared click flag, sends an IWellato event and, only when
 * ChatActivity is the top activity, opens the certification page for it.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import kotlin.jvm.internal.Ref
import tv.athena.core.axis.Axis

internal class ProcessErrorConfirm(
    private val hasClick: Ref.BooleanRef
) : CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        // ProcessErrorTimeout holds the same ref and sends its own event only while this flag is
        // false.
        hasClick.element = true
        Axis.getService(IWellato::class.java)
            ?.sendEvent("30600", "0002", "1")
        if (BasicConfig.getTopActivity() is ChatActivity) {
            val service =
                Axis.getService(ICertificationService::class.java)
            service?.toCertificationPage(BasicConfig.getTopActivity())
        }
    }
}
