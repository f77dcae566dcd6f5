/*
 * Shows the exclusive recommendation list, lets the user greet or chat with each person, and swaps
 * between three exclusive areas: the recommendation container, an empty/error view with an action
 * button, and an old-friend alternate list with paged loading. Data arrives from
 * ExclusiveRecommendViewModel through LiveData observed here and is pushed into two adapters. The
 * list is reloaded at start, on each false emission of the personality store flow, after becoming
 * a partner, after returning from a verification page and from buttons or dialogs. The flags
 * waitingForPartner, returnFromVerify and reportedShow carry state between these callbacks, and
 * from decides how back navigation behaves.
 */
package com.dorvarex.velsanor.home.exclusiverecommend

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.setGone
import com.dorvarex.velsanor.framework.util.BooleanUtils.setVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.event.IMSendMsgSuccessEvent
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.store.IPersonalityStore
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.synthetic.main.home_activity_exs_recommend.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding

class ExclusiveRecommendActivity : BaseActivity() {
    companion object {
        /**
         * The from extra defaults to 0, which makes both the back button and the system back
         * simply finish this screen; any other value sends the user to the home recommend tab
         * instead.
         */
        fun start(context: Context, from: Int = 0) {
            var intent = Intent(context, ExclusiveRecommendActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    //是否等待成为 partner 后刷新列表
    private var waitingForPartner: Boolean = false
    //从认证页返回时刷新列表
    private var returnFromVerify = false
    //是否上报展示埋点
    private var reportedShow = false
    //页面来源，非 0 时返回会跳转首页推荐 tab
    private var from: Int = 0

    /**
     * The named codes below arrive as the first value of getListMessage and pick both the empty
     * view's button label and its retry action; codeCommonSetting has no label branch of its own,
     * so it falls to the else label.
     */
    private val codeCommonSetting = 2107
    private val codeInfoVerify = 70860001
    private val codeFaceVerify = 70860002
    private val codeCertification = 70860003
    private val codeChat = 70860004
    private val codePartner = 70860005
    /**
     * Membership here only decides whether the empty view gets a button; a code outside this array
     * shows the message without one.
     */
    private val errorCodes = arrayOf(
        codeCommonSetting,
        codeInfoVerify,
        codeFaceVerify,
        codeCertification,
        codeChat,
        codePartner
    )

    /**
     * Two separate instances: rvAdapter feeds rv_all_recommend and drives updateNextButton, the
     * other feeds the old-friend list.
     */
    private val rvAdapter by lazy { ExclusiveRecommendAdapter() }
    private val oldFriendAlternateAdapter by lazy { ExclusiveRecommendAdapter(true) }
    private val viewModel by viewModels<ExclusiveRecommendViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_exs_recommend)

        initView()
    }

    private fun initView() {
        from = intent.getIntExtra("from", 0)
        Logger2.info("ExclusiveRecommendActivity", "initView from:$from")
        ll_back.setOnClickListener {
            doOnBackClick()
        }
        empty_list_retry.setBackgroundColor(Color.WHITE)
        empty_list_retry.setTitleWidth(280.dp.toFloat())
        empty_list_retry.setIconMarginTop(150.dp.toFloat())
        // This listener only covers the time before the first empty state; showEmptyState(true)
        // replaces it with a per-code listener.
        empty_list_retry.setOnRetryListener {
            val service = Axis.getService(IPersonalService::class.java)
            service?.gotoPersonalCommonSetting(
                this@ExclusiveRecommendActivity,
                IPersonalService.CommonSettingFrom.EXCLUSIVE_RECOMMEND.value
            )
        }
        // Reloads without passing needOb, so no extra observer is added; the existing one set up
        // by the first load receives the result.
        tv_next.setOnClickListener {
            loadRecommendData()
            Axis.getService(IWellato::class.java)
                ?.sendEvent("514014", "0004")
        }
        rv_all_recommend.adapter = rvAdapter
        // Already greeted items open chat directly; otherwise a loading dialog is shown and
        // checkEnable answers through either getCheckEnableResult or getCheckMessage, both of
        // which dismiss that dialog.
        rvAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position)
            Logger2.info("ExclusiveRecommendActivity", "initView click position:$position, entity:$entity")
            if (entity is ExclusiveRecommendEntity) {
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("514014", "0002")
                if (entity.sayHiDone) {
                    val service = Axis.getService(IIMChatService::class.java)
                    service?.toChat(this@ExclusiveRecommendActivity, entity.info.uid, ChatFrom.EXCLUSIVE_RECOMMEND_DONE)
                } else {
                    LoadingDialogV2Helper.showLoadingDialog2(
                        this@ExclusiveRecommendActivity
                    )
                    viewModel.checkEnable(entity.info.uid)
                }
            }
        }

        viewModel.run {
            // Error path of a list load: first is the error code, second the message;
            // showEmptyState also dismisses the loading dialog.
            getListMessage().observe(this@ExclusiveRecommendActivity) {
                showEmptyState(true, it.first, it.second)
                reportShowOnce(it.first.toString(), "0")
                updateNextButton()
            }
            getCheckEnableResult().observe(this@ExclusiveRecommendActivity) { pair ->
                LoadingDialogV2Helper.dismissLoadingDialog2(this@ExclusiveRecommendActivity)
                val service = Axis.getService(IIMChatService::class.java)
                service?.toChat(this@ExclusiveRecommendActivity, pair.second, ChatFrom.EXCLUSIVE_RECOMMEND)
            }
            getCheckMessage().observe(this@ExclusiveRecommendActivity) { pair ->
                LoadingDialogV2Helper.dismissLoadingDialog2(this@ExclusiveRecommendActivity)
                // Both alternate codes get a non-cancelable dialog whose only button reloads the
                // list; if the message is null nothing is shown. Any other code shows the message
                // as a toast.
                if (pair.first == viewModel.alternateCodeFirst || pair.first == viewModel.alternateCodeSecond) {
                    pair.second?.let {
                        CommonDialog.Builder()
                            .hideCancel(true)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .confirmText(AppContext.getString(R.string.query_accost_confirm))
                            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                override fun onConfirm() {
                                    loadRecommendData()
                                }
                            })
                            .content(it)
                            .build()
                            .showAllowingStateLossFromContext(this@ExclusiveRecommendActivity)
                    }
                } else {
                    ToastWrapUtil.showToast(pair.second)
                }
            }
        }

        // Collection runs in lifecycleScope and ends when the activity is destroyed; a missing
        // service or flow silently skips it, and each false value triggers a reload.
        lifecycleScope.launch(Dispatchers.Main) {
            val store = Axis.getService(IPersonalityStore::class.java)
                ?: return@launch
            val flow = store.personalityRecommendFlow() ?: return@launch
            flow.collect { shutDown ->
                Logger2.info("ExclusiveRecommendActivity", "PersonalityRecommendStore shutDown:$shutDown")
                if (!shutDown) {
                    loadRecommendData()
                }
            }
        }

        // Reloads only when the user is now a partner and the partner action in the empty view set
        // waitingForPartner.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) {
            if (isTrueValue(it?.partner) && waitingForPartner) {
                loadRecommendData()
            }
        }

        setupOldFriendList()

        // Only this first call passes true, so the list observer is registered exactly once; later
        // calls just request data.
        loadRecommendData(true)
    }

    /**
     * launchWhenResumed defers the work until the screen is resumed, so calls made while paused
     * (for example from the flow or user-info observers) run when the user comes back. The loading
     * dialog shown here is dismissed by showEmptyState on both the success and error paths.
     */
    private fun loadRecommendData(needOb: Boolean = false) {
        lifecycleScope.launchWhenResumed {
            Logger2.info("ExclusiveRecommendActivity", "launchWhenResumed getList")
            LoadingDialogV2Helper.showLoadingDialog2(
                this@ExclusiveRecommendActivity
            )
            if (needOb) {
                viewModel.getList().observe(this@ExclusiveRecommendActivity) { pair ->
                    if (TextUtils.isEmpty(pair.first)) {
                        setGone(ll_recommend_pay_desc)
                    } else {
                        setVisible(ll_recommend_pay_desc)
                        tv_recommend_pay_desc.stopScroll()
                        tv_recommend_pay_desc.text = pair.first
                        tv_recommend_pay_desc.setScrollScreenWidthTime(7000)
                        tv_recommend_pay_desc.isScreenWidthScroll(true)
                        tv_recommend_pay_desc.startScroll()
                    }
                    // Success path: replaces the list, shows the recommendation container, reports
                    // the shown event with result "1" and the item count, then re-evaluates
                    // tv_next.
                    rvAdapter.setNewData(pair.second)

                    showEmptyState(false)
                    reportShowOnce("1", pair.second?.size.toString())
                    updateNextButton()
                }
            } else {
                viewModel.getList()
            }
        }
    }

    /**
     * Always dismisses the loading dialog first. With showEmpty false it only makes the
     * recommendation container the visible area; with true it shows the message (or the default
     * text when msg is null) and installs a retry action chosen by errorCode, where codes without
     * a branch do nothing on tap.
     */
    private fun showEmptyState(showEmpty: Boolean, errorCode: Int? = 0, msg: String? = null) {
        Logger2.info("ExclusiveRecommendActivity", "showEmptyUI showEmpty:$showEmpty, errorCode:$errorCode, msg:$msg")
        LoadingDialogV2Helper.dismissLoadingDialog2(this)
        if (showEmpty) {
            if (errorCodes.contains(errorCode)) {
                val func = when (errorCode) {
                    // The three verification codes share one button label but open different pages
                    // below.
                    codeInfoVerify -> getString(R.string.home_exclusive_recommend_func_to_verify)
                    codeFaceVerify -> getString(R.string.home_exclusive_recommend_func_to_verify)
                    codeCertification -> getString(R.string.home_exclusive_recommend_func_to_verify)
                    codeChat -> getString(R.string.home_exclusive_recommend_func_to_chat)
                    codePartner -> getString(R.string.topic_edit_dialog_tobe_partner)
                    else -> getString(R.string.home_exclusive_recommend_func_to_open)
                }
                empty_list_retry.showEmpty(msg ?: "暂无数据", func, R.drawable.ico_list_empty)
            } else {
                empty_list_retry.showEmptyWithoutBtn(msg ?: "暂无数据", "", R.drawable.ico_list_empty)
            }
            empty_list_retry.setOnRetryListener {
                when (errorCode) {
                    codeCommonSetting -> {
                        val service = Axis.getService(IPersonalService::class.java)
                        service?.gotoPersonalCommonSetting(
                            this@ExclusiveRecommendActivity,
                            IPersonalService.CommonSettingFrom.EXCLUSIVE_RECOMMEND.value)
                    }
                    codeInfoVerify -> {
                        // Makes onResume reload the list once when the user returns from the
                        // verification page.
                        returnFromVerify = true
                        val personalService = Axis.getService(IPersonalService::class.java)
                        personalService?.gotoInformationVerify(this@ExclusiveRecommendActivity)
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("514014", "0001", "5", "0")
                    }
                    codeFaceVerify -> {
                        returnFromVerify = true
                        val service = Axis.getService(ICaldeTorService::class.java)
                        service?.toCaldeTorPage(
                            this@ExclusiveRecommendActivity,
                            ICaldeTorService.From.HOME
                        )
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("514014", "0001", "2", "0")
                    }
                    codeCertification -> {
                        returnFromVerify = true
                        val certificationService =
                            Axis.getService(ICertificationService::class.java)
                        certificationService?.toCertificationPage(this@ExclusiveRecommendActivity)
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("514014", "0001", "3", "0")
                    }
                    codeChat -> {
                        val service = Axis.getService(IHomeService::class.java)
                        service?.toHome(this@ExclusiveRecommendActivity, mainTab = FragmentTab.IM.value)
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "514014",
                            "0001",
                            "4",
                            "0"
                        )
                    }
                    codePartner -> {
                        // Lets the user-info observer in initView reload the list once the partner
                        // flag turns true.
                        waitingForPartner = true
                        jumpToPartnerPage()
                    }
                }
            }
            // Exactly one of the three areas stays visible; finishListLoad applies the opposite
            // choice for the old-friend list.
            setVisible(empty_list_retry)
            setGone(cl_recommend_container)
            setGone(srl_freeAccostOldFriend)
        } else {
            setGone(empty_list_retry)
            setVisible(cl_recommend_container)
            setGone(srl_freeAccostOldFriend)
        }
    }

    /**
     * Reports only the first result per activity instance, whichever of the success or error
     * observers fires first; for example an error with codeChat reports that code as a string with
     * recommend id "0", while a success with 5 items reports "1" and "5".
     */
    private fun reportShowOnce(result: String, recommendId: String) {
        if (!reportedShow) {
            reportedShow = true
            Axis.getService(IWellato::class.java)
                ?.sendEvent("514014", "0001", result, recommendId, from.toString())
        }
    }

    /**
     * If the partner config or its apply URL is missing, only the log line runs and no page opens.
     */
    private fun jumpToPartnerPage() {
        val partnerConfig = AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)
        val partnerApplyUrl = partnerConfig?.partnerApplyUrl ?: ""
        Logger2.info("ExclusiveRecommendActivity", "jumpToParterPage $partnerApplyUrl")
        if (!TextUtils.isEmpty(partnerApplyUrl)) {
            Axis.getService(IWebViewService::class.java)
                ?.openWebView(this, partnerApplyUrl)
        }
    }

    //列表非空且全部已打招呼时才展示 tv_next
    private fun updateNextButton() {
        // Visible only when the list is non-empty and every item has sayHiDone set, for example
        // three items all greeted; one ungreeted item or an empty list hides it. The event is sent
        // on every call that ends visible, not once.
        tv_next.visibility = if (rvAdapter.data.isNotEmpty()) {
            if (rvAdapter.data.filter { !it.sayHiDone }.isEmpty()) {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "514014",
                    "0003"
                )
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }

    /**
     * Wires the old-friend adapter, a header with the alternate message and a throttled refresh,
     * paged loading, and the observer that fills the list.
     */
    private fun setupOldFriendList() {
        rv_freeAccostOldFriend.adapter = oldFriendAlternateAdapter
        oldFriendAlternateAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.getItem(position)
            if (item is ExclusiveRecommendEntity) {
                Axis.getService(IIMChatService::class.java)?.toChat(
                    this@ExclusiveRecommendActivity,
                    item.info.uid,
                    ChatFrom.FRIEND_ACCOST_ALTERNATE
                )
            }
        }

        val headerLayout = LayoutInflater.from(this)
            .inflate(R.layout.free_accost_friend_chat_head_layout, null)
        val freeAccostContent =
            headerLayout.findViewById<TextView>(R.id.tv_freeAccostContent)
        val tvFreeAccostRefresh =
            headerLayout.findViewById<TextView>(R.id.tv_freeAccostRefresh)
        val freeAccostChat =
            headerLayout.findViewById<ConstraintLayout>(R.id.cl_freeAccostChat)
        // ALTERNATE_INTERVAL_REFRESH_TIME is read in seconds and converted to milliseconds. With
        // 30 the interval is 30000 ms; a tap 10 s after viewModel.lastLoadTime only shows the
        // loading dialog for 500 ms without any request, while a tap after 31 s reloads.
        tvFreeAccostRefresh.setClickListener {
            val interval =
                AppConfigV2.getInt(AppConfigKey.ALTERNATE_INTERVAL_REFRESH_TIME) * 1000L
            val now = System.currentTimeMillis()
            if (now - viewModel.lastLoadTime > interval) {
                loadRecommendData()
            } else {
                LoadingDialogV2Helper.showLoadingDialog2(this@ExclusiveRecommendActivity)
                lifecycleScope.launch {
                    delay(500)
                    LoadingDialogV2Helper.dismissLoadingDialog2(this@ExclusiveRecommendActivity)
                }
            }
        }
        oldFriendAlternateAdapter.addHeaderView(headerLayout)

        // Pull-to-refresh is off; only load-more is used, and each load-more asks the view model
        // for the next batch.
        srl_freeAccostOldFriend.setEnableRefresh(false)
        srl_freeAccostOldFriend.setEnableLoadMore(true)
        srl_freeAccostOldFriend.setOnLoadMoreListener {
            viewModel.getOldFriendAlternateList()
        }

        viewModel.getOldFriendAlternateResult().observe(this@ExclusiveRecommendActivity) {
            val alternate = it.first
            val entities = it.second
            if (alternate != null) {
                freeAccostContent.text = alternate.alternateMessage
                // The refresh link is hidden for alternateCodeSecond and shown for any other code.
                tvFreeAccostRefresh.visibility = if (alternate.alternateCode ==
                    viewModel.alternateCodeSecond
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            finishListLoad(alternate, entities.toMutableList())
            // A first load replaces the list; later loads append the batch to what is already
            // shown.
            if (isTrueValue(alternate?.firstLoad)) {
                oldFriendAlternateAdapter.setNewData(entities)
                srl_freeAccostOldFriend.setEnableLoadMore(true)
            } else {
                oldFriendAlternateAdapter.addData(entities)
            }
            // INVISIBLE keeps the header's space in the layout while hiding the chat block when
            // there are no items.
            freeAccostChat.visibility = if (oldFriendAlternateAdapter.data.isEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Ends the load-more animation, disables further loading when the batch is null or empty, and
     * makes the old-friend list the only visible area.
     */
    private fun finishListLoad(
        alternate: ExclusiveRecommendViewModel.OldFriendAlternate?,
        entities: MutableList<ExclusiveRecommendEntity>?) {
        LoadingDialogV2Helper.dismissLoadingDialog2(this@ExclusiveRecommendActivity)
        srl_freeAccostOldFriend.finishLoadMore()
        if (entities.isNullOrEmpty()) {
            srl_freeAccostOldFriend.setEnableLoadMore(false)
        }
        setGone(empty_list_retry)
        setGone(cl_recommend_container)
        setVisible(srl_freeAccostOldFriend)
    }

    /**
     * With from 0 the default back behaviour applies; otherwise the back press is redirected to
     * the home recommend tab.
     */
    override fun onBackPressed() {
        if (from == 0) {
            super.onBackPressed()
        } else {
            doOnBackClick()
        }
    }

    /**
     * Uses the same from rule as onBackPressed, so the toolbar back and the system back behave the
     * same way.
     */
    private fun doOnBackClick() {
        if (from == 0) {
            finish()
        } else {
            val homeService = Axis.getService(IHomeService::class.java)
            homeService?.toHome(
                this@ExclusiveRecommendActivity,
                mainTab = FragmentTab.HOME.value,
                subTab = FragmentTab.RECOMMEND.value
            )
        }
    }

    /**
     * Only events with imBizType 9 whose target matches an item's uid mark that item as greeted;
     * indexOfFirst stops at the first match, so at most one item is flagged per event.
     */
    @MessageBinding
    fun onIMSendMsgSuccessEvent(event: IMSendMsgSuccessEvent) {
        Logger2.info("ExclusiveRecommendActivity", "onIMSendMsgSuccessEvent uid:${event.targetUid}, imBizType:${event.imBizType}")

        // Deferred until resumed so the adapter is updated while the list is on screen.
        lifecycleScope.launchWhenResumed {
            val pos = rvAdapter.data.indexOfFirst {
                val result = it.info.uid == event.targetUid && event.imBizType == 9
                if (result) {
                    it.sayHiDone = true
                }
                result
            }
            updateNextButton()
            if (pos > -1) {
                // The non-null payload requests a partial rebind of the one changed item rather
                // than a full rebind.
                rvAdapter.notifyItemChanged(pos, 0)
            }
        }
    }

    /**
     * The flag is cleared before reloading so returning from the verification page refreshes the
     * list only once.
     */
    override fun onResume() {
        super.onResume()
        if (returnFromVerify) {
            returnFromVerify = false
            loadRecommendData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the marquee started in loadRecommendData when the screen is destroyed.
        tv_recommend_pay_desc.stopScroll()
    }
}
