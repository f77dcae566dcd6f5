/*
 * Builds the home screen: a ViewPager of tab pages switched by a TabLayout, plus an ad banner, a
 * scrolling notice bar, top-right entrance widgets and a bottom entries container. Data comes from
 * the activity-scoped HomeViewModel and from services looked up through Axis, mostly through
 * LiveData observers registered in initData and initViews; their callbacks look up the target
 * views by id each time they run. The tab pages are built once per signed-in user: initViewPager
 * runs from initData and again on every current-user-info emission, and the tabsInitialized flag
 * guards it; a gender value of 2 or a LogoutEvent clears that flag. Two parallel header layouts
 * exist, a centered toolbar and a plain one, and HomeTabHelper.updateCenterTabLayout() decides
 * which set of view ids each method touches. Dialogs are either shown directly on
 * childFragmentManager or queued through QueueManager with a scene and priority.
 */
package com.dorvarex.velsanor.home.page.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.account.AccountManager
import events.LogoutEvent
import homeevent.GotoTopEvent
import app.log3.Logger2
import app.prefs.CommonPrefs
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.HomeTabHelper
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.checkin.DailyCheckInUtil
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.home.dialogs.NewbieWithdrawTaskDialog
import com.dorvarex.velsanor.home.dialogs.OpenMatchMakerDialog
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import com.dorvarex.velsanor.home.utils.HomeStatReporter
import com.dorvarex.velsanor.home.widget.AdBannerView
import com.dorvarex.velsanor.home.widget.AdTopRightView
import com.dorvarex.velsanor.home.widget.HomeBarAdAdapter
import com.dorvarex.velsanor.home.widget.HomeBottomEntriesContainer
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.duowan.voice.shortvideo.IShortVideo
import com.velsanor.proto.nano.VelsanorUser
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scene2.HomeScene
import scene2.SelfScene
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding

/**
 * The overrides of getActiveDialogKey, getTags and getRootViewLayoutResId2 give the supertype its
 * dialog key, log tag and layout. initViews reaches viewModel only through safe calls, so its
 * ViewModel observers register only if initData has already assigned viewModel.
 */
class HomeFragment : AbsActiveFragment() {
    /**
     * Obtained from requireActivity(), so other fragments of the same activity share this
     * instance. It stays null until initData runs.
     */
    private var viewModel: HomeViewModel? = null
    /**
     * Replaced with a new adapter each time the tabs are built. Before the first build it is null,
     * which is why the index checks fall back to a count of 0.
     */
    private var tabAdapter: TabPageAdapter? = null
    /**
     * Set when the tabs are built and cleared by the gender-2 branch of initViewPager and by
     * onLogoutEvent. Once cleared, the next user-info emission rebuilds every page.
     */
    private var tabsInitialized = false // 标记 Tab 是否已经初始化过
    /**
     * Starts at 0, so the first user info with a non-zero uid runs the per-user refresh in
     * onUserInfoChanged. Later emissions that carry the same uid skip that refresh.
     */
    private var lastUid = 0L
    
    // 保存 Tab 配置列表
    private var tabInfos = arrayListOf<TabPageAdapter.TabInfo>()
    
    // 记录当前选中的Tab index
    private var currentTabIndex = -1
    
    /**
     * A single lazy instance is handed to every bindTabLayout call. Because the same object is
     * passed each time, clearOnTabSelectedListeners followed by a new bind never leaves two copies
     * attached after a rebuild.
     */
    private val tabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // This must run before updateTabLayoutForTab. onTabSelected updates
                // currentTabIndex, and updateRecommendTabLayout reads that index to decide whether
                // the filter is visible.
                tab.onTabSelected()
                tab?.let { updateTabLayoutForTab(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }
    }

    override fun getActiveDialogKey() = "home_tag"

    override fun getTags(): String = "HomeFragment"

    override fun getRootViewLayoutResId2(): Int = R.layout.home_fragment_home

    /**
     * Shows a loading dialog, then hands the configured URL to IUriService.
     * onMatchMakerOpenChanged dismisses the dialog the next time isOpenMatchMaker emits.
     */
    private fun handleOpenMatchMakerClick(config: MatchMakerSettingTipsConfig, view: View?) {
        LoadingDialogV2Helper.showLoadingDialog2(activity)
        Logger2.info(getTags(), "initMatchMaker tv_open_match_maker_open")
        Axis.getService(IUriService::class.java)?.handlerUri(config.openMatchMakerHomeTipsUrl)
    }

    /**
     * A null info is ignored. initViewPager is called on every emission, but its guard turns
     * repeat calls into no-ops. Gender 1 loads check-in data; any other gender asks the bottom
     * container to try its recommend entrance. The block inside the uid check runs only when the
     * uid changes. For example, with lastUid 0 and a uid of 1001, it runs once, and a later
     * emission with 1001 skips it. That block clears the withdraw title, re-queries notices,
     * rebuilds the video status view and re-requests the voucher duration.
     */
    private fun onUserInfoChanged(info: VelsanorUser.UserInfo?) {
        info?.let {
            initViewPager()
            if (it.gender == 1) DailyCheckInUtil.loadCheckInData()
            else requireView().findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.tryShowRecommendEntrance()
            Axis.getService(ItaskCenter::class.java)?.initTaskDataNeed(activity as BaseActivity)
            if (lastUid != it.uid) {
                lastUid = it.uid
                view?.findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.setWithdrawEntryTitle(null)
                queryNoticeMessages()
                updateVideoStatusView()
                resetCommonResource()
            }
        }
    }

    /**
     * pair.first is the withdrawal-difference response and pair.second decides whether
     * auto-showing is allowed. The title is always pushed to the bottom entry. The dialog opens
     * automatically only when the title is non-empty, pair.second is true and the per-user pref is
     * still false. showNewbieWithdrawTaskDialog sets that pref, so the auto dialog opens at most
     * once per user id unless the pref is cleared.
     */
    private fun onWithdrawDiffChanged(pair: Pair<SpfMission.GetWithdrawalDifferenceResp, Boolean>) {
        view?.findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.setWithdrawEntryTitle(pair.first.differenceTitle)
        val hasShow = CommonPrefs.getInstance()?.getBoolean("PREF_NEWBIE_WITHDRAWTASK_DIALOG_${AccountManager.getCurrentUserId()}", false) ?: false
        Logger2.info(getTags(), "withdraw diff title:${pair.first.differenceTitle} ${pair.second} hasShow=$hasShow")
        if (!TextUtils.isEmpty(pair.first.differenceTitle) && pair.second && !hasShow) {
            showNewbieWithdrawTaskDialog(true)
        }
    }

    /**
     * Only an explicit false means "not open": both null and true go to the final else and hide
     * the tip bar. On false, OpenMatchMakerDialog is queued unless the MMKV flag
     * openMatchMakerNoticeDialogShow is already set. The tip bar is then shown or hidden by
     * account age.
     */
    private fun onMatchMakerOpenChanged(config: MatchMakerSettingTipsConfig, value: Boolean?) {
        LoadingDialogV2Helper.dismissLoadingDialog2(activity)
        Logger2.info(getTags(), "initMatchMaker isOpenAutoSayHiSendHello$value")
        if (value == false) {
            val context = MMKVFetcher.getStore("im_match_maker", 0)
            val boolean = context?.getBoolean("openMatchMakerNoticeDialogShow", false).isTrueValue()
            Logger2.info(getTags(), "initMatchMaker openMatchMakerNoticeDialogShow$boolean")
            // The enqueue is launched on the main dispatcher within lifecycleScope, so it is
            // dropped if the fragment is destroyed first.
            if (!boolean) lifecycleScope.launch(Dispatchers.Main) {
                QueueManager.enqueue(
                    DialogTaskBuilder()
                        .dialog(OpenMatchMakerDialog::class.java)
                        .scene(SelfScene::class.java)
                        .priority(Priority.NORMAL)
                        .build()
                )
                Logger2.info(getTags(), "initMatchMaker OpenMatchMakerDialog")
            }
            Axis.getService(IUserService::class.java)?.let { service ->
                val nowTime = service.getNowTime()
                // A missing createTime counts as 0, so the age becomes nowTime itself, which
                // normally exceeds the threshold and hides the bar.
                val createTime = service.getCurrentUserInfo()?.createTime ?: 0L
                // The config value is multiplied by 1000 before it is compared with nowTime minus
                // createTime. For example, a switch time of 3600 gives 3,600,000, and an age of
                // 1,000,000 is below that, so the bar is shown.
                if (nowTime - createTime < config.openMatchMakerNoticeSwitchTime * 1000)
                    requireView().let {
                        Logger2.info(getTags(), "initMatchMaker rl_open_match_maker")
                        it.findViewById<LinearLayout>(R.id.rl_open_match_maker)?.setVisible()
                        it.findViewById<View>(R.id.view_open_match_maker_shadow)?.setVisible()
                        it.findViewById<TextView>(R.id.tv_open_match_maker)?.text = config.openMatchMakerHomeTips
                        // The click handler captures config so that handleOpenMatchMakerClick
                        // opens the URL that goes with this emission.
                        it.findViewById<TextView>(R.id.tv_open_match_maker_open)?.setOnClickListener { view -> handleOpenMatchMakerClick(config, view) }
                    } else requireView().let {
                    it.findViewById<LinearLayout>(R.id.rl_open_match_maker)?.setGone()
                    it.findViewById<View>(R.id.view_open_match_maker_shadow)?.setGone()
                }
            }
        } else requireView().let {
            it.findViewById<LinearLayout>(R.id.rl_open_match_maker)?.setGone()
            it.findViewById<View>(R.id.view_open_match_maker_shadow)?.setGone()
        }
    }

    /**
     * When show is true and the bar is already visible, nothing happens, so the data source is not
     * rebound and restarted. When show is false, the bar is set to GONE.
     */
    private fun onNoticeBarVisibilityChanged(show: Boolean) {
        val scrollbar = requireView().findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)
        if (show && scrollbar.visibility != View.VISIBLE) setupNoticeScrollbarData()
        else if (show.isTrueValue().not()) scrollbar.visibility = View.GONE
    }

    /**
     * Registers the user-info observer against this fragment's lifecycle. The pre-masked-info
     * observer is registered only once the fragment has first reached the resumed state.
     */
    override fun initViews() {
        super.initViews()
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { info -> onUserInfoChanged(info) }
        lifecycleScope.launch { }
        lifecycleScope.launchWhenResumed {
            viewModel?.observePreMaskedInfo(viewLifecycleOwner) {
                // When the info is null the banner receives an empty label rather than keeping a
                // stale one.
                requireView().findViewById<AdBannerView>(R.id.rv_ad)?.updatePreMaskedDesc(it?.indexLabel ?: "")
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) { viewModel?.newbieMissionFlow?.collect { } }
        // The withdraw-difference observer is bound to the view lifecycle, so it is removed when
        // the view is destroyed. fetchNewbieMissionGroup then starts the load.
        viewModel?.getWithdrawalDifferenceData()?.observe(viewLifecycleOwner) { pair -> onWithdrawDiffChanged(pair) }
        viewModel?.fetchNewbieMissionGroup()
    }

    /**
     * viewModel is assigned first because every later step in this method reads it. The ViewModel
     * observers added here use this fragment, not viewLifecycleOwner, as their lifecycle owner.
     */
    override fun initData(savedInstanceState: Bundle?) {
        Logger2.info(getTags(), "HomeFragment initViews")
        viewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
        // The top padding equals the status bar height, so the content starts below it. The bottom
        // padding is 50dp.
        requireView().findViewById<ConstraintLayout>(R.id.cl_container)?.setPadding(0, ScreenUtils2.getStatusBarHeightFromActivity(requireActivity()), 0, ScreenUtils2.dipToPx(50))
        Logger2.info(getTags(), "savedInstanceState:$savedInstanceState")
        // This may build the tabs before any user-info emission arrives. If the gender is still
        // unknown (the fallback is 2), it only clears the child fragments, and onUserInfoChanged
        // builds the tabs later.
        initViewPager()
        observeEntranceInfo()
        // This must follow initViewPager: updateVideoStatusView returns early when tabInfos has no
        // VIDEO entry.
        updateVideoStatusView()
        observeViewModelData()
        initAdBanner()
        resetCommonResource()
        initBottomEntriesClick()
        initMatchMakerTips()
        // Loads the configured top background, using the bundled drawable as the fallback image.
        requireView().findViewById<ImageView>(R.id.iv_top_bg)?.loadImage(DataConfigManager.requirePageConfig().home.home_topBackground, R.drawable.home_ic_main_top_bg)
        applyTopBackgroundStyle()
        // Reports "1" when the activity intent carries KEY_FROMREGISTER=true and "2" otherwise,
        // including when there is no activity or intent.
        HomeStatReporter.reportLogin(if (activity?.intent?.getBooleanExtra("KEY_FROMREGISTER", false) == true) "1" else "2")
    }

    /**
     * The notice bar's click handler, its observer and the first query are set up here instead of
     * in initData.
     */
    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        initHomeNoticeScrollbar()
    }

    /**
     * Text rolling resumes only when userVisibleHint is true. Index config and withdrawal
     * difference are refetched on every resume, so the withdraw observer can auto-show its dialog
     * at that point.
     */
    override fun onResume() {
        super.onResume()
        TimeLogUtil.logElapsed("HomeFragment onResume start")
        Logger2.info(getTags(), "onResume $this")
        requireView().findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.onResume()
        if (userVisibleHint) requireView().findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.rollTheText()
        viewModel?.loadIndexConfig()
        viewModel?.fetchWithdrawalDifference()
        // Casts context to BaseActivity, so the host is expected to be a BaseActivity.
        DailyCheckInUtil.showPendingDialog(context as BaseActivity)
        TimeLogUtil.logElapsed("HomeFragment onResume end")
    }

    /**
     * Pauses the bottom container and stops the notice roll, the counterparts of the calls in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        Logger2.info(getTags(), "onPause")
        requireView().findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.onPause()
        requireView().findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.stopTheTextRoll()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(getTags(), "onDestroy")
    }

    /**
     * Both steps read their extras from activity?.intent: first an explicit main/sub tab target,
     * then the refresh-after-select flag.
     */
    override fun onNewIntent() {
        super.onNewIntent()
        handleSwitchTab()
        refreshHomeTabIfNeeded()
    }

    /**
     * Can run before the view exists, which is why every lookup here uses view? instead of
     * requireView().
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger2.info(getTags(), "setUserVisibleHint $isVisibleToUser.")
        view?.findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.setUserVisibleHint(isVisibleToUser,"home")
        view?.findViewById<AdBannerView>(R.id.rv_ad)?.let { adView ->
            adView.setUserVisibleHint(isVisibleToUser)
        }
        if (isVisibleToUser) view?.findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.rollTheText()
        else view?.findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.stopTheTextRoll()
    }

    /**
     * Forwards the double-click to the current page only if that page implements
     * IFragmentObserver. A missing pager counts as index 0, and the index must be below the
     * adapter count.
     */
    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        if (isAdded) {
            val currentIndex = view?.findViewById<ViewPager>(R.id.home_viewpager)?.currentItem?:0
            if (currentIndex < (tabAdapter?.count ?: 0)) {
                tabAdapter?.getItem(requireView().findViewById<ViewPager>(R.id.home_viewpager).currentItem)
                    ?.let { currentFragment ->
                        if (currentFragment is IFragmentObserver) currentFragment.onTabDoubleClick()
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The VIDEO tab gets the video layout; every other tab, including an index with no TabInfo,
     * gets the recommend layout.
     */
    private fun updateTabLayoutForTab(tab: TabLayout.Tab) {
        if (tabInfos.getOrNull(tab.position)?.name == FragmentTab.VIDEO.value) showVideoTabLayout() else updateRecommendTabLayout()
    }

    /**
     * The reverse of updateRecommendTabLayout: in whichever header layout is active, it hides the
     * ad widget and shows the play-status container.
     */
    private fun showVideoTabLayout() {
        requireView().findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.selectShortVideoTab()
        if (HomeTabHelper.updateCenterTabLayout()) {
            requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right_center)?.setGone()
            requireView().findViewById<FrameLayout>(R.id.fl_play_status_view_center)?.setVisible()
        } else {
            requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right)?.setGone()
            requireView().findViewById<FrameLayout>(R.id.fl_play_status_view)?.setVisible()
        }
    }

    private fun initHomeNoticeScrollbar() {
        // Clicks go through setNoDoubleClickListener, so rapid repeated taps do not open the jump
        // target repeatedly.
        view?.findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.setNoDoubleClickListener {
            viewModel?.openHomeNoticeJump()
        }
        // Without IHomeService, no click handler's effect is wired: neither the observer nor the
        // query is set up.
        Axis.getService(IHomeService::class.java)?.let {
            it.addNoticeBarObserver(viewLifecycleOwner) { show ->
                onNoticeBarVisibilityChanged(show)
            }
            queryNoticeMessages()
        }
    }

    /**
     * Acts only when the intent has KEY_REFRESH_AFTER_SELECT=true. It then selects the RECOMMEND
     * tab and refreshes that page if it is a RecommendUserFragment. If there is no RECOMMEND tab,
     * nothing happens.
     */
    private fun refreshHomeTabIfNeeded() {
        if (activity?.intent?.getBooleanExtra("KEY_REFRESH_AFTER_SELECT", false) == true) {
            Logger2.info(getTags(), "refreshHomeTab")
            val homeTabIndex = tabInfos.indexOfFirst { it.name == FragmentTab.RECOMMEND.value }
            if (homeTabIndex >= 0) {
                selectTab(homeTabIndex)
                tabAdapter?.getItem(homeTabIndex)?.let { (it as? RecommendUserFragment)?.refresh() }
            }
        }
    }

    /*
      晒礼数据更新
     */
    private fun setupNoticeScrollbarData() {
        // The data source is bound before initShow, so the bar has data when it starts showing.
        Axis.getService(IHomeService::class.java)?.let {
            requireView().findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.let { view ->
                it.setConfessionGiftDataSource(view)
                view.initShow()
            }
        }
    }

    /**
     * 初始化 ViewPager，Tab 只初始化一次
     */
    private fun initViewPager() {
        // Builds the tab pages. Gender 2, which is also the fallback when there is no user service
        // or info, tears down the pages instead. Any other gender builds them once until
        // tabsInitialized is cleared.
        Logger2.info(getTags(), "initViewPager tab init start")
        val user = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        Logger2.info(getTags(), "userInfo:${user?.uid}")
        val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2
        Logger2.info(getTags(), "initViewPager gender $gender")

        // Clears the flag and removes every child fragment, so the next call with a real gender
        // rebuilds from scratch. TryCatchUtils swallows any failure from the removals.
        if (gender == 2) {
            tabsInitialized = false
            TryCatchUtils.tryCatch(
                catchMetchod = {
                    if (childFragmentManager.fragments.isNotEmpty()) {
                        childFragmentManager.fragments.forEach { fragment ->
                            childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                        }
                    }
                },
                onError = {}
            )
            Logger2.info(getTags(), "gender == not change, return")
            return
        }
        // Repeat calls from user-info emissions stop here, so the pages are not recreated on every
        // emission.
        if (tabsInitialized) {
            Logger2.info(getTags(), "initViewPager tab already init, return")
            return
        }
        tabsInitialized = true
        // 清空所有子 Fragment，重新创建
        TryCatchUtils.tryCatch(
            catchMetchod = {
                if (childFragmentManager.fragments.isNotEmpty()) {
                    // commitNowAllowingStateLoss removes each old page synchronously, before the
                    // new adapter is attached below, and does not throw when the state is already
                    // saved.
                    childFragmentManager.fragments.forEach { fragment ->
                        childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                    }
                }
            }, onError = {})

        // tabInfos is replaced before the adapter is created. bindTabLayout,
        // updateRecommendTabLayout and handleSwitchTab all read this list.
        tabInfos = HomePageTabs.buildTabList()
        tabAdapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfos)
        requireView().findViewById<ViewPager>(R.id.home_viewpager).adapter = tabAdapter
        // offscreenPageLimit 设为: tab 总数
        requireView().findViewById<ViewPager>(R.id.home_viewpager).offscreenPageLimit = tabInfos.size

        // Bind TabLayout with ViewPager and TransformerTab
        bindTabLayout()
        // handleSwitchTab runs last because it can only match a sub-tab name after tabInfos and
        // the TabLayout are in place.
        updateContainerBackground()
        updateRecommendTabLayout()
        handleSwitchTab()
        Logger2.info(getTags(), "initViewPager tab init end")
    }

    /**
     * The filter is visible only when currentTabIndex points at RECOMMEND. Before any selection
     * the index is -1, getOrNull returns null and the filter is hidden.
     */
    private fun updateRecommendTabLayout() {
        requireView().findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.onTabSelect()
        val isRecommendTab = tabInfos.getOrNull(currentTabIndex)?.name == FragmentTab.RECOMMEND.value
        if (HomeTabHelper.updateCenterTabLayout()) {
            requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right_center)?.setVisible()
            requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right_center).setFilterVisibleBySwitch(isRecommendTab)
            requireView().findViewById<FrameLayout>(R.id.fl_play_status_view_center)?.setGone()
        } else {
            requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right)?.setVisible()
            requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right).setFilterVisibleBySwitch(isRecommendTab)
            requireView().findViewById<FrameLayout>(R.id.fl_play_status_view)?.setGone()
        }
    }

    /**
     * Both bottom clicks open dialogs. The withdraw click uses the default authShow=false, so it
     * shows a loading dialog and then presents the dialog directly.
     */
    private fun initBottomEntriesClick() {
        requireView().findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)
            ?.setOnClickAction(object : HomeBottomEntriesContainer.Companion.OnClickAction {
                override fun onNewbieRedpackClick() = showNewbieTaskDialog()

                override fun onNewbieWithdrawClick() = showNewbieWithdrawTaskDialog()
            })
    }

    private fun applyTopBackgroundStyle() {
        // 渠道判断
        if ("renlera" == "aixiangyu") {
            view?.findViewById<ImageView>(R.id.iv_top_bg)?.layoutParams?.height = ScreenUtils2.dipToPxFloat(400f)
            view?.findViewById<FrameLayout>(R.id.fl_gift_scroll_bar)?.background = resources.getDrawable(R.drawable.home_white_top_radius)
            view?.findViewById<FrameLayout>(R.id.fl_gift_scroll_bar)?.minimumHeight = ScreenUtils2.dipToPxFloat(10f)
            (view?.findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ScreenUtils2.dipToPxFloat(15f)
            view?.findViewById<Toolbar>(R.id.toolbar_center)?.setBackgroundColor(AppContext.getColor(R.color.white))
            view?.findViewById<ViewPager>(R.id.home_viewpager)?.setBackgroundColor(AppContext.getColor(R.color.white))
        }
    }

    /**
     * Each callback chooses the centered or plain AdTopRightView at the moment it fires, so it
     * follows whichever header layout is active.
     */
    private fun observeViewModelData() {
        DailyCheckInUtil.getCheckInFinishedLiveData().observe(this) { finished ->
            if (HomeTabHelper.updateCenterTabLayout()) requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right_center).upDataCheckIn(finished)
            else requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right).upDataCheckIn(finished)
        }
        viewModel?.indexEntranceLiveData?.observe(this) { data ->
            if (HomeTabHelper.updateCenterTabLayout()) requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right_center).upDataActivityEntrance(data)
            else requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right).upDataActivityEntrance(data)
        }
        Axis.getService(ItaskCenter::class.java)?.showMainPageTaskEntrance()?.observe(this) { show ->
            if (HomeTabHelper.updateCenterTabLayout()) requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right_center).upDataTaskEntrance(show)
            else requireView().findViewById<AdTopRightView>(R.id.al_ad_top_right).upDataTaskEntrance(show)
        }
    }

    /**
     * With no user info, the background is left unchanged. For gender 1, maleViewType values 3, 4
     * or 5 give white and any other value gives #F1F2F4. For any other gender, getFemaleViewType()
     * values 8, 9 or 10 give white and any other value gives #F1F2F4.
     */
    private fun updateContainerBackground() {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { userInfo ->
            if (userInfo.gender == 1) {
                val style = HomeUserAdapterFavorDiffUtil.maleViewType
                if (style != 3 && style != 4 && style != 5) {
                    requireView().findViewById<FrameLayout>(R.id.fl_container).setBackgroundColor(Color.parseColor("#F1F2F4"))
                } else {
                    requireView().findViewById<FrameLayout>(R.id.fl_container).setBackgroundColor(Color.parseColor("#ffffff"))
                }
            } else {
                when (HomeUserAdapterFavorDiffUtil.getFemaleViewType()) {
                    8, 9, 10 -> requireView().findViewById<FrameLayout>(R.id.fl_container).setBackgroundColor(Color.parseColor("#ffffff"))
                    else -> requireView().findViewById<FrameLayout>(R.id.fl_container).setBackgroundColor(Color.parseColor("#F1F2F4"))
                }
            }
        }
    }

    /**
     * The banner's height is applied and the banner starts GONE. Each bannerLiveData emission maps
     * the details into adapter data, passes them to setData and then subscribes to the pre-masked
     * info. initHomeBannerAd starts the load.
     */
    private fun initAdBanner() {
        HomeBarAdAdapter.applyAdHeight(requireView().findViewById<AdBannerView>(R.id.rv_ad))
        requireView().findViewById<AdBannerView>(R.id.rv_ad)?.setGone()
        viewModel?.bannerLiveData?.observe(this) { bean ->
            requireView().findViewById<AdBannerView>(R.id.rv_ad)?.setData(bean.map { HomeBarAdAdapter.Companion.HomeAdAdapterData.fromDetail(it) }.toMutableList())
            viewModel?.subscribePremaskedInfo()
        }
        viewModel?.initHomeBannerAd()
    }

    /**
     * Restarts the text roll if the bar exists, then asks IHomeService to fetch messages within
     * lifecycleScope.
     */
    private fun queryNoticeMessages() {
        view?.findViewById<ConfessionGiftScrollBar>(R.id.home_notice_scrollbar)?.rollTheText()
        Axis.getService(IHomeService::class.java)?.queryConfessionGiftMessages(lifecycleScope)
    }

    /**
     * Without a viewModel, the dialog is still queued, with empty titles and an empty task list.
     */
    private fun showNewbieTaskDialog() {
        val title = viewModel?.title ?: ""
        val withdrawTitle  = viewModel?.withdrawTitle ?: ""
        val taskList = viewModel?.taskList ?: arrayListOf()
        QueueManager.enqueue(
            DialogTaskBuilder()
                .dialog(NewbieTaskDialog::class.java)
                .scene(HomeScene::class.java)
                .priority(Priority.NORMAL)
                .args(Bundle().apply {
                    putParcelableArrayList(NewbieTaskDialog.getTaskListKey(), taskList)
                    putString(NewbieTaskDialog.getTitleKey(), title)
                    putString(NewbieTaskDialog.getWithdrawTitleKey(), withdrawTitle)
                })
                .build()
        )
    }

    /**
     * The observer is added only when the config exists and openMatchMakerNoticeSwitch is true;
     * otherwise the tip bar is never touched here.
     */
    private fun initMatchMakerTips() {
        AppConfigV2.get2(AppConfigKey.MATCH_MAKER_SETTING_TIPS, MatchMakerSettingTipsConfig::class.java)?.let { config ->
            Logger2.info(getTags(), "initMatchMaker MatchMakerSettingTipsConfig$config")
            if (config.openMatchMakerNoticeSwitch) Axis.getService(IUserService::class.java)?.isOpenMatchMaker()?.observe(this) { value -> onMatchMakerOpenChanged(config, value) }
        }
    }

    /**
     * 提现任务的弹窗
     */
    private fun showNewbieWithdrawTaskDialog(authShow: Boolean = false) {
        // authShow=true comes from the automatic path in onWithdrawDiffChanged and skips the
        // loading dialog. The fetch runs on Dispatchers.Default, and every UI step switches back
        // to Main.immediate.
        if (!authShow) LoadingDialogV2Helper.showLoadingDialog2(requireContext())
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Null data dismisses the loading dialog and returns before the pref is written, so a
            // later auto-show can still happen.
            val data = viewModel?.fetchWithdrawalTask() ?: run {
                withContext(Dispatchers.Main.immediate) {
                    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                }
                return@launch
            }
            // A response without withdrawalTask takes the same early exit and also leaves the pref
            // unset.
            if (data.withdrawalTask == null) {
                Logger2.error(getTags(), "showNewbieWithdrawTaskDialog withdrawalTask null")
                withContext(Dispatchers.Main.immediate) {
                    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                }
                return@launch
            }
            //只有两级
            val taskBeanList = arrayListOf<NewbieWithdrawTaskDialog.Companion.NewbieWithdrawTaskBean>()
            // Flattens the two levels into one list. Each group adds a divider and then its tasks.
            // For example, group A with 2 tasks and group B with none give [divider A, task, task,
            // divider B].
            data.withdrawalTask.withdrawalTaskGroups.forEach {
                taskBeanList.add(NewbieWithdrawTaskDialog.Companion.TaskDividerInfo(it.groupTitle))
                if (it.withdrawalTask.isNotEmpty()) {
                    it.withdrawalTask.forEach { subTask ->
                        taskBeanList.add(NewbieWithdrawTaskDialog.Companion.TaskListInfo(subTask.taskTitle, subTask.taskButton, subTask.taskUrl))
                    }
                }
            }
            // The loading dialog is dismissed on every path. Manual opens show the dialog
            // directly; automatic opens are queued in HomeScene.
            withContext(Dispatchers.Main.immediate) {
                LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                if (!authShow) {
                    // An unavailable BaseActivity skips the dialog, but the coroutine continues
                    // and still writes the pref.
                    if (activity is BaseActivity && !(activity as BaseActivity).isActivityAvailable()) return@withContext
                    NewbieWithdrawTaskDialog().apply {
                        arguments = Bundle().apply {
                            putParcelableArrayList(NewbieWithdrawTaskDialog.KEY_WITHDRAW_TASK, taskBeanList)
                            putString(NewbieWithdrawTaskDialog.KEY_WITHDRAW_TITLE, data.withdrawalTask.mainTitle)
                            putString(NewbieWithdrawTaskDialog.KEY_WITHDRAW_BTN_NAME, data.withdrawalTask.buttonName)
                            putString(NewbieWithdrawTaskDialog.KEY_WITHDRAW_BTN_URL, data.withdrawalTask.buttonUrl)
                            putBoolean(NewbieWithdrawTaskDialog.KEY_AUTO_SHOW, authShow)
                        }
                    }.show(childFragmentManager, "NewbieWithdrawTaskDialog")
                } else {
                    QueueManager.enqueue(
                        DialogTaskBuilder().apply {
                            scene(HomeScene::class.java)
                            priority(Priority.NORMAL)
                            dialog(NewbieWithdrawTaskDialog::class.java)
                            args(bundleOf().apply {
                                putParcelableArrayList(NewbieWithdrawTaskDialog.KEY_WITHDRAW_TASK, taskBeanList)
                                putString(NewbieWithdrawTaskDialog.KEY_WITHDRAW_TITLE, data.withdrawalTask.mainTitle)
                                putString(NewbieWithdrawTaskDialog.KEY_WITHDRAW_BTN_NAME, data.withdrawalTask.buttonName)
                                putString(NewbieWithdrawTaskDialog.KEY_WITHDRAW_BTN_URL, data.withdrawalTask.buttonUrl)
                                putBoolean(NewbieWithdrawTaskDialog.KEY_AUTO_SHOW, authShow)
                            })
                        }.build()
                    )
                }
            }
            // Written after both the manual and the automatic path. A manual open therefore also
            // stops onWithdrawDiffChanged from auto-showing the dialog later for this user id.
            CommonPrefs.getInstance()?.putBoolean("PREF_NEWBIE_WITHDRAWTASK_DIALOG_${AccountManager.getCurrentUserId()}", true)
        }
    }

    /**
     * The centered layout adds a 12dp top margin to the content and a 38dp bottom margin to the
     * top area. Each branch shows its own toolbar, hides the other one, clears old listeners and
     * then binds the pager with the shared tabSelectedListener.
     */
    private fun bindTabLayout() {
        if (HomeTabHelper.updateCenterTabLayout()) {
            // 设置Header 和 TabLayout 高度
            requireView().findViewById<CoordinatorLayout>(R.id.cl_content)?.let { ViewLayoutUtil.setTopMarginPx(it, ScreenUtils2.dipToPxFloat(12f)) }
            requireView().findViewById<LinearLayout>(R.id.ll_content_top)?.let { ViewLayoutUtil.setBottomMargin(it, ScreenUtils2.dipToPxFloat(38f).toFloat()) }

            requireView().findViewById<Toolbar>(R.id.toolbar_center)?.setVisible()
            requireView().findViewById<Toolbar>(R.id.toolbar)?.setGone()
            requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user_center)?.clearOnTabSelectedListeners()
            requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user_center)
                .bindViewPagerAndTransformer(requireView().findViewById<ViewPager>(R.id.home_viewpager), tabInfos, tabSelectedListener)
            requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user_center)
                .recursiveViewGroupClip(requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user_center))

        } else {
            // 设置 TabLayout 布局
            requireView().findViewById<Toolbar>(R.id.toolbar_center)?.setGone()
            requireView().findViewById<Toolbar>(R.id.toolbar)?.setVisible()

            requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user)?.clearOnTabSelectedListeners()
            requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user)
                .bindViewPagerAndTransformer(requireView().findViewById<ViewPager>(R.id.home_viewpager), tabInfos, tabSelectedListener)
            requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user)
                .recursiveViewGroupClip(requireView().findViewById<TransformerTabLayout>(R.id.tt_recomend_user))
        }
    }

    /**
     * 选择指定的tab
     */
    private fun selectTab(index: Int) {
        // getTabAt(index).select() fires the shared listener only if the tab actually changes. An
        // index out of range returns null and does nothing.
        Logger2.info(getTags(), "tabSelect:$index")

        if (HomeTabHelper.updateCenterTabLayout()) {
            view?.findViewById<TransformerTabLayout>(R.id.tt_recomend_user_center)?.getTabAt(index)?.select()
        } else {
            view?.findViewById<TransformerTabLayout>(R.id.tt_recomend_user)?.getTabAt(index)?.select()
        }
    }

    /**
     * 处理主Tab 与 Sub Tab的切换
     */
    private fun handleSwitchTab() {
        // Acts only when KEY_TARGET_MAIN_TAB equals the HOME value. The sub-tab extra is matched
        // against TabInfo names, and a missing or unknown name leaves the selection as it is.
        activity?.intent?.let {
            val toMainTab = it.getStringExtra("KEY_TARGET_MAIN_TAB")
            val toSubTab = it.getStringExtra("KEY_TARGET_SUB_TAB")
            if (toMainTab == FragmentTab.HOME.value) {
                Logger2.info(getTags(), "handleSwitchTab,mainTab:$toMainTab subTab:$toSubTab")
                val homeTabIndex = tabInfos.indexOfFirst { it.name == toSubTab }
                if (homeTabIndex >= 0) {
                    selectTab(homeTabIndex)
                }
            }
        }
    }

    /**
     * A null tab is ignored. currentTabIndex changes, and the page is notified, only when the
     * position is below the adapter count. The PARTNER event is sent regardless of that bound.
     */
    private fun TabLayout.Tab?.onTabSelected() {
        if (this != null) {
            if (position < (tabAdapter?.count ?: 0)) {
                val currentFragment = tabAdapter?.getItem(position)

                if (currentFragment != null) {
                    (currentFragment as IFragmentObserver).onTabSelect()
                }

                currentTabIndex = position
            }
            if (tabInfos.getOrNull(position)?.name == FragmentTab.PARTNER.value) {
                Axis.getService(IWellato::class.java)?.sendEvent("512006", "0002")
            }
        }
    }

    /**
     * Returns when tabInfos has no VIDEO entry, which is the case before the tabs are built.
     * Otherwise it clears the active play-status container and, for a male current user, adds a
     * fresh status view that is vertically centered.
     */
    private fun updateVideoStatusView() {
        tabInfos.firstOrNull { it.name == FragmentTab.VIDEO.value } ?: return

        if (isCurrentUserMale()) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

            val view = Axis.getService(IShortVideo::class.java)?.getVideoStatusView(requireContext())
            if (HomeTabHelper.updateCenterTabLayout()) {
                requireView().findViewById<FrameLayout>(R.id.fl_play_status_view_center).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.fl_play_status_view_center).addView(view, params)
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_play_status_view).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.fl_play_status_view).addView(view, params)
            }
        } else {
            if (HomeTabHelper.updateCenterTabLayout()) {
                requireView().findViewById<FrameLayout>(R.id.fl_play_status_view_center).removeAllViews()
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_play_status_view).removeAllViews()
            }
        }
    }

    /**
     * Clearing the flag makes the next user-info emission rebuild every tab page for the new
     * account.
     */
    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        tabsInitialized = false
    }

    private fun observeEntranceInfo() {
        viewModel?.getEntranceData()?.observe(this) { data -> onEntranceInfoChanged(data) }
    }

    /**
     * Hands the entrance data to the bottom container's sign view. It is skipped when the view is
     * gone.
     */
    private fun onEntranceInfoChanged(data: VelsanorUser.EntranceInfo) {
        view?.findViewById<HomeBottomEntriesContainer>(R.id.home_bottom_entries_container)?.initSignView(data)
    }

    /**
     * Called from initData and on each uid change, so the voucher duration is re-requested for
     * each account.
     */
    private fun resetCommonResource() {
        FreeVideoVoucher.requestVoucherDuration()
    }

    /**
     * Refreshes the banner's voucher display when the event arrives. It is skipped when the view
     * is gone.
     */
    @MessageBinding
    fun freeVideoVoucherEvent(event: FreeVideoVoucherEvent) {
        Logger2.info(getTags(), "freeVideoVoucherEvent ${event.isFreeVideoVoucher}")
        view?.findViewById<AdBannerView>(R.id.rv_ad)?.updateFreeVideoVoucher()
    }

    @MessageBinding
    fun homeGotoTopEvent(event: GotoTopEvent) {
        // Setting topAndBottomOffset to 0 returns the app bar to its top position. If the layout
        // params or the behavior are of another type, nothing changes.
        requireView().findViewById<AppBarLayout>(R.id.abl_appbar).run {
            val params = layoutParams as? CoordinatorLayout.LayoutParams
            val behavior = params?.behavior as? AppBarLayout.Behavior
            behavior?.topAndBottomOffset = 0
        }
    }

    companion object
}
