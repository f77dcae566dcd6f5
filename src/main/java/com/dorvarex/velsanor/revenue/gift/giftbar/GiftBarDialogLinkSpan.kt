package com.dorvarex.velsanor.revenue.gift.giftbar

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dorvarex.velsanor.schemalaunch.IUriService
import log.Logger2
import service.ServiceHub

class GiftBarDialogLinkSpan(private val url: String, private val dialog: GiftBarDialog) : ClickableSpan() {
    /**
     * The dialog is dismissed even when no IUriService is registered and the link goes nowhere.
     */
    override fun onClick(widget: View) {
        Logger2.info("GiftBarDialog", "jump linkUrl:$url")
        ServiceHub.getService(IUriService::class.java)?.handlerUriWithParam(url)
        dialog.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Replaces the default link colour and underline.
        ds.color = Color.parseColor("#FFFFFF")
        ds.isUnderlineText = false
    }
}
