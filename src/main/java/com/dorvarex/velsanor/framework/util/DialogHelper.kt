/*
 * Shows a dialog fragment of the given class through the fragment manager that fits the kind of
 * context passed. It returns the outcome as a Result instead of throwing.
 */
package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.kittinunf.result.Result
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam
import net.rentalor.basedialogfragment.showDialogFragment
import app.log3.Logger2

class DialogHelper {
    companion object {
        fun <T : BaseDialogFragment<P>, P : DialogParam> showDialog(
            context: Context?, clsFragment: Class<T>?, tag: String?, bundle: Bundle? = null,
            targetFragment: Fragment? = null
        ): Result<String, Exception> {
            // A FragmentActivity uses its supportFragmentManager and a Fragment uses its
            // childFragmentManager. Null or any other Context goes to the else branch.
            return when (context) {
                is FragmentActivity -> {
                    showDialogFragment(
                        context, context.supportFragmentManager,
                        clsFragment,
                        tag,
                        bundle,
                        targetFragment
                    )
                }
                is Fragment -> {
                    showDialogFragment(
                        context, context.childFragmentManager,
                        clsFragment,
                        tag,
                        bundle,
                        targetFragment
                    )
                }
                else -> {
                    Logger2.info(tag ?: "", "showLoadingDialog() error context: $context")
                    // The failure is returned, not thrown, so callers must check the Result to
                    // learn that no dialog was shown.
                    Result.Failure(RuntimeException("dialog context error!"))
                }
            }
        }
    }
}
