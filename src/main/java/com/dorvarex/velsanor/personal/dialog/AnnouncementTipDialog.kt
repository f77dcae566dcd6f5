/*
 * Shows an announcement dialog at most once a day, driven by the ANNOUNCEMENT_TIP_CONFIG JSON.
 * showIfNeeded decides per source and user whether to show it, and either opens the dialog or
 * calls the dismiss callback at once. When the dialog does appear, it rereads the same JSON to
 * fill its title, content and team text, and it passes its own dismissal on to that callback.
 */
package com.dorvarex.velsanor.personal.dialog

import app.account.AccountManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isSameDay
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import app.log3.Logger2
import app.prefs.CommonPrefs

class AnnouncementTipDialog(
    private val dismissListener: () -> Unit = {}
) : BaseDialog() {

    companion object {
        private const val TAG20 = "AnnouncementTipDialog"

        fun showIfNeeded(
            source: String,
            dismissListener: () -> Unit,
            context: Context) {
            // E.g. source "home" and uid 7 give PREF_ANNOUNCEMENT_TIP_home_7, so each entry point
            // and each account track their own last show time.
            val prefKey = "PREF_ANNOUNCEMENT_TIP_" + source + "_" + AccountManager.getCurrentUserId()
            var lastShowTime = CommonPrefs.getOrCreate()?.getLong(prefKey, 0) ?: 0L
            val hasShow = lastShowTime.isSameDay()
            var switch = false
            var hasContent = false
            // When the config is missing, switch and hasContent stay false, so nothing is shown;
            // empty content also blocks the dialog.
            AppConfigV2.getJson(AppConfigKey.ANNOUNCEMENT_TIP_CONFIG)?.let {
                switch = it.optBoolean("switch", false)
                val content = it.optString("content", "")
                hasContent = content.isNotEmpty()
            }
            Logger2.debug(getTag(), "showTipDialog has show=$hasShow " +
                    "$lastShowTime $switch $hasContent")
            if (switch && hasContent && !hasShow) {
                // The timestamp is saved before show is called, so it is recorded even if showing
                // does not complete.
                CommonPrefs.getOrCreate()?.putLong(prefKey, System.currentTimeMillis())
                AnnouncementTipDialog(dismissListener = dismissListener).show(context)
            } else {
                // Calls the callback at once so that callers continue their flow when no dialog
                // appears.
                dismissListener()
            }
        }

        fun getTag() = TAG20
    }

    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.dialog_announcement_tip_layout, container, false)
        initView()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the inherited confirm listener so that it is not held past the dialog's lifetime.
        onConfirmListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Full width and content height, set in onStart so that the dialog's window is available.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun initView() {
        rootView?.findViewById<View>(R.id.iv_close)?.apply {
            setNoDoubleClickListener {
                dismiss()
            }
        }
        AppConfigV2.getJson(AppConfigKey.ANNOUNCEMENT_TIP_CONFIG)?.let {
            rootView?.findViewById<TextView>(R.id.tv_title)?.apply {
                // Falls back to the fixed title when the config has none, while content and team
                // fall back to empty text.
                text = it.optString("title", "重要公告")
            }
            rootView?.findViewById<TextView>(R.id.tv_content)?.apply {
                text = it.optString("content", "")
            }
            rootView?.findViewById<TextView>(R.id.tv_team)?.apply {
                text = it.optString("team", "")
            }
        }
    }

    override fun getDialogTag(): String = TAG20
}
