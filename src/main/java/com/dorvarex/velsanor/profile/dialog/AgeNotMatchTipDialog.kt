/*
 * A popup that shows a fixed age tip layout anchored to a view and closes when the user touches
 * outside it. Drop-down display goes through PopupWindowCompat with a fixed gravity value.
 */
package com.dorvarex.velsanor.profile.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.PopupWindowCompat
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.personal.R

class AgeNotMatchTipDialog constructor(context: Context) : BasePopupWindow(context) {
    val TAG = "AgeNotMatchTipDialog"

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_age_not_match_tip, null)
        contentView = view
        isOutsideTouchable = true
    }

    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int) {
        // Keeps the caller's offsets and adds only the fixed gravity argument.
        PopupWindowCompat.showAsDropDown(this, anchor, xOff, yOff, 5)
    }

}
