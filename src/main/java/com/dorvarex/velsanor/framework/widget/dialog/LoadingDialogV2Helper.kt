/*
 * Static entry points for showing and dismissing LoadingDialogV2 under its TAG, usable from Java
 * through JvmStatic and JvmOverloads. The fragment manager comes from the caller: an activity uses
 * its supportFragmentManager, and a fragment uses its childFragmentManager. Any other context,
 * including null, is only logged. Dismissing must be given the same kind of caller as showing,
 * because the tag is looked up only in that one manager.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import net.rentalor.basedialogfragment.dismissDialogFragment
import net.rentalor.basedialogfragment.showDialogFragment
object LoadingDialogV2Helper {
    /**
     * timeout is in milliseconds, with 0 disabling auto-dismiss; an empty content gives the
     * smaller dialog without text.
     */
    @JvmStatic @JvmOverloads fun showLoadingDialog2(
        context: Context?, timeout: Long = 0L, cancelTouchOutside: Boolean = true,
        cancelable: Boolean = true, content: String = ""
    ) {
        Logger2.info(LoadingDialogV2.TAG, "showLoadingDialog, context: $context")
        when (context) {
            is FragmentActivity -> {
                val supportFragmentManager = context.supportFragmentManager
                // Options are packed into a bundle from LoadingDialogV2Param and passed with the
                // dialog class and TAG to showDialogFragment.
                val bundle = LoadingDialogV2Param(
                    timeout = timeout,
                    cancelable = cancelable,
                    content = content,
                    cancelTouchOutside = cancelTouchOutside
                ).toBundle()
                showDialogFragment(
                    context,
                    supportFragmentManager,
                    LoadingDialogV2::class.java,
                    LoadingDialogV2.TAG,
                    bundle
                )
            }
            is Fragment -> {
                // Nested under the fragment's child manager, so dismissLoadingDialog2 must be
                // called with this same fragment.
                val childFragmentManager = context.childFragmentManager
                val bundle = LoadingDialogV2Param(
                    timeout = timeout,
                    cancelable = cancelable,
                    content = content,
                    cancelTouchOutside = cancelTouchOutside
                ).toBundle()
                showDialogFragment(
                    context,
                    childFragmentManager,
                    LoadingDialogV2::class.java,
                    LoadingDialogV2.TAG,
                    bundle
                )
            }
            else -> Logger2.info(
                LoadingDialogV2.TAG,
                "showLoadingDialog() error context: $context"
            )
        }
    }

    @JvmStatic fun dismissLoadingDialog2(context: Context?) {
        Logger2.info(LoadingDialogV2.TAG, "dismissLoadingDialog, context: $context")
        when (context) {
            is FragmentActivity -> {
                // Looks up by LoadingDialogV2.TAG, the same tag used when showing.
                dismissDialogFragment(
                    context.supportFragmentManager,
                    LoadingDialogV2.TAG
                )
            }
            is Fragment -> {
                dismissDialogFragment(context.childFragmentManager, LoadingDialogV2.TAG)
            }
            else -> Logger2.info(
                LoadingDialogV2.TAG,
                "dismissLoadingDialog() error context: $context"
            )
        }
    }
}
