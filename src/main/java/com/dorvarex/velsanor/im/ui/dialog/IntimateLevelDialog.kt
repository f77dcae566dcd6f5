/*
 * Shows a bottom-sheet dialog with the intimacy level between the current user and a chat target,
 * built from an IntimateCorner passed in through setIntimateCorner. onViewCreated gets the
 * activity-scoped ChatBusinessViewModel and calls refreshViews, which fills the level header, then
 * the avatars and miss-you area, then rebuilds the level and daily-mission tabs. refresh queries
 * new data on the IO dispatcher. Only when the query returns a non-null resp1 does it store the
 * data and rerun refreshViews on the main thread. Refreshes come from a mission-finished unicast
 * event, received while subscribed to Sly between onViewCreated and onDestroyView, and from a
 * successful miss-you click.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig
import com.dorvarex.velsanor.im.ui.widget.IntimateDailyMissionView
import com.dorvarex.velsanor.im.ui.widget.IntimateLevelView
import com.dorvarex.velsanor.profile.api.IUserService
import app.account.AccountManager
import app.event2.DynamicMessage
import kotlinx.android.synthetic.main.im_dialog_intimate_level.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import tv.athena.util.pref.CommonPref

/**
 * If setIntimateCorner is not called before the view is created, the level texts, miss-you area
 * and tab data stay unfilled until a refresh succeeds; the avatars still load.
 */
class IntimateLevelDialog : BaseBottomSheetDialog() {

    /**
     * Null until onViewCreated, so an earlier refresh gets a null query result and changes
     * nothing, and target uid lookups fall back to 0.
     */
    var viewModel: ChatBusinessViewModel? = null
    /**
     * Replaced only through setIntimateCorner, which refresh also uses once a query returns a
     * non-null resp1.
     */
    private var intimateCorner: ChatBusinessViewModel.IntimateCorner? = null

    /**
     * Used both as the dialog tag and as the tag on every log line here.
     */
    var logTag: String = "IntimateLevelDialog"

    override fun getDialogTag(): String {
        return logTag
    }

    /**
     * Called by Sly only while this dialog is subscribed. Only the spfMission service's
     * missionFinishedNotice triggers refresh, and any exception is caught and printed so it never
     * reaches the dispatcher.
     */
    @MessageBinding
    fun handleUnicast(event: ServiceUnicastEvent) {
        try {
            if ("spfMission" == event.serverName && "missionFinishedNotice" == event.funcName) {
                Logger2.info(getDialogTag(), "missionFinishedNotice $event")
                refresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_intimate_level, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the subscribe in onViewCreated so no event calls refresh after the view is
        // gone.
        Sly.unsubscribe(this)
    }

    override fun onStart() {
        super.onStart()
        // Pins the window to the bottom; the two flags let back and an outside tap dismiss it.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the dialog reads the same chat state the activity holds.
        viewModel = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
        refreshViews()
        // Subscribing after the first refreshViews means events posted before this point are not
        // received.
        Sly.subscribe(this)

        // Sends this fixed event pair through IWellato, when that service is available, each time
        // the view is created.
        Axis.getService(IWellato::class.java)?.sendEvent("511010", "0001")
    }

    /**
     * Treats a nexLevelIntimacy of exactly 0 as full level: it shows only the full-level tip and
     * hides the current-level texts and the progress row. Otherwise it shows level N, next level
     * N+1, the progress bar and the remaining distance. With no corner, only the click listener is
     * set.
     */
    private fun updateLevelInfo() {
        tv_level_up?.setClickListener {
            // The config is read at click time, so a missing config or a missing upgrade_tips
            // simply shows no tip.
            AppConfigV2.get2(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG, ImIntimateLevelConfig::class.java)?.let {
                it.upgrade_tips?.let { upgradeTips ->
                    val context = requireContext()
                    val dailyMissionTipWindow = DailyMissionTipWindow(context)
                    dailyMissionTipWindow.setShowContent(upgradeTips)
                    dailyMissionTipWindow.setTextSize(13F)
                    dailyMissionTipWindow.showAsDropDown(tv_level_up, 0, 0)
                }
            }
        }
        intimateCorner?.let { corner ->
            if (corner.resp1?.nexLevelIntimacy == 0L) {
                // full level
                tv_full_level_tips?.setVisible()
                tv_current_level_tips?.setGone()
                tv_current_level_desc?.setGone()
                ll_progress?.setGone()
            } else {
                tv_full_level_tips?.setGone()
                tv_current_level_tips?.setVisible()
                tv_current_level_desc?.setVisible()
                ll_progress?.setVisible()

                tv_current_level_tips?.let {
                    it.text = String.format(
                        AppContext.getString(R.string.im_intimate_level_current_level_title),
                        (corner.resp1?.currLevel ?: 0).toString()
                    )
                }
                tv_current_level?.let {
                    it.text = String.format(
                        AppContext.getString(R.string.im_intimate_level_format),
                        corner.resp1?.currLevel ?: 0
                    )
                }
                // The next level is always currLevel + 1. For example, level 3 shows 4, and a
                // missing resp1 shows 0 and 1.
                tv_next_level?.let {
                    it.text = String.format(
                        AppContext.getString(R.string.im_intimate_level_format),
                        (corner.resp1?.currLevel ?: 0) + 1
                    )
                }
                intimate_progress?.let {
                    it.updateData(
                        corner.resp1?.currIntimacy ?: 0L,
                        corner.resp1?.nexLevelIntimacy ?: 0L
                    )
                }
                // For example, currIntimacy 120 and nexLevelIntimacy 200 give full = 80, so the
                // text reads 120 with 80 to go.
                val full = (corner.resp1?.nexLevelIntimacy ?: 0L) - (corner.resp1?.currIntimacy ?: 0L)
                tv_current_level_desc?.let {
                    it.text = String.format(
                        AppContext.getString(R.string.im_intimate_level_dialog_next_level_distance),
                        corner.resp1?.currIntimacy ?: 0L,
                        full
                    )
                }
            }
        }
    }

    /**
     * The last-show timestamp is stored per user and written only when the heart is tapped while
     * the guide is visible. So the guide pulses on every open until the user taps the heart that
     * day.
     */
    private fun showGuideAnimation() {
        val key = String.format(KEY_CLICK_GUIDE_SHOW_TIME, AccountManager.getCurrentUserId())
        val lastShowTimestamp = CommonPref.instance()
            .getLong(key, 0L)
        val now = System.currentTimeMillis()
        if (!TimeUtils.isSameDay(lastShowTimestamp, now)) {
            img_guide?.setVisible()
            // Scales from 90% to 100% around the view's center.
            val scaleAnimation: Animation = ScaleAnimation(
                0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.duration = 700
            // 700 ms per cycle over 10001 runs is about 7000 seconds before onAnimationEnd hides
            // the guide.
            scaleAnimation.repeatCount = 10000
            scaleAnimation.fillAfter = false
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    Logger2.info(getDialogTag(), "onAnimationEnd")
                    img_guide?.setGone()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            img_guide.startAnimation(scaleAnimation)
        }
    }

    /**
     * Skips all work once the activity is gone or finishing, since initTabs needs requireActivity.
     * Order: header, avatars and miss-you state, then tabs.
     */
    private fun refreshViews() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }

        updateLevelInfo()
        bindUserState()
        initTabs()
    }

    /**
     * lifecycleScope belongs to the fragment, so the query is dropped if the dialog is destroyed
     * first. A null result or a null resp1 leaves the current views as they are.
     */
    fun refresh() {
        Logger2.info(getDialogTag(), "refresh")
        lifecycleScope.launch(Dispatchers.IO) {
            val tempCorner = viewModel?.queryIntimateLevelData()
            Logger2.info(getDialogTag(), "refreshResult: ${tempCorner?.resp1 != null}")
            withContext(Dispatchers.Main) {
                if (tempCorner != null && tempCorner.resp1 != null) {
                    setIntimateCorner(tempCorner)
                    refreshViews()
                }
            }
        }
    }

    /**
     * Loads the user's own avatar at once, and the target's avatar asynchronously when the target
     * uid is non-zero. A failed target lookup leaves that avatar unchanged. The rest depends on
     * resp1 being present.
     */
    private fun bindUserState() {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            GlideUtilsKt.loadHeadImage(civ_self, it.avatarUrl)
        }
        val targetUid = viewModel?.getTargetUid() ?: 0L
        if (targetUid != 0L) {
            Axis.getService(IUserService::class.java)?.getUserInfo(
                targetUid,
                object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataNotAvailable(errCode: Int, desc: String) {
                    }

                    override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                        GlideUtilsKt.loadHeadImage(civ_target, userInfo.avatarUrl)
                    }
                }
            )
        }

        intimateCorner?.let { corner ->
            corner.resp1?.let { resp ->
                if (resp.missYou?.finish == true) {
                    ic_miss_you?.setImageResource(R.drawable.ic_already_miss_you_heart)
                    tv_miss_you?.text =
                        AppContext.getString(R.string.im_intimate_missed_you)
                    tv_miss_you_days?.let { tvMissYouDays ->
                        tvMissYouDays.text =
                            String.format(
                                AppContext.getString(R.string.im_intimate_miss_you_continuously_days),
                                resp.missYou?.days ?: 0
                            )
                    }
                } else {
                    showGuideAnimation()

                    ic_miss_you?.setImageResource(R.drawable.ic_miss_you_heart)
                    tv_miss_you?.text =
                        AppContext.getString(R.string.im_intimate_miss_you)
                    resp.missYou?.let { missYou ->
                        tv_miss_you_days?.let { view ->
                            view.text = String.format(
                                AppContext.getString(R.string.im_intimate_miss_you_add_intimacy),
                                missYou.addIntimacy
                            )
                        }
                    }
                }

                // Needs both the server's showBusinessCard flag and the page config's
                // profile_showUserCard.
                val showBusinessCard = resp.missYou?.showBusinessCard == true &&
                        DataConfigManager.requirePageConfig().profile.profile_showUserCard
                tv_profile_card?.isGone = !showBusinessCard
                if (showBusinessCard) {
                    // The card tooltip shows at most once a day per user.
                    val guideShowKey = String.format(
                        "profile_guide_show_datetime_%s",
                        AccountManager.getCurrentUserId()
                    )
                    val guideShowTime = CommonPref.instance()
                        .getLong(guideShowKey, 0L)
                    val now = System.currentTimeMillis()
                    if (!TimeUtils.isSameDay(guideShowTime, now)) {
                        AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)
                            ?.let { config ->
                                config.cardTip?.let { cardTip ->
                                    tv_profile_card?.postDelayed({
                                        // Runs 1500 ms later, so it checks isAdded in case the
                                        // dialog was dismissed in the meantime. The tip then
                                        // closes by itself after 3000 ms.
                                        if (!TextUtils.isEmpty(cardTip) && isAdded) {
                                            val context = requireContext()
                                            val dailyMissionTipWindow = DailyMissionTipWindow(context)
                                            dailyMissionTipWindow.setShowContent(cardTip)
                                            dailyMissionTipWindow.setAutoDismissTime(3000L)
                                            dailyMissionTipWindow.setTextSize(13F)
                                            dailyMissionTipWindow.setNeedTriangle(false)
                                            dailyMissionTipWindow.showAsDropDown(tv_profile_card, 0, 0)
                                        }
                                    }, 1500)
                                }
                            }
                        // Stored whenever the card is eligible, even when no cardTip is
                        // configured, so that day's tooltip chance is used up either way.
                        CommonPref.instance().putLong(
                            guideShowKey,
                            System.currentTimeMillis()
                        )
                    }
                }
                // Posts a DynamicMessage through Sly; the listener is set even while the card is
                // hidden.
                tv_profile_card?.setNoDoubleClickListener {
                    Logger2.info(getDialogTag(), "click tv_to_profile_card")
                    Sly.post(DynamicMessage())
                }
                // When unlocked, the label gets a 14 dp top margin and the days text is hidden.
                // This overrides the days text set above.
                val missYouOpened = resp.missYou?.unlock == true
                if (missYouOpened) {
                    val lp = tv_miss_you?.layoutParams as RelativeLayout.LayoutParams
                    lp.topMargin = SizeUtils.dp2px(14f)
                    tv_miss_you_days?.isVisible =
                        false
                } else {
                    tv_miss_you_days?.isVisible =
                        true
                }
                // Records the guide time only if the guide was showing, stops the pulse, then
                // sends the miss-you click.
                rl_heart
                    ?.setNoDoubleClickListener {
                        if (img_guide?.visibility == View.VISIBLE) {
                            val key = String.format(
                                KEY_CLICK_GUIDE_SHOW_TIME,
                                AccountManager.getCurrentUserId()
                            )
                            CommonPref.instance()
                                .putLong(key, System.currentTimeMillis())
                        }
                        img_guide?.clearAnimation()
                        clickMissYou()
                    }
            }
        }
    }

    /**
     * Builds new page views and a new adapter on every call, so each refresh replaces both pages.
     * An offscreenPageLimit of 2 keeps both pages alive.
     */
    private fun initTabs() {
        val levelView = IntimateLevelView(requireActivity())
        val missionView = IntimateDailyMissionView(requireActivity())
        val tabItems = arrayListOf<FrameLayout>(
            levelView,
            missionView
        )
        tab_layout_viewpager?.adapter =
            ViewPagerRecyclerViewAdapter(tabItems)
        tab_layout_viewpager?.offscreenPageLimit = 2
        // Both tabs share the same colors and indicator; they differ only in title and tag.
        val levelTabInfo: TabPageAdapter.TabInfo = TabPageAdapter.TabInfo(
            getString(R.string.im_intimate_level_dialog_tab1),
            Color.parseColor("#AA1F79"),
            0,
            0,
            Color.parseColor("#C888A6"),
            0,
            0,
            null,
            null,
            null,
            "levelTab",
            R.drawable.im_intimate_level_tab_indicator
        )
        val missionTabInfo: TabPageAdapter.TabInfo = TabPageAdapter.TabInfo(
            getString(R.string.im_intimate_level_dialog_tab2),
            Color.parseColor("#AA1F79"),
            0,
            0,
            Color.parseColor("#C888A6"),
            0,
            0,
            null,
            null,
            null,
            "missionTab",
            R.drawable.im_intimate_level_tab_indicator
        )
        tab_intimate_layout
            ?.bindViewPagerAndTransformer(
                tab_layout_viewpager,
                arrayListOf(levelTabInfo, missionTabInfo),
                null
            )
        // Posted after binding: it selects the second page and then the first, leaving the level
        // tab selected.
        tab_intimate_layout?.post {
            tab_layout_viewpager?.currentItem = 1
            tab_layout_viewpager?.currentItem = 0
        }
        intimateCorner?.resp1?.let { levelView.setData(it) }
        // The mission view gets a callback that dismisses this dialog and the target uid, which is
        // 0 without a view model.
        intimateCorner?.resp2?.let {
            missionView.setData(
                it,
                { dismissAllowingStateLoss() }, viewModel?.getTargetUid() ?: 0L
            )
        }
    }

    companion object {
        /**
         * Formatted with the current user id, so each account has its own daily guide timestamp.
         */
        private const val KEY_CLICK_GUIDE_SHOW_TIME = "click_guide_show_datetime_%s"
    }

    /**
     * Uses the corner's targetUid, not the view model's, and does nothing when it is null or 0.
     * The toast is posted to the view, so it is skipped if the view is already gone. Only a
     * successful click triggers refresh.
     */
    private fun clickMissYou() {
        Logger2.info(getDialogTag(), "clickMissYou ${intimateCorner?.targetUid}")
        if (intimateCorner?.targetUid ?: 0L == 0L) {
            return
        }
        Axis.getService(IWellato::class.java)?.sendEvent("511011", "0001")
        ChatRepository.missYouClick(intimateCorner?.targetUid ?: 0L) { success, toastMsg ->
            view?.post { ToastUtil.showToast(toastMsg) }
            if (success) {
                refresh()
            }
        }
    }

    /**
     * Returns this so callers can chain it before showing the dialog.
     */
    fun setIntimateCorner(data: ChatBusinessViewModel.IntimateCorner): IntimateLevelDialog {
        intimateCorner = data
        return this
    }
}
