/*
 * Base fragment that inflates a subclass layout, applies a status-bar top margin once its view is
 * created, and offers a loading overlay and a network-error dialog. The overlay is created against
 * the host activity on its first show, reused, and released only in onDestroy, so it outlives view
 * recreation. The dialog is built on first access from string resources, so the fragment must be
 * attached at that moment.
 */
package com.norvino.voicegroup.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.widget.LoadingOverlay
import com.norvino.voicegroup.widget.dialog.SingleBnDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment() {
    private var progressDialog: LoadingOverlay? = null

    /**
     * Built once and then reused. Its confirm callback only dismisses the dialog.
     */
    val netUnavailableDialog: SingleBnDialog by lazy {
        SingleBnDialog.SingleBnDialogBuilder().apply {
            tag = "netUnavailableDialog"
            title = getString(R.string.groupchat_chat_net_error)
            confirmText = getString(R.string.groupchat_chat_ok)
            callback = { dialog ->
                dialog.dismiss()
            }
        }.create()
    }

    abstract fun getLayoutResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }


    /**
     * The overlay survives onDestroyView and is released only here.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun showNetUnavailableDialog() {
        netUnavailableDialog.show(this)
    }

    /**
     * The margin is applied after every view creation, so a recreated view gets it again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopMargin()
    }

    open fun getTopMarginView(): View? = null

    open fun applyTopMargin() {
        getTopMarginView()?.let { view ->
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // The status bar height is looked up through requireContext, so this needs an
                // attached fragment.
                layoutParams.topMargin = ScreenUtil2.getStatusBarHeight(requireContext())
            }
        }
    }

    open fun showProgressDialog(msg: String? = null) {
        // Returns without showing anything when the fragment has no activity.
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

        // Off the main thread, the hide is launched on Main in the view lifecycle scope. On the
        // main thread it runs directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                progressDialog?.hide()
            }
        } else {
            progressDialog?.hide()
        }
    }
}
