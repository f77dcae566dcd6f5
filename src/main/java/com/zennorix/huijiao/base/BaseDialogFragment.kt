/*
 * Base for dialog fragments that show an undimmed, title-less dialog on a transparent background,
 * sized as fractions of the screen. onCreateView prepares the window and then defers inflation to
 * createContentView. onStart reads the display metrics and applies getWidthRatio and
 * getHeightRatio.
 */
package com.zennorix.huijiao.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import kotlinx.android.extensions.LayoutContainer

abstract class BaseDialogFragment : DialogFragment(), LayoutContainer {
    override val containerView: View? get() = view
    private var displayMetrics = DisplayMetrics()

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val params = window!!.attributes
            params.dimAmount = 0.0f
            window!!.attributes = params

            val wm = activity!!.windowManager
            wm.defaultDisplay.getMetrics(displayMetrics)

            // For example, a display 1080 px wide at ratio 0.8 gives 864 px, truncated by toInt.
            val dialogWidth = (displayMetrics.widthPixels * getWidthRatio()).toInt()
            val dialogHeight = (displayMetrics.heightPixels * getHeightRatio()).toInt()

            // setLayout runs when the width is positive or the height ratio is positive; otherwise
            // the window keeps its default size.
            if (dialogWidth > 0 || getHeightRatio() > 0) {
                dialog.window.setLayout(dialogWidth, dialogHeight)
            }
        }
    }

    protected abstract fun getWidthRatio(): Float
    protected abstract fun getHeightRatio(): Float
    protected abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return createContentView(inflater, container, savedInstanceState)
    }

    /**
     * Every dismiss goes through dismissAllowingStateLoss, so dismissing after the state is saved
     * does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }
}
