/*
 * Compact loading dialog with no text: a square box holding only the base class's animated
 * drawable, with one dimension resource giving both width and height.
 */
package net.rentalor.basedialogfragment.loadingdialog

import android.view.View
import android.widget.ImageView

import com.lorranex.renlera.R

open class SmallLoadingDialog : AbstractLoadingDialog<net.rentalor.basedialogfragment.loadingdialog.SmallLoadingDialogParam>() {
    private var loadingImage: ImageView? = null

    override val dialogWidth: Int get() {
        return context?.resources?.getDimensionPixelOffset(R.dimen.px65dp) ?: 0
    }

    override val dialogHeight: Int get() {
        return context?.resources?.getDimensionPixelOffset(R.dimen.px65dp) ?: 0
    }

    /**
     * The super call must come first so that getLoadingDrawable returns the drawable it creates
     * rather than null.
     */
    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        loadingImage = view.findViewById(R.id.loading_img)
        loadingImage?.setImageDrawable(getLoadingDrawable())
    }
}
