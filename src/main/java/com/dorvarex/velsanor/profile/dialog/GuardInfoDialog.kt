/*
 * Shows a 300dp-wide dialog about a guard relation between the logged-in user and a profile owner,
 * in one of four layouts. The caller first passes a GuardRelationInfo to updateGuardInfo, which
 * picks a mode by comparing the relation's uid and guardUid with the current account id.
 * onViewCreated then reads that mode and info once to fill the shared layout, hide the views that
 * mode does not use, and wire the buttons. Each button dismisses the dialog, runs a callback the
 * host assigned, and sends an event through the IWellato service. Small helpers format durations,
 * shorten names, set margins and choose the pronoun.
 */
package com.dorvarex.velsanor.profile.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.GuardRelationInfo
import app.account.AccountManager
import tv.athena.core.axis.Axis
import app.profile.info.isCurrentUserMale
import kotlin.math.ceil

class GuardInfoDialog : BaseDialog() {

    /**
     * Set only by updateGuardInfo; while it is null, every read falls back through safe calls,
     * giving an empty name, a zero duration and a skipped chat callback.
     */
    private var guardInfo: GuardRelationInfo? = null

    /**
     * Selects the branch in onViewCreated: 1 is the user's own profile with a guard, 2 own profile
     * without one, 3 the viewer guards the profile owner, 4 the viewer does not. It defaults to 1,
     * and neither it nor guardInfo is written to the Bundle, so a dialog the system recreates
     * starts from these defaults.
     */
    private var mode: Int = 1

    /**
     * Invoked only by the right button in mode 4, after the dialog is dismissed.
     */
    var onGuardClick: (() -> Unit)? = null

    /**
     * Receives the other party's id: guardUid in mode 1, uid in modes 3 and 4; skipped when that
     * id is null.
     */
    var onChatClick: ((Long) -> Unit)? = null

    /**
     * Invoked only by the big button in mode 2.
     */
    var onInviteClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.personal.R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the window keeps a 300dp width, converted to pixels, with
        // content height; the window exists only once the dialog is shown, hence the safe calls.
        dialog?.window?.setLayout(DisplayUtil.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.dorvarex.velsanor.personal.R.layout.personal_dialog_guard_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Supplies the gift count and day count quoted in the older texts of modes 2 and 4;
        // fetched again each time the view is created.
        val guardRuleData = AppConfigV2.get2(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)

        when (mode) {
            1 -> {
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_frame)
                        .setImageResource(com.dorvarex.velsanor.personal.R.drawable.personal_ic_profile_guard)

                // Uses a request manager scoped to this fragment, so the avatar load follows the
                // dialog's lifecycle.
                GlideHelper.getManagerForFragment(this)
                        .load(guardInfo?.avatar)
                        .into(view.findViewById<CircleImageView>(com.dorvarex.velsanor.personal.R.id.civ_avatar))

                setTopMargin(view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_info_content), 39)

                setTopMargin(view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title), 21)
                // The name is shortened by ellipsize, so a name of 9 characters shows its first 5
                // followed by "...".
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text = "${ellipsize(guardInfo?.name
                        ?: "")}成为了你的守护"

                // enableNew chooses between a resource format string with positional arguments and
                // a literal text built and coloured here.
                if (guardInfo?.enableNew == true) {
                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text =
                            String.format(
                                    AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_guard_me_content),
                                    guardInfo?.name,
                                    formatDuration(guardInfo?.leftDay ?: 0L),
                                    getPartnerPronoun()
                            )
                } else {
                    val s = "已累计送出" + guardInfo?.giftNum + "个守护礼物，守护时长还剩" + formatDuration(guardInfo?.leftDay ?: 0L)
                    val spannableString = SpannableString(s)
                    // Start 5 equals the length of the literal prefix, so the coloured range
                    // covers exactly the gift count: giftNum 12 colours characters 5 to 7. Editing
                    // the prefix text means editing this 5 too.
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), 5,
                            ("已累计送出" + guardInfo?.giftNum).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text = spannableString
                }

                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).text = "跟${getPartnerPronoun()}聊天"
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).setClickListener {
                    // Dismissal happens first, so when guardUid is null the return skips the
                    // callback and the event, but the dialog has already closed.
                    dismiss()

                    onChatClick?.invoke(guardInfo?.guardUid
                            ?: return@setClickListener)

                    // Arguments are the event code, the mode's step code, the button index (0
                    // chat, 1 close) and the partner id as text.
                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0002", "0", "${guardInfo?.guardUid}")
                }
                // The bottom row of two buttons is used only in mode 4, so modes 1 to 3 hide it
                // and rely on the big button.
                view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_bottom_layout).setGone()
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_close).setClickListener {
                    dismiss()

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0002", "1")
                }

                // Sent each time the view is created in this mode, not each time the dialog is
                // shown.
                Axis.getService(IWellato::class.java)?.sendEvent("53004", "0001")
            }
            2 -> {
                // Mode 2 has no partner, so avatar and frame are hidden and the margins below
                // shrink to fill their space.
                view.findViewById<CircleImageView>(com.dorvarex.velsanor.personal.R.id.civ_avatar).setGone()
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_frame).setGone()

                setTopMargin(view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_info_content), 0)

                setTopMargin(view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title), 5)
                if (guardInfo?.enableNew == true) {
                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text = AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_guard_me_empty_title)

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text = AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_guard_me_empty_content)

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).text = AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_guard_me_empty_invite)
                } else {
                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text = "怎样才能守护我"

                    val s = "快去邀请好友向你赠送守护礼物，${guardRuleData?.guard_gird_num}个守护礼物可以守护你${guardRuleData?.guard_day}天，送越多守护越久~"
                    val spannableString = SpannableString(s)
                    // Start 15 is the prefix length. With guard_gird_num 3 and guard_day 7, the
                    // first span covers 15 to 16 and the second starts after the 10-character
                    // middle text, covering 26 to 27.
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), 15,
                            ("快去邀请好友向你赠送守护礼物，" + guardRuleData?.guard_gird_num).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")),
                            ("快去邀请好友向你赠送守护礼物，" + guardRuleData?.guard_gird_num + "个守护礼物可以守护你").length,
                            ("快去邀请好友向你赠送守护礼物，" + guardRuleData?.guard_gird_num + "个守护礼物可以守护你" + guardRuleData?.guard_day).length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text = spannableString

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).text = "去邀请"
                }
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).setClickListener {
                    dismiss()

                    onInviteClick?.invoke()

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0003", "0")
                }
                view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_bottom_layout).setGone()
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_close).setClickListener {
                    dismiss()

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0003", "1")
                }

                Axis.getService(IWellato::class.java)?.sendEvent("53004", "0002")
            }
            3 -> {
                // Mode 3 uses the same avatar, frame and margin setup as mode 1; only the texts,
                // the chat target and the event codes differ.
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_frame)
                        .setImageResource(com.dorvarex.velsanor.personal.R.drawable.personal_ic_profile_guard)

                GlideHelper.getManagerForFragment(this)
                        .load(guardInfo?.avatar)
                        .into(view.findViewById<CircleImageView>(com.dorvarex.velsanor.personal.R.id.civ_avatar))

                setTopMargin(view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_info_content), 39)

                setTopMargin(view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title), 21)
                // targetDays is printed as it is, unlike leftDay, which goes through
                // formatDuration.
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text = "你已守护${getPartnerPronoun()}${guardInfo?.targetDays}天"

                if (guardInfo?.enableNew == true) {
                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text =
                            String.format(
                                    AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_me_guard_content),
                                    formatDuration(guardInfo?.leftDay ?: 0L),
                                    getPartnerPronoun()
                            )
                } else {
                    val s = "你已累计送出" + guardInfo?.giftNum + "个守护礼物，守护时长还剩" + formatDuration(guardInfo?.leftDay ?: 0L)
                    val spannableString = SpannableString(s)
                    // Start 6 matches the six-character prefix here, one longer than in mode 1.
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), 6,
                            ("你已累计送出" + guardInfo?.giftNum).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text = spannableString
                }

                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).text = "跟${getPartnerPronoun()}聊天"
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).setClickListener {
                    dismiss()

                    // In mode 3 the viewer is the guard, so the chat goes to the profile owner's
                    // uid rather than to guardUid.
                    onChatClick?.invoke(guardInfo?.uid
                            ?: return@setClickListener)

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0004", "0", "${guardInfo?.uid}")
                }
                view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_bottom_layout).setGone()
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_close).setClickListener {
                    dismiss()

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0004", "1")
                }

                Axis.getService(IWellato::class.java)?.sendEvent("53004", "0003")
            }
            4 -> {
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_frame)
                        .setImageResource(com.dorvarex.velsanor.personal.R.drawable.personal_ic_profile_guard_empty)

                setTopMargin(view.findViewById<LinearLayout>(com.dorvarex.velsanor.personal.R.id.ll_info_content), 39)

                setTopMargin(view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title), 21)
                if (guardInfo?.enableNew == true) {
                    // The newer text picks its pronoun through isCurrentUserMale, while the older
                    // branch below checks gender == 1 from IUserService.
                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text =
                            String.format(
                                    AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_me_guard_empty_title),
                                    if (isCurrentUserMale()) "她" else "他")

                    view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text =
                            AppContext.getString(com.dorvarex.velsanor.personal.R.string.personal_me_guard_empty_content)

                } else {
                    // If the service or the user info is missing, the comparison is false and the
                    // text addressed to "他" is shown.
                    val isMale = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
                    if (isMale) {
                        view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text = "我要守护她"

                        val s = "累计向她送出" + guardRuleData?.guard_gird_num + "个礼物，可以成为她的守护者"
                        val spannableString = SpannableString(s)
                        // Same six-character prefix rule as mode 3; the pronoun inside the prefix
                        // does not change its length.
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), 6,
                                ("累计向她送出" + guardRuleData?.guard_gird_num).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                        view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text = spannableString
                    } else {
                        view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_title).text = "我要守护他"

                        val s = "累计向他送出" + guardRuleData?.guard_gird_num + "个礼物，可以成为他的守护者"
                        val spannableString = SpannableString(s)
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), 6,
                                ("累计向他送出" + guardRuleData?.guard_gird_num).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                        view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_content).text = spannableString
                    }
                }

                // Mode 4 replaces the big button with the left and right pair in the bottom row,
                // which stays visible.
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_big).setGone()
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_left).setClickListener {
                    dismiss()

                    onChatClick?.invoke(guardInfo?.uid
                            ?: return@setClickListener)

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0005", "0", "${guardInfo?.uid}")
                }
                // The guard button guards against repeat taps, unlike the other buttons, so
                // onGuardClick fires once per tap burst.
                view.findViewById<TextView>(com.dorvarex.velsanor.personal.R.id.tv_bn_right).setNoDoubleClickListener {
                    dismiss()

                    onGuardClick?.invoke()

                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0005", "1", "${guardInfo?.uid}")
                }
                view.findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_close).setClickListener {
                    dismiss()

                    // Close reports button index 2 here because indexes 0 and 1 belong to the chat
                    // and guard buttons.
                    Axis.getService(IWellato::class.java)?.sendEvent("53003", "0005", "2")
                }

                Axis.getService(IWellato::class.java)?.sendEvent("53004", "0004")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateGuardInfo(guardInfo: GuardRelationInfo) {
        // Own profile: no guard (guardUid 0) gives 2, otherwise 1. Another's profile: 3 only when
        // a guard exists and it is the current user, otherwise 4. Must be called before the view
        // is created, because onViewCreated reads the result only once.
        this.mode = if (guardInfo.uid == AccountManager.getCurrentUserId()) {
            // 我的邀请
            // 我的守护
            if (guardInfo.guardUid == 0L) 2 else 1
        } else {
            // 对方的邀请
            // 对方的守护
            if (guardInfo.guardUid != 0L && guardInfo.guardUid == AccountManager.getCurrentUserId()) 3 else 4
        }

        this.guardInfo = guardInfo
    }

    /**
     * Names longer than 7 characters keep their first 5 plus "...", so an 8-character name shows 8
     * characters; lengths count UTF-16 units.
     */
    fun ellipsize(name: String): String {
        return if (name.length > 7) {
            "${name.substring(0, 5)}..."
        } else {
            name
        }
    }

    /**
     * Under one day the value is rounded up to hours: 3,600,001 ms gives "2小时" and 0 gives "0小时".
     * A value that rounds up to 24 hours, such as 84,600,000 ms, falls through to days and gives
     * "1天". One day or more is rounded up to days, so two days plus 1 ms gives "3天".
     */
    fun formatDuration(timeMills: Long): String {
        if (timeMills < 24 * 60 * 60 * 1000L) {
            val hour = ceil(timeMills / 3600000.toDouble()).toInt()
            if (hour != 24) {
                return "${hour}小时"
            }
        }
        return "${ceil(timeMills / 86400000.toDouble()).toInt()}天"
    }

    /**
     * Only LinearLayout and FrameLayout params are changed; any other params type keeps its
     * margin, though a layout pass is still requested.
     */
    fun setTopMargin(view: View, dp: Int) {
        val lp = view.layoutParams

        if (lp is LinearLayout.LayoutParams) {
            lp.topMargin = DisplayUtil.dipToPx(dp)
        } else if (lp is FrameLayout.LayoutParams) {
            lp.topMargin = DisplayUtil.dipToPx(dp)
        }

        view.requestLayout()
    }

    /**
     * Chooses the pronoun for the other party from the current user's gender: a male user sees
     * "她", everyone else "他".
     */
    fun getPartnerPronoun(): String {
        return if (isCurrentUserMale()) "她" else "他"
    }

    /**
     * Tag used by BaseDialog to identify this dialog.
     */
    override fun getDialogTag(): String = "GuardInfoDialog"
}
