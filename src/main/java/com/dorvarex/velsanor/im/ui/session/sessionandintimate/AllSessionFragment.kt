/*
 * Shows the chat session list as one RecyclerView that mixes a paged list of sessions from
 * ChatSessionListViewModel with extra entry rows: family group, recent visitors, unresponse, ad,
 * customer service, group chat square, one-key protect and banner. Each view-model LiveData
 * observer calls updateListItemData, which resubmits the paging data and then re-adds every extra
 * row whose data is present. loadData makes the first requests only once. It runs on resume when
 * HMR is Opened; otherwise it waits for an open IMOpenStatusEvent. Clicks are routed by view type.
 * When paging completes, one long-idle session is flagged with a delete tip.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import events.LogoutEvent
import app.account.AccountManager
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.FreeReplyTimeLimitConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.framework.widget.paging.adapter.LoadMoreState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.OneKeyProtectSwitchEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.dialog.DeleteTimeoutSessionTipsDialog
import com.dorvarex.velsanor.im.ui.session.ChatSessionListViewModel
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.data.FamilySessionData
import com.dorvarex.velsanor.im.ui.session.data.OneKeyProtectData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData
import com.dorvarex.velsanor.im.ui.session.data.VisitRecordData
import com.dorvarex.velsanor.im.ui.session.holder.CustomerServiceItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.GroupChatSquareHolder
import com.dorvarex.velsanor.im.ui.session.holder.MyGroupChatSessionItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.OneKeyProtectItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.SessionAdItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.SessionAdItemHolder.Companion.SessionAdData
import com.dorvarex.velsanor.im.ui.session.holder.SessionBannerItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.UnResponseItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.VisitRecordItemHolder
import com.dorvarex.velsanor.im.ui.session.belribex.BelriBexActivity
import com.dorvarex.velsanor.im.ui.session.unrecievereply.UnRecieveReplySessionActivity
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.UserResponseCheckTimer
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.syroren.im.HMR
import com.norvino.voicegroup.api.IGroupNavigationService
import app.debug.EnvSetting
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.im_fragment_all_session.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.util.FP
import app.profile.info.isCurrentUserMale

/**
 * 聊天.
 *
 */
class AllSessionFragment : AbsBaseFragment() {

    /**
     * Built on first access through sessionAdapter. It gets one holder for each kind of row this
     * list can show.
     */
    private val sessionAdapterLazy: Lazy<SessionAdapter> = lazy {
        SessionAdapter(
            arrayOf(
                SessionItemHolder(),
                UnResponseItemHolder(),
                SessionBannerItemHolder(),
                VisitRecordItemHolder(),
                SessionAdItemHolder(),
                CustomerServiceItemHolder(),
                GroupChatSquareHolder(),
                MyGroupChatSessionItemHolder(),
                OneKeyProtectItemHolder()
            )
        )
    }
    /**
     * Set in onResume; onPause reports the seconds elapsed since this value.
     */
    private var resumeTime = 0L
    /**
     * Set by onResume when HMR is not Opened; onIMOpenEvent with an open state clears it and calls
     * loadData.
     */
    private var pendingLoadData = false
    /**
     * Set when the ad row is clicked; the next onResume clears it and asks for the session ad
     * immediately.
     */
    private var pendingVisibleRefresh = false
    /**
     * Uid of the session last flagged with the delete tip, 0 when none; a full notify happens only
     * when the newly flagged uid differs from this.
     */
    private var timeoutSessionUid = 0L
    /**
     * Assigned in initObservers and scoped to the host activity; it is null before that, so every
     * use is null-safe.
     */
    private var viewModel: ChatSessionListViewModel? = null
    /**
     * Read from the "isFromDialog" argument in onCreate. It selects ChatFrom.ROOM_DIALOG, the
     * adapter selection mode and the empty-view styling, and it is passed to checkDeleteSession.
     */
    private var fromDialog = false
    /**
     * Created on first add and then reused, so each rebuild re-adds the same instance instead of a
     * new one.
     */
    private var oneKeyProtectData: OneKeyProtectData? = null

    /**
     * Set once loadData has made its requests; it makes them once, when the page is first shown.
     */
    private var loadDataFinished = false

    private fun isLoadDataFinished(): Boolean = loadDataFinished

    private val sessionAdapter: SessionAdapter
        get() = sessionAdapterLazy.value

    /**
     * Adds no row when the view model is missing or returns null visit record data.
     */
    fun addVisitRecordItem() {
        viewModel?.getVisitRecordData()?.let {
            Logger2.i(TAG, "session visit record enter")
            sessionAdapter.addItem(it)
        }
    }

    /**
     *
     * 添加群聊广场入口Item
     */
    fun addGroupChatSquareItem() {
        // Returns without a row when the view model or its value is absent; even a present value
        // adds a row only when show is true.
        val groupChatSquare =
            viewModel?.groupChatEnterLiveData?.value ?: return
        Logger2.i(TAG, "session groupChatSquare show :${groupChatSquare.show}")
        if (groupChatSquare.show) {
            sessionAdapter.addItem(groupChatSquare)
        }
    }

    fun addFamilySessionItem() {
        // No family row without a session. The apply count falls back to 0 when unset, and each
        // rebuild wraps both in a fresh FamilySessionData.
        val session = viewModel?.getFamilySessionLiveData()?.value ?: return
        val applyNum = viewModel?.getGroupChatAddApplyNum()?.value ?: 0

        sessionAdapter.addItem(FamilySessionData(session, applyNum))
    }

    fun addOneKeyProtectItem() {
        // The row appears only when the user service exists and reports the setting open;
        // otherwise the rebuild leaves it out.
        if (Axis.getService(IUserService::class.java)?.isOneKeyProtectSettingOpen() == true) {
            Logger2.i(TAG, "session show one key protect item")
            if (oneKeyProtectData == null) {
                oneKeyProtectData = OneKeyProtectData()
            }
            sessionAdapter.addItem(oneKeyProtectData!!)
        }
    }

    /**
     * 计算是否显示删除长期会话提示
     */
    private fun shouldShowDeleteTips(): Boolean {
        // The key is per signed-in user and matches the one written when the tip's close button is
        // tapped. Example: closed at time T gives false at T+47h and true from T+48h on.
        val uid = AccountManager.getCurrentUserId()
        val key = String.format("delete_session_last_close_time_%s", uid.toString())
        val prevTime = PreferenceHelper.getInstance().getLongOrDefault(key, 0L)
        // 0 means the tip was never closed, so it may show right away.
        if (prevTime == 0L) return true
        return System.currentTimeMillis() - prevTime >= TimeUnit.DAYS.toMillis(2) // 2天间隔显示一次
    }

    /**
     * 该模块有数据且需展示入口时才添加
     */
    fun addUnresponseItem() {

        // The view model is asked to refresh on every rebuild; the result becomes a row only when
        // showEntrance is true.
        viewModel?.refreshUnresponseData()?.let {
            Logger2.i(TAG, "session unResponse enter")
            if (it.showEntrance) {
                sessionAdapter.addItem(it)
            }
        }
    }

    /**
     * 广告入口
     */
    fun addAdvertiseItem() {
        // Two guards apply: no LiveData value, or a value whose data is null, both leave the ad
        // row out.
        val fakeAdDataLiveData: SessionAdData =
            viewModel?.fakeAdLiveData?.value ?: return
        Logger2.i(TAG, "session advertise item $fakeAdDataLiveData.")

        fakeAdDataLiveData.data ?: return

        sessionAdapter.addItem(fakeAdDataLiveData)
    }

    /**
     * Sends an analytics event carrying the ad id as text; nothing is sent when the service is
     * absent.
     */
    private fun reportAdClick(adId: Long) {
        Axis.getService(IWellato::class.java)?.run {
            sendEvent("58050", "0002", adId.toString())

        }
    }

    /**
     * The order matters. The paging data is submitted first, then each extra row is added with
     * addItem, then refreshItems runs once after all adds. scrollToTop defaults to true. A null
     * value or false skips the scroll; the session-list observer passes false.
     */
    fun updateListItemData(scrollToTop: Boolean? = true) {
        Logger2.i(TAG, "updateListItemData start")
        submitPagingData()
        addFamilySessionItem()
        addVisitRecordItem()
        addUnresponseItem()
        addAdvertiseItem()
        addCustomerServiceItem()
        addGroupChatSquareItem()
        addOneKeyProtectItem()
        addBannerItem()

        sessionAdapter.refreshItems()
        if (scrollToTop == true) {
            // Uses ?. so a call with no view skips the scroll.
            rv_all_session?.scrollToPosition(0)
        }
        Logger2.i(TAG, "updateListItemData end $scrollToTop")
    }

    /**
     * The flag is set before any request, so later resumes or IM-open events never repeat them for
     * this fragment instance. setHasMore(true) is set before the session list is requested.
     */
    fun loadData() {
        if (!isLoadDataFinished()) {
            Logger2.i(TAG, "loadData 第一次页面真实展示才请求数据")
            loadDataFinished = true
            sessionAdapter.setHasMore(true)
            viewModel?.run {
                getBannerData()
                getSessionListData()
                // Asks for the session ad only when the fragment is currently visible.
                refreshVisibleData(isVisible)
                initGuardRelation()
                getCustomerServiceData()
                // The fragment is passed as the lifecycle owner for the visitor updates.
                observeVisitors(this@AllSessionFragment)
                initGroupChatEnter()
                // Passes fromDialog so the view model knows the list's context.
                checkDeleteSession(fromDialog)
            }
        }
    }

    /**
     * 添加客服入口
     */
    fun addCustomerServiceItem() {
        // A row is added only when the customerService response is present and showImTabEntrance
        // is true; isTrue treats a null as false.
        viewModel?.customerServiceLiveData?.value?.let {
            Logger2.i(TAG, "session customer service enter")
            val response: Revenue.QueryCustomerServiceResp? = it.customerService
            if (response?.showImTabEntrance.isTrue()) {
                sessionAdapter.addItem(it)
            }
        }
    }

    fun submitPagingData() {
        // Submits empty paging data when the view model has no list value yet.
        val pagingDataList = viewModel?.intimateSessionListLiveData?.value ?: PagingData.empty()
        sessionAdapter.setPagingData(lifecycleScope, pagingDataList, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObservers() {
        super.initObservers()
        // Scoped with requireActivity, so every fragment of the same activity that asks for this
        // class gets the same instance.
        viewModel = ViewModelProvider(requireActivity())[ChatSessionListViewModel::class.java]

        // A banner with an empty list triggers no rebuild.
        viewModel?.bannerLiveData?.observe(this) { messageBanner ->
            if (!FP.isEmpty(messageBanner.bannerList)) {
                updateListItemData()
            }
        }

        // The value itself is ignored; onOneKeyProtectSwitchEvent flips it only to force a
        // rebuild.
        viewModel?.initFlagLiveData?.observe(this) {
            updateListItemData()
        }
        viewModel?.promptLiveData?.observe(this) { loading ->
            if (loading) {
                DialogManager2.showLoadingDialog2(ActivityStack.currentActivity(), 10000L)
            } else {
                DialogManager2.dismissLoadingDialog2(ActivityStack.currentActivity())
            }
        }
        // Reset to false after handling, so a redelivered true cannot show the dialog again. The
        // reset also happens when the config is missing or the cap is reached.
        viewModel?.showTipLiveData?.observe(this) { show ->
            Logger2.i(TAG, "showDeleteSessionTips:$show")
            if (show) {
                val config = AppConfigV2.get2(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
                if (config != null) {
                    val tipsTitle = config.tipsTitle
                    val tipsContent = config.tipsContent
                    // The count is stored under a fixed key, not per user, and is raised before
                    // showing. Example: a stored 0 shows and stores 1, a stored 1 shows and stores
                    // 2, and a stored 2 is skipped.
                    val shownTimes = PreferenceHelper.getInstance().getIntOrDefault("dtsTipsDialogTimes", 0)
                    // 删除长期会话提示弹窗最多展示两次
                    if (shownTimes < 2) {
                        PreferenceHelper.getInstance().putInt("dtsTipsDialogTimes", shownTimes + 1)
                        showDeleteTimeoutTips(tipsTitle, tipsContent)
                    }
                }
                viewModel?.showTipLiveData?.value = false
            }
        }
        // Only non-male users observe this count. The first ten rows are scanned for the
        // UnresponseData row, whose unreadNum is updated; the scan stops there. A row beyond index
        // 9 is never updated.
        if (!isCurrentUserMale()) {
            Axis.getService(IIMChatService::class.java)?.getFemaleExpireNotReplyMatchUnreadCount()
                ?.observe(this) { unreadNum ->
                    for (i in 0 until sessionAdapter.itemCount.coerceAtMost(10)) {
                        if (sessionAdapter.getData(i) is UnresponseData) {
                            sessionAdapter.updateItem(i, 0) { data ->
                                if (data is UnresponseData) {
                                    data.unreadNum = unreadNum
                                }
                            }
                            return@observe
                        }
                    }
                }
        }

        sessionAdapter.apply {
            // Positions are bounds-checked before use, and the branch is chosen by view type.
            // Types without a branch do nothing on click.
            setOnItemClickListener { _, _, position ->
                Logger2.i(TAG, "setOnItemClickListener() position: $position")
                if (position >= sessionAdapter.itemCount || position < 0) {
                    Logger2.i(
                        TAG,
                        "[setOnItemClickListener] position数组越界$position ${sessionAdapter.itemCount}"
                    )
                    return@setOnItemClickListener
                }
                val type = sessionAdapter.getItemViewType(position)
                //通过不同的ViewType得到不同的ViewHolder, 来实现不同的跳转
                when (type) {
                    1 -> {
                        // 会话
                        val sessionWithUsers = sessionAdapter.getData(position) as SessionWithUsers
                        Logger2.i(TAG, "[setOnItemClickListener] ${sessionWithUsers.user?.uid ?: null}")
                        // Opens the chat with ChatFrom.ROOM_DIALOG when the list was opened from a
                        // dialog, otherwise with ChatFrom.SESSION.
                        ChatActivity.launch(
                            activity,
                            sessionWithUsers.session.sessionUid,
                            if (fromDialog) ChatFrom.ROOM_DIALOG else ChatFrom.SESSION)

                        if (sessionWithUsers.session.isSpecialFate == 1) {
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent("53001",
                                    "0003",
                                    sessionWithUsers.session.sessionUid.toString()
                                )
                        }
                        // The event is sent only when isTimeLimitFreeReply is 1, or when it is -1
                        // and isTimeLimitFreeReplyTop() is true. Example: 0 returns early; -1 with
                        // top false returns early; -1 with top true sends.
                        if (sessionWithUsers.session.isTimeLimitFreeReply != 1 &&
                            (!FreeReplyTimeLimitConfig.isTimeLimitFreeReplyTop()
                                    || sessionWithUsers.session.isTimeLimitFreeReply != -1)) {
                            return@setOnItemClickListener
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "518002",
                            "2009",
                            sessionWithUsers.session.freeReplyMsgToastDescType.toString(),
                            sessionWithUsers.session.sessionUid.toString()
                        )
                    }
                    3 -> {
                        // 长期未回复
                        context?.apply {
                            UnRecieveReplySessionActivity.start(this)
                        }
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("30201", "0007")
                    }
                    4 -> {
                        // 最近来访
                        activity?.apply {
                            BelriBexActivity.start(this)
                        }
                        val visitRecordData = sessionAdapter.getData(position) as? VisitRecordData
                        // Visitor tips are cleared only when the row reports a non-zero unread
                        // sum.
                        if (visitRecordData?.unReadSum != 0) {
                            viewModel?.clearRecentVisitorsTips()
                        }
                    }
                    5 -> {
                        // 广告
                        Logger2.i(TAG, "[setOnItemClickListener] TYPE_SESSION_ADVERTISE")
                        val data = sessionAdapter.getData(position) as SessionAdData
                        // Only non-red-pack ads are marked checked and set fakeAdShown; red-pack
                        // ads keep their state but are still reported and followed.
                        if (!data.isRedPackAd) {
                            viewModel?.fakeAdShown = true
                            (sessionAdapter.getData(position) as SessionAdData).isChecked = true
                            sessionAdapter.notifyItemChanged(position)
                        }
                        reportAdClick(data.data?.id ?: 0L)
                        // 按广告链接跳转
                        Axis.getService(IUriService::class.java)
                            ?.handlerUri(data.data?.skipLink ?: "")
                        // Makes the next onResume refresh the ad right away.
                        pendingVisibleRefresh = true
                    }
                    6 -> {
                        // 客服
                        val activity = activity ?: return@setOnItemClickListener
                        CommonDialog.Builder()
                            .title(getString(R.string.customer_service_question_title))
                            .content(getString(R.string.report_jump_kefu_guide_contact))
                            .confirmWithColor(
                                getString(R.string.customer_service_question_cancel),
                                ContextCompat.getColor(activity, R.color.text_1_666666)
                            )
                            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                // Confirm only reports an event.
                                override fun onConfirm() {
                                    Axis.getService(IWellato::class.java)
                                        ?.sendEvent("514027", "0001", "0", "0")
                                }
                            })
                            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                                // Cancel reports, opens the feedback conversation through
                                // IFeedbackLogService, and then reports again.
                                override fun onCancel() {
                                    Axis.getService(IWellato::class.java)
                                        ?.sendEvent("514017", "0001", "4")
                                    // 引导跳转到问题反馈会话
                                    Axis.getService(IFeedbackLogService::class.java)
                                        ?.toKefu(activity)
                                    Axis.getService(IWellato::class.java)
                                        ?.sendEvent("514027", "0001", "0", "1")
                                }
                            })
                            .build().show(this@AllSessionFragment)
                        // Sent each time the dialog is built and shown.
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("514028", "0001", "0")
                    }
                    7 -> {
                        //群聊广场入口
                        Axis.getService(IGroupNavigationService::class.java)
                            ?.toSquareActivity(requireContext())
                        // The last argument is "1" for a male user and "2" otherwise.
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "515003", "0001", "2",
                            if (isCurrentUserMale()) "1" else "2"
                        )
                    }
                    8 -> {
                        // 我的群聊
                        val sessionData = sessionAdapter.getData(position)
                        Logger2.i(TAG, "click sessionData:$sessionData ")
                        // Only a FamilySessionData row navigates, using its session channelId.
                        if (sessionData is FamilySessionData) {
                            Axis.getService(IGroupNavigationService::class.java)
                                ?.toGroupDetailActivity(
                                    requireActivity(),
                                    sessionData.session.channelId
                                )
                        }
                    }
                }
            }
            // Same bounds check as a click. Only SessionWithUsers rows get the delete dialog, and
            // confirming deletes the session through IMDataRepository.
            setOnItemLongClickListener { _, _, position ->
                Logger2.i(TAG, "setOnItemLongClickListener() position: $position")
                if (position >= sessionAdapter.itemCount || position < 0) {
                    Logger2.i(
                        TAG,
                        "[setOnItemLongClickListener] position数组越界$position ${sessionAdapter.itemCount}"
                    )
                    return@setOnItemLongClickListener
                }
                (sessionAdapter.getData(position) as? SessionWithUsers)?.let { ss ->
                    CommonDialog.Builder()
                        .title(this@AllSessionFragment.getString(R.string.im_delete_chat_session))
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                IMDataRepository.deleteSession(ss.session)
                            }
                        }).build().show(this@AllSessionFragment)
                }
            }
            setOnItemChildClickListener { adapter, v, position ->
                Logger2.i(TAG, "onItemChildClick $position")
                val viewId = v.id
                // Closing the tip hides it on this row and stores the close time under the key
                // shouldShowDeleteTips reads. That starts the two-day wait.
                if (viewId == R.id.im_close_delete_tips) {
                    adapter.getData(position)?.let { d ->
                        val data = d as SessionWithUsers
                        Logger2.i(TAG, "onItemChildClick ${data.user?.nickname ?: null}")
                        data.showDeleteSessionTips = false
                        sessionAdapter.notifyItemChanged(position)

                        val uid = AccountManager.getCurrentUserId()
                        val key = String.format("delete_session_last_close_time_%s", uid.toString())
                        PreferenceHelper.getInstance().putLong(key, System.currentTimeMillis())
                    }
                } else if (viewId == R.id.tv_group_chat_session_apply) {
                    adapter.getData(position)?.let { sessionData ->
                        Logger2.i(TAG, "onItemChildClick apply item:$sessionData")
                        if (sessionData is FamilySessionData) {
                            //去答谢 处理申请
                            Axis.getService(IGroupNavigationService::class.java)
                                ?.toApplyManagerActivity(requireActivity())
                        }
                    }
                }
            }

        }

        // Paging updates rebuild without scrolling, so the user keeps their place.
        viewModel?.intimateSessionListLiveData?.observe(this) {
            updateListItemData(false)
            Logger2.i(TAG, "sessionListData size= ${sessionAdapter.itemCount}")
        }

        // Ad changes rebuild and scroll to the top.
        viewModel?.fakeAdLiveData?.observe(this) {
            updateListItemData()
        }

        // No rebuild here. Only the visit record row among the first ten is rebound; if it is not
        // among them, nothing happens.
        viewModel?.visitRecordLiveData?.observe(this) {
            for (i in 0 until sessionAdapter.itemCount.coerceAtMost(10)) {
                if (sessionAdapter.getData(i) is VisitRecordData) {
                    sessionAdapter.notifyItemChanged(i)
                    return@observe
                }
            }
        }

        viewModel?.customerServiceLiveData?.observe(this) {
            updateListItemData()
        }

        viewModel?.groupChatEnterLiveData?.observe(this) {
            updateListItemData()
        }

        // Runs on the IO dispatcher. It writes only the latest session back through updateSessions
        // and does not run the list rebuild.
        viewModel?.unReadOnlyLiveData?.observe(this) {
            // 单独observe，只同步单个会话，不走会话列表更新流程
            lifecycleScope.launch(Dispatchers.IO) {
                val session = viewModel?.getLatestSession()
                if (session != null) {
                    IMDataRepository.updateSessions(arrayOf(session))
                }
            }
        }

        viewModel?.run {
            // The family entry takes the apply count when the list is built, so a new count rebuilds
            // the list (a count set in place would be undone by a rebuild already on its way).
            getGroupChatAddApplyNum()?.observe(this@AllSessionFragment) { applyNum ->
                if (tv.athena.util.AppContextUtil.isDebug) {
                    Logger2.i(TAG, "session applyNum:$applyNum")
                }
                updateListItemData()
            }
            // A null family session rebuilds the list, which then drops the family row. Otherwise
            // the first family row within the first ten is updated in place. If none is found, the
            // list is rebuilt so the row gets added.
            getFamilySessionLiveData()?.observe(this@AllSessionFragment) { familySession ->
                if (familySession == null) {
                    updateListItemData()
                    return@observe
                }
                for (i in 0 until sessionAdapter.itemCount.coerceAtMost(10)) {
                    val sessionData = sessionAdapter.getData(i)
                    if (sessionData is FamilySessionData) {
                        "session groupChatUpdate new:$familySession old:$sessionData"
                        sessionAdapter.updateItem(i, 1) { data ->
                            if (data is FamilySessionData) {
                                data.session = familySession
                                // Keeps the row's own apply count, since count changes arrive
                                // through the rebuild above.
                                data.applyNum = sessionData.applyNum
                            }
                        }
                        return@observe
                    }
                }
                updateListItemData()
            }
        }
    }

    /**
     * The adapter and layout manager are attached here. The refresh-state listener is what drives
     * the empty view and the delete-tip scan after each load.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        sessionAdapter.setSelectionMode(fromDialog)
        rv_all_session.adapter = sessionAdapter
        rv_all_session.layoutManager =
            LinearLayoutManagerWrapper(requireContext())
        sessionAdapter.addOnRefreshStateListener {
            // The listener acts only on LoadMoreState.Complete; other states just log.
            val isComplete = it is LoadMoreState.Complete
            Logger2.i(
                TAG,
                "StateListener addOnRefreshStateListener $isComplete ${sessionAdapter.itemCount}"
            )
            if (isComplete) { // 加载完成才请求
                // The empty view shows only while the loaded list holds no rows.
                if (sessionAdapter.itemCount == 0) empty_list_retry.setVisible() else empty_list_retry.setGone()
                Logger2.i(
                    TAG,
                    "addOnRefreshStateListener itemCount: ${sessionAdapter.itemCount}"
                )

                // The scan needs the timeout config with deleteLongTimeSessionEnable set and
                // shouldShowDeleteTips true; each missing condition ends the listener early.
                val config = AppConfigV2.get2(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java) ?: return@addOnRefreshStateListener
                if (!config.deleteLongTimeSessionEnable) {
                    return@addOnRefreshStateListener
                }
                if (!shouldShowDeleteTips()) {
                    Logger2.i(TAG, "dont show")
                    return@addOnRefreshStateListener
                }

                val beforeTimeMillis = computeDeleteLongTimeMillis(config)

                var found = false
                var uid = 0L
                // Only the first type-1 session that matches gets the tip: one updated before the
                // cutoff, with a non-zero updateTime, not pinned (isTop) and not official. All
                // other sessions are cleared. If that session has no user, uid stays 0.
                sessionAdapter.snapshot().items.forEach { item ->

                    // 1 为普通会话
                    if (item?.getItemType() == 1) {
                        val data = item as SessionWithUsers

                        if (data.session.updateTime < beforeTimeMillis
                            && data.session.updateTime != 0L
                            && !found
                            && data.session.isTop != 1
                            && data.session.isOfficial != 1
                        ) {
                            Logger2.i(TAG, "found:${data.user?.nickname ?: null}")
                            data.showDeleteSessionTips = true
                            uid = data.user?.uid ?: 0L
                            found = true
                        } else {
                            data.showDeleteSessionTips = false
                        }
                    }
                }
                // Example: the same session is flagged again, so uid equals timeoutSessionUid and
                // no full notify happens; a different session or none triggers
                // notifyDataSetChanged.
                if (uid != timeoutSessionUid) {
                    timeoutSessionUid = uid
                    sessionAdapter.notifyDataSetChanged()
                }
            }
        }
        // Inside a dialog the empty view has a 72dp icon and no button. Otherwise it sits 100dp
        // from the top and offers a button to the home tab.
        if (fromDialog) {
            empty_list_retry
                ?.setIconWidth(72.dp.toFloat())
            empty_list_retry
                ?.setIconHeight(72.dp.toFloat())
            empty_list_retry
                ?.setIconMarginTop(49.dp.toFloat())
            empty_list_retry?.showEmptyWithoutBtn(getString(R.string.im_all_session_empty_title),
                getString(R.string.im_all_session_empty_content),
                R.drawable.ic_session_empty)
        } else {
            ViewLayoutUtil.setTopMargin(
                empty_list_retry,
                ScreenUtils2.dipToPxFloat(100f).toFloat()
            )
            empty_list_retry
                ?.showEmpty(getString(R.string.im_all_session_empty_content1),
                    getString(R.string.room_empty_nodata_btn),
                    R.drawable.ico_list_empty)
            empty_list_retry
                ?.setOnRetryListener {
                    Axis.getService(IHomeService::class.java)
                        ?.toHome(requireActivity(), mainTab = FragmentTab.HOME.value)
                }
            empty_list_retry
                ?.setTitleColor(Color.parseColor("#999999"))
        }
    }

    override fun getRootViewLayoutResId2() = R.layout.im_fragment_all_session

    /**
     * Read here, before views are built, because initViews uses it; a missing argument means
     * false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromDialog = arguments?.getBoolean("isFromDialog", false) ?: false
    }

    /**
     * Nothing happens when not visible; a null immediately counts as false.
     */
    fun refreshVisibleData(isVisibleToUser: Boolean, immediately: Boolean? = false) {
        if (isVisibleToUser) {
            viewModel?.querySessionItemAd(immediately ?: false)
        }
    }

    /**
     * 懒加载
     */
    override fun lazyLoadData(tag: String) {
        // Each lazy load rebuilds the list from the current view-model values.
        super.lazyLoadData(tag)
        updateListItemData()
    }

    /**
     * A pending ad refresh runs first. loadData is deferred through pendingLoadData while HMR is
     * not Opened.
     */
    override fun onResume() {
        super.onResume()
        Logger2.i(TAG, "onResume")
        if (pendingVisibleRefresh) {
            pendingVisibleRefresh = false
            refreshVisibleData(isVisible, true)
        }
        if (HMR.getState() != HMR.State.Opened) {
            Logger2.i(TAG, "loadDataFailWhenHummerNotOpen")
            pendingLoadData = true
        } else {
            loadData()
        }

        Axis.getService(IHomeService::class.java)?.showPartApplyDialogNeed(requireContext())

        resumeTime = System.currentTimeMillis()
    }

    /**
     * Integer division truncates. Example: a 65,400 ms stay reports "65".
     */
    override fun onPause() {
        super.onPause()
        Axis.getService(IWellato::class.java)?.sendEvent("518002","1002",
            if (isCurrentUserMale()) "1" else "2",
            ((System.currentTimeMillis() - resumeTime) / 1000).toString()
        )
    }


    /**
     * 添加banner Item
     */
    fun addBannerItem() {
        // A banner row is added only when its list is non-empty.
        viewModel?.bannerLiveData?.value?.let {
            if (!FP.isEmpty(it.bannerList)) {
                Logger2.i(TAG, "session banner")
                sessionAdapter.addItem(it)
            }
        }
    }

    override fun onTabSelect() {
        super.onTabSelect()
        refreshVisibleData(isVisible)
    }

    /**
     * Forwards to the two-argument form with the tag "null".
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setUserVisibleHint(isVisibleToUser, "null")
    }

    /**
     * Acts only while resumed, sending a FragmentVisibleHint payload to each visible position. If
     * the view or a LinearLayoutManager is missing, both bounds fall back to 0.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        if (isResumed) {
            val layoutManager = rv_all_session
                ?.layoutManager as? LinearLayoutManager

            val firstVisibleItem = (layoutManager?.findFirstVisibleItemPosition() ?: 0)

            val lastVisibleItem =
                (rv_all_session?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    ?: 0
            for (i in firstVisibleItem..lastVisibleItem) {
                sessionAdapter.notifyItemChanged(
                    i,
                    FragmentVisibleHint(isVisibleToUser)
                )
            }
        }
    }

    override fun getTags(): String = "AllSessionFragment"

    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        Logger2.i(TAG, "onIMOpenEvent $event")
        if (!event.isOpen) {
            // 关闭
            sessionAdapter.setList(lifecycleScope, mutableListOf())
            addVisitRecordItem()
            addUnresponseItem()
            addOneKeyProtectItem()
            addBannerItem()
            sessionAdapter.refreshItems()
            sessionAdapter.setHasMore(false)
        } else {
            if (pendingLoadData) {
                Logger2.i(TAG, "loadData after Hummer Open")
                pendingLoadData = false
                loadData()
            }
        }
    }

    /**
     * Nothing is shown unless the context is a BaseActivity; null texts become empty strings.
     */
    fun showDeleteTimeoutTips(tipsTitle: String?, tipsContent: String?) {
        (context as? BaseActivity)?.showDialogInQueue(
            DeleteTimeoutSessionTipsDialog.newInstance(
                tipsTitle.orEmpty(),
                tipsContent.orEmpty()
            )
        )
    }

    /**
     * Example: a deleteLongTimeTipsMinute of 1440 gives a cutoff one day, 86,400,000 ms, before
     * now.
     */
    private fun computeDeleteLongTimeMillis(config: TimeoutSessionConfig): Long {
        return (System.currentTimeMillis() - config.deleteLongTimeTipsMinute.toLong() * 60 * 1000)
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        viewModel?.fakeAdShown = false
    }

    @MessageBinding
    fun onOneKeyProtectSwitchEvent(event: OneKeyProtectSwitchEvent) {
        // Waits until resumed, then flips the flag, with null read as false; the initFlagLiveData
        // observer then rebuilds the list.
        lifecycleScope.launchWhenResumed {
            Logger2.i(TAG, "onOneKeyProtectSwitchEvent ")
            viewModel?.initFlagLiveData?.let {
                it.value = !(it.value ?: false)
            }
        }

    }

    @MessageBinding
    fun onUnRecvReplyFragmentFinishEvent(event: UnRecvReplyFragmentFinishEvent) {
        // Reloads sessions only if loadData has already run once.
        lifecycleScope.launchWhenResumed {
            Logger2.i(TAG, "onUnRecvReplyFragmentFinishEvent ${isLoadDataFinished()}")
            if (isLoadDataFinished()) {
                viewModel?.getSessionListData()
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the shared UserResponseCheckTimer instance when the view goes away.
        UserResponseCheckTimer.instance.cancel()
    }

    companion object {
        private const val TAG = "AllSessionFragment"
    }
}
