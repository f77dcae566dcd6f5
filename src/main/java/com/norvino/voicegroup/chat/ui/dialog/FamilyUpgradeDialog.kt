/*
 * Shows a full-screen dialog that celebrates a family grade upgrade, with an icon, a note and the
 * member limit rising from a previous count to a new maximum. Callers build it with newInstance,
 * which packs five values into the fragment arguments. onViewCreated reads them back, finds and
 * binds the views, gathers them into one list and starts the entrance animation. The close,
 * send-message and send-red-packet actions are attached only when that animation ends, and the
 * grade is then reported to the activity-scoped BusinessViewModel.
 */
package com.norvino.voicegroup.chat.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.chat.viewModel.BusinessViewModel
import com.norvino.voicegroup.redpacket.SendRedPacketDialog
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import kotlinx.coroutines.delay
import tv.athena.util.common.SizeUtils

class FamilyUpgradeDialog : BaseDialogFragment() {
    lateinit var ivIcon: ImageView
    lateinit var ivUpgradeIcon: ImageView
    lateinit var tvContent: TextView
    lateinit var ivLimitBg: ImageView
    lateinit var tvLimit: TextView
    lateinit var tvLimitLow: TextView
    lateinit var ivArrow: ImageView
    lateinit var tvLimitHeight: TextView
    lateinit var tvSendRedPacket: TextView
    lateinit var tvSendMsg: TextView
    lateinit var ivClose: ImageView

    /**
     * These stay 0 when the arguments lack their keys, because Bundle.getLong and getInt fall back
     * to 0.
     */
    var prevCount: Long = 0
    var maxCount: Long = 0
    var grade: Int = 0

    /**
     * Filled by collectViews in layout order; playAnimation gives each entry one alpha and one
     * translation animator, so both animator lists end up the same length as this one.
     */
    var views = mutableListOf<View>()
    var alphaAnimators = mutableListOf<ObjectAnimator>()
    var translationAnimators = mutableListOf<ObjectAnimator>()
    /**
     * Kept as a field so onDestroy can stop a set that is still running.
     */
    var animatorSet: AnimatorSet? = null

    var iconUrl = ""
    var note = ""

    var businessViewModel : BusinessViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let {
            // Scoped to the host activity, so this dialog and other fragments of that activity
            // share one BusinessViewModel; it stays null when there is no activity.
            businessViewModel = ViewModelProvider(it).get(BusinessViewModel::class.java)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the entrance animation if the dialog is destroyed before it finishes.
        animatorSet?.cancel()
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.apply {
            val lp = attributes
            attributes = lp
            // A transparent window background lets only the layout's own drawing show over the
            // screen.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, iconUrl and note stay empty and the counts and grade stay 0.
        arguments?.let {
            it.getString(KEY_ICON_URL)?.let { url -> iconUrl = url }
            it.getString(KEY_NOTE)?.let { note -> this.note = note }
            prevCount = it.getLong(KEY_PREV_COUNT)
            maxCount = it.getLong(KEY_MAX_COUNT)
            grade = it.getInt(KEY_GRADE)
        }

        ivIcon = view.findViewById(R.id.ivIcon)
        ivUpgradeIcon = view.findViewById(R.id.ivUpgradeIcon)
        tvContent = view.findViewById(R.id.tvContent)
        ivLimitBg = view.findViewById(R.id.ivLimitBg)
        tvLimit = view.findViewById(R.id.tvLimit)
        tvLimitLow = view.findViewById(R.id.tvLimitLow)
        ivArrow = view.findViewById(R.id.ivArrow)
        tvLimitHeight = view.findViewById(R.id.tvLimitHeight)
        tvSendRedPacket = view.findViewById(R.id.tvSendRedPacket)
        tvSendMsg = view.findViewById(R.id.tvSendMsg)
        ivClose = view.findViewById(R.id.ivClose)

        // The views must be looked up first, because collectViews adds them to the list and
        // playAnimation animates every view in it.
        collectViews()
        bindContent()
        playAnimation()
    }

    fun collectViews() {
        views.add(ivIcon)
        views.add(ivUpgradeIcon)
        views.add(tvContent)
        views.add(ivLimitBg)
        views.add(tvLimit)
        views.add(tvLimitLow)
        views.add(ivArrow)
        views.add(tvLimitHeight)
        views.add(tvSendRedPacket)
        views.add(tvSendMsg)
        views.add(ivClose)
    }

    fun bindContent() {
        GlideImageLoader.loadRoundedImage(iconUrl, ivIcon)
        tvContent.text = note
        // The count fills the format string, for example prevCount 50 gives that string with 50;
        // with no context the text is set to null.
        tvLimitLow.text = context?.getString(R.string.groupchat_member_count, prevCount)
        tvLimitHeight.text = context?.getString(R.string.groupchat_member_count, maxCount)
    }

    override fun getHeightRatio() = 1f

    override fun getWidthRatio() = 1f

    override fun getLayoutResId() = R.layout.groupchat_dialog_family_upgrade

    fun show(fragment: Fragment) {
        // Uses the given fragment's child fragment manager, so the dialog belongs to that fragment
        // rather than to the activity.
        showSafely(fragment.childFragmentManager, "FamilyUpgradeDialog")
    }

    // Fades and slides every view in, then enables the buttons once the animation has ended.
    fun playAnimation() {
        // The block waits until the fragment is resumed; every view is hidden first so none shows
        // before its animation starts.
        lifecycleScope.launchWhenResumed {
            views.forEach {
                it.gone()
            }
            // A short 100 ms pause while all views stay gone, before they are made visible and
            // animated.
            delay(100)
            views.forEach {
                alphaAnimators.add(ObjectAnimator.ofFloat(it, "alpha", 0f, 1f))
                // Each view starts 30 dp below its place and rises to 0 while its alpha goes from
                // 0 to 1; on a density-3 screen the start offset is 90 px.
                translationAnimators += ObjectAnimator.ofFloat(it, "translationY", SizeUtils.dp2px(30f).toFloat(), 0f)
                it.visible()
            }

            animatorSet = AnimatorSet().apply {
                val arrayList = ArrayList<Animator>()
                arrayList.addAll(alphaAnimators)
                arrayList.addAll(translationAnimators)
                // All 22 animators (11 views, two each) run at the same time and share the 400 ms
                // duration set next.
                playTogether(arrayList)
                duration = 400
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: android.animation.Animator?) {

                    }

                    override fun onAnimationEnd(animation: android.animation.Animator?) {
                        // The handlers are attached only here, so taps made during the entrance
                        // animation do nothing.
                        ivClose.clickWithTrigger {
                            dismissAllowingStateLoss()
                        }

                        tvSendMsg.clickWithTrigger {
                            // When there is no current group id, no message is sent but the dialog
                            // still closes; a missing context sends an empty text.
                            VoiceGroupManager.getGroupId()?.let {
                                HummerRepository.sendTextMsg( it, context?.getString(R.string.groupchat_family_upgrade_tip) ?: "")
                            }
                            dismissAllowingStateLoss()
                        }

                        // The dialog dismisses itself first, then opens SendRedPacketDialog on the
                        // activity's fragment manager, passing a remark hint in its arguments.
                        tvSendRedPacket.clickWithTrigger {
                            dismissAllowingStateLoss()
                            var act = context as FragmentActivity
                            act.supportFragmentManager?.apply {
                                val dialog = SendRedPacketDialog()
                                dialog.arguments = Bundle().apply {
                                    putString("key_remark_hint", "恭喜我的家族又升级了！")
                                }
                                dialog.show(this, "SendRedPacketDialog")
                            }
                        }
                        // Runs when the animation ends, whether or not any button is tapped.
                        businessViewModel?.setGradeChangeNoticeReceived(grade)
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator?) {

                    }

                    override fun onAnimationStart(animation: android.animation.Animator?) {

                    }
                })

                start()
            }
        }
    }

    companion object {
        private val KEY_ICON_URL = "key_icon_url"
        private val KEY_NOTE = "key_note"
        private val KEY_PREV_COUNT = "key_prev_count"
        private val KEY_MAX_COUNT = "key_max_count"
        private val KEY_GRADE = "key_grade"

        /**
         * The keys used here are the ones onViewCreated reads, so each value passed in comes back
         * unchanged on the new fragment.
         */
        fun newInstance(iconURL: String, note: String, prevCount: Long, maxCount: Long, grade: Int): FamilyUpgradeDialog {
            val args = Bundle()

            args.putString(KEY_ICON_URL, iconURL)
            args.putString(KEY_NOTE, note)
            args.putLong(KEY_PREV_COUNT, prevCount)
            args.putLong(KEY_MAX_COUNT, maxCount)
            args.putInt(KEY_GRADE, grade)

            val fragment = FamilyUpgradeDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
