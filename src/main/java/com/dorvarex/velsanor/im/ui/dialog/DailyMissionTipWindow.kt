/*
 * Shows a small tip popup below an anchor view, with its text, text size, maximum width and an
 * optional triangle set through setters. It closes when its content is tapped or, if a delay was
 * set, once that delay has passed. The setters look up views inside the content view inflated in
 * init, so they work any time after construction.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.dorvarex.velsanor.framework.util.viewScope
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.im.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DailyMissionTipWindow(context: Context) : BasePopupWindow(context) {

    val TAG = "DailyMissionTipWindow"
    private var dismissTime = -1L


    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_daily_mission_tip, null))
        isOutsideTouchable = true
        contentView?.setOnClickListener(::onContentClick)
    }

    /**
     * The value is a delay in milliseconds, passed to delay(). For example, 3000 closes the tip
     * three seconds after it is shown.
     */
    fun setAutoDismissTime(time: Long) {
        dismissTime = time
    }

    fun setNeedTriangle(need: Boolean) {
        // INVISIBLE is used rather than GONE, so the triangle keeps its space and the layout does
        // not shift.
        contentView?.findViewById<ImageView>(R.id.img_triangle)?.visibility = if (need) View.VISIBLE else View.INVISIBLE
    }

    fun setShowContent(show: String) {
        contentView?.findViewById<TextView>(R.id.tv_tips)?.text = show
    }

    fun setMaxWidth(width: Float) {
        // The fraction is dropped, so 120.7 becomes a maximum width of 120 pixels.
        contentView?.findViewById<TextView>(R.id.tv_tips)?.maxWidth = width.toInt()
    }

    fun setTextSize(textSize: Float) {
        // TextView.textSize is set in scaled pixels (sp).
        contentView?.findViewById<TextView>(R.id.tv_tips)?.textSize = textSize
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, Gravity.LEFT)
        // -1 means no auto dismiss
        if (dismissTime != -1L) {
            // Each call starts its own timer, so showing the tip again before the delay ends
            // schedules a second dismiss.
            contentView?.viewScope()?.launch {
                delay(dismissTime)
                dismiss()
            }
        }
    }

    private fun onContentClick(view: View) {
        dismiss()
    }
}
