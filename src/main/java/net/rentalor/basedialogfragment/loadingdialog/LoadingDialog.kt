/*
 * Full-size loading dialog that puts the base class's animated drawable into an image view and
 * shows a label from LoadingDialogParam, both bound once the view is inflated.
 */
package net.rentalor.basedialogfragment.loadingdialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorranex.renlera.R

open class LoadingDialog : AbstractLoadingDialog<LoadingDialogParam>() {
    private var loadingTextView: TextView? = null
    private var loadingImage: ImageView? = null

    /**
     * Resolves to 0 while the fragment has no context, so the size only means something once the
     * fragment is attached.
     */
    override val dialogWidth: Int get() {
        return context?.resources?.getDimensionPixelOffset(R.dimen.px316dp) ?: 0
    }

    override val dialogHeight: Int get() {
        return context?.resources?.getDimensionPixelOffset(R.dimen.px80dp) ?: 0
    }

    /**
     * With no parameter the label is empty rather than the parameter's default text.
     */
    open fun getLoadingText(): String = dialogParam?.loadingText ?: ""

    override fun onViewInflated(view: View) {
        // Must run first, because the base call creates the drawable handed to the image view
        // below.
        super.onViewInflated(view)
        loadingTextView = view.findViewById(R.id.loading_text)
        loadingImage = view.findViewById(R.id.loading_img)
        loadingImage?.setImageDrawable(getLoadingDrawable())
        loadingTextView?.text = getLoadingText()
    }
}
