/*
 * Base for loading dialogs: it creates a grey animated LoadingDrawable when the view is inflated,
 * runs it only between onStart and onStop, and can schedule an automatic dismissal from the
 * parameter's timeout. Subclasses read the drawable through getLoadingDrawable, which stays null
 * until this onViewInflated has run.
 */
package net.rentalor.basedialogfragment.loadingdialog

import android.view.View

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.rentalor.basedialogfragment.BaseDialogFragment
import androidx.lifecycle.coroutineScope

abstract class AbstractLoadingDialog<T: DialogParam2>: BaseDialogFragment<T>() {
    private var loadingDrawable:LoadingDrawable? = null

    protected fun getLoadingDrawable() = loadingDrawable
    /**
     * A missing parameter gives 0, and any value of 0 or less turns off auto-dismissal.
     */
    open fun getTimeout(): Long = dialogParam?.timeout?:0L

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        loadingDrawable = LoadingDrawable()
        loadingDrawable?.setColor(0xff666666.toInt())
    }

    override fun onStart() {
        super.onStart()
        loadingDrawable?.start()
        if (getTimeout() > 0) {
            // Close the dialog automatically once the timeout has passed
            lifecycle.coroutineScope.launch {
                // The scope belongs to the fragment's lifecycle, so a pending dismissal is
                // cancelled if the lifecycle is destroyed first; a timeout of 5000 dismisses after
                // five seconds.
                delay(getTimeout())
                dismissSafely()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        loadingDrawable?.stop()
    }
}
