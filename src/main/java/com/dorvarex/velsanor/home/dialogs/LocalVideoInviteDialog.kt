/*
 * Shows a centered, transparent, non-cancelable invite dialog built from its arguments (avatar
 * URL, name and uid), with a pulsing image. Accept checks the one-to-one account balance through
 * IVideoChatService, then either opens the charge dialog or starts a 1v1 video chat and dismisses.
 * Refuse and close call the optional dismiss listener and then dismiss. The dialog subscribes to
 * Sly in onCreate and unsubscribes in onDestroy, so a KickOutEvent delivered through the binder
 * closes it. Each display stores the current time under a per-user preference key.
 */
package com.dorvarex.velsanor.home.dialogs

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.pref.CommonPref

import app.log3.Logger2

import events.KickOutEvent

import tv.athena.core.axis.Axis

import app.account.AccountManager

class LocalVideoInviteDialog : BaseDialog(), IDialog {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
        // Paired with Sly.unsubscribe in onDestroy; while subscribed, KickOutEvent reaches
        // onKickOutEvent.
        Sly.subscribe(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_video_live_invite_layout, null, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    override fun onDestroyView() {
        view?.findViewById<ImageView>(R.id.animation_click)?.clearAnimation()
        // The animator repeats infinitely, so it must be cancelled here or it keeps driving the
        // image after the view is torn down.
        cancelClickAnimation()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // A transparent window background leaves only the layout's own shape visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0007")
        startClickAnimation()
        recordShowTime()
    }

    override fun showByManager(fragment: Fragment) {

    }

    override fun showByManager(act: FragmentActivity): Boolean {
        // Always shows on the given activity and reports true.
        show(act)
        return true
    }

    override fun getDialogTag(): String {
        return "LocalVideoInviteDialog"
    }

    /**
     * Set through setDismissListener and invoked only by the close and refuse buttons, not on
     * accept or kick-out.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun canReplace(): Boolean {
        return false
    }

    @MessageBinding
    @DebugLog
    fun onKickOutEvent(event: KickOutEvent) {
        dismiss()
        Sly.unsubscribe(this)
    }

    /**
     * Kept so that cancelClickAnimation can stop it; null when nothing has been started or after
     * cancelling.
     */
    private var animatorSet: AnimatorSet? = null

    private fun cancelClickAnimation() {
        animatorSet?.cancel()
        animatorSet = null
    }

    private fun startClickAnimation() {
        Logger2.info("LocalVideoInviteDialog", "performClickAnimation ${view?.findViewById<ImageView>(R.id.animation_click)}.")
        // If the view or image is missing, nothing starts and animatorSet stays null.
        view?.findViewById<ImageView>(R.id.animation_click)?.let {
            animatorSet = AnimatorSet()
            // Keyframes 1 → 1.2 → 1 over the set's 800ms: each cycle grows the image by 20% and
            // returns. Because the keyframes are symmetric, REVERSE repeats look the same as
            // forward ones.
            val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1f, 1.2f, 1f).apply {
               repeatMode = ObjectAnimator.REVERSE
               repeatCount = ObjectAnimator.INFINITE
            }
            val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1f, 1.2f, 1f).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
            }
            // A duration set on the AnimatorSet overrides the durations of both child animators.
            animatorSet?.duration = 800
            animatorSet?.interpolator = LinearInterpolator()
            animatorSet?.playTogether(scaleX, scaleY)
            animatorSet?.start()
        }
    }

    private fun initViews(view: View) {
        arguments?.getString("local_video_avatar")?.let {
            // Loaded at a 300dp by 300dp target size.
            view.findViewById<RoundCornerImageView>(R.id.video_live_invite_cover).loadImage(it, dp(300), dp(300))
        }

        arguments?.getString("local_video_name")?.let {
            // The name is cut to at most five characters by truncateText before it is formatted
            // into the string resource.
            view.findViewById<TextView>(R.id.video_live_invite_text).text =
                String.format(
                    AppContext.getString(R.string.home_video_live_invite_text),
                    truncateText(it)
                )
        }

        view.findViewById<ImageView>(R.id.video_live_invite_accept)?.setNoDoubleClickListener {
            // The third event argument is "1" for accept and "2" for refuse.
            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0006", "1")
            arguments?.getLong("local_video_uid")?.let {
                attemptAcceptInvite(it)
            }
        }

        view.findViewById<ImageView>(R.id.local_video_invite_close)?.setClickListener {
            dismissListener?.invoke()
            dismiss()
        }

        view.findViewById<TextView>(R.id.video_live_invite_refuse)?.setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0006", "2")
            dismissListener?.invoke()
            dismiss()
        }
    }

    private fun attemptAcceptInvite(uid: Long) {
        Logger2.info("LocalVideoInviteDialog", "attemptAcceptInvite uid $uid.")
        // Captured before the async call so the loading dialog can still be closed if the fragment
        // is detached when the callback runs, when requireContext would throw.
        val loadingContext = requireContext()
        LoadingDialogV2Helper.showLoadingDialog2(loadingContext)
        Axis.getService(IVideoChatService::class.java)?.getOne2oneUserAccountBalance { response ->
            if (!isAdded) {
                LoadingDialogV2Helper.dismissLoadingDialog2(loadingContext)
                Logger2.info("LocalVideoInviteDialog", "getOne2oneUserAccountBalance destroy")
                return@getOne2oneUserAccountBalance
            }

            LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
            if (response == null) {
                Logger2.info("LocalVideoInviteDialog", "getOne2oneUserAccountBalance got null response, ignored.")
                return@getOne2oneUserAccountBalance
            }

            // Free time requires duration/1000 above zero; for an integer duration, 999 gives 0
            // (no free time) and 1000 gives 1.
            val hasFree = response.duration / 1000 > 0
            val balance = response.accountBalance
            Logger2.info("LocalVideoInviteDialog", "attemptAcceptInvite with balance ${response.accountBalance}, free duration ${response.duration}.")
            // Balance 70 with no free time opens the charge dialog; balance 71, or any balance
            // with free time, starts the chat. The dialog stays open on the charge path.
            if (balance <= 70 && !hasFree) {
                Axis.getService(IPayUIService::class.java)?.showChargeDialog(requireActivity())
            } else {
                Axis.getService(IVideoChatService::class.java)?.startVideoChat(
                    requireContext(),
                    uid,
                    VideoChatFrom.INVITE_FROM_GUIDE_DIALOG,
                    BusinessType.VIDEO_1V1
                )
                dismiss()
            }
        }
    }

    private fun recordShowTime() {
        // 更新上一次弹窗时间
        val key = String.format("LOCAL_VIDEO_LAST_SHOW_TIME_%s", AccountManager.getCurrentUserId().toString())
        CommonPref.instance().putLong(key, System.currentTimeMillis())
        Logger2.info("LocalVideoInviteDialog", "recordShowTime key =$key")
    }

    /**
     * With the default threshold of 5, "ABCDEFG" becomes "ABCDE..." and "ABCDE" is returned
     * unchanged.
     */
    private fun truncateText(text: String, threshold: Int = 5): String {
        return if (text.length > threshold) {
            val prefix = text.substring(0, threshold)
            "${prefix}..."
        } else {
            text
        }
    }
}
