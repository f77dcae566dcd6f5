/*
 * Hosts the app's bottom-tab home screen: a ViewPager of tab fragments bound to a TabLayout, with
 * custom tab views that are restyled on every selection, plus unread and red-dot badges on those
 * tabs. onCreate builds the views first. handleIntent then routes the incoming extras (target tab,
 * landing URL, channel, push URL, video-chat answer) and leaves privacy and recommend work for
 * idle time, while a separate idle handler runs the low-priority startup tasks. Event-bus handlers
 * react to login, logout, kick-out, foreground changes and short-video events by resetting flags,
 * restarting dialog triggers or restyling tabs. handleIntent must run after initView, because tab
 * selection reads the adapter that initTab creates.
 */
package com.dorvarex.velsanor.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.commonresource.util.TimeCatchType
import com.dorvarex.velsanor.commonresource.util.TimeCatchUtil
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper
import com.dorvarex.velsanor.framework.util.PullAppConfigUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.SimpleFragmentPagerAdapter
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.dialogs.QuickVideoInviteGuideDialog
import com.dorvarex.velsanor.home.event.ShortVideoPlayTabVisibleEvent
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.home.globalgiftbroadcast.GlobalGiftBroadcastManager
import com.dorvarex.velsanor.home.oldfriend.OldFriendDialog
import com.dorvarex.velsanor.home.oldfriend.OldFriendDialogQueue
import com.dorvarex.velsanor.home.page.home.dialog.DiversionDialog
import com.dorvarex.velsanor.home.utils.DialogTimingShowTrigger
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.update.api.IUpdateService
import com.google.android.material.tabs.TabLayout
import com.norvino.feedback.IHprofDump
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTaskBuilder
import app.account.AccountManager
import app.debug.EnvSetting
import app.log3.Logger2
import crash.trycatch.TryCatchUtils
import scene.Scene5
import scene2.SelfScene
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import tv.athena.core.axis.Axis
import videochat.mapping.businessTypeOrFallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.klog.api.ILogService
import kotlin.system.exitProcess

class MainActivity : AbsActiveActivity() {

    companion object {
        /** 缓存tab命名 */
        private var selectedTabTag = FragmentTab.RECOMMEND.value

        /**
         * Called from the tab listener with the tab's name and stored as given, with no check
         * against the tab list; the value lives in the companion, so it outlives this activity
         * instance within the process.
         */
        fun setTabTag(tag: String) {
            selectedTabTag = tag
        }

        /**
         * 返回选中的tab名，默认为推荐tab
         */
        fun getTabTag(): String {
            return selectedTabTag
        }
    }

    /**
     * Created in initTab and null until then, so reads before initView either skip through ?. or,
     * in initTabSelection, depend on !! finding it set.
     */
    private var pagerAdapter: SimpleFragmentPagerAdapter? = null

    /**
     * Obtained in onCreate before initView, which registers the old-friend observer through it;
     * later reads use ?. and do nothing while it is null.
     */
    private var viewModel: MainViewModel? = null

    /**
     * Set only when onCreate starts an automatic login, and consumed by the next onLoginSuccess,
     * so autoLoginSuccess is reported once per such login.
     */
    private var mIsCallAutoLogin = false

    /** 上次按返回键的时间，用于双击退出 */
    private var lastBackPressTime: Long = 0L

    /**
     * Latest upload result waiting for the video dynamic guide; it is kept until the guide is
     * offered, because the activity may not be resumed when the event arrives.
     */
    private var uploadStatus: com.duowan.voice.shortvideo.ShortVideoUploadResultEvent? = null

    /**
     * Index last applied by refreshTab, and -1 until the first styling, so selectTab's skip check
     * never matches before then.
     */
    private var currentTabIndex: Int = -1

    //是否需要进行隐私相关的检测
    private var needPrivacyCheck = true

    //落地页跳转状态，注册进入时用于决定何时上报IM打开
    private var firstActivityPending: Boolean? = true

    //登出或被踢后置为true
    private var needRemoveTeenagerObserver = true

    @DebugLog
    private fun check1v1Intent() {
        // Runs only when the intent carries an answer event; a missing extra returns at once.
        val paramAnswerEvent = intent?.getParcelableExtra<VCInviteDialogEvent>("KEY_1V1_ANSWER_EVENT") ?: return
        Logger2.info("MainActivity", "check1V1Intent $paramAnswerEvent")
        // A zero target uid or a zero sid ends the check before any loading is shown or any room
        // is left.
        if (0L == paramAnswerEvent.targetUid || 0L == paramAnswerEvent.sid) {
            return
        }
        val businessType = paramAnswerEvent.businessType.businessTypeOrFallback(MainActivityCheck1V1IntentTypeLambda)
        // The loading indicator stays up through the 2000 ms delay below: the current room is left
        // first, and the loading is hidden just before the chat screen opens.
        showDefaultLoading()
        Axis.getService(IVideoChatService::class.java)?.leaveCurrentRoom()
        //延迟2秒后进入视频聊天
        LifecycleHandler(this@MainActivity).postDelayed({
            hideLoading()
            // Opens the chat as an invite from IM, using the event's uid, sid and the business
            // type mapped above, once the LifecycleHandler delay bound to this activity has
            // passed.
            Axis.getService(IVideoChatService::class.java)?.toVideoChatActivity(this@MainActivity, false, paramAnswerEvent.targetUid, paramAnswerEvent.sid, businessType, 0, VideoChatFrom.INVITE_FROM_IM, false)
        }, 2000L)
    }

    private fun handlePrivacy() {
        val wellato = Axis.getService(IWellato::class.java)
        Logger2.info("MainActivity", "Privacy hdid ${wellato?.getHdid()}")
        // The flag is cleared before the coroutine starts, so repeated handleIntent calls such as
        // those from onNewIntent launch the agreement check only once; logout and kick-out set it
        // back to true, so the next intent checks again.
        if (needPrivacyCheck) {
            needPrivacyCheck = false
            // handlePrivacyAgreement runs on the IO dispatcher inside lifecycleScope, which
            // cancels it when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                handlePrivacyAgreement()
            }
        }
    }

    @DebugLog
    private fun showNewUserRecommendDialog() {
        // Only an intent flagged as coming from registration asks for a recommended room; a
        // missing extra counts as false.
        if (intent?.getBooleanExtra("KEY_FROMREGISTER", false) == true) {
            HomeRepository.requestNewUserRecommendRoom {
                // The callback can arrive after the activity is gone, so the dialog is queued only
                // while the lifecycle is not DESTROYED and a room was returned.
                if (lifecycle.currentState != Lifecycle.State.DESTROYED && it != null) {
                    dialogManager?.enqueue(DiversionDialog().setRoom(it))
                }
            }
        }
    }

    @DebugLog
    private fun selectTab(lastTabPos: Int) {

        Logger2.info("MainActivity", "tabSelect: $lastTabPos")
        // Skips the tab that refreshTab last styled; with currentTabIndex at -1 before any
        // styling, the first call always reaches select().
        if (currentTabIndex == lastTabPos) {
            return
        }
        var tabAt = findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(lastTabPos)
        // select() goes through the listener set in initTab, which restyles the tabs, notifies the
        // fragment, reports the selection and stores the tab tag.
        tabAt?.select()
    }

    private fun tryShowFaceMaskBackup() {
        val shouldShowFaceMaskBackup: Boolean? = Axis.getService(IVideoChatService::class.java)?.shouldShowFaceMaskBackup()

        Logger2.info("MainActivity", "tryShowFaceMaskBackup $shouldShowFaceMaskBackup")
        // A null from a missing service counts as false through isTrueValue, so no dialog is
        // considered.
        if (isTrueValue(shouldShowFaceMaskBackup)) {
            // The flag is cleared before the other conditions are tested, so the guide gets a
            // single chance even when it is then not shown.
            Axis.getService(IVideoChatService::class.java)?.shouldShowFaceMaskBackup(false)

            // A missing user or service falls back to gender 2, which never meets the gender == 1
            // condition below.
            val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2

            val openPersonalityRecommend = isTrueValue(Axis.getService(IUserService::class.java)?.isOpenPersonalityRecommend())
            val isTeenagerMode = isTrueValue(Axis.getService(ITeenagerService::class.java)?.isTeenagerMode())
            Logger2.info("MainActivity", "openPersonalityRecommend $openPersonalityRecommend")
            // All four must hold: gender 1, the QUICK_VIDEO_INVITE_GUIDE_DIALOG config on,
            // personality recommend on and teenager mode off; the dialog is queued through the
            // activity's dialogManager with reason "1".
            if (gender == 1 && AppConfigV2.getBoolean(AppConfigKey.QUICK_VIDEO_INVITE_GUIDE_DIALOG) &&
                    openPersonalityRecommend && !isTeenagerMode) {
                dialogManager?.enqueue(QuickVideoInviteGuideDialog().apply { withReason("1") })
            }
        }
    }

    @DebugLog
    private fun selectFragment(lastTabPos: Int) {
        // getOrNull keeps an index past the fragment list from throwing, and fragments that do not
        // implement IFragmentObserver are not told about the selection.
        Logger2.info("MainActivity", "fragmentSelect: $lastTabPos")
        (pagerAdapter?.getFragments()?.getOrNull(lastTabPos) as? IFragmentObserver)?.onTabSelect()
    }

    private fun initRealIdentifySwitchVerify() {
        // getBooleanExtra defaults to false, so this runs for any intent without the registration
        // flag and is skipped only for registration entries or a null intent.
        if (intent?.getBooleanExtra("KEY_FROMREGISTER", false) == false) {
            Logger2.info("MainActivity", "initRealIdentifySwitchVerify")
            // The verify object is created, given an empty completion callback and then registered
            // with (0, true); if the service or the created object is null, both steps are
            // skipped.
            Axis.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()?.apply {
                setVerifyCompleteCallback { }
            }?.apply {
                registerRealIdentifySwitchVerify(0, true)
            }
        }
    }

    private fun refreshDialogQueues() {
        // The timing trigger is also started on each login success and stopped in onDestroy, on
        // logout and on kick-out; this call comes from the low-priority idle task.
        DialogTimingShowTrigger.start() // 非一次性弹窗逻辑
        OldFriendDialogQueue.register()
        PullAppConfigUtils.startTimingPullAppConfig() // 轮训拉取配置逻辑
    }

    @DebugLog
    private fun handleIntent(savedInstanceState: Bundle?) {
        // Called from onCreate with the saved state and from onNewIntent with null, so a new
        // intent never restores a saved tab position.
        Logger2.info("MainActivity", "start handleIntent $savedInstanceState")

        // tab自动选中逻辑要放在jump之前。
        initTabSelection(savedInstanceState)
        // 跳转优先权 落地页>关联频道>push
        jumpFirstActivity()

        // 跳转关联频道
        Axis.getService(IChannelService::class.java)?.handlerChannelTracer(this)

        jumpPushActivity()

        check1v1Intent()

        initRealIdentifySwitchVerify()

        // The idle handler returns false, so it is removed after one run; the privacy check,
        // new-user dialog and recommend preload wait until the main queue is idle rather than
        // running inside onCreate or onNewIntent.
        Looper.myQueue().addIdleHandler {
            handlePrivacy()// 隐私检测
            showNewUserRecommendDialog()
            HomeRepository.preloadRecommend()
            false
        }
    }

    @DebugLog
    private fun exitAppOnDoubleBack() {
        val clickTime = System.currentTimeMillis()
        // Two presses within 2000 ms exit. For example, a press at 10000 ms stores the time and
        // shows a toast; a press at 11500 ms, 1500 ms later, exits; a press at 12500 ms would only
        // store the new time. Because lastBackPressTime starts at 0, the first press never exits.
        if (lastBackPressTime > 0L && clickTime - lastBackPressTime <= 2000L) {
            // After the base back handling, GlideUtilsKt.clearMemory2 runs and exitProcess(0) ends
            // the whole process, so nothing after this branch runs.
            super.onBackPressed()
            GlideUtilsKt.clearMemory2(this)
            exitProcess(0)
        } else {
            lastBackPressTime = clickTime
            Toast.makeText(applicationContext, R.string.home_exit_the_application, Toast.LENGTH_SHORT).show()
        }
    }

    private fun tryShowVideoMatchGuide() {
        // Users whose gender is not 1, including the fallback 2 for a missing user, never reach
        // the match-guide check.
        val isFemaleUser = (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2) == 1
        if (!isFemaleUser) {
            return
        }
        val shouldVideoMatchGuide:Boolean? = Axis.getService(IVideoChatService::class.java)?.shouldVideoMatchGuide()
        Logger2.info("MainActivity", "tryShowVideoMatchGuide $shouldVideoMatchGuide")
        if (isTrueValue(shouldVideoMatchGuide)) {
            // The recommend fetch runs on IO and the guide is shown from a second coroutine on
            // Main; a null or empty result only logs.
            lifecycleScope.launch(Dispatchers.IO) {
                val recommendUsers = viewModel?.fetchRecommendUsers()
                if (!recommendUsers.isNullOrEmpty()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showVideoMatchGuide(recommendUsers)
                    }
                } else {
                    Logger2.info("MainActivity", "tryShowVideoMatchGuide but recommend user is empty, ignored")
                }
            }
        }
    }

    private fun notifyFragmentsNewIntent() {
        // Only AbsBaseFragment instances are notified; adapter fragments of other types are
        // skipped.
        pagerAdapter?.getFragments()?.forEach {
            if (it is AbsBaseFragment) {
                it.onNewIntent()
            }
        }
    }

    private fun refreshTab(index: Int, isShortVideoShowing: Boolean?) {
        // The logged tag belongs to the previously styled tab, since currentTabIndex is updated
        // only on the next line.
        Logger2.info("MainActivity", "refreshTab $index isShortVideoShow$isShortVideoShowing, tag:${pagerAdapter?.getFragments()?.getOrNull(currentTabIndex)?.tag}")

        // Stored before restyling, so getCurrentTabIndex and later selectTab calls see the new
        // index.
        currentTabIndex = index

        // Only true switches to the dark background and status bar; null is treated like false.
        // Each branch picks the big or normal drawable according to shouldShowCenterBigIcon.
        if (isShortVideoShowing == true) {
            // 短视频tab下切换为黑色tab背景
            findViewById<View>(R.id.v_tabContainer_bg).apply {
                setBackgroundResource(if (HomeTabHelper.shouldShowCenterBigIcon()) R.drawable.bg_main_tab_big_black else R.drawable.bg_main_tab_black)
            }
            LoginLayoutHelper.setStatusBarDark(this@MainActivity)
        } else {
            findViewById<View>(R.id.v_tabContainer_bg).apply {
                setBackgroundResource(if (HomeTabHelper.shouldShowCenterBigIcon()) R.drawable.bg_main_tab_big else R.drawable.bg_main_tab)
            }
            LoginLayoutHelper.updateStatusBar(this@MainActivity)
        }

        // 更新tab图标和文字颜色
        findViewById<TabLayout>(R.id.tabContainer)?.let {
            val tabCount = it.tabCount
            // Tab position i is paired with getTabItems()[i], so the item list must be at least as
            // long as the TabLayout's tab count.
            for (i in 0 until tabCount) {
                val tabItem = HomeTabHelper.getTabItems()[i]
                // One of three styles applies to each tab. When short video is showing, every tab
                // takes its short-video icon and color; otherwise the tab at index takes its
                // selected style and the others their default style. A non-empty remote src is
                // loaded through GlideUtilsKt, else the local drawable is set. For example, index
                // 2 without short video gives tab 2 its selected assets and tabs 0, 1 and 3 their
                // defaults.
                var textColor = if (isShortVideoShowing == true) {
                    if (tabItem.shortVideoTabShowSrc?.isNotEmpty() == true) {
                        GlideUtilsKt.loadImageWithListener(
                            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon),
                            tabItem.shortVideoTabShowSrc
                        )
                    } else {
                        findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<ImageView>(
                            R.id.iv_icon
                        )?.setImageDrawable(tabItem.shortVideoTabShowDrawable)
                    }
                    HomeTabHelper.getTabItems()[i].shortVideoTabShowTextColor
                } else if (i == index) {
                    if (tabItem.selectedSrc?.isNotEmpty() == true) {
                        GlideUtilsKt.loadImageWithListener(
                            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon),
                            tabItem.selectedSrc
                        )
                    } else {
                        findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<ImageView>(
                            R.id.iv_icon
                        )?.setImageDrawable(tabItem.selectedDrawable)
                    }
                    HomeTabHelper.getTabItems()[i].selectedTextColor
                } else {
                    if (tabItem.defaultSrc?.isNotEmpty() == true) {
                        GlideUtilsKt.loadImageWithListener(
                            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon),
                            tabItem.defaultSrc
                        )
                    } else {
                        findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<ImageView>(
                            R.id.iv_icon
                        )?.setImageDrawable(tabItem.defaultDrawable)
                    }
                    HomeTabHelper.getTabItems()[i].defaultTextColor
                }
                // The text color picked by the branch above is applied after the icon, to the
                // tab's tv_desc view.
                findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_desc)?.apply {
                    setTextColor(textColor)
                }
            }
        }

        // aixiangyu 渠道在首页tab使用深色状态栏
        if (BuildConfig.FLAVOR == "aixiangyu" &&
            index == HomeTabHelper.findHomeTabIndex()) {
            // Runs after both status bar branches above, so for this flavor the home tab ends with
            // a dark status bar whatever refreshTab set earlier.
            LoginLayoutHelper.setStatusBarDark(this@MainActivity)
        }
    }

    private fun jumpPushActivity() {
        // With no push URL, run is skipped; otherwise the URL goes to IUriService after any
        // landing-page and channel jumps that handleIntent started earlier.
        intent.getStringExtra("KEY_PUSH_URL")?.run {
            Logger2.info("MainActivity", "jumpPushActivity: $this")
            Axis.getService(IUriService::class.java)?.handlerUriDirect(this@MainActivity, this)
        }
    }

    @DebugLog
    private fun initView(savedInstanceState: Bundle?) {
        // initFragment must run before initTab, so that restored fragments are removed before the
        // adapter is built with new ones.
        initFragment(savedInstanceState)
        initTab(savedInstanceState)
        // The IM tab badge is hidden with INVISIBLE at zero and capped above 99: a count of 7
        // shows "7" and a count of 150 shows "99+". A null count is treated as 0.
        Axis.getService(IIMChatService::class.java)?.getUnreadAllCount()?.observe(this@MainActivity, Observer {
            val unreadCount = it ?: 0
            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(HomeTabHelper.findImTabIndex())?.customView?.findViewById<TextView>(R.id.tv_message)?.apply {
                visibility = if (unreadCount == 0) View.INVISIBLE else View.VISIBLE
            }
            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(HomeTabHelper.findImTabIndex())?.customView?.findViewById<TextView>(R.id.tv_message)?.apply {
                text = if (unreadCount > 99) "99+" else it.toString()
            }
        })
        // 红点显示
        val personalService = Axis.getService(IPersonalService::class.java)
        // The red dot on the me tab uses GONE when hidden, and shows redDotNum only when
        // shouldShowPersonCsTip accepts the data.
        personalService?.observePersonCsTips(this) { csRedData ->
            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(HomeTabHelper.findMeTabIndex())?.customView?.findViewById<TextView>(R.id.tv_message)?.let { dv ->
                if (personalService.shouldShowPersonCsTip(csRedData)) {
                    dv.text = csRedData.redDotNum.toString()
                    dv.setVisible()
                } else {
                    dv.setGone()
                }
            }

        }
        // A null message makes it!! throw and the catch only prints the trace, so the avatar is
        // updated only for non-null messages.
        Axis.getService(IIMChatService::class.java)?.getLatestUnreadMsg()?.observe(this@MainActivity, Observer {
            try {
                Logger2.info("MainActivity", "getLatestUnreadMsg:${it?.avatarUrl} ${it?.uid}")
                updateUnreadMsgAvatar(it!!.avatarUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        // Only a session count of 0 hides the tab avatar here; other counts leave its visibility
        // unchanged.
        Axis.getService(IIMChatService::class.java)?.getUnreadSessionCount()?.observe(this@MainActivity, Observer {
            if(it == 0){
                findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(HomeTabHelper.findImTabIndex())?.customView?.findViewById<CircleImageView>(R.id.tab_avatar)?.setGone()
            }
        })
       // The old-friend dialog needs at least three friends, personality recommend on and teenager
       // mode off; a list of 2 only logs. The NEW_DIALOG_QUEUE config decides between a
       // QueueManager task and the activity's dialogManager.
       viewModel?.observeOldFriendLogin(this@MainActivity) {
           val openPersonalityRecommend = isTrueValue(Axis.getService(IUserService::class.java)?.isOpenPersonalityRecommend())
           val isTeenagerMode = isTrueValue(Axis.getService(ITeenagerService::class.java)?.isTeenagerMode())
           val size = it?.oldFriendList?.size ?: 0
           if (size >= 3 && openPersonalityRecommend && !isTeenagerMode) {
               if (AppConfigV2.getBoolean(AppConfigKey.NEW_DIALOG_QUEUE)) {
                   // The task's condition always returns true; it is bound to SelfScene, the scene
                   // currentScene reports, at NORMAL priority, and is enqueued from a
                   // lifecycleScope coroutine.
                   val task = DialogTaskBuilder()
                       .dialog(OldFriendDialog::class.java)
                       .condition { _ ->
                           true
                       }
                       .scene(SelfScene::class.java)
                       .priority(Priority.NORMAL)
                       .build()
                   lifecycleScope.launch {
                       QueueManager.enqueue(task)
                   }
               } else {
                   dialogManager?.enqueue(OldFriendDialog())
               }
           } else {
               Logger2.info("MainActivity", "OldFriend ignored. openPersonalityRecommend$openPersonalityRecommend isTeenagerMode${isTeenagerMode} " + "size=${it?.oldFriendList?.size}")
           }
       }
        adjustFakeStatusBar()
    }

    private fun adjustFakeStatusBar() {
        // Only layouts that contain a viewFakeStatusBar view are adjusted; its height is set to
        // the status bar height read from this activity.
        if (findViewById<View>(R.id.viewFakeStatusBar) != null) {
            LoginLayoutHelper.updateStatusBar(this)
            val layoutParams = findViewById<View>(R.id.viewFakeStatusBar).layoutParams
            layoutParams.height = ScreenUtils2.getStatusBarHeightFromActivity(this)
            findViewById<View>(R.id.viewFakeStatusBar).layoutParams = layoutParams
            // Below API 23 the placeholder also gets a white background; from API 23 on, it keeps
            // the background the layout gives it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                findViewById<View>(R.id.viewFakeStatusBar).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            }
        }
    }

    @DebugLog
    private fun initTab(savedInstanceState: Bundle?) {
        Logger2.info("MainActivity", "initTab savedInstanceState:$savedInstanceState tabs:${HomeTabHelper.getTabItems().size}")
        val fragmentList = mutableListOf<Fragment>()
        HomeTabHelper.getTabItems().forEach {
            // Tab items whose tag yields no fragment observer are left out, so the adapter can
            // hold fewer pages than there are tab items.
            val observer = HomeTabHelper.createFragmentByTag(it.tabName)
            if (observer != null) {
                Logger2.info("MainActivity", "initTab tryGetFragmentsByTag${observer.getFragment()}")
                fragmentList.add(observer.getFragment())
            }
        }
        Logger2.info("MainActivity", "fragmentList ${fragmentList.size}")
        pagerAdapter = SimpleFragmentPagerAdapter(fragmentList, supportFragmentManager)
        // setupWithViewPager below builds the tabs from this adapter, so tabCount afterwards
        // equals the fragment count.
        findViewById<ViewPager>(R.id.vp_content).adapter = pagerAdapter
        // The offscreen limit equals the page count, so the ViewPager keeps every page's fragment
        // alive instead of recreating it on swipe.
        findViewById<ViewPager>(R.id.vp_content).offscreenPageLimit = fragmentList.size
        findViewById<TabLayout>(R.id.tabContainer).setupWithViewPager(findViewById<ViewPager>(R.id.vp_content))
        findViewById<TabLayout>(R.id.tabContainer).tabMode = TabLayout.MODE_FIXED
        findViewById<TabLayout>(R.id.tabContainer).tabGravity = TabLayout.GRAVITY_FILL
        // The tab bar and its background share one height: 68 dp with the big center icon and 52
        // dp without, converted through dipToPx.
        ViewLayoutUtil.setHeight(findViewById<TabLayout>(R.id.tabContainer), ScreenUtils2.dipToPx(if (HomeTabHelper.shouldShowCenterBigIcon()) 68 else 52))
        ViewLayoutUtil.setHeight(findViewById<View>(R.id.v_tabContainer_bg), ScreenUtils2.dipToPx(if (HomeTabHelper.shouldShowCenterBigIcon()) 68 else 52))
        findViewById<View>(R.id.v_tabContainer_bg).apply {
            setBackgroundResource(if (HomeTabHelper.shouldShowCenterBigIcon()) R.drawable.bg_main_tab_big else R.drawable.bg_main_tab)
        }

        val tabCount = findViewById<TabLayout>(R.id.tabContainer).tabCount
        // Each tab gets a custom view inflated from item_main_tab and filled from the tab item at
        // the same position with its default icon, text and text size.
        for (index in 0 until tabCount) {
            //自定义tab
            val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_main_tab, null)
            //把当前这个view加到tab上，可以修改view的宽度
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val tabItem = HomeTabHelper.getTabItems()[index]

            if (tabItem.defaultSrc?.isNotEmpty() == true) {
                GlideUtilsKt.loadImageWithListener(view.findViewById<ImageView>(R.id.iv_icon), tabItem.defaultSrc)
            } else {
                view.findViewById<ImageView>(R.id.iv_icon)?.setImageDrawable(tabItem.defaultDrawable)
            }
            view.findViewById<TextView>(R.id.tv_desc)?.text = tabItem.text
            // Tab设值
            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(index)?.customView = view
            findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tv_desc)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabItem.textSize.toFloat())
            // A drawableSize of 0 keeps the layout's icon sizes; any other value is applied as
            // both width and height to the icon frame, the icon and the avatar.
            if (tabItem.drawableSize != 0) {
                ViewLayoutUtil.setSizeInt(findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(index)?.customView?.findViewById<FrameLayout>(R.id.fl_icon), tabItem.drawableSize, tabItem.drawableSize)
                ViewLayoutUtil.setSizeInt(findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(index)?.customView?.findViewById<ImageView>(R.id.iv_icon), tabItem.drawableSize, tabItem.drawableSize)
                ViewLayoutUtil.setSizeInt(findViewById<TabLayout>(R.id.tabContainer)?.getTabAt(index)?.customView?.findViewById<CircleImageView>(R.id.tab_avatar), tabItem.drawableSize, tabItem.drawableSize)
            }
        }

        findViewById<TabLayout>(R.id.tabContainer).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The order matters: refreshTab updates currentTabIndex and styling first, then the
            // fragment is told, the selection is reported and the tab name is stored. A position
            // without a tab item stores the recommend tab name.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    refreshTab(tab.position, isShortVideoTab(tab.position))
                    selectFragment(tab.position)
                    HomeRepository.reportTabSelected(this@MainActivity)
                    setTabTag(HomeTabHelper.getTabItems().getOrNull(tab.position)?.tabName ?: FragmentTab.RECOMMEND.value)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            // Selecting a tab that is already selected is passed to its fragment as
            // onTabDoubleClick.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val fragment = pagerAdapter?.getFragments()?.getOrNull(it.position) as? IFragmentObserver
                    fragment?.onTabDoubleClick()
                }
            }
        })
    }

    @DebugLog
    private fun runLowPriorityTask() {
        // Called once, from the idle handler added in onCreate, so none of these steps delay the
        // activity's creation.
        Logger2.info("MainActivity", "runLowPriorityTask execute")
        initBroadcastGroup()  //订阅广播组
        //初始化悬浮窗
        FloatWindowManager.getInstanceLazy().init(this)

        Axis.getService(IHprofDump::class.java)?.tryReport(BasicConfig.getAppContext())

        setupStatusBarIdle()

        refreshDialogQueues()

        HomeRepository.runLowPriority(this@MainActivity)

        Axis.getService(IAccountService::class.java)?.init()

        preloadVideoEffect()
    }

    private fun tryShowVideoDynamicGuide() {
        uploadStatus?.let {
            // A failed upload or an activity that is not resumed leaves uploadStatus in place, so
            // the call from onResume tries again later.
            if (isTrueValue(it.uploadSuc) && isResumed) {
                // An empty cover also leaves uploadStatus set, so each later resume logs this
                // again until a new status replaces it.
                if (TextUtils.isEmpty(it.videoData?.videoCoverUrl)) {
                    Logger2.info("MainActivity", "onShortVideoUploadStatusUpdate with empty cover url, ignored.")
                    return@let
                }

                Logger2.info("MainActivity", "tryShowVideoDynamicGuide video url ${it.videoData?.videoUrl} video cover url ${it.videoData?.videoCoverUrl}.")
                // uploadStatus is cleared only when the current user is known, right after the
                // dialog call, so the same status is not offered twice.
                Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { userInfo ->
                    Axis.getService(IDynamicService::class.java)?.showDynamicGuideDialog(this, GuideType.VIDEO, it.videoData?.videoCoverUrl, it.videoData?.videoUrl, userInfo)
                    uploadStatus = null
                }
            }
        }
    }

    private fun jumpFirstActivity() {
        val url = intent.getStringExtra("KEY_JUMP_FIRST_ACTIVITY_URL")
        // A landing URL sets firstActivityPending to false, which makes onResume delay the IM-open
        // report by one resume.
        if(url != null){
            Logger2.info("MainActivity", "jumpFirstActivity: $url")
            firstActivityPending = false
            Axis.getService(IUriService::class.java)?.handlerUriDirect(this, url, true)
        }
    }

    @DebugLog
    private fun initBroadcastGroup() {
        //正式环境与测试环境使用不同的广播组
        val groupId = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
        // Only Env.PRODUCT uses the production group id, and every other environment uses the test
        // group. This runs from the low-priority task and again on each login success.
        GroupSubscriber.subscribeGroupSimple(groupId, 8888L)
    }

    private fun isShortVideoTab(lastTabPos: Int): Boolean {
        // 短视频相关
        val isHaveTabShortVideo = Axis.getService(IShortVideo::class.java)?.isShortVideoPlayTab()
        // True only when the short-video service reports the play tab and the position equals
        // findVideoTabIndex; a missing service gives false.
        return isTrueValue(isHaveTabShortVideo) && lastTabPos == HomeTabHelper.findVideoTabIndex()
    }

    @DebugLog
    private fun initFragment(savedInstanceState: Bundle?) {
        Logger2.info("MainActivity", "initFragment")
        // On restore, each fragment the FragmentManager brought back is removed in its own
        // commitNowAllowingStateLoss transaction, so initTab's adapter starts with fresh fragments
        // even if the set of tabs has changed; any exception is caught and printed.
        if (savedInstanceState != null) {
            Logger2.info("MainActivity", "savedInstanceState != null")
            Logger2.info("MainActivity", "tab的个数发生改变，可能是直播或者动态的tab开关状态变化了")
            TryCatchUtils.tryCatch({
                supportFragmentManager.let { fragmentManager ->
                    val fragments = fragmentManager.fragments
                    for (fragment in fragments) {
                        val ft = fragmentManager.beginTransaction()
                        ft.remove(fragment).commitNowAllowingStateLoss()
                    }
                }
            }, {
                it.printStackTrace()
            })
        }
    }

    private fun initTabSelection(savedInstanceState: Bundle?) {
        val targetTag = intent.getStringExtra("KEY_TARGET_MAIN_TAB")
        val lastPos = if (savedInstanceState == null) -1 else savedInstanceState.getInt("KEY_CURRENT_POS", -1)
        // pagerAdapter!! needs initTab to have run, which onCreate ensures by calling initView
        // before handleIntent. For example, with 5 pages a saved position of 3 gives 3, while a
        // saved 7, a saved -1 or no saved state gives 0.
        val defaultFragmentPos: Int =
            if (lastPos < 0 || lastPos >= pagerAdapter!!.count) 0 else lastPos

        // A tab tag from the intent wins over the saved position; indexOfFirst returns -1 when
        // nothing matches, and that becomes 0 below.
        var targetTab = HomeTabHelper.getTabItems().indexOfFirst { it.tabName == targetTag }

        if (targetTab < 0) {
            targetTab = 0
        }

        // Because 0 stands for no target here, a target naming the first tab looks the same as no
        // target, and a saved position above 0 is chosen instead. For example, target index 2
        // gives 2, and no target with a saved 3 gives 3.
        val selectIndex = if (targetTab > 0) targetTab else if (defaultFragmentPos > 0) defaultFragmentPos else 0

        selectTab(selectIndex)
        // refreshTab is also called directly, so styling and currentTabIndex are set even when
        // select() reports no new selection, as when the chosen tab is already the selected one.
        refreshTab(selectIndex, isShortVideoTab(selectIndex))
    }

    override fun getLogTag(): String {
        return "main_tag"
    }

    fun getCurrentTabIndex(): Int {
        // Returns -1 until refreshTab has run once.
        return currentTabIndex
    }

    private fun reloadViewModelData() {
        // Called from the onCreate idle handler and again on each login success.
        viewModel?.fetchOldFriendList()
    }

    private fun updateUnreadMsgAvatar(avatarUrl: String?) {
       // A null URL is passed as an empty string to the package-level updateUnreadMsgAvatar, which
       // runs on the Main dispatcher.
       lifecycleScope.launch(Dispatchers.Main) {
           com.dorvarex.velsanor.home.updateUnreadMsgAvatar(this@MainActivity, avatarUrl ?: "")
        }
    }

    override fun alias(): PerfMonitorScene {
        return PerfMonitorScene.SCENE_HOME
    }

    override fun currentScene(): Class<out IScene> {
        // The same scene that the old-friend dialog task is bound to in initView.
        return SelfScene::class.java
    }
    override fun currentScenes(): MutableList<Class<out IScene>>? {
        // Builds a new list holding only Scene5 on each call.
        return mutableListOf(Scene5::class.java)
    }

    @DebugLog
    private fun setupStatusBarIdle() {
        Looper.myQueue().addIdleHandler {
            // The system status bar background view is looked up by its resource name in the
            // android package. When no such view is found, status_bar_view is null and nothing
            // changes; returning false removes the handler after one run.
            val status_bar_view_id = resources.getIdentifier("statusBarBackground", "id", "android")
            val status_bar_view: View? = window.findViewById(status_bar_view_id)
            status_bar_view?.setBackgroundResource(R.drawable.bg_status_bar)
            false
        }
    }

    private fun preloadVideoEffect() {
        Axis.getService(IVideoChatService::class.java)?.preloadVideoEffectData()
    }

    // -------------------------------------------------------------------------------
    // ---------------------------------------系统回调------------------------------------
    @MessageBinding
    @DebugLog
    fun onAppBackgroundForeground(event: AppBackgroundForegroundEvent) {
        val videoChatService = Axis.getService(IVideoChatService::class.java)
        val is1v1Minimized = videoChatService?.is1v1Minimized() == true
        val isLiveRoomMinimized = videoChatService?.isLiveRoomMinimized() == true
        Logger2.info("MainActivity", "app back is1v1Minimized = $is1v1Minimized. isLiveRoomMinimized:$isLiveRoomMinimized")
        // Going to the background always hides the float window. On foreground the 1v1 check comes
        // first, so when both a 1v1 call and a live room are minimized, only the 1v1 window is
        // shown.
        if (event.isBackground) {
            FloatWindowManager.getInstanceLazy().hideFloatWindow(false)
        } else if (!event.isBackground && isTrueValue(videoChatService?.isIn1v1Function()) && is1v1Minimized) {
            FloatWindowManager.getInstanceLazy().showFloatWindow()
        } else if (!event.isBackground && isTrueValue(videoChatService?.isInLiveRoom()) && isLiveRoomMinimized) {
            FloatWindowManager.getInstanceLazy().showFloatWindow(isLiveRoom = true)
        }
    }

    @DebugLog
    override fun onBackPressed() {
        Logger2.info("MainActivity", "onBackPressed, child handle")
        // Back does not finish this activity: it starts the home screen as a new task, which
        // leaves the app in the background. Only when that start throws ActivityNotFoundException
        // or SecurityException does the double-press exit path take over.
        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addCategory(Intent.CATEGORY_HOME)
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.error("MainActivity", "onBackPressed fail", e)
            exitAppOnDoubleBack()
        } catch (e: SecurityException) {
            Logger2.error("MainActivity", "onBackPressed fail", e)
            exitAppOnDoubleBack()
        }
    }

    @DebugLog
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info("MainActivity", "onCreate saveInstanceState:$savedInstanceState")
        TimeLogUtil.logElapsed("MainActivity onCreate start")
        super.onCreate(savedInstanceState)

        // With no logged-in account, an automatic login starts, and mIsCallAutoLogin marks it so
        // that onLoginSuccess reports it.
        if (!AccountManager.isLoggedIn()) {
            Logger2.info("MainActivity", "SplashActivity 从后台恢复，未登陆，自动登陆")
            mIsCallAutoLogin = true
            Auth.autoLogin()
        }
        window.setBackgroundDrawable(null)//这样在启动也中可以减少一次overdraw 问题
        setContentView(R.layout.home_activity_main)
        //初始化view区域屏幕相关
        ScreenUtils2.init(this)
        LoginLayoutHelper.updateStatusBar(this)
        LoginLayoutHelper.setStatusBarLight(this)
        LoginLayoutHelper.updateStatusBarStyle(this, null)

        TimeLogUtil.logElapsed("MainActivity setContentView end")

        Axis.getService(ILogService::class.java)?.flush()
        // The ViewModel must exist before initView, because the old-friend observer is registered
        // through it.
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        initView(savedInstanceState)

        TimeLogUtil.logElapsed("MainActivity initView end")

        //刷新开关状态
        window.decorView.post {
            // Posted to the decor view, so the config refresh runs after the current main-thread
            // work instead of inside onCreate.
            HomeConfigManager.refreshConfig()
        }
        //注册首个Activity任务
        FirstActivityTaskInit.registerFirstActivityTask()
        // handleIntent comes after initView because its tab selection reads the adapter that
        // initTab created.
        handleIntent(savedInstanceState)
        // The GlobalGiftBroadcastManager instance is created here and not kept in a field.
        GlobalGiftBroadcastManager()

        TimeLogUtil.logElapsed("MainActivity onCreate over")
        // The low-priority startup tasks and the old-friend fetch run once, when the main queue
        // first becomes idle.
        Looper.myQueue().addIdleHandler {
            Logger2.info("MainActivity", "idleHandler execute")
            runLowPriorityTask()
            reloadViewModelData()
            false
        }

    }

    @DebugLog
    override fun onDestroy() {
        super.onDestroy()
        // Destroying this activity sets BasicConfig.debug to false and stops the timing dialog
        // trigger.
        BasicConfig.debug = false
        DialogTimingShowTrigger.destroy()
    }

    @MessageBinding
    @DebugLog
    fun onKickOutEvent(kickEvent: KickOutEvent) {
        // Resetting needPrivacyCheck makes the next handleIntent run the privacy check again.
        needPrivacyCheck = true
        // The float window removal runs inside tryCatch, with failures passed to
        // KickOutErrorLogger, so the cleanup steps after it still run.
        TryCatchUtils.tryCatch({
            KickOutRemoveFloatWindow()
        }, KickOutErrorLogger)
        Axis.getService(IUserService::class.java)?.cleanPrivilege()
        DialogTimingShowTrigger.destroy()
        needRemoveTeenagerObserver = true
        // The same teenager-observer removal as in onLogoutEvent, done after privileges are
        // cleared and the timing trigger is stopped.
        Axis.getService(ITeenagerService::class.java)?.removeTeenagerModeObserver(this@MainActivity)
    }

    @MessageBinding
    @DebugLog
    fun onLoginSuccess(loginEvent: LoginSuccessEvent) {
        Logger2.error("MainActivity", "LoginSuccessEvent")
        initBroadcastGroup()
        DialogTimingShowTrigger.start()
        reloadViewModelData()

        Logger2.info("MainActivity", "autoLoginSuccess ${loginEvent.loginTime}" +
                "account:${AccountManager.getCurrentAccount()}" +
                "mIsCallAutoLogin: $mIsCallAutoLogin")
        // Only a login started by onCreate's autoLogin is reported to autoLoginSuccess, and the
        // flag is cleared first so a later login event is not reported again. A missing login
        // service gives login type 0.
        if (mIsCallAutoLogin) {
            mIsCallAutoLogin = false
            Axis.getService(IUserService::class.java)?.autoLoginSuccess(loginEvent.uid, null,
                    Axis.getService(ILoginService::class.java)?.getLoginType(AccountManager.getCurrentAccount().thirdPartyProduct) ?: 0)
        }
    }

    @MessageBinding
    @DebugLog
    fun onLogoutEvent(event: LogoutEvent) {
        Logger2.info("MainActivity", "LogoutEvent")
        // The same reset as onKickOutEvent, without the float window removal.
        needPrivacyCheck = true
        Axis.getService(IUserService::class.java)?.cleanPrivilege()
        DialogTimingShowTrigger.destroy()
        needRemoveTeenagerObserver = true
        Axis.getService(ITeenagerService::class.java)?.removeTeenagerModeObserver(this@MainActivity)
    }

    @DebugLog
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger2.info("MainActivity", "onNewIntent")
        // setIntent comes first, so handleIntent and its helpers, which read intent, see the new
        // extras; passing null skips the saved tab position.
        setIntent(intent)
        handleIntent(null)
        // Fragments are told about the new intent only after tab selection and the jumps have run.
        notifyFragmentsNewIntent()
    }

    @DebugLog
    override fun onResume() {
        TimeLogUtil.logElapsed("MainActivity onResume start")
        super.onResume()
        Logger2.info("MainActivity", "MainActivity onResume")
        Axis.getService(IIMChatService::class.java)?.clearCurrentChatUid()
        // Outside a joined video-chat room the user heartbeat sid is reset to 0; a missing service
        // counts as not joined.
        if (!isTrueValue(Axis.getService(IVideoChatService::class.java)?.hasJoinRoom()))
            Axis.getService(IUserService::class.java)?.setUserHeartbeatSid(0)
        // key1 is reported when the queue goes idle and key3 right away, so key3's report always
        // comes first.
        Looper.myQueue().addIdleHandler {
            TimeCatchUtil.catchPoint(TimeCatchType.Splash, "key1")?.report()
            false
        }
        TimeCatchUtil.catchPoint(TimeCatchType.Splash, "key3")?.report()
        Axis.getService(IOrderPunish::class.java)?.init()

        // Both guides wait for a decor-view post, so they run after the rest of this resume work.
        window?.decorView?.post {
            tryShowFaceMaskBackup()

            tryShowVideoMatchGuide()
        }
        //展示需要下载升级的安装弹窗
        Axis.getService(IUpdateService::class.java)?.showInstallDialogNeed()
        //判断是否有发布动态的广告弹窗
        Axis.getService(IDynamicService::class.java)?.sendDynamicTipDialogNeed(this)
        //显示视频动态引导弹窗
        tryShowVideoDynamicGuide()

        //判断是否有任务引导
        Axis.getService(ItaskCenter::class.java)?.showGuideRedBagDelayNeed(this)

        //注册进入时处理落地页跳转状态，并上报IM打开
        if (intent?.getBooleanExtra("KEY_FROMREGISTER", false) == true) {
            // For registration entries with a landing URL, jumpFirstActivity set this flag to
            // false, so the first resume only sets it to true, and the next resume, back from the
            // landing page, sets it to null and starts the IM-open report. Without a landing URL,
            // the first resume reports at once. Once the flag is null, later resumes do nothing.
            firstActivityPending?.let {
                if (!it) {
                    firstActivityPending = true
                } else {
                    firstActivityPending = null
                    Axis.getService(IIMChatService::class.java)?.startReportOpenIMJob()
                }
            }
        }

        TimeLogUtil.logElapsed("MainActivity onResume over")
    }

    @DebugLog
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<TabLayout>(R.id.tabContainer)?.let {
            // selectedTabPosition is -1 when no tab is selected, and initTabSelection turns that
            // into tab 0 on restore.
            val curPos = it.selectedTabPosition
            Logger2.info("MainActivity", "onSaveInstanceState, lastSelectTab = $curPos")
            outState.putInt("KEY_CURRENT_POS", curPos)
        }
    }

    @MessageBinding
    fun onShortVideoTabVisibleEvent(event: ShortVideoPlayTabVisibleEvent) {
        Logger2.info("MainActivity", "ShortVideoTabVisibleEvent, event: $event")
        // Restyles the current tab with the visibility carried by the event, without changing
        // which tab is selected.
        refreshTab(currentTabIndex, event.visible)
    }

    @MessageBinding
    fun onShortVideoUploadStatusUpdate(status: com.duowan.voice.shortvideo.ShortVideoUploadResultEvent) {
        Logger2.info("MainActivity", "onShortVideoUploadStatusUpdate isActivityVisible ${this.isResumed}" +
                "status ${status.uploadSuc}.")
        // The new status replaces any earlier one that was never offered; the guide is tried now
        // and again on each resume.
        uploadStatus = status
        tryShowVideoDynamicGuide()
    }


    @DebugLog
    override fun onStart() {
        super.onStart()
        Logger2.debug("MainActivity", "onStart-------------- ")
    }

}
