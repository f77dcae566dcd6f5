/*
 * Shows the same guard web page as GuardActivity, but as a full-screen dialog whose settings are
 * set through public fields before it is shown. The web fragment is added to the dialog's own
 * child fragment manager, and its callback closes the dialog and then notifies dismissCallback.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.R
import app.webconfig.UrlProvider

class GuardDialog : BaseDialog() {

    /**
     * These fields are plain properties, not fragment arguments, so they must be assigned before
     * the view is created and are not kept across recreation.
     */
    var uid: Long = 0
    var sid: Long = 0
    var playType: Int = 1
    var target: Long = 0
    var realAnchorUid: Long = 0
    var roomType: Int = 1
    var dismissCallback: (() -> Unit)? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GuardDialogStyle)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored dialog is closed instead of being rebuilt.
        if (savedInstanceState != null) {
            // A restored instance starts with these fields at their initial values, so rebuilding
            // the page here would open it for user id 0.
            dismiss()
        } else {
            showGuardFragment()
        }
    }

    private fun showGuardFragment() {
        // Opens the user page URL, as GuardActivity does.
        val homeUrl = UrlProvider.buildTopicUserPageUrl(uid)
        val fragment = GuardWebViewFragment().apply {
            configure(
                homeUrl,
                uid,
                sid,
                playType,
                target,
                realAnchorUid,
                roomType,
                callback = Runnable {
                    // dismiss runs before the caller's callback, so the callback sees the dialog
                    // already closing.
                    dismiss()
                    dismissCallback?.invoke()
                }
            )
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_root, fragment, "GuardDialog")
            .commitAllowingStateLoss()
    }

    override fun getDialogTag(): String {
        return "GuardDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_guard_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
