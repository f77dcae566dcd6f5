/*
 * Restores a view's stored style from the ResetViewInfo kept under the richtextparser_restinfo
 * tag. It covers background, padding, height, margins and, for a TextView, maximum width. A null
 * value leaves the matching setting alone, but height and maxWidth are always written once their
 * step is reached.
 */
package com.ixnezo.richtextparser.richtext.node

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnezo.richtextparser.R

object ViewStyleApplier {

    @JvmStatic
    fun applyStoredStyle(view: View) {
        val info = view.getTag(R.id.richtextparser_restinfo) as? RichTextViewNode.ResetViewInfo ?: return

        info.bkColor?.let { view.setBackgroundColor(it) }
        // The drawable resource is applied when it is non-zero, or when no color was set. Setting
        // resource 0 clears the background.
        info.bkDrawableRes?.takeIf { it != 0 || info.bkColor == null }?.let { view.setBackgroundResource(it) }

        val padLeft = info.leftpadding
        val padTop = info.toppadding
        val padRight = info.rightpadding
        val padBottom = info.bottompadding

        // Missing sides keep the current padding. For example, only leftpadding=8 gives
        // setPadding(8, current top, current right, current bottom).
        if (padLeft != null || padTop != null || padRight != null || padBottom != null) {
            view.setPadding(
                padLeft ?: view.paddingLeft,
                padTop ?: view.paddingTop,
                padRight ?: view.paddingRight,
                padBottom ?: view.paddingBottom
            )
        }

        val lp = view.layoutParams
        if (lp != null) {
            lp.height = info.height
            if (lp is ViewGroup.MarginLayoutParams) {
                info.leftmargin?.let { lp.leftMargin = it }
                info.topmargin?.let { lp.topMargin = it }
                info.rightmargin?.let { lp.rightMargin = it }
                info.bottommargin?.let { lp.bottomMargin = it }
            }
            // Reassigning the params makes the view request a new layout, so the new height and
            // margins take effect.
            view.layoutParams = lp
        }

        val item = view as? TextView ?: return
        item.maxWidth = info.maxWidth
    }
}
