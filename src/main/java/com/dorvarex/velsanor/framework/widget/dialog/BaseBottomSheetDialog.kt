/*
 * Base for bottom sheet dialog fragments that builds a FixHeightBottomSheetDialog with no title, a
 * transparent window background and cancel on outside touch. It shows itself under the tag each
 * subclass returns from getDialogTag. Showing first removes any fragment already holding that tag,
 * then adds this one and runs pending transactions at once. On destroy, the fragment is handed to
 * a leak-watching service when one is registered.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ILeak
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.log3.Logger2
import tv.athena.core.axis.Axis

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! requires the fragment to be attached when the dialog is created.
        val bottomSheetDialog =
            FixHeightBottomSheetDialog(activity!!, R.style.UserCardBottomDialog)

        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return bottomSheetDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        Axis.getService(ILeak::class.java)?.watch(this)
    }

    fun show(context: Context?) {
        // A null context, or any context that is not a FragmentActivity, makes this call do
        // nothing.
        val activity = context as? FragmentActivity ?: return
        val fm = activity.supportFragmentManager
        show(fm)
    }

    fun show(manager: FragmentManager) {
        try {
            val ft = manager.beginTransaction()
            val fragment = manager.findFragmentByTag(getDialogTag())
            if (fragment != null) {
                // This removal is committed in its own transaction, ahead of the add that
                // super.show commits under the same tag.
                ft.remove(fragment).commitAllowingStateLoss()
            }
            super.show(manager, getDialogTag())
            // Runs the queued remove and add now, so the dialog is attached before show returns;
            // the boolean result is only logged.
            val executePendingTransactions = manager.executePendingTransactions()
            Logger2.info(getDialogTag(), "立即执行 $executePendingTransactions")
        } catch (e: Exception) {
            // Any failure while showing is logged and swallowed, so callers get no signal that the
            // dialog did not appear.
            Logger2.errorFormatWithThrowable(getDialogTag(), "showDialog fail", e)
        }
    }

    /**
     * Subclasses that override this must call through to super.
     */
    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /***
     * implement the tag func when override super
     */
    abstract fun getDialogTag(): String
}
