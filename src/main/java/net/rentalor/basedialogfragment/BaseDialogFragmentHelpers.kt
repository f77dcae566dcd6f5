/*
 * Top-level entry points that show or dismiss a BaseDialogFragment by tag, turning null arguments
 * and errors into a failed Result and returning the tag on success; they are compiled into the
 * class BaseDialogFragmentKt.
 */
@file:JvmName("BaseDialogFragmentKt")

package net.rentalor.basedialogfragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.kittinunf.result.Result
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory

/**
 * Shared with BaseDialogFragment for its error logging.
 */
internal val LOG: SLogger = SLoggerFactory.getLogger("BaseDialogFragment")

fun <T : BaseDialogFragment<P>, P : DialogParam> showDialogFragment(
    context: Context?, manager: FragmentManager?, fragmentClass: Class<T>?, tag: String?, bundle: Bundle? = null, sourceFragment: Fragment? = null
): Result<String, Exception> {
    return Result.of<String, Exception> {
        context ?: throw IllegalArgumentException("context must not null")
        manager ?: throw IllegalArgumentException("FragmentManager must not null")
        fragmentClass ?: throw IllegalArgumentException("Class must not null")
        tag ?: throw IllegalArgumentException("Tag must not null")
        @Suppress("UNCHECKED_CAST")
        val fragment = (manager.findFragmentByTag(tag) ?: Fragment.instantiate(context, fragmentClass.name)) as T
        if (bundle != null) {
            // A given bundle replaces the fragment's arguments; without one the existing arguments
            // stay.
            fragment.arguments = bundle
        }
        if (sourceFragment != null) {
            fragment.setTargetFragment(sourceFragment, 88000)
        }
        // An already added fragment is not shown again, but the call still succeeds with the tag.
        if (!fragment.isAdded) {
            fragment.showSafely(manager, tag)
        }
        tag
    }
}

fun dismissDialogFragment(manager: FragmentManager?, tag: String?): Result<String, Exception> {
    return Result.of<String, Exception> {
        manager ?: throw IllegalArgumentException("FragmentManager must not null")
        tag ?: throw IllegalArgumentException("Tag must not null")
        // A missing fragment gives a failed Result; a found fragment that is not a
        // BaseDialogFragment is left open, yet the tag is still returned.
        val fragment = manager.findFragmentByTag(tag) ?: throw IllegalStateException("Can not found fragment by tag:$tag")
        if (fragment is BaseDialogFragment<*>) {
            fragment.dismissSafely()
        }
        tag
    }
}
