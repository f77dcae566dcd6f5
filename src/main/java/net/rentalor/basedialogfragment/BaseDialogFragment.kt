/*
 * Provides a base dialog fragment whose setup comes from a parcelable DialogParam and whose show
 * and dismiss run only through its own safe methods, because the framework's show and dismiss
 * overrides throw. DialogParam is read in onCreate, saved in onSaveInstanceState, and used by the
 * layout, window and cancel settings in onCreateView and onStart. In onActivityCreated the
 * fragment does the dialog setup itself, so the dialog's cancel and dismiss events reach its own
 * listeners. Those listeners hold only a weak reference back to the fragment. onCancel and
 * onDismiss run an optional lambda, then annotated callbacks whose tag matches this fragment's
 * tag.
 */
package net.rentalor.basedialogfragment

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import net.rentalor.basedialogfragment.callback.DialogCancelCallback
import net.rentalor.basedialogfragment.callback.DialogDismissCallback
import net.rentalor.basedialogfragment.util.DensityUtils
import net.rentalor.basedialogfragment.util.ReflectionUtil
import org.parceler.Parcels
import java.lang.ref.WeakReference

/**
 * P is the DialogParam type; dialogParam stays null when neither the arguments nor the saved state
 * hold one, and every open getter below then uses its default.
 */
abstract class BaseDialogFragment<P: DialogParam> : DialogFragment() {

    companion object {
        // Falls back to the framework's key when the constant can not be read
        private val savedDialogStateKey: String? = when (val result = ReflectionUtil.getConstant(DialogFragment::class.java,
                null, "SAVED_DIALOG_STATE_TAG")) {
            is Result.Success -> result.value
            is Result.Failure -> "android:savedDialogState"
        } as String?
    }

    var dialogParam: P? = null
    open var onDismissAction: ((DialogInterface) -> Unit)? = null
    open var onCancelAction: ((DialogInterface) -> Unit)? = null

    private val dismissListener: DismissListener = DismissListener(this)
    private val cancelListener: CancelListener = CancelListener(this)

    init {
        // Replaces the framework's dismiss runnable so that a posted dismissal goes through
        // dismissListener and this fragment's onDismiss; if the field can't be set, the error is
        // logged and the framework's runnable stays.
        ReflectionUtil.trySetField(DialogFragment::class.java, this, "mDismissRunnable", Runnable {
            dialog?.run { dismissListener.onDismiss(this) }
        }).failure { e ->
            LOG.error("mDismissRunnable set error", e)
        }
    }

    @MainThread
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Hides showsDialog from super so it skips its own dialog setup, which this method repeats
        // with its own listeners; for example true becomes false during the super call and true
        // again after it.
        val wasShown = showsDialog.also { showsDialog = false }
        super.onActivityCreated(savedInstanceState)
        // Reinstate the original value in order to restore the dialog, if necessary
        showsDialog = wasShown
        // When the fragment is embedded rather than shown as a dialog, none of the dialog setup
        // below applies.
        if (!showsDialog) return

        val contentView = view
        dialog?.apply {
            // The fragment library (1.3+) may have made the view this dialog's content already.
            contentView?.takeIf { it.rootView !== window?.decorView }?.also {
                // A view that already has a parent was placed in a container, and a dialog can't
                // take it as content.
                if (it.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                this.setContentView(it)
            }
            activity?.also { this.setOwnerActivity(it) }
            this.setCancelable(isCancelable)
            // These listener objects forward to onCancel and onDismiss, so the lambdas and
            // annotated callbacks run even though super skipped its setup.
            this.setOnCancelListener(cancelListener)
            this.setOnDismissListener(dismissListener)
            // Restores the dialog's own saved state under the key chosen in the companion, which
            // the super call did not do while showsDialog was false.
            savedInstanceState?.getBundle(savedDialogStateKey)?.also {
                this.onRestoreInstanceState(it)
            }
        }
    }

    final override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        onCancelAction?.invoke(di)
        // Invokes methods marked DialogCancelCallback on the activity and the target fragment,
        // keeping only those whose annotation tag equals this fragment's tag.
        callCallback<Any, DialogCancelCallback>(DialogCancelCallback::class.java) {
            it.tag == tag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state, when present, wins over the arguments, so changes made to dialogParam while
        // shown survive recreation.
        dialogParam = Parcels.unwrap(arguments?.getParcelable("BaseDialogFragment.dialogParam"))
        dialogParam = Parcels.unwrap(savedInstanceState?.getParcelable("BaseDialogFragment.dialogParam"))?:dialogParam
        dialogParam?.also {
            // A width of 0 means unset and becomes 316dp converted to pixels for this activity.
            if (it.dialogWidth == 0) {
                it.dialogWidth = DensityUtils.dpToPx(requireActivity(), 316)
            }
        }
        // Stays cancelable unless the param says otherwise.
        isCancelable = dialogParam?.cancelable?:true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no positive layout resource the view is null, so onActivityCreated sets no content
        // view.
        return if (layoutResource > 0) {
            inflater.inflate(layoutResource, container, false).apply {
                onViewInflated(this)
            }
        } else {
            null
        }
    }

    protected open fun onViewInflated(view: View) {}

    final override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        onDismissAction?.invoke(di)
        callCallback<Any, DialogDismissCallback>(DialogDismissCallback::class.java) {
            it.tag == tag
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("BaseDialogFragment.dialogParam", Parcels.wrap(dialogParam))
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A transparent background and zero padding let the inflated layout define the
            // dialog's look and size.
            this.setBackgroundDrawable(ColorDrawable(0))
            val layoutParams = this.attributes
            layoutParams.width = dialogWidth
            layoutParams.height = dialogHeight
            layoutParams.dimAmount = dimAmount
            layoutParams.gravity = gravity
            this.attributes = layoutParams
            this.decorView.setPadding(0,0,0,0)
        }
    }

    @Deprecated("Please use showDialogFragment()")
    final override fun show(manager: FragmentManager, tag: String?) {
        // Callers must go through showDialogFragment, which calls showSafely.
        throw NoSuchMethodError("Please use showDialogFragment()!")
    }

    fun showSafely(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            LOG.error("super.show() error", e)
            try {
                // Mark the dialog as shown and add it while allowing state loss
                ReflectionUtil.setField(DialogFragment::class.java, this, "mShownByMe", true)
                ReflectionUtil.setField(DialogFragment::class.java, this, "mDismissed", false)
                manager.beginTransaction().also {
                    it.add(this, tag)
                    it.commitAllowingStateLoss()
                }
            } catch (t: Throwable) {
                LOG.error("commitAllowingStateLoss error", t)
            }
        }
    }

    fun dismissSafely() {
        safeDismiss()
    }

    protected fun safeDismiss() {
        try {
            // Calls the super version directly because this class's own override throws.
            super.dismissAllowingStateLoss()
        } catch (ignore: Throwable) {
            LOG.error("safeDismiss error", ignore)
        }
    }

    // Calls the matching callback on the activity, then on the target fragment; the target fragment's result is returned
    protected fun <T, A: Annotation> callCallback(callbackAnnotationClass: Class<A>, args: Array<Any> = arrayOf(), annotationFilter: (A)-> Boolean): Result<T?, Exception> {
        // A failure from the activity's callback is captured here and does not stop the target
        // fragment's call; a null target fragment gives Success(null).
        val activityResult = Result.of<T?, Exception> {
            activity?.run {
                @Suppress("UNCHECKED_CAST")
                ReflectionUtil.invokeCallback(this.javaClass, this, callbackAnnotationClass, args, annotationFilter) as T?
            }
        }
        return try {
            when (activityResult) {
                is Result.Success, is Result.Failure -> Result.Success<T?, Exception>(targetFragment?.run {
                    @Suppress("UNCHECKED_CAST")
                    ReflectionUtil.invokeCallback(this.javaClass, this, callbackAnnotationClass, args, annotationFilter) as T?
                })
            }
        } catch (e: Exception) {
            Result.error(e)
        }
    }

    @Deprecated("Please use showDialogFragment()")
    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw NoSuchMethodError("Please use showDialogFragment()!")
    }

    @Deprecated("Please use dismissDialogFragment()")
    final override fun dismiss() {
        throw NoSuchMethodError("Please use dismissDialogFragment()!")
    }

    @Deprecated("Please use dismissDialogFragment()")
    final override fun dismissAllowingStateLoss() {
        throw NoSuchMethodError("Please use dismissDialogFragment()!")
    }

    /**
     * 0 means no layout is inflated.
     */
    protected open val layoutResource get() = dialogParam?.layoutResource?:0

    protected open val dimAmount get() = dialogParam?.dimAmount?:0f

    /**
     * With no param the dialog wraps its content.
     */
    protected open val dialogWidth get() = dialogParam?.dialogWidth?:WindowManager.LayoutParams.WRAP_CONTENT

    protected open val dialogHeight get() = dialogParam?.dialogHeight?:WindowManager.LayoutParams.WRAP_CONTENT

    protected open val gravity get() = dialogParam?.gravity?:0

    class DismissListener(dialogFragment: BaseDialogFragment<*>) : DialogInterface.OnDismissListener {
        /**
         * The weak reference keeps the dialog from holding the fragment alive; once the fragment
         * is collected, the event is dropped.
         */
        private val fragmentRef = WeakReference<BaseDialogFragment<*>>(dialogFragment)

        override fun onDismiss(di: DialogInterface) {
            fragmentRef.get()?.onDismiss(di)
        }
    }

    class CancelListener(dialogFragment: BaseDialogFragment<*>) : DialogInterface.OnCancelListener {
        private val fragmentRef = WeakReference<BaseDialogFragment<*>>(dialogFragment)

        override fun onCancel(di: DialogInterface) {
            fragmentRef.get()?.onCancel(di)
        }
    }
}
