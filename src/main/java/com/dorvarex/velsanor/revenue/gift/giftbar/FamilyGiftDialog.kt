/*
 * Shows a bottom-anchored panel for sending gifts to members of a family group, with a gift-list
 * tab, a baggage tab, a count picker and a receiver row. Callers first call setArgs, which stores
 * the channel, the group id, an optional fixed receiver and a post-send callback, and subscribes
 * to Sly messages. When the view is created, the panel reads the balance and the chosen gift from
 * an activity-scoped GiftBarViewModel, then builds the pager, the count popup and the receiver
 * list. On send, it uses IGiftUIService's multi-user call or its single-user call, depending on
 * the fixed receiver and the selection. On success, dispatchUpdateAfterSend refreshes the balance
 * or the baggage counts, and FreeGiftUtil callbacks turn the send button on and off for free
 * gifts.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.StatsMessage
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.FamilyUsersAdapter
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftCountAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.bean.FamilyMemberBean
import com.lorranex.turnover.gift.bean.GiftInfo

import app.account.AccountManager
import event.GiftEvent
import app.family.AlphaLevels
import app.family.FamilyMembersMessage
import app.family.GiftInfo as GiftInfo2
import app.family.user.UserProfile
import app.gift2.GiftRecordHelper
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.AppContextUtil

import kotlin.math.min

/**
 * 家族送礼物面板
 */
class FamilyGiftDialog : BaseDialog() {

    /**
     * Pager position of the visible tab, fixed by the tab order in initTabs: 0 is the gift list
     * and 1 is the baggage. It picks the tab rules: free-gift gating is skipped on 1, only 0
     * allows several receivers, and it chooses between a balance refresh and a package-count
     * update after sending.
     */
    internal var tabIndex: Int = 0

    /**
     * Taken from the activity's ViewModelProviders in initViewModel, so it is null until
     * onViewCreated; openSelectGiftPanel uses that null to defer a request.
     */
    internal var viewModel: GiftBarViewModel? = null

    /**
     * Set only by setArgs; passed to setQueryParams and to both send calls, and mapped to a report
     * tag by getWellatoTag.
     */
    private var channelId: Int = 0

    private var tabAdapter: TabPageAdapter? = null
    /**
     * Called right after a send request is issued, not after it succeeds; cleared in
     * onDestroyView.
     */
    private var afterSendCallback: (() -> Unit)? = null

    /**
     * When set, every send goes to this one user and the receiver row is hidden; when null,
     * receivers come from the selected rows of userAdapter.
     */
    private var targetUser: VelsanorUser.UserInfo? = null
    private var userAdapter: FamilyUsersAdapter? = null
    /**
     * Holds a GiftEvent that arrived before viewModel existed; initViewModel hands it over as the
     * view model's selectMsg.
     */
    private var pendingSelectMsg: GiftEvent? = null


    /**
     * Time of the last send in milliseconds; together with lastPropsId it decides whether
     * giftCount keeps adding up.
     */
    private var lastSendTime = 0L

    /**
     * Created once in showCountPopup and reused on later opens.
     */
    private var countPopup: PopupWindow? = null
    private var countListView: ListView? = null
    private var giftCountAdapter: GiftCountAdapter? = null
    /**
     * Must hold a decimal number, because the send path calls toLong on it for the request params
     * and for both send calls.
     */
    internal var groupId = ""

    private var isEnabled = true


    //是否为同一个礼物，相同的礼物间隔在3秒之内会依次累加
    private var lastPropsId = -1
    /**
     * Running combo total written to params["target"]; it starts over on a new gift or when more
     * than 3000 ms have passed since the last send.
     */
    private var giftCount = 1


    /**
     * Registered by refreshSendState while a free gift is still cooling down; onFinish turns the
     * send button back on. onDestroyView drops it through FreeGiftUtil.clearCallbacks.
     */
    private val freeGiftCallback = object : FreeGiftUtil.TimeLeftCallback{
        override fun onTick(timeLeft: String) {

        }

        override fun onFinish() {
            setSendEnabled(true)
        }

    }


    /**
     * Builds the window with no title, bottom gravity and a transparent background, so only the
     * inflated layout's own background shows; a tap outside cancels it. The width is set later, in
     * onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(this.requireActivity(), R.style.BottomGiftDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        window.attributes.windowAnimations = R.style.commonresource_BottomDialogAnimation
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }


    override fun getDialogTag(): String = TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.info(TAG, "onCreateView")
        return inflater.inflate(R.layout.layout_gift_panel, container, false)
    }

    /**
     * Saves the tab, the selected gift and the count (1 when viewModel is null) so a later panel
     * can restore them through restoreState and fragmentIndex; a failure is only logged, so
     * destroy still completes.
     */
    override fun onDestroy() {
        Logger2.info(TAG, "onDestroy")
        try {
            GiftRecordHelper.getInstance().recordGift(tabIndex, viewModel?.selectedGift, viewModel?.pageIndex ?: 1)
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable(TAG, "recordGiftResult fail", e)
        }
        super.onDestroy()
    }

    /**
     * Undoes setArgs' Sly subscription. It also clears the shared chooseInfoLiveData, because
     * LiveData hands its latest value to new observers and the next panel would otherwise receive
     * this panel's last choice. It then detaches the pager listeners and adapter, free-gift
     * callbacks and the send callback.
     */
    override fun onDestroyView() {
        Logger2.info(TAG, "onDestroyView")
        Sly.unsubscribe(this)
        viewModel?.chooseInfoLiveData?.value = null
        view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)?.clearOnPageChangeListeners()
        view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)?.adapter = null
        FreeGiftUtil.clearCallbacks()
        afterSendCallback = null
        super.onDestroyView()
    }

    /**
     * When the panel becomes visible again, the balance and the baggage are fetched again so both
     * show current values.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger2.info(TAG, "onHiddenChanged $hidden")
        if (!hidden) {
            viewModel?.queryUserBalance()
            viewModel?.loadBaggageGift()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(TAG, "onViewCreated")
        // The view model must exist before initViews, because the send handler, onPageSelected and
        // restoring the pager read it.
        initViewModel()
        initViews()
    }

    override fun onStart() {
        Logger2.info(TAG, "onStart")
        super.onStart()
        // The window exists only after the dialog is created, so the size is set here: full real
        // screen width, height wrapping the content.
        dialog?.let { dialog ->
            dialog.window?.run {
                setLayout(ScreenUtils2.getRealWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the window animation once the panel is paused, so the slide animation set in
        // onCreateDialog does not play on this dialog's later window transitions.
        dialog?.window?.setWindowAnimations(0)
        Logger2.info(TAG, "onPause")
    }

    private fun reportPageShow() {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("20401", "0001", "3")
    }

    private fun initViews() {
        reportPageShow()
        // The top receiver row is only for choosing receivers, so it is hidden when a fixed target
        // exists; the same check is repeated near the end of initViews.
        requireView().findViewById<RelativeLayout>(R.id.rl_top)!!.visibility = if (targetUser == null) View.VISIBLE else View.GONE

        // Gift Count
        view?.findViewById<LinearLayout>(R.id.ll_send_count)?.setOnClickListener { showCountPopup(it) }

        // Send
        view?.findViewById<TextView>(R.id.tv_send)?.setNoDoubleClickListener {
            Logger2.info(TAG, "click send")
            // Captured at click time and used both for validation and for building the receivers
            // below.
            val selectedUsers = userAdapter?.data?.filter { it.isSelected }
            if (targetUser == null) {
                // With no fixed target, an empty selection stops the send here with a toast.
                if (userAdapter?.data?.none { it.isSelected }.isTrue()) {
                    ToastWrapUtil.showToast(R.string.send_gift_no_user)
                    return@setNoDoubleClickListener
                }
            }
            if (null == viewModel?.selectedGift) {
                Logger2.info(TAG, "currentSelectedGift is null")
                ToastWrapUtil.showToast(R.string.send_gift_no_gift)
                return@setNoDoubleClickListener
            } else {
                // Sending a free gift from any tab other than baggage restarts the FreeGiftUtil
                // cooldown before the request goes out.
                if (tabIndex != 1 && FreeGiftUtil.isFreeGift(viewModel?.selectedGift)) {
                    FreeGiftUtil.resetAndStart()
                }
            }

            viewModel?.selectedGift?.let { gift ->
                val giftInfo = GiftInfo2(gift.propsId, gift.staticIcon, gift.name)
                val params = HashMap<String, Long>()
                params["playType"] = 107L
                params["familyId"] = groupId.toLong()
                params["groupid"] = groupId.toLong()
                // Example with pageIndex 10: the same gift sent at 0 ms and at 2000 ms gives 10
                // and then 20; sending it again at 5000 ms gives 10 again, and any different
                // propsId also starts over at 10.
                giftCount = if (lastPropsId != gift.propsId) {
                    viewModel?.pageIndex ?: 0
                } else {
                    if (System.currentTimeMillis() - lastSendTime > 3000) {
                        viewModel?.pageIndex ?: 0
                    } else {
                        giftCount + (viewModel?.pageIndex ?: 0)
                    }
                }
                lastPropsId = gift.propsId
                lastSendTime = System.currentTimeMillis()
                params["target"] = giftCount.toLong()
                var receiverUids = ""

                // Multi-user path: there is no fixed target and the selection has other than
                // exactly one user; otherwise the single-user branch below is used.
                if (targetUser == null && (selectedUsers?.size ?: 0) != 1) {
                    // Receivers without the current user, kept as UserProfile objects for logging
                    // and for the post-send count update.
                    val target = selectedUsers
                        ?.filter { it.user.uid != AccountManager.getCurrentUserId() }
                        ?.map { UserProfile(it.user.uid, it.user.nickname, avatar = it.user.avatarUrl) }?.toList()
                    target?.let {
                        if (it.isNotEmpty()) {
                            val sb = StringBuffer()
                            for (user in it) {
                                sb.append(user.uid)
                                sb.append("_")
                            }
                            // Joins the uids with "_" and then drops the trailing separator, e.g.
                            // uids 11 and 22 give "11_22"; the string is used only in logs.
                            receiverUids = sb.deleteCharAt(sb.length - 1).toString()
                        }
                    }

                    // Built from every selected row, with only uid and nickname copied into each
                    // UserInfo.
                    val avatarUrls = selectedUsers?.let {
                        val urls = ArrayList<VelsanorUser.UserInfo>(it.size)
                        for (u in it) {
                            val userInfoTmp = VelsanorUser.UserInfo()
                            userInfoTmp.uid = u.user.uid
                            userInfoTmp.nickName = u.user.nickname
                            urls.add(userInfoTmp)
                        }
                        return@let urls
                    }

                    // The boolean argument is true only on the gift-list tab; on success the
                    // callback reads pageIndex at the moment the response arrives.
                    Axis.getService(IGiftUIService::class.java)?.sendGiftToMultiUser(
                        avatarUrls ?: arrayListOf(), channelId,
                        gift, viewModel?.pageIndex ?: 0, groupId.toLong(), tabIndex == 0, params, null,
                        object : IDataCallback<ConsumeAndUseMultipleResponse> {
                            override fun onDataLoaded(result: ConsumeAndUseMultipleResponse) {
                                Logger2.info(TAG, "onSuccess,gift:$giftInfo,receivers:$receiverUids")
                                dispatchUpdateAfterSend(viewModel?.pageIndex ?: 0, gift.propsId, ArrayList(target ?: emptyList()))
                            }

                            override fun onDataNotAvailable(errorCode: Int, errorMsg: String) {
                                Logger2.error(TAG, "onMultiFail|code=${errorCode}|msg=${errorMsg}")
                            }
                        })
                } else {
                    // The single-user branch is reached with no fixed target only when exactly one
                    // row is selected, so first() on selectedUsers has an element here.
                    val carryTarget: VelsanorUser.UserInfo
                    if (targetUser != null) {
                        carryTarget = targetUser!!
                    } else {
                        carryTarget = VelsanorUser.UserInfo().also {
                            it.uid = selectedUsers!!.first().user.uid
                            it.nickName = selectedUsers.first().user.nickname
                            it.avatarUrl = selectedUsers.first().user.avatarUrl
                        }
                    }

                    // A send to oneself is refused before any request, and the return also skips
                    // afterSendCallback and hiding the panel.
                    if (carryTarget.uid == AccountManager.getCurrentUserId()) {
                        Logger2.error(TAG, "send to myself return")
                        ToastWrapUtil.showToast(R.string.send_gift_to_me_tips)
                        return@setNoDoubleClickListener
                    }

                    receiverUids = carryTarget.uid.toString()
                    val targetUserProfile = UserProfile(carryTarget.uid, carryTarget.nickName, avatar = carryTarget.avatarUrl)
                    // Captured before the request, so the success update uses the same count that
                    // was sent even if the picker changes meanwhile.
                    val sendCount = viewModel?.pageIndex ?: 0
                    Axis.getService(IGiftUIService::class.java)?.sendGift(
                        channelId, gift,
                        carryTarget, sendCount,
                        groupId.toLong(), tabIndex == 0, params, sendResultCallback = object : IDataCallback<StatsMessage> {
                            override fun onDataLoaded(result: StatsMessage) {
                                Logger2.info(TAG, "onSuccess,gift:$giftInfo,receivers:$receiverUids")
                                dispatchUpdateAfterSend(sendCount, gift.propsId, arrayListOf(targetUserProfile))
                            }

                            override fun onDataNotAvailable(errorCode: Int, errorMsg: String) {
                                Logger2.error(TAG, "onFail|code=${errorCode}|msg=${errorMsg}")
                            }
                        })
                }
                // Runs right after the request is issued, whatever its result; only a panel opened
                // without a fixed target is then closed through the group chat service.
                afterSendCallback?.invoke()
                if (targetUser == null) {
                    Axis.getService(IGroupChatConfigureService::class.java)?.hideGiftPanel()
                }
            }
        }

        // Recharge
        requireView().findViewById<RelativeLayout>(R.id.rl_diamond)!!.setOnClickListener { onDiamondClick(it) }

        // GiftBar
        initTabs()
        // A fragmentIndex of -1 means no earlier tab was recorded, so the pager stays on its first
        // page.
        GiftRecordHelper.getInstance().restoreState()
        if (GiftRecordHelper.getInstance().fragmentIndex != -1) {
            requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop)!!.setCurrentItem(GiftRecordHelper.getInstance().fragmentIndex)
        }

        if (targetUser != null) {
            view?.findViewById<RelativeLayout>(R.id.rl_top)?.setGone()
        } else {
            view?.findViewById<RelativeLayout>(R.id.rl_top)?.setVisible()
            // Target Users
            initTargetUsersList()

            // The family owner is preselected as the default receiver unless the current user is
            // the owner. The let returns Unit, so the elvis log runs only when the service or the
            // owner is null.
            Axis.getService(IGroupChatConfigureService::class.java)?.getFamilyOwnerUser()?.let {
                Logger2.info(TAG, "getOwnerInfo $it")
                if (it.uid == AccountManager.getCurrentUserId()) {
                    Logger2.info(TAG, "owner is me, return")
                } else {
                    userAdapter?.replaceData(mutableListOf(FamilyUsersAdapter.FamilyTargetUser(FamilyMemberBean(it.uid, it.name, it.avatar, AlphaLevels.levelMax, ""), true)))
                    updateSelectedCount()
                }
                Unit
            } ?: Logger2.info(TAG, "getOwnerInfo null")
        }
    }

    /**
     * Both tabs get ARGS_THEME 1 and share colours and indicator; their order here defines
     * tabIndex 0 as the gift list and 1 as the baggage.
     */
    private fun initTabs() {

        val tabList = ArrayList<TabPageAdapter.TabInfo>()
        val giftListParams = Bundle().apply { putInt("ARGS_THEME", 1) }
        val baggageParams = Bundle().apply { putInt("ARGS_THEME", 1) }

        val giftListTab = TabPageAdapter.TabInfo(
            getString(R.string.revenue_liwulan_liwu_tab),
            ContextCompat.getColor(requireContext(), R.color.text_33_ff6959),
            Typeface.BOLD,
            ContextCompat.getColor(requireContext(), R.color.text_33_ff6959),
            ContextCompat.getColor(requireContext(), R.color.text_3_999999),
            Typeface.BOLD,
            ContextCompat.getColor(requireContext(), R.color.text_3_999999),
            GiftNormalFragment::class.java, giftListParams, null,
            "GiftNormalFragment",
            R.drawable.gift_panel_tab_indicator
        )
        val giftBaggageTab = TabPageAdapter.TabInfo(
            getString(R.string.revenue_baggage),
            ContextCompat.getColor(requireContext(), R.color.text_33_ff6959),
            Typeface.BOLD,
            ContextCompat.getColor(requireContext(), R.color.text_33_ff6959),
            ContextCompat.getColor(requireContext(), R.color.text_3_999999),
            Typeface.BOLD,
            ContextCompat.getColor(requireContext(), R.color.text_3_999999),
            GiftBaggageFragment::class.java, baggageParams, null,
            "GiftBaggageFragment",
            R.drawable.gift_panel_tab_indicator
        )

        tabList.add(giftListTab)
        tabList.add(giftBaggageTab)

        tabAdapter = TabPageAdapter(requireContext(), childFragmentManager, tabList)
        requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop)!!.adapter = tabAdapter
        // With only two pages, a limit of 1 keeps both tab fragments alive while the other is
        // shown.
        requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop)!!.offscreenPageLimit = 1

        // tabs only switch together with the pager
        requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_gift)!!.setOnTouchListener { _, _ -> true }
        requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_gift)!!.let {
            it.bindViewPagerAndTransformer(requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop)!!, tabList)
            it.recursiveViewGroupClip(it)
        }

        view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The selected gift is taken from the newly shown tab's fragment before tabIndex is
            // updated to that position.
            override fun onPageSelected(position: Int) {
                Logger2.info(TAG, "onPageSelected position:${position}")
                (tabAdapter?.getItem(position) as BaseGiftFragment?)?.let {
                    updateGiftInfo(it.selectedGift)
                    tabIndex = position
                }
                // Only the gift tab allows several receivers, so the baggage tab first clears
                // every selection and then selects just the first row, e.g. three selected rows
                // become only row one.
                if (position == 1) {
                    userAdapter?.data?.forEach {
                        if (it.isSelected) {
                            it.isSelected = false
                            userAdapter?.refreshSelection(it)
                        }
                    }
                    userAdapter?.data?.firstOrNull()?.let {
                        if (!it.isSelected) {
                            it.isSelected = true
                            userAdapter?.refreshSelection(it)
                        }
                    }
                    updateSelectedCount()
                }
                if (position == 0) {
                    Axis.getService(IWellato::class.java)?.sendEvent("20701", "0016", "1", getWellatoTag())
                } else {
                    Axis.getService(IWellato::class.java)?.sendEvent("20701", "0016", "3", getWellatoTag())
                }
            }

        })

    }

    /**
     * The view model is activity-scoped and the observers follow this fragment's lifecycle.
     * selectMsg and the query params are set before the loads start, and the balance query runs
     * last, after its observer is attached.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(requireActivity()).get(GiftBarViewModel::class.java).also {
            it.selectMsg = pendingSelectMsg
            it.setQueryParams(0, targetUser?.uid ?: 0L, channelId)
            it.balanceLiveData?.observe(this, Observer { balance ->
                onDiamondChanged(balance)
            })
            it.getGiftListFromCache()
            it.loadBaggageGift()

            it.chooseInfoLiveData?.observe(this, Observer { selectedInfo ->
                onGiftChanged(selectedInfo)
            })

            it.queryUserBalance()
        }
    }

    // wellato tag of the gift channel
    private fun getWellatoTag(): String{
        // Known channel ids map to tag strings for the tab-switch report; any other channel gives
        // an empty tag.
        return when(channelId){
            10002 -> {
                "1"
            }
            1902 -> {
                "2"
            }
            1897 ->{
                "3"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Stores the choice in the view model and then recomputes the send and count controls for it.
     */
    private fun updateGiftInfo(giftInfo: GiftInfo?) {
        viewModel?.selectedGift = giftInfo
        refreshSendState()
        Logger2.info(TAG, "updateGiftDesc,currentSelectedGift:${giftInfo?.propsId}")
    }

    /**
     * Choices from the tab that is not shown are ignored. A restored, non-click choice takes the
     * recorded count as it is. A click on a type-15 gift with a recorded count caps it at 10, e.g.
     * a record of 66 gives 10 and a record of 3 gives 3.
     */
    private fun onGiftChanged(selectedInfo: GiftChooseInfo?) {
        selectedInfo?.let { info ->
            if (info.position == tabIndex) {
                updateGiftInfo(info.giftInfo)
                val selectedCategory = GiftRecordHelper.getInstance().selectedCategory
                if (!info.isClick && selectedCategory != -1) {
                    requireView().findViewById<TextView>(R.id.tv_send_count)!!.text = selectedCategory.toString()
                    viewModel?.pageIndex = selectedCategory
                } else if (info.isClick && info.giftInfo.type == 15 && selectedCategory > 0) {
                    val count = min(10, selectedCategory)
                    requireView().findViewById<TextView>(R.id.tv_send_count)!!.text = count.toString()
                    viewModel?.pageIndex = count
                }
            }
        }
    }

    /**
     * In multi-receiver mode a click toggles that user. Otherwise every row is cleared and the
     * clicked one is selected, so clicking the only selected user keeps it selected. Rows are
     * matched by uid, not by position.
     */
    private fun onUserItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val clickUser = (adapter.getItem(position) as FamilyUsersAdapter.FamilyTargetUser)
        val isSelected = !clickUser.isSelected

        if(isSendToAll()){
            userAdapter?.data?.find {  it.user.uid == clickUser.user.uid }?.let { targetUser->
                targetUser.isSelected = isSelected
                userAdapter?.refreshSelection(targetUser)
            }
        }else{
            //普通赠送，只能选择一个用户
            userAdapter?.data?.forEach {
                if(it.isSelected){
                    it.isSelected = false
                    userAdapter?.refreshSelection(it)
                }
            }
            userAdapter?.data?.find {  it.user.uid == clickUser.user.uid }?.let { targetUser->
                targetUser.isSelected = true
                userAdapter?.refreshSelection(targetUser)
            }
        }
        updateSelectedCount()
    }

    private fun onCountItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dismissCountPopup()

        // The count adapter's items must be Int, or this cast throws.
        val pageCount = giftCountAdapter?.getItem(position) as Int
        this.view?.findViewById<TextView>(R.id.tv_send_count)?.text = pageCount.toString()
        viewModel?.pageIndex = pageCount

        Logger2.info(TAG, "gift sum choose count: $pageCount")
    }

    /**
     * Returns the view's screen bounds, or null when the view is null or looking up its location
     * throws a NullPointerException.
     */
    private fun getViewRect(v: View?): Rect? {
        val location = IntArray(2)
        if (v == null) {
            return null
        }
        try {
            v.getLocationOnScreen(location)
        } catch (e: NullPointerException) {
            return null
        }
        val rect = Rect()
        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + v.width
        rect.bottom = rect.top + v.height
        return rect
    }

    /**
     * The adapter and the popup are built once, and the list is reset with setFullList on every
     * open. A background drawable is set so outside touches can dismiss the focusable popup. On
     * dismiss the arrow rotates back to 180 degrees.
     */
    private fun showCountPopup(view: View) {
        if (giftCountAdapter == null) {
            giftCountAdapter = activity?.let { GiftCountAdapter(it, 1) }
        }

        if (countPopup == null) {
            val popContent = LayoutInflater.from(context)?.inflate(R.layout.layout_choose_gift_count, null)
            countListView = popContent as ListView
            countListView?.background = AppContext.getDrawable(R.drawable.bg_giftitem_count_black)
            countListView?.adapter = giftCountAdapter
            countListView?.setOnItemClickListener { parent, itemView, position, id -> onCountItemClick(parent, itemView, position, id) }

            countPopup = PopupWindow(activity).apply {
                contentView = countListView
                this.setBackgroundDrawable(BitmapDrawable())
                this.isOutsideTouchable = true
                this.isFocusable = true
                this.width = DimensUtils.dp2px(120f)
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.setOnDismissListener {
                    this@FamilyGiftDialog.view?.findViewById<ImageView>(R.id.iv_count_arrow)?.setRotation(180f)
                }
            }
        }

        giftCountAdapter?.setFullList()
        getViewRect(view)?.let {
            val startAreaOffsetX = it.left
            // With BOTTOM|LEFT gravity, x is the anchor's left edge on screen and y lifts the
            // popup by the bottom bar height plus the status bar height. If the anchor's bounds
            // cannot be read, the popup is not shown.
            val startAreaOffsetY = (this.view?.findViewById<RelativeLayout>(R.id.rl_bottom)?.height ?: 0) + ScreenUtils2.getStatusBarHeightFromActivity(requireActivity())
            countPopup?.showAtLocation(view, Gravity.BOTTOM or Gravity.LEFT, startAreaOffsetX, startAreaOffsetY)
            this.view?.findViewById<ImageView>(R.id.iv_count_arrow)?.setRotation(0f)
        }
    }

    fun dismissCountPopup() {
        if (countPopup?.isShowing == true) {
            countPopup?.dismiss()
        }
    }

    /**
     * On the gift tab only the balance is fetched again. On the baggage tab the package count
     * drops by count times receivers, e.g. 5 sent to 3 users removes 15; errors from the fragment
     * are caught and logged.
     */
    internal fun dispatchUpdateAfterSend(sendCount: Int, propsId: Int, target: ArrayList<UserProfile>) {
        Logger2.info(TAG, "updateAfterSend $sendCount $propsId ${target.size}")
        if (tabIndex == 0) {
            viewModel?.queryUserBalance()
        } else {
            TryCatchUtils.tryCatch({
                (tabAdapter?.getItem(tabIndex) as BaseGiftFragment?)?.updatePackageCount(propsId, sendCount * target.size)
            }, { Logger2.error(TAG, "updateAfterSend error=$it") })
        }
    }

    /**
     * Does nothing without a selected gift. A free gift outside the baggage tab locks the count to
     * 1 and, while the cooldown lasts, turns the send button off until freeGiftCallback finishes.
     */
    fun refreshSendState() {
        viewModel?.selectedGift?.let {
            if (tabIndex != 1 && FreeGiftUtil.isFreeGift(it)) {
                setSendCountEnabled(false)
                if (FreeGiftUtil.hasTimeLeft()) {
                    setSendEnabled(false)
                    FreeGiftUtil.addCallback(freeGiftCallback)
                } else {
                    setSendEnabled(true)
                }
            } else {
                setSendCountEnabled(true)
                setSendEnabled(true)
            }
        }
    }

    private fun onDiamondClick(view: View) {
        Axis.getService(IPayUIService::class.java)
            ?.toWallActivity(activity, 0, IPaySource.FAMILY_CHARGE_GIFT)
    }

    private fun onDiamondChanged(balance: Long?) {
        balance?.let {
            requireView().findViewById<TextView>(R.id.tv_diamond_count)!!.text = CurrencyFormatUtil.formatAmount(it)
        }
    }

    /**
     * Turning the picker off also resets the shown count and pageIndex to 1, so a locked free gift
     * is always sent one at a time.
     */
    private fun setSendCountEnabled(enable: Boolean) {
        if (enable) {
            view?.findViewById<LinearLayout>(R.id.ll_send_count)?.isEnabled = true
            view?.findViewById<TextView>(R.id.tv_send_count)?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_19_333333))
        } else {
            view?.findViewById<TextView>(R.id.tv_send_count)?.text = "1"
            viewModel?.pageIndex = 1
            view?.findViewById<LinearLayout>(R.id.ll_send_count)?.isEnabled = false
            view?.findViewById<TextView>(R.id.tv_send_count)?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_44_80ffffff))
        }
    }

    /**
     * Must be called before the view is created, because initViewModel and initViews read
     * channelId and targetUser. The Sly subscription made here is undone in onDestroyView.
     */
    fun setArgs(giftChannelId: Int, groupId: String, targetUser: VelsanorUser.UserInfo?, afterSendCallback: (() -> Unit)?) {
        this.channelId = giftChannelId
        this.groupId = groupId
        this.targetUser = targetUser
        this.afterSendCallback = afterSendCallback
        Logger2.info(TAG, "setArgs giftChannelId:$giftChannelId groupId:$groupId targetUser:${targetUser?.uid}")
        Sly.subscribe(this)
    }

    private fun initTargetUsersList() {
        // Both the prompt and the counter open the same chooser with the current selection and the
        // multi-receiver flag; the receiver list changes when a FamilyMembersMessage reaches
        // onMemberSelectMsg.
        view?.findViewById<TextView>(R.id.tv_select_user)?.setNoDoubleClickListener {
            val selectedIds = userAdapter?.data?.filter { it.isSelected }?.map { it.user.uid }
            Axis.getService(IGroupNavigationService::class.java)?.toChoiceUserActivity(requireContext(), "选择要送礼的人", "", isSendToAll(), selectedIds, false)
        }
        view?.findViewById<TextView>(R.id.tv_user_count)?.setNoDoubleClickListener {
            val selectedIds = userAdapter?.data?.filter { it.isSelected }?.map { it.user.uid }
            Axis.getService(IGroupNavigationService::class.java)?.toChoiceUserActivity(requireContext(), "选择要送礼的人", "", isSendToAll(), selectedIds, false)
        }
        userAdapter = FamilyUsersAdapter().also { adapter ->
            requireView().findViewById<RecyclerView>(R.id.rv_target_users)!!.adapter = adapter
            // The empty decoration adds no offsets or drawing.
            requireView().findViewById<RecyclerView>(R.id.rv_target_users)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            adapter.replaceData(mutableListOf())
            adapter.setOnItemClickListener { adapter, view, position -> onUserItemClick(adapter, view, position) }
        }
        updateSelectedCount()
    }

    /**
     * Changes only the field; the receiver row's visibility and the view model's query params keep
     * their earlier values.
     */
    fun updateTargetUserInfo(it: VelsanorUser.UserInfo) {
        Logger2.info(TAG, "updateTargetUserInfo:${it.uid}")
        this.targetUser = it
    }

    // several receivers can be picked only on the gift tab without a fixed target user
    fun isSendToAll(): Boolean = tabIndex == 0 && targetUser == null

    /**
     * An empty list shows the select prompt and hides the counter. Otherwise the counter shows how
     * many rows are selected and the prompt is hidden.
     */
    private fun updateSelectedCount() {
        userAdapter?.let { adapter ->
            adapter.data?.let { users ->
                view?.findViewById<TextView>(R.id.tv_user_count)?.visibility = if (users.isEmpty()) View.GONE else View.VISIBLE
                val selectedCount = users.filter { it.isSelected }.size
                view?.findViewById<TextView>(R.id.tv_user_count)?.text = String.format(getString(R.string.im_family_gift_target_num), selectedCount)
                view?.findViewById<TextView>(R.id.tv_select_user)?.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    //防刷时，重置发礼物按钮
    private fun setSendEnabled(enabled: Boolean){
        if(enabled){
            view?.findViewById<TextView>(R.id.tv_send)?.isEnabled = true
            view?.findViewById<TextView>(R.id.tv_send)?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_8_ffffff))
        }else{
            view?.findViewById<TextView>(R.id.tv_send)?.isEnabled = false
            view?.findViewById<TextView>(R.id.tv_send)?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_44_80ffffff))
        }
    }

    @MessageBinding
    fun onMemberSelectMsg(msg: FamilyMembersMessage) {
        Logger2.info(TAG, "onMemberSelectMsg ${msg.info.size}")
        userAdapter?.replaceData(msg.info
                .filter { it.uid != AccountManager.getCurrentUserId() }
                .map { FamilyUsersAdapter.FamilyTargetUser(it, true) })
        updateSelectedCount()
    }

    @MessageBinding
    fun openSelectGiftPanel(giftEvent: GiftEvent){
        Logger2.info(TAG, "openSelectGiftPanel ${giftEvent.giftId} ${viewModel == null}")
        if (giftEvent.giftId == 0) {
            return
        }
        if (viewModel == null) {
            pendingSelectMsg = giftEvent
            return
        }
        view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)?.setCurrentItem(1)
        TryCatchUtils.tryCatch({
            (tabAdapter?.getItem(1) as BaseGiftFragment?)?.selectBaggageGift(giftEvent.giftId)
        }, { Logger2.error(TAG, "onOpenPanelError=$it") })
    }

    companion object {
        private const val TAG = "FamilyGiftDialog"
    }
}
