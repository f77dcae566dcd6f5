/*
 * Base dialog fragment that inflates a subclass layout into an untitled dialog with a
 * semi-transparent backdrop. In onStart it sizes the window as fractions of the real screen size.
 * showSafely first sets DialogFragment's internal shown flags by reflection, then adds the
 * fragment in a transaction that tolerates state loss. A loading overlay is created on demand
 * against the host activity, reused, and dismissed when the view is destroyed.
 */
package com.norvino.voicegroup.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.widget.LoadingOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseDialogFragment : DialogFragment() {
    private var progressDialog: LoadingOverlay? = null

    /**
     * A single buffer that getRealMetrics fills again on each onStart.
     */
    private val displayMetrics: DisplayMetrics = DisplayMetrics()

    abstract fun getLayoutResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature has to be requested before the dialog's content is set, so it is
        // requested here before the layout is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.groupchat_99000000
                )
            )
        )    // 背景半透明
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = dialog!!.window!!
            val params = window.attributes
            // With the system dim set to 0, only the backdrop colour darkens what lies behind the
            // dialog.
            params.dimAmount = 0F    // 暗度 0
            window.attributes = params
            // Real metrics include the system bar areas, so the ratios apply to the full display.
            requireActivity().windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            // For example, on a screen 1080 px wide a ratio of 0.8 gives 864 px. The height is
            // computed the same way from heightPixels.
            val width = (displayMetrics.widthPixels * getWidthRatio()).toInt()
            val height = (displayMetrics.heightPixels * getHeightRatio()).toInt()
            // The layout is applied when the width is positive or the height ratio is positive.
            // Otherwise the window keeps its default size.
            if (width > 0 || getHeightRatio() > 0) {
                it.window?.setLayout(width, height)
            }
        }
    }

    /**
     * 获取宽度比例 0 - 1.0
     */
    open fun getWidthRatio(): Float {
        return 1.0f
    }

    /**
     * 获取高度比例 0 - 1.0
     * 默认1
     */
    open fun getHeightRatio(): Float {
        return 1.0f
    }

    /**
     * The two flags are set to the values a normal show() would give them. If a field is missing
     * or not accessible, the error is printed and the add still proceeds. Because
     * commitAllowingStateLoss is used, the add goes through even after state has been saved, but
     * the transaction may be lost if the state is restored.
     */
    fun showSafely(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    open fun showProgressDialog(msg: String? = null) {
        // Without an attached activity nothing is shown and the call returns silently.
        val context = activity ?: return
        if (progressDialog == null) {
            progressDialog = LoadingOverlay(context).apply {
                setTouchBlocked(true)
            }
        }

        if (msg.isNullOrEmpty()) {
            progressDialog?.showLoading()
        } else {
            progressDialog?.show(msg)
        }
    }

    open fun dismissProgressDialog() {
        if (progressDialog == null) {
            return
        }

        // Off the main thread, the hide is launched on Main in the view lifecycle scope, so it is
        // cancelled if the view is destroyed first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                progressDialog?.hide()
            }
        } else {
            progressDialog?.hide()
        }
    }

    /**
     * The overlay is dismissed and cleared before super.onDestroyView, so the next view creates a
     * fresh one.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }
}
