/*
 * Clickable text span for the gift bar dialog. It opens its URL through IUriService, then
 * dismisses the dialog. The linked text is drawn in white with no underline.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dorvarex.velsanor.schemalaunch.IUriService
import app.log3.Logger2
import tv.athena.core.axis.Axis

class GiftBarDialogLinkSpan(private val url: String, private val dialog: GiftBarDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        Logger2.info("GiftBarDialog", "jump linkUrl:$url")
        Axis.getService(IUriService::class.java)?.handlerUri(url)
        dialog.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#FFFFFF")
        ds.isUnderlineText = false
    }
}
