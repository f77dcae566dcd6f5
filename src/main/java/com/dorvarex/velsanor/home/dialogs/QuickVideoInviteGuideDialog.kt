/*
 * Guide dialog that invites the user into quick video matching: a fixed-size, non-cancelable card
 * with an image, a button that opens QuickMatchActivity and a close button. A per-user count of
 * close-button taps, kept in CommonPref, limits how often attemptShow displays it. withReason
 * should be called before showing, so the reason string reaches the analytics events sent on
 * display and on close. Each resume checks FaceMaskLiveInviteRepository and dismisses once the
 * invite limit is reached or the invite succeeded. Through IDialog, a dialog manager can show it
 * via showByManager and learn of its dismissal through the stored listener.
 */
package com.dorvarex.velsanor.home.dialogs

import app.account.AccountManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.pref.CommonPref

class QuickVideoInviteGuideDialog : BaseDialog(), IDialog {

    private val iconUrl = "http://oss.assets.example/common/admin/file/1669121492302start_free_video_match_icon.webp"

    private var dismissListener: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onResume() {
        super.onResume()

        // This check runs on every resume, not only the first. A repository change made while
        // another screen was in front therefore closes the guide when it returns to the
        // foreground.
        val reachInviteLimit = FaceMaskLiveInviteRepository.reachedMaxShowCount
        val hasUserAccepted = FaceMaskLiveInviteRepository.inviteSucceeded
        Logger2.info(TAG, "reachInviteLimit = $reachInviteLimit, hasUserAccepted = $hasUserAccepted.")
        if (reachInviteLimit || hasUserAccepted) {
            dismiss()
        }
    }

    private fun initViews(showReason: String) {
        GlideUtilsKt.loadImageWithListener(requireView().findViewById<ImageView>(R.id.imv_pic), iconUrl)

        requireView().findViewById<TextView>(R.id.go_quick_video_btn)?.run {
            setClickListener {
                goToQuickMatch()


                dismiss()
            }
        }

        requireView().findViewById<ImageView>(R.id.close_btn)?.run {
            setNoDoubleClickListener {
                // Only the close button adds to the count; leaving through the quick-video button
                // does not affect the limit.
                incrementCloseTimes()

                Axis.getService(IWellato::class.java)?.sendEvent("20112", "0011", "1", showReason)

                dismiss()
            }
        }

        // The display event is sent each time the view is created, carrying the same reason as the
        // close event.
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0012", showReason)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val showReason = this.arguments?.getString("SHOW_REASON") ?: ""
        initViews(showReason)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300),ScreenUtils2.dipToPx(244))
        // Back presses and outside taps are disabled, so the dialog closes itself only through its
        // two buttons and the resume check.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_quick_video_invite_guide_layout, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener fires on every dismissal path, including the buttons and the resume check,
        // so the manager is notified however the dialog closes.
        dismissListener?.invoke()
    }

    override fun getDialogTag(): String {
        return TAG
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
        Logger2.info(TAG, "setDismissListener mDismissListener")
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        return attemptShow(act)
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun showByManager(fragment: Fragment) {
        // do nothing
    }

    // 给予其他入口可以将本弹窗显示出来的功能接口
    fun attemptShow(activity: FragmentActivity): Boolean {
        // The key embeds the current user id, so each account on the device keeps its own close
        // count.
        val cacheKey = String.format(CACHED_CLOSE_TIMES_KEY, AccountManager.getCurrentUserId().toString())
        val closedTimes = CommonPref.instance().getInt(cacheKey, 0)
        // The comparison uses <=, so with SHOW_THRESHOLD at 5 the dialog still shows after five
        // closes. It is suppressed only once the stored count reaches six.
        if (closedTimes <= SHOW_THRESHOLD) {
            show(activity)
            return true
        } else {
            Logger2.info(TAG, "attemptShowDialog but cancel times bigger than 5, ignored.")
        }
        return false
    }

    private fun incrementCloseTimes() {
        val cacheKey = String.format(CACHED_CLOSE_TIMES_KEY, AccountManager.getCurrentUserId().toString())
        // A missing value reads as 0, so the first close stores 1.
        val cachedTimes = CommonPref.instance().getInt(cacheKey, 0)
        CommonPref.instance().putInt(cacheKey, cachedTimes + 1)
    }

    fun withReason(reason: String): QuickVideoInviteGuideDialog {
        val args = Bundle()
        args.putString("SHOW_REASON", reason)
        // This replaces any earlier arguments bundle. Returning this lets the call be chained
        // before attemptShow.
        this.arguments = args
        return this
    }

    private fun goToQuickMatch() {
        val options = ActivityOptionsCompat.makeCustomAnimation(
            requireContext(),
            R.anim.slide_in_from_right,
            R.anim.slide_out_from_left
        )
        val intent = Intent(context, QuickMatchActivity::class.java)
        // The activity starts from the dialog's context with a slide transition: the new screen
        // enters from the right while the current one slides out to the left.
        ContextCompat.startActivity(requireContext(), intent, options.toBundle())
    }

    companion object {

        private const val TAG = "QuickVideoInviteGuideDialog"
        private const val CACHED_CLOSE_TIMES_KEY = "QUICK_VIDEO_INVITE_GUIDE_CLOSE_TIMES_%s"

        private const val SHOW_THRESHOLD = 5
    }
}
