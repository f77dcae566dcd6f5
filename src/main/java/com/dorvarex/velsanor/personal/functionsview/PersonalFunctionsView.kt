/*
 * Hosts one of two function-panel implementations and drives it from app config, the signed-in
 * user's info and several LiveData sources. Nothing happens until initLazy runs. It picks the
 * child panel by flavor style, gets the activity-scoped PersonalViewModel, pushes the initial
 * config-driven state, installs one click listener and then registers observers. Each user-info
 * update goes through handleUserInfo into the refresh methods, which compute visibility flags from
 * gender, userType and config and hand them to the child through IPersonalFunctionsView. Clicks
 * are routed to services looked up through Axis to open pages and send events.
 */
package com.dorvarex.velsanor.personal.functionsview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.ad.CSJManagerHolder
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.activity.InformationVerifyActivity
import com.dorvarex.velsanor.personal.activity.SettingActivity
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.personal.dialog.CloseShowIndexTipsDialog
import com.dorvarex.velsanor.personal.dialog.PayChatShowIndexDialog
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.profile.info.isCurrentUserMale
import app.log3.Logger2
import tv.athena.core.axis.Axis.getService as requireServiceMustAtFront
import app.webconfig.UrlProvider

class PersonalFunctionsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val TAG = "PersonalFunctionsView"

    /**
     * Set only when the view's context is a FragmentActivity. Otherwise the viewModel observers
     * are never registered and opening ShowIndex from a click does nothing.
     */
    private var viewModel: PersonalViewModel? = null

    /**
     * The uid from the last handled user info. Starting at 0 means the first update with a
     * non-zero uid always triggers a live-room entrance query.
     */
    private var uid: Long = 0L

    /**
     * Stays null until initLazy runs, so every forwarding call before that is a silent no-op
     * through the safe calls.
     */
    private var personalFunctionsView: IPersonalFunctionsView? = null

    /**
     * 延迟初始化
     */
    fun initLazy() {
        val personalStyle = FlavorDiffConfigUtil.getPersonalStyle()

        // Styles 1, 2, 3, 4, 6 and 8 get the normal panel and styles 5 and 7 get the YA panel. Any
        // other value falls through to the normal panel as well. Calling initLazy again adds a
        // second child view.
        if (personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value
            || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value
            || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value
            || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value
            || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value
        ) {
            personalFunctionsView = PersonalFunctionsNormalView(context)
            // The cast is needed because addView takes a View and the interface type does not.
            addView(personalFunctionsView as PersonalFunctionsNormalView)
        } else if (personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value
            || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value
        ) {
            personalFunctionsView = PersonalFunctionsYAView(context)
            addView(personalFunctionsView as PersonalFunctionsYAView)
        } else {
            personalFunctionsView = PersonalFunctionsNormalView(context)
            addView(personalFunctionsView as PersonalFunctionsNormalView)
        }
        (context as? FragmentActivity)?.run { viewModel = ViewModelProvider(this).get(PersonalViewModel::class.java) }

        // Observers are bound last because LiveData delivers its current value as soon as the
        // owner is active. The child must already be created and initialized to receive that
        // value.
        initFunctionItems()
        initClickListeners()

        bindObservers()
    }

    /**
     * 刷新partner item
     * @param userInfo 用户信息
     */
    fun refreshPartnerItem(userInfo: VelsanorUser.UserInfo) {
        var showEntry = false
        // Read at each refresh, so a config change takes effect on the next user-info update.
        val config: PartnerConfig? =
            AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)
        if (config != null) {
            showEntry = config.showEnter
        }
        // The entry needs the config's showEnter flag and a non-male current user. Gender here
        // comes from isCurrentUserMale, not from userInfo. A missing config keeps the entry
        // hidden.
        showEntry = showEntry && !isCurrentUserMale()
        personalFunctionsView?.upDataPartnerItem(showEntry)
    }

    /**
     * 刷新ShowIndex item
     * @param userInfo 用户信息
     */
    fun refreshShowIndexItem(userInfo: VelsanorUser.UserInfo) {
        // Shown only for gender 0 with userType 4. For example, gender 0 with userType 1 hides it.
        personalFunctionsView?.upDataShowIndexItem(
            userInfo.gender == 0 && userInfo.userType == 4
        )
    }

    /**
     * 刷新话题
     * @param userInfo 用户信息
     */
    fun refreshTopic(userInfo: VelsanorUser.UserInfo) {
        // 女生显示，男生是否开启默认显示状态
        val genderShow = userInfo.gender != 1 || AppConfigV2.getBoolean(AppConfigKey.MALE_SHOW_GREETING_TEMPLATE)
        // For example, gender 0 or 2 always shows topics. Gender 1 shows them only when
        // MALE_SHOW_GREETING_TEMPLATE is true.
        personalFunctionsView?.upDataTopic(genderShow)
    }

    /**
     * 刷新任务中心Item
     * @param userInfo 用户信息
     */
    fun refreshTaskCenterItem(userInfo: VelsanorUser.UserInfo) {
        val personTabConfig =
            AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
        var itemIsShow = false
        // When the config or its taskCenterItem is missing, the child is not updated at all and
        // keeps whatever state it had.
        personTabConfig?.taskCenterItem?.let { jumpItem ->
            Logger2.info(
                "PersonalFragment",
                "task center item url = ${jumpItem.jumpUrl}"
            )
            // An empty jumpUrl leaves itemIsShow false, but the child is still told to hide the
            // item.
            if (!TextUtils.isEmpty(jumpItem.jumpUrl)) {
                // Gender 1 uses the male flag. Every other gender value, including unknown ones,
                // uses the female flag.
                itemIsShow = when (userInfo.gender) {
                    1 -> {
                        jumpItem.isMaleShow
                    }
                    else -> {
                        jumpItem.isFemaleShow
                    }
                }
            }
            personalFunctionsView?.upDataTaskCenterItem(itemIsShow, jumpItem.jumpUrl)
        }
    }

    /**
     * 绑定观察者
     */
    fun bindObservers() {
        (context as? LifecycleOwner)?.also { owner ->
            requireServiceMustAtFront(IUserService::class.java)?.observeCurrentUserInfo(owner) { user ->
                handleUserInfo(user)
            }

            //任务入口展示状态观察
            requireServiceMustAtFront(ItaskCenter::class.java)?.let {
                // The entrance LiveData may be null, in which case the task red point is never
                // updated.
                val showTaskData = it.showMainPageTaskEntrance()
                showTaskData?.observe(owner, Observer {
                    updateTaskData(it)
                })
            }

            CustomerService.redDotTips.observe(owner, { notice ->
                refreshCustomerServiceRedDot(notice)
            })
            // Null items are ignored, so the dashboard entry keeps its previous state instead of
            // being cleared.
            viewModel?.dashboardItem?.observe(owner, { item ->
                item?.also { updateDashboardItem(it) }
            })

            viewModel?.guildItem?.observe(owner, { item ->
                item?.also { updateGuildItem(it) }
            })

            viewModel?.showIndex?.observe(owner, { open ->
                updateShowIndex(open)
            })
        }
    }

    /**
     *  初始化功能选项
     */
    fun initFunctionItems() {
        val channel = requireServiceMustAtFront(IWellato::class.java)?.getChannel()
        // Exact string comparison. A null channel, for example when the service is unavailable,
        // counts as a different channel and takes the config path.
        val isKuaishouSS = channel == "kuaishouss"
        if (!isKuaishouSS) {
            val mConfig = AppConfigV2.get2(AppConfigKey.INVITE_FRIENDS_TO_MAKE_MONEY, InviteFriendsConfig::class.java)
            // A missing config hides the invite button and passes null as the config.
            personalFunctionsView?.initInvite(mConfig?.showInviteFriendsButton ?: false, mConfig)
        } else {
            personalFunctionsView?.initInvite(false, null)
        }
        val showGuard = AppConfigV2.getBoolean(AppConfigKey.PERSONAL_MY_GUARDIAN)
        personalFunctionsView?.initGuardian(showGuard)
        personalFunctionsView?.initCreateLiveRoom()


        // A missing config, item or URL becomes an empty string, which hides the family entry.
        // PERSON_TAB_CONFIG is read again separately for the mall entry below.
        val familyUrl = AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)?.familyItem?.jumpUrl ?: ""
        personalFunctionsView?.initFamily(!TextUtils.isEmpty(familyUrl), familyUrl)

        val mallUrl = AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)?.mallItem?.jumpUrl ?: ""
        personalFunctionsView?.initMallItem(!TextUtils.isEmpty(mallUrl), mallUrl)

        // These entries are set up without any condition; their visibility is left to the child
        // panel.
        personalFunctionsView?.initInfoVerifyEntry()

        personalFunctionsView?.initFreeBack()
        personalFunctionsView?.initCustomerService()
        personalFunctionsView?.initSetting()
    }

    /**
     * Called for every current-user-info emission; all item refreshes run on each update.
     */
    private fun handleUserInfo(userInfo: VelsanorUser.UserInfo) {
        refreshRank(userInfo)
        refreshTaskCenterItem(userInfo)
        refreshPartnerItem(userInfo)
        refreshTopic(userInfo)
        refreshShowIndexItem(userInfo)
        // The comparison happens before uid is overwritten, so the entrance is queried only when
        // the user changes. For example, 0 to 1234 queries, a second update for 1234 does not, and
        // a switch to 5678 queries again.
        if (this.uid != userInfo.uid) {
            queryCreateLiveRoomEntrance()
        }
        this.uid = userInfo.uid
    }

    /**
     * 刷新rank
     */
    fun refreshRank(userInfo: VelsanorUser.UserInfo) {
        val rankShow = AppConfigV2.getBoolean(AppConfigKey.IM_RANK_URL_SHOW)
        var rankItemIsShow = rankShow
        if (rankItemIsShow) {
            // Only evaluated when the IM_RANK_URL_SHOW switch is on. It then also needs gender 0,
            // userType 4 or 1, and a non-empty rank URL. For example, gender 0 with userType 2
            // hides the rank item even with the switch on.
            rankItemIsShow =
                userInfo.gender == 0 && userInfo.userType in arrayOf(
                    4,
                    1
                ) && AppConfigV2.getString3(AppConfigKey.IM_RANK_URL).isNotEmpty()
        }
        personalFunctionsView?.upDataRank(rankItemIsShow)
    }

    /**
     * 刷新客服小红点
     */
    private fun refreshCustomerServiceRedDot(t: Notice.CustomerServerRedDotTipsUniCast) {
        personalFunctionsView?.upDataCusRed(t)
    }

    /**
     * 更新公会入口
     */
    private fun updateGuildItem(item: PersonTabConfig.JumpItem) {
        personalFunctionsView?.upDataGuild(item)
    }

    /**
     * 更新dashboard入口
     */
    private fun updateDashboardItem(item: PersonTabConfig.JumpItem) {
        personalFunctionsView?.upDataDashboard(item)
    }

    /**
     * The LiveData value from viewModel.showIndex is forwarded unchanged.
     */
    private fun updateShowIndex(showRedPoint: Boolean) {
        personalFunctionsView?.upDataShowIndex(showRedPoint)
    }

    private fun updateTaskData(needShowRedPoint: Boolean) {
        personalFunctionsView?.upDataTaskData(needShowRedPoint)
    }

    /**
     * Inside this object, context refers to the hosting view's context.
     */
    fun initClickListeners(){
        personalFunctionsView?.setFunctionsClickListen(object : IPersonalFunctionsViewClickListen{
            override fun clickCreateLiveRoom() {
                Logger2.info("PersonalFragment", "ll_create_live_room click")
                // 音视频中不可开播
                if (requireServiceMustAtFront(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()) {
                    if (requireServiceMustAtFront(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()) {
                        ToastWrapUtil.showToast("正在通话中，暂无法开播")
                    } else {
                        ToastWrapUtil.showToastResId(R.string.in_room_click_start_live)
                    }
                } else {
                    // Reached only when no room has been joined.
                    requireServiceMustAtFront(IMediaCenter::class.java)?.toLiveRoom(context, "-1")
                }
            }

            override fun clickCustomerService() {
                // Navigation uses the top non-destroyed FragmentActivity rather than this view's
                // context. If there is none, the page is skipped but the event below is still
                // sent.
                BasicConfig.getNotDestroyedTopFragmentActivity()?.also {
                    requireServiceMustAtFront(IFeedbackLogService::class.java)?.toKefu(it)
                }
                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("20201", "0001", "20")
            }

            // The URL comes from the child panel, which received it in initFamily.
            override fun clickFamily(url: String) {
                BasicConfig.getNotDestroyedTopFragmentActivity()
                    ?.also {
                        requireServiceMustAtFront(IWebViewService::class.java)?.openWebView(it, url)
                    }
            }

            override fun clickFreeBack() {
                BasicConfig.getNotDestroyedTopFragmentActivity()
                    ?.also {
                        requireServiceMustAtFront(IFeedbackLogService::class.java)?.toFeedback(it, 0)
                    }
                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("20201", "0001", "9")
            }

            override fun clickGuardList() {
                // The event is sent before navigation, unlike most other handlers here.
                requireServiceMustAtFront(IWellato::class.java)?.sendEvent("516013", "0022")
                context?.also { context ->
                    requireServiceMustAtFront(IIMChatService::class.java)
                        ?.gotoGuardListPage(context)
                }
            }

            override fun clickInviteFriends() {
                BasicConfig.getNotDestroyedTopFragmentActivity()
                    ?.also {
                        requireServiceMustAtFront(IWebViewService::class.java)?.openWebView(it, UrlProvider.inviteFriendsUrl)
                    }

                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("30301", "0002", "")
            }

            override fun clickMallItem(url: String) {
                BasicConfig.getNotDestroyedTopFragmentActivity()?.also {
                    requireServiceMustAtFront(IWebViewService::class.java)?.openWebView(it, url)
                }
                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("20201", "0001", "14")
            }

            override fun clickPartnerItem() {
                // The config is re-read at click time. If it is missing, null is passed as the URL
                // to openWebView.
                val config: PartnerConfig? = AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)
                BasicConfig.getNotDestroyedTopFragmentActivity()?.also {
                    requireServiceMustAtFront(IWebViewService::class.java)?.openWebView(
                        it,
                        config?.partnerApplyUrl
                    )
                }
            }

            override fun clickRank() {
                BasicConfig.getNotDestroyedTopFragmentActivity()?.also {
                    requireServiceMustAtFront(IWebViewService::class.java)?.openWebView(
                        it, AppConfigV2.getString3(AppConfigKey.IM_RANK_URL)
                    )
                }
                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("30201", "0010")
            }

            override fun clickSetting() {
                requireServiceMustAtFront(IWellato::class.java)?.sendEvent("20201", "0001", "10")

                BasicConfig.getNotDestroyedTopFragmentActivity()
                    ?.also {
                        SettingActivity.start(it)
                    }
            }

            override fun clickShowIndex(isOpen: Boolean) {
                // Closing goes through a confirmation dialog instead of updating state directly.
                // Opening updates the view model at once, which does nothing if viewModel is null.
                if (!isOpen){ //点击关闭
                    CloseShowIndexTipsDialog.show(context)
                }else{ // 点击开启
                    viewModel?.updateShowIndex(true)
                }
            }

            override fun clickTaskCenterItem(url: String) {
                // One event is sent before the web view opens and another after it.
                requireServiceMustAtFront(IWellato::class.java)?.sendEvent(
                    "20205",
                    "0003",
                    "1"
                )
                BasicConfig.getNotDestroyedTopFragmentActivity()?.also {
                    requireServiceMustAtFront(IWebViewService::class.java)?.openWebView(
                        it, url
                    )
                }
                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("56005", "0008", "1  ")

                // 预先加载广告
                GlobalScope.launch { CSJManagerHolder.preloadAd() }
            }

            override fun clickTopic() {
                requireServiceMustAtFront(IIMChatService::class.java)
                    ?.startTopicActivity(context, 2, 1)

                requireServiceMustAtFront(IWellato::class.java)
                    ?.sendEvent("30301", "0005", "")
            }

            override fun clickInfoVerifyEntry() {
                // Uses the view's own context instead of the top activity.
                InformationVerifyActivity.start(context)
            }

            override fun clickShowIndexInfo() {
                PayChatShowIndexDialog.show(context)
            }

        })
    }

    /**
     * 查询开播入口
     */
    fun queryCreateLiveRoomEntrance() {
        // Triggered from handleUserInfo whenever the uid changes. A null response is logged and
        // leaves the create-live-room entry unchanged.
        requireServiceMustAtFront(IVideoChatService::class.java)?.queryOpenLiveEntrance {
            Logger2.info(
                "PersonalFragment",
                "queryOpenLiveEntrance ${it?.show}"
            )
            it?.let { resp ->
                personalFunctionsView?.upDataCreateLiveRoom(resp.show)
            }
        }
    }

}
