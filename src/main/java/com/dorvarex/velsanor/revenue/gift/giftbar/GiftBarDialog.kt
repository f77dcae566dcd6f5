/*
 * Shows a bottom-sheet gift picker that lets the user choose a gift, a count and a receiver, then
 * passes the send to callbacks supplied by the caller. configure must run before the view is
 * created, because onViewCreated reads its values when it sets up the activity-scoped
 * GiftBarViewModel and builds the pages. initViewPager builds the pages in order: an optional gold
 * page, the normal page, an optional guard page and the baggage page. Gift choices arrive from the
 * view model's chooseInfoLiveData and from page changes, and both go through onGiftSelected, which
 * refreshes the send button, count, description and intimacy text. Tab positions are kept in
 * companion fields shared by every instance, and the account LiveData can rebuild the pager when
 * gold eligibility changes.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.CloseGiftDialogEvent
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.RevenueConfigServiceImpl
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.revenue.gift.beans.GoldGiftConfig
import com.dorvarex.velsanor.revenue.gift.beans.ReceiveGiftRecordConfig
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftCountAdapter
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.MicUsersAdapter
import com.dorvarex.velsanor.revenue.gift.giftbar.widget.GiftDescriptionFloatView
import com.dorvarex.velsanor.revenue.gift.giftbar.widget.UserSelectWindow
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.simpleui.util.SpannableUtil
import com.yy.spf.proto.nano.SpfImcustom
import app.account.AccountManager
import app.gift2.GiftRecordHelper
import app.log3.Logger2
import app.model2.GetUserAccountResponse
import app.profile.info.isCurrentUserMale
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.FP
import tv.athena.util.common.ScreenUtils2
import tv.athena.util.AppContextUtil
import org.json.JSONObject
import java.util.ArrayList
import tv.athena.core.axis.Axis
import safe.SafeRunner
import revenue.RevenuePrefs

/**
 * Tab positions come from the companion fields below, not from the fragment list. With
 * goldTabIndex -1 they are normal 0, guard 1, baggage 2. With goldTabIndex 0 they are normal 1,
 * guard 2, baggage 3. The baggage position is counted after a guard slot only when the last
 * initViewPager added the guard page.
 */
class GiftBarDialog : BaseDialog() {
    /**
     * Companion fields are static and shared by every dialog instance. initViewPager writes
     * goldTabIndex and guardTabAdded, so each read of a tab position reflects the pages built most
     * recently. The initializers below run only once, which is why callers go through the init
     * functions instead of reading the stored fields.
     */
    companion object {
        private var goldTabIndex = -1
        private var guardTabAdded = true
        /**
         * With no gold page, goldTabIndex is -1, so the normal page is at 0.
         */
        private var normalTabIndex = -1 + 1
        /**
         * These initializers depend on declaration order. goldTabIndex is already set when
         * initNormalTabIndex reads it, and normalTabIndex is declared before it is overwritten
         * here.
         */
        private var guardTabIndex = initNormalTabIndex() + 1
        private var baggageTabIndex = initGuardTabIndex() + 1

        /**
         * Each init function recomputes its index from goldTabIndex (and, for baggage, whether the
         * guard page was added) and stores it, so callers always get a value consistent with the
         * current gold state.
         */
        fun initGuardTabIndex(): Int {
            guardTabIndex = initNormalTabIndex() + 1
            return guardTabIndex
        }

        fun initNormalTabIndex(): Int {
            normalTabIndex = getGoldTabIndex() + 1
            return normalTabIndex
        }

        fun initBaggageTabIndex(): Int {
            // Calling this also rewrites normalTabIndex, and guardTabIndex when a guard page
            // exists. Example: gold shown (0) with a guard page gives normal 1, guard 2, baggage
            // 3. Gold shown without a guard page gives normal 1, baggage 2.
            baggageTabIndex = (if (guardTabAdded) initGuardTabIndex() else initNormalTabIndex()) + 1
            return baggageTabIndex
        }

        fun getGoldTabIndex(): Int {
            return goldTabIndex
        }

        /**
         * The adapter holds the same ArrayList as the dialog's mlistFragment, so clearing that
         * list also empties this adapter's page count. Pages come straight from the list by
         * position.
         */
        class GiftPagerAdapter2(
            val mlistFragment: ArrayList<BaseGiftFragment>, fm: FragmentManager,
        ) : FragmentPagerAdapter(fm) {

            override fun getItem(position: Int): Fragment {
                return mlistFragment[position]
            }

            override fun getCount(): Int {
                return mlistFragment.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Titles are empty because the tab labels are separate TextViews (tv_gold,
                // tv_gift, tv_guard, tv_baggage) that switch the pager on click.
                return ""
            }
        }
    }

    /**
     * Cache written by isGuardTabEnabled each time it is called; it is never read directly.
     */
    private var guardTabEnabled = false
    /**
     * Passed to the view model's queries. It also picks the report source flag in getSourceFlag
     * and helps decide the isSelf flag for the mic user list.
     */
    private var giftChannelId: Int = 0
    /**
     * Set when initView runs and compared with tipShowTime to decide whether the gift tip shows.
     */
    private var showTime: Long = 0
    private var sid: Long = 0
    /**
     * When true, the receiver list collapses to toUser alone and the receiver name and profile
     * card are shown instead of the mic mask.
     */
    private var onlyShowToUser = false

    /**
     * toUser, gift, giftNum, showFloatView, showAllMic, sendGiftScene
     */
    private var clickSendCallback: ((VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Boolean, GiftDialogScene, GiftDialogTab?) -> Unit)? =
        null

    /**
     * 送礼数量弹出框
     */
    private var countPopupWindow: PopupWindow? = null
    /**
     * Created on the first showCountPopup and reused afterwards; it switches between a short and a
     * full list of counts.
     */
    private var countAdapter: GiftCountAdapter? = null

    /**
     * Last account value from the pay service LiveData. updateBalanceText skips the amount until
     * this is set.
     */
    private var accountInfo: GetUserAccountResponse? = null
    /**
     * Switches receiver selection to the UserSelectWindow flow; initMicUsers returns early when
     * this is true.
     */
    private var showSelectUserDialog = false
    private var showSendAllPackage = false
    private var countListView: ListView? = null
    private var revenueCallback: IGiftUIService.IRevenueCallback? = null
    /**
     * Query parameter for the view model. It is also compared with the receiver uid for the isSelf
     * flag.
     */
    private var anchorUid: Long = 0

    /**
     * toUser, gifts
     */
    private var clickPackageSendAllCallback: ((VelsanorUser.UserInfo?, List<GiftInfo>?, GiftDialogTab?) -> Unit)? =
        null
    /**
     * Cache written by isGoldTabEnabled; it is never read directly.
     */
    private var goldTabEnabled = false
    /**
     * Loaded in onCreate from RevenuePrefs. It is the last time the gift tip was recorded, in
     * milliseconds.
     */
    private var tipShowTime = 0L
    /**
     * The view model is scoped to the activity, so it is shared with the gift page fragments.
     * selectedGift and pageIndex (the chosen send count) live there and not in this dialog.
     */
    private var viewModel: GiftBarViewModel? = null
    private var showSendAllMic = false
    /**
     * Created in initMicUsers; it is toggled into a non-selectable mode while send-to-all-mic is
     * selected.
     */
    private var micUsersAdapter: MicUsersAdapter? = null
    /**
     * Current receiver. It changes on a mic user click or a pick in the select window, and
     * defaults to the first user when none was given.
     */
    private var toUser: VelsanorUser.UserInfo? = null
    private var showReceiveUserInfo = false
    private var users: List<VelsanorUser.UserInfo>? = null

    private var showUserCardCallback: ((Long) -> Unit)? = null
    /**
     * Cache written by isGoldTabShown; it is never read directly.
     */
    private var goldTabShown = false
    /**
     * Pager position of the visible page, compared against the companion tab indices to decide
     * per-tab behaviour.
     */
    private var currentTabPosition = 0
    /**
     * Decided in initView from tipShowTime and the stored show count.
     */
    private var showGiftTip = false

    /**
     * The tip time is loaded here so it is ready before initView compares it. Subscribing to Sly
     * enables onEvent to close the dialog on CloseGiftDialogEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context != null) {
            tipShowTime = RevenuePrefs.getLong(requireContext(), "tipShowTime", 0L)
        }

        // Paired with the unsubscribe in onDestroy.
        Sly.subscribe(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds a bottom-anchored, title-less dialog with a transparent background; onStart later
        // stretches it to the full screen width.
        val dialog = Dialog(requireActivity(), R.style.BottomGiftDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        // This changes the attributes object directly after it was assigned back, setting the
        // bottom slide animation.
        window.attributes.windowAnimations = R.style.commonresource_BottomDialogAnimation
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_gift_bar, container, false)
    }

    /**
     * Saves the tab, selected gift and count so GiftRecordHelper.restoreState can reopen on the
     * same page next time. If viewModel was never set, the !! throws and the catch only logs, so
     * destruction still continues.
     */
    override fun onDestroy() {
        try {
            GiftRecordHelper.getInstance().recordGift(currentTabPosition, viewModel?.selectedGift, viewModel!!.pageIndex)
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable("GiftBarDialog", "recordGiftResult fail", e)
        }
        super.onDestroy()

        // Unsubscribes after super.onDestroy, matching the subscribe in onCreate.
        Sly.unsubscribe(this)
    }

    /**
     * The view model outlives this dialog. Clearing the choice stops LiveData from replaying an
     * old selection to the next dialog's observer.
     */
    override fun onDestroyView() {
        viewModel?.chooseInfoLiveData?.value = null
        // The pager adapter shares this list, so clearing it before detaching leaves no page
        // references behind.
        mlistFragment.clear()
        view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)?.clearOnPageChangeListeners()
        view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)?.adapter = null

        // Drops free-gift countdown callbacks, including freeGiftCallback registered by
        // updateSendState, so they no longer touch this view.
        FreeGiftUtil.clearCallbacks()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Turns off the window animation once paused; onCreateDialog had set the bottom slide
        // animation.
        dialog?.window?.setWindowAnimations(0)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Full screen width with wrapped height, applied on each start because the dialog's own
        // layout does not set it.
        dialog?.window?.setLayout(
            ScreenUtils2.getScreenWidth(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getDialogTag(): String {
        return "GiftBarDialog"
    }

    /**
     * initViewModel must run first because everything in initView reads viewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
    }

    /**
     * Stores the caller's setup for use when the view is created; nothing is applied to views
     * here. Null sid and anchorUid become 0. targetTab picks the page opened after the pager is
     * built, and scene decides whether the guard and gold pages exist.
     */
    fun configure(
        toUser: VelsanorUser.UserInfo?,
        giftChennelId: Int,
        sid: Long? = 0,
        anchorUid: Long? = 0,
        users: List<VelsanorUser.UserInfo>? = null,
        showReceiveUserInfo: Boolean = false,
        onlyShowToUser: Boolean = false,
        showSelectUserDialog: Boolean = false,
        showSendAllPackage: Boolean = false,
        showSendAllMic: Boolean = false,
        showUserCardCallback: ((Long) -> Unit)? = null,
        clickSendCallback: ((VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Boolean, GiftDialogScene, GiftDialogTab?) -> Unit)? = null,
        clickPackageSendAllCallback: ((VelsanorUser.UserInfo?, List<GiftInfo>?, GiftDialogTab?) -> Unit)? = null,
        clickGiftInviteCallback: ((GiftInfo, Int) -> Unit)? = null,
        revenueCallback: IGiftUIService.IRevenueCallback? = null,
        scene: GiftDialogScene,
        targetTab: GiftDialogTab? = GiftDialogTab.GIFT_DIALOG_TAB_NORMAL
    ) {
        this.toUser = toUser
        this.sid = sid ?: 0L
        this.anchorUid = anchorUid ?: 0L
        this.giftChannelId = giftChennelId
        this.clickSendCallback = clickSendCallback
        this.clickPackageSendAllCallback = clickPackageSendAllCallback
        this.users = users
        this.onlyShowToUser = onlyShowToUser
        this.showSelectUserDialog = showSelectUserDialog
        this.showSendAllPackage = showSendAllPackage
        this.showSendAllMic = showSendAllMic
        this.showUserCardCallback = showUserCardCallback
        this.showReceiveUserInfo = showReceiveUserInfo
        this.revenueCallback = revenueCallback
        // A null targetTab selects no page at first. updateGoldTabVisibility later turns null into
        // the normal tab when it rebuilds the pager.
        this.targetTab = targetTab
        this.scene = scene
    }

    /**
     * Requests a fresh balance, then observes the shared account LiveData. Each value is stored,
     * may rebuild the pager through updateGoldTabVisibility when its expand JSON is present, and
     * refreshes the balance line.
     */
    private fun observeAccount() {
        viewModel?.queryUserBalance()
        Axis.getService(IPayUIService::class.java)?.getUserAccountLiveData()?.observe(this, Observer {
            accountInfo = it

            val expand = it?.expand
            if(expand != null) {
                updateGoldTabVisibility(expand)
            }
            updateBalanceText()
        })
    }

    /**
     * Gets the activity-scoped view model, sets its query parameters, loads cached gifts and
     * baggage, then listens for gift choices made inside the pages.
     */
    private fun initViewModel() {
        val viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        this.viewModel = viewModel
        viewModel?.setQueryParams(sid, anchorUid, giftChannelId)
        // Cached gifts are shown first and baggage is loaded right after, so the pages have data
        // before any fresh result arrives.
        this.viewModel?.getGiftListFromCache()// 先使用缓存的数据
        this.viewModel?.loadBaggageGift()
        // A choice is applied only when it comes from the page currently shown; choices from other
        // offscreen pages are ignored.
        this.viewModel?.chooseInfoLiveData?.observe(this, Observer { info ->
            if (info != null && info.position == currentTabPosition) {
                onGiftSelected(info.giftInfo)
                val currentCategory = GiftRecordHelper.getInstance().selectedCategory

                // For a choice that is not a click (such as a restored selection), a recorded
                // count from GiftRecordHelper is shown and stored as pageIndex. -1 means no
                // recorded count.
                if (!info.isClick && currentCategory != -1) {
                    requireView().findViewById<TextView>(R.id.tv_send_count).text =
                        currentCategory.toString()

                    this.viewModel?.pageIndex = currentCategory
                } else if (info.isClick && info.giftInfo.type == 15 && currentCategory > 0) {
                    val gift =  minOf(10, currentCategory)

                    requireView().findViewById<TextView>(R.id.tv_send_count).text = gift.toString()

                    this.viewModel?.pageIndex = gift
                }

                updateGiftDescription(info.giftInfo)
            }
        })
    }

    /**
     * Wires every control of the bar, then builds the pager, restores the saved page, applies
     * targetTab, and sets up the receiver views and the account observer. This order matters
     * because each later step reads pages or indices set by the earlier ones.
     */
    private fun initView() {
        reportShow()
        if (RtlUtil2.isRtl()) {
            view?.findViewById<ImageView>(R.id.iv_diamond_detail)
                ?.setImageResource(R.drawable.ico_arrow_right_rtl)
            view?.findViewById<TextView>(R.id.tv_send)
                ?.setBackgroundResource(R.drawable.bg_send_gift_rtl)
            view?.findViewById<LinearLayout>(R.id.ll_send_count)
                ?.setBackgroundResource(R.drawable.bg_send_count)
        } else {
            view?.findViewById<ImageView>(R.id.iv_diamond_detail)
                ?.setImageResource(R.drawable.ico_arrow_right)
            view?.findViewById<TextView>(R.id.tv_send)
                ?.setBackgroundResource(R.drawable.bg_send_gift)
            view?.findViewById<LinearLayout>(R.id.ll_send_count)
                ?.setBackgroundResource(R.drawable.bg_send_count)
        }

        // The top receiver row appears only when the caller asked for receiver info.
        requireView().findViewById<RelativeLayout>(R.id.rl_top).visibility =
            if (showReceiveUserInfo) View.VISIBLE else View.GONE

        // If more than tipIntervalMillis has passed since the last recorded tip, the time is saved
        // and the tip shows. Otherwise it shows only when no show count is stored. Example: first
        // open with tipShowTime 0 shows the tip and stores count 1; a reopen 30 s later (30000 <=
        // 60000) finds count 1 and skips it.
        showTime = System.currentTimeMillis()
        showGiftTip = true
        if(showTime - tipShowTime > tipIntervalMillis) {
            saveTipShowTime(showTime)
            showGiftTip = true
        } else {
            showGiftTip = !hasShownGiftToday()
        }

        if(showGiftTip) {
            saveGiftShowCount(1)
        }

        view?.findViewById<LinearLayout>(R.id.ll_send_count)
            ?.setOnClickListener {
                showCountPopup(it)
            }
        // The checks run in order: receiver, selected gift, free-gift countdown, then the
        // send-to-all-mic limits. The callback is invoked only when all of them pass.
        requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener { v ->
            val sendAllMic = requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected
            // With send-to-all-mic selected and no receiver, the first listed user becomes the
            // receiver so the callback gets a non-null user.
            if (sendAllMic && toUser == null && !users.isNullOrEmpty()) {
                toUser = users?.get(0)
            }

            if (toUser == null) {
                ToastUtil.showToastResId(R.string.send_gift_no_user)
                return@setOnClickListener
            }
            if (viewModel?.selectedGift == null) {
                Logger2.info("GiftBarDialog", "currentSelectedGift is null")
                return@setOnClickListener
            } // 如果是免费礼，第一次点击马上送出后就开始倒计时
            // Outside the baggage page, a free gift restarts the shared countdown as soon as it is
            // sent.
            if (currentTabPosition != initBaggageTabIndex()) {
                if (FreeGiftUtil.isFreeGift(viewModel?.selectedGift)) { // 免费礼
                    FreeGiftUtil.resetAndStart()
                }
            }


            // Send-to-all-mic is refused on the baggage page. For a type-15 gift it is also
            // refused when the remote config value is 0.
            if (sendAllMic) { // 一键送礼
                if (currentTabPosition == initBaggageTabIndex()) { // 背包
                    ToastUtil.showToastResId(R.string.gift_send_all_mic_unable_package)

                    return@setOnClickListener
                } else {
                    val giftInfo: GiftInfo? = viewModel?.selectedGift
                    val isSupriceGift: Boolean = viewModel != null && giftInfo?.type  == 15
                    if (isSupriceGift) { // 惊喜礼物
                        val canAllMicSendSuprice: Int = AppConfigV2.getInt(AppConfigKey.CAN_ALL_MIC_SEND_SUPRISE_GIFT)
                        if (canAllMicSendSuprice == 0) {
                            ToastUtil.showToastResId(R.string.gift_send_all_mic_unable_chest)

                            return@setOnClickListener
                        }
                    }
                }
            }
            // Maps the current position to a tab enum. When goldTabIndex is -1 it matches no
            // position, so the gold branch only fires while a gold page exists. Any unmatched
            // position falls back to normal.
            val currentTab: GiftDialogTab = when {
                currentTabPosition == goldTabIndex -> GiftDialogTab.GIFT_DIALOG_TAB_GOLD
                currentTabPosition == initNormalTabIndex() -> GiftDialogTab.GIFT_DIALOG_TAB_NORMAL
                currentTabPosition == initBaggageTabIndex() -> GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE
                currentTabPosition == initGuardTabIndex() -> GiftDialogTab.GIFT_DIALOG_TAB_GUARD
                else -> GiftDialogTab.GIFT_DIALOG_TAB_NORMAL
            }
            // The showFloatView argument is true on every page except baggage; it is read from the
            // pager's currentItem. selectedGift is non-null at this point because of the earlier
            // check.
            clickSendCallback?.invoke(
                toUser,
                viewModel?.selectedGift!!,
                viewModel!!.pageIndex,
                requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem != initBaggageTabIndex(),
                requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected,
                scene,
                currentTab
            )
            dismissAllowingStateLoss()
        }
        // The diamond area opens the charge page without closing this dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_diamond).setOnClickListener {
            Axis.getService(IPayUIService::class.java)?.toChargePage(activity, false)
        }
        // Jumps to the gold page. The label is only visible when initViewPager added that page.
        requireView().findViewById<TextView>(R.id.tv_gold).setOnClickListener {
            requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem = goldTabIndex

            // Each tab label reports a click event with its own tab code together with the
            // channel-derived source flag from getSourceFlag.
            Axis.getService(IWellato::class.java)?.sendEvent("20701", "0016", "5", getSourceFlag())
        }
        requireView().findViewById<TextView>(R.id.tv_gift).setOnClickListener {
            requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem = initNormalTabIndex()

            Axis.getService(IWellato::class.java)?.sendEvent("20701", "0016", "1", getSourceFlag())
        }
        requireView().findViewById<TextView>(R.id.tv_baggage).setOnClickListener { v ->
            requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem = initBaggageTabIndex()

            Axis.getService(IWellato::class.java)?.sendEvent("20701", "0016", "3", getSourceFlag())
        }

        requireView().findViewById<TextView>(R.id.tv_guard).setOnClickListener { v ->
            requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem = initGuardTabIndex()

            Axis.getService(IWellato::class.java)?.sendEvent("20701", "0016", "4", getSourceFlag())
        }

        // The send-to-all-mic switch appears only when the caller allows it. Its starting state is
        // restored from IGiftUIService.
        if (showSendAllMic) {
            requireView().findViewById<RelativeLayout>(R.id.rl_send_all_mic).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected =
                Axis.getService(IGiftUIService::class.java)?.getIsSelectSendAllMic() ?: false
            // Toggles the switch, disables picking a single mic user while it is on, and saves the
            // new state back to IGiftUIService for the next dialog.
            requireView().findViewById<TextView>(R.id.tv_send_all_mic).setOnClickListener {
                if (requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected) {
                    requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected =
                        false
                } else {
                    requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected =
                        true
                }
                micUsersAdapter?.selectDisabled = requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected
                micUsersAdapter?.notifyDataSetChanged()
                Axis.getService(IGiftUIService::class.java)?.setIsSelectSendAllMic(requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected)
            }
        }
        // Sends every baggage item to one receiver after a confirmation. It is refused without a
        // receiver or while send-to-all-mic is selected.
        requireView().findViewById<TextView>(R.id.tv_send_all_package)
            .setOnClickListener { v ->
                if (toUser == null) {
                    ToastUtil.showToastResId(R.string.send_gift_no_user)
                    return@setOnClickListener
                }
                if (requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected) {
                    ToastUtil.showToastResId(R.string.gift_send_all_package_unable)

                    return@setOnClickListener
                }
                // The tab is resolved at click time and captured for the confirm listener.
                val currentTab: GiftDialogTab = when {
                    currentTabPosition == goldTabIndex -> GiftDialogTab.GIFT_DIALOG_TAB_GOLD
                    currentTabPosition == initNormalTabIndex() -> GiftDialogTab.GIFT_DIALOG_TAB_NORMAL
                    currentTabPosition == initBaggageTabIndex() -> GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE
                    currentTabPosition == initGuardTabIndex() -> GiftDialogTab.GIFT_DIALOG_TAB_GUARD
                    else -> GiftDialogTab.GIFT_DIALOG_TAB_NORMAL
                }
                // Totals for the confirm text. Example: items with counts 3 and 2 at amounts 10
                // and 50 give a count of 5 and a price of 3*10 + 2*50 = 130. Nothing happens if
                // the baggage list has not loaded.
                viewModel?.packageGiftLiveData?.value?.packageGiftList?.apply {
                    val packageGiftCount = map { it.count }.sum()
                    val packageGiftPrice = map { it.currencyAmount * it.count }.sum()
                    val confirmDialog = CommonDialog.Builder()
                        .content(getString(R.string.gift_send_all_tips, packageGiftCount, packageGiftPrice))
                        .confirmText(getString(R.string.confirm))
                        .cancelText(getString(R.string.cancel))
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                // toList() hands the callback a copy of the baggage list as it was
                                // when the user confirmed.
                                clickPackageSendAllCallback?.invoke(toUser!!, toList(), currentTab)
                                dismissAllowingStateLoss()
                            }
                        })
                        .build()
                    confirmDialog.show(context)
                }
            }

        // Sets the starting invite visibility from config and scene; updateTabAlphas adjusts it
        // later for each page.
        setGiftInviteVisibility(View.VISIBLE)

        // Sends a gift invite message built from the selected gift and count. The price is
        // truncated to Int and the id widened to Long. The dialog closes and the event is reported
        // even if no gift or receiver is set.
        requireView().findViewById<TextView>(R.id.tv_gift_invite)
            .setOnClickListener { v ->
                val giftInfo = viewModel?.selectedGift
                val currentUser = toUser
                if (giftInfo != null && currentUser != null) {
                    val giftInfoBuilder = SpfImcustom.GiftInfo()
                    giftInfoBuilder.giftNum = viewModel!!.pageIndex
                    giftInfoBuilder.price = giftInfo.currencyAmount.toInt()
                    giftInfoBuilder.giftId = giftInfo.propsId.toLong()
                    giftInfoBuilder.iconUrl = giftInfo.staticIcon
                    Axis.getService(IIMChatService::class.java)?.sendGiftInviteMsg(currentUser.uid, giftInfoBuilder)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("52005", "0001")
                dismissAllowingStateLoss()
            }

        // The send-all button follows baggage updates, but it is shown only when allowed, the list
        // is non-empty and the baggage page is current.
        viewModel?.packageGiftLiveData?.observe(this, Observer { packageGiftResult ->
            if (showSendAllPackage && BooleanUtils.isTrueValue(packageGiftResult.packageGiftList?.isNotEmpty()) &&
                currentTabPosition == initBaggageTabIndex()
            ) {
                requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                    View.VISIBLE
                return@Observer
            }
            requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                View.GONE
        })
        // The pager must exist before restoring, because the saved fragmentIndex is checked
        // against mlistFragment.size.
        initViewPager()

        GiftRecordHelper.getInstance().restoreState()

        // -1 means nothing was saved. An index past the current page count, such as a saved gold
        // page that is now hidden, is ignored.
        if (GiftRecordHelper.getInstance().fragmentIndex != -1) {
            if (GiftRecordHelper.getInstance().fragmentIndex < mlistFragment.size) {
                requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem =
                    GiftRecordHelper.getInstance().fragmentIndex
            }
        }

        // Runs after the restore, so a targetTab that fits the current pages overrides the
        // restored page.
        selectTargetTab()
        initSelectUserView()
        initMicUsers()
        initRecordView()

        // Runs last because an account update can call initViewPager and rebuild the pages that
        // the steps above just configured.
        observeAccount()
    }

    /**
     * Page requested by configure. updateGoldTabVisibility may replace null with the normal tab.
     */
    private var targetTab: GiftDialogTab? = GiftDialogTab.GIFT_DIALOG_TAB_NORMAL

    /**
     * Each case changes the page only when the list is long enough to hold the index. Example: no
     * gold and no guard gives [normal, baggage]; the baggage index is 0 + 1 = 1 and size 2 >= 2,
     * so page 1 is selected. A null or unknown tab leaves the pager as it is.
     */
    private fun selectTargetTab() {
        Logger2.info("GiftBarDialog", "scene:${scene} mTargetTab:${targetTab} ${mlistFragment.size}")

        when (targetTab) {
            GiftDialogTab.GIFT_DIALOG_TAB_NORMAL -> {
                if (mlistFragment.size >= initNormalTabIndex() + 1) {
                    view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)
                        ?.setCurrentItem(initNormalTabIndex())
                }
            }
            GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE -> {
                if (mlistFragment.size >= initBaggageTabIndex() + 1) {
                    view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)
                        ?.setCurrentItem(initBaggageTabIndex())
                }
            }
            GiftDialogTab.GIFT_DIALOG_TAB_GOLD -> {
                // goldTabIndex >= 0 is needed because -1 would otherwise pass the size check.
                if (mlistFragment.size >= goldTabIndex + 1 && goldTabIndex >= 0) {
                    view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)
                        ?.setCurrentItem(goldTabIndex)
                }
            }
            GiftDialogTab.GIFT_DIALOG_TAB_GUARD -> {
                if (isGuardTabEnabled() && mlistFragment.size >= initGuardTabIndex() + 1) {
                    view?.findViewById<RtlViewPager>(R.id.vp_gift_pop)
                        ?.setCurrentItem(initGuardTabIndex())
                }
            }
            else -> {
            }
        }
    }

    /**
     * sendSource stays "0" unless the user is in a 1v1 function, where it becomes "1" for video
     * and "2" otherwise. The show event is sent with that value.
     */
    private fun reportShow() {
        if (BooleanUtils.isTrueValue(Axis.getService(IVideoChatService::class.java)?.isIn1v1Function())) {
            sendSource = if (Axis.getService(IVideoChatService::class.java)?.isVideo() == true) {
                "1"
            } else {
                "2"
            }
        }

        Axis.getService(IWellato::class.java)
            ?.sendEvent("20401", "0001", sendSource)
    }

    /**
     * The gift record entry appears only for a user on a mic seat, outside the 1v1 function, and
     * when config supplies an Android URL.
     */
    private fun initRecordView() {
        if (!BooleanUtils.isTrueValue(Axis.getService(IVideoChatService::class.java)?.amIOnMicSeat())) {
            return
        }
        if (BooleanUtils.isTrueValue(Axis.getService(IVideoChatService::class.java)?.isIn1v1Function())) {
            return
        }
        val url = AppConfigV2.get2(
            AppConfigKey.GIFT_RECEIPT_RECORD_URL_CONFIG,
            ReceiveGiftRecordConfig::class.java
        )?.AndroidUrl
        if (null == url) {
            return
        }
        view?.findViewById<TextView>(R.id.tv_gift_record)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_gift_record)?.setNoDoubleClickListener {
            RecordViewAction(url)()
        }
    }

    /**
     * A VISIBLE request is checked against config, scene and gender before it is applied. Any
     * other visibility value is applied directly.
     */
    private fun setGiftInviteVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            // a missing config counts as enabled; the room scene never shows the invite
            val giftInvite = AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)
            if (giftInvite?.giftInviteOpen != false &&
                scene != GiftDialogScene.GIFT_DIALOG_SCENE_ROOM
            ) {
                // Male users need maleGiftInviteOpen to be explicitly true; a missing config hides
                // the invite for them. Everyone else sees it.
                if (isCurrentUserMale()) {
                    val maleGiftInvite =
                        AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)
                    if (maleGiftInvite?.maleGiftInviteOpen == true) {
                        requireView().findViewById<TextView>(R.id.tv_gift_invite).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_gift_invite).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_gift_invite).visibility =
                        View.VISIBLE
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_gift_invite).visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_gift_invite).visibility = visibility
        }
    }

    /**
     * Shows the diamond balance, or the gold balance on the gold tab.
     */
    private fun updateBalanceText() {
        // The recharge hint and arrow are hidden on the gold page even before account data
        // arrives; only the amount waits for accountInfo.
        val showGold = currentTabPosition == goldTabIndex
        view?.findViewById<TextView>(R.id.tv_recharge)?.visibility =
            if (showGold) View.GONE else View.VISIBLE

        view?.findViewById<ImageView>(R.id.iv_diamond_detail)?.visibility =
            if (showGold) View.GONE else View.VISIBLE

        val account = accountInfo ?: return
        val accountRecords = account.accountList
        // record type 59 holds the gold balance, 58 the diamond balance
        val amount = if (showGold) accountRecords?.find {
            it.type == 59
        }?.amount ?: 0L else accountRecords?.find {
            it.type == 58
        }?.amount ?: 0L
        Logger2.info("GiftBarDialog", "updateBalanceText currentPos:$currentTabPosition amount:$amount expand:${account.expand}")
        view?.findViewById<TextView>(R.id.tv_diamond_count)?.text =
            CurrencyFormatUtil.formatAmount(amount)
        // The same count view shows either currency, with the icon swapped to match.
        view?.findViewById<ImageView>(R.id.iv_diamond)?.setImageResource(
            if (showGold) R.drawable.icon_gold else R.drawable.icon_diamond)
    }

    /**
     * Turns the arrow back to its closed direction; showCountPopup sets 0 degrees while the popup
     * is open.
     */
    private fun onCountPopupDismissed() {
        view?.findViewById<ImageView>(R.id.iv_count_arrow)?.rotation = 180f
    }

    /**
     * The adapter item is the count itself. It becomes pageIndex, and the intimacy text is
     * recomputed for it.
     */
    private fun onGiftCountSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dismissCountPopup()
        val count: Int = countAdapter?.getItem(position) as Int
        this.view?.findViewById<TextView>(R.id.tv_send_count)?.text = count.toString()
        viewModel?.pageIndex = count
        updateIntimateText()
        Logger2.info("GiftBarDialog", "gift sum choose count: $count")
    }

    /**
     * The popup and its list are built once and reused. On each open the list switches to the
     * short counts for a type-15 gift and the full counts otherwise.
     */
    private fun showCountPopup(view: View) {
        if (countAdapter == null) {
            countAdapter = activity?.let { GiftCountAdapter(it) }
        }
        if (countPopupWindow == null) {
            val countView = LayoutInflater.from(context)?.inflate(R.layout.layout_choose_gift_count, null)

            countListView = countView as ListView
            countListView?.adapter = countAdapter
            countListView?.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    onGiftCountSelected(parent, view, position, id)
                }

            countPopupWindow = PopupWindow(activity)
            countPopupWindow?.apply {
                contentView = countListView
                // A background is set so the outside-touch and focus settings can dismiss the
                // popup.
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                isFocusable = true
                width = DimensUtils.dp2px(120f)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setOnDismissListener { onCountPopupDismissed() }
            }
        }
        if (viewModel != null && viewModel?.selectedGift != null && viewModel?.selectedGift?.type == 15) {
            countAdapter?.setShortList()
        } else {
            countAdapter?.setFullList()
        }
        // The popup is placed from the screen's bottom-left at the anchor's left edge. Its y
        // offset is the anchor height times 4/3 plus 9 dp, so a 30 px anchor gives 40 px +
        // dp2px(9). Nothing shows if the rect is null.
        val anchorRect = getViewRect(view) ?: return
        countPopupWindow?.showAtLocation(
            view, Gravity.LEFT or Gravity.BOTTOM, anchorRect.left,
            view.height * 4 / 3 + DimensUtils.dp2px(
                9f
            )
        )
        this.view?.findViewById<ImageView>(R.id.iv_count_arrow)?.rotation = 0f
    }

    private fun dismissCountPopup() {
        if (countPopupWindow != null && countPopupWindow!!.isShowing) {
            countPopupWindow?.dismiss()
        }
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or a
     * NullPointerException during lookup.
     */
    private fun getViewRect(v: View?): Rect? {
        v ?: return null
        val mOffset = IntArray(2)
        val rect: Rect
        return try {
            v.getLocationOnScreen(mOffset)
            rect = Rect()
            rect.left = mOffset[0]
            rect.top = mOffset[1]
            rect.right = rect.left + v.width
            rect.bottom = rect.top + v.height
            rect
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Stores the choice first so updateSendState and updateIntimateText read the new gift. A
     * description is shown only when it is non-empty, not the literal "null", and the gift type is
     * not in the configured type list.
     */
    private fun onGiftSelected(gift: GiftInfo?) {
        viewModel?.selectedGift = gift
        updateSendState()
        Logger2.info("GiftBarDialog", "onGiftSelected:${gift?.propsId} ${gift?.name}")
        if (gift != null && gift.description?.isNotEmpty() == true && "null" != gift.description
            && !RevenueConfigServiceImpl.getGiftTypes().contains(gift.type)
        ) {
            val giftDescription = gift.description ?: ""
            val linkText = gift.desc?.optString("linkDesc") ?: ""
            val linkUrl = gift.desc?.optString("link") ?: ""
            view?.findViewById<TextView>(R.id.tv_gift_description)?.visibility =
                View.VISIBLE

            // Only the first occurrence of linkText is made clickable. Example: "Tap Details now"
            // with link text "Details" gives start 4 and end 11, so the result is "Tap " + linked
            // "Details" + " now".
            if (!FP.empty(giftDescription) && !FP.empty(linkText)
                && giftDescription.contains(linkText)
            ) {
                val linkStart = giftDescription.indexOf(linkText)
                val linkEnd = linkStart + linkText.length
                val builder: SpannableStringBuilder =
                    SpannableUtil.newInstance().append(giftDescription.substring(0, linkStart))
                        .append(linkText, LinkClickSpan(linkUrl))
                        .append(giftDescription.substring(linkEnd)).build()

                // A transparent highlight avoids a coloured flash when the link is pressed.
                view?.findViewById<TextView>(R.id.tv_gift_description)?.highlightColor =
                    Color.TRANSPARENT
                view?.findViewById<TextView>(R.id.tv_gift_description)?.text = builder

                view?.findViewById<TextView>(R.id.tv_gift_description)?.let {
                    BooleanUtils.enableLinkMovement(it)
                }
            } else {
                view?.findViewById<TextView>(R.id.tv_gift_description)?.text = giftDescription
            }
            view?.findViewById<TextView>(R.id.tv_gift_description)?.alpha = 1.0f
            view?.findViewById<LinearLayout>(R.id.ll_gift_bar)
                ?.setBackgroundResource(R.drawable.bg_giftcomponent_no_cornor)
        } else {
            // The description is hidden with alpha 0, not GONE, so it keeps its space. A tap on
            // that empty area closes the dialog through the listener below.
            view?.findViewById<TextView>(R.id.tv_gift_description)?.alpha = 0.0f
            view?.findViewById<LinearLayout>(R.id.ll_gift_bar)
                ?.setBackgroundResource(R.drawable.bg_giftcomponent)
        }

        view?.findViewById<TextView>(R.id.tv_gift_description)
            ?.setOnClickListener { v ->
                if (view?.findViewById<TextView>(R.id.tv_gift_description)?.alpha == 0.0f){
                    dismissAllowingStateLoss()
                }
            }
        requireView().findViewById<TextView>(R.id.tv_gift_description).isLongClickable = false
        updateIntimateText()
    }

    /**
     * Opens the link's URI through IUriService, closes the dialog, and draws the link without an
     * underline.
     */
    private inner class LinkClickSpan(val linkUrl: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            Axis.getService(IUriService::class.java)?.handlerUri(linkUrl)
            dismissAllowingStateLoss()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Dims every tab label, brightens the current one, and sets the send-all and invite controls
     * for that page. Each init call in a branch recomputes the indices, and gold is tested first;
     * -1 matches no position.
     */
    private fun updateTabAlphas() {
        view?.findViewById<TextView>(R.id.tv_gold)?.alpha = 0.7f
        view?.findViewById<TextView>(R.id.tv_gift)?.alpha = 0.7f
        view?.findViewById<TextView>(R.id.tv_baggage)?.alpha = 0.7f
        view?.findViewById<TextView>(R.id.tv_guard)?.alpha = 0.7f

        when (currentTabPosition) {
            goldTabIndex -> {
                view?.findViewById<TextView>(R.id.tv_gold)?.alpha = 1.0f
                requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                    View.GONE
                setGiftInviteVisibility(View.GONE)
            }
            initNormalTabIndex() -> {
                view?.findViewById<TextView>(R.id.tv_gift)?.alpha = 1.0f
                requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                    View.GONE
                setGiftInviteVisibility(View.VISIBLE)
            }
            initBaggageTabIndex() -> {
                view?.findViewById<TextView>(R.id.tv_baggage)?.alpha = 1.0f
                if (showSendAllPackage) {
                    if (BooleanUtils.isTrueValue(viewModel?.packageGiftLiveData?.value?.packageGiftList?.isNotEmpty())) {
                        requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                        View.GONE
                }

                setGiftInviteVisibility(View.GONE)
            }

            initGuardTabIndex() -> {
                view?.findViewById<TextView>(R.id.tv_guard)?.alpha = 1.0f
                requireView().findViewById<TextView>(R.id.tv_send_all_package).visibility =
                    View.GONE
                setGiftInviteVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * A type-15 gift shows fixed text. Otherwise the gift's "intimacy" value is used, or its
     * currencyAmount if that is absent or unreadable (runCatching turns the getLong exception into
     * null), times the count. Example: no intimacy value, amount 20, count 10 gives 200.
     */
    private fun updateIntimateText() {
        if (viewModel?.selectedGift?.type == 15) {
            requireView().findViewById<TextView>(R.id.tv_gift_intimate).text =
                getString(R.string.im_suprise_gift_intimate)
            return
        }
        val selectedGift = viewModel?.selectedGift
        val itemIntimacy = kotlin.runCatching {
            selectedGift?.desc?.getLong("intimacy")
        }.getOrNull()
        if (itemIntimacy != null) {
            Logger2.info("GiftBarDialog", "select item intimacy $itemIntimacy")
        }
        val selectedGiftInfo = itemIntimacy ?: selectedGift?.currencyAmount ?: 0L
        requireView().findViewById<TextView>(R.id.tv_gift_intimate).text = getString(
            R.string.im_gift_intimate,
            selectedGiftInfo * (viewModel?.pageIndex ?: 0)
        )
    }

    /**
     * Pages in pager order. The current adapter holds this same list object.
     */
    private var mlistFragment = ArrayList<BaseGiftFragment>()

    /**
     * Rebuilds every page from scratch; it is called from initView and again when gold eligibility
     * flips. It writes goldTabIndex and guardTabAdded into the shared companion, so the tab
     * indices change with it.
     */
    private fun initViewPager() {
        if (!isAdded) return

        Logger2.info("GiftBarDialog", "initViewPager ${mlistFragment.size}")

        // Every existing child fragment is removed and committed immediately, so the new adapter
        // creates fresh pages.
        SafeRunner.execute({
            childFragmentManager.fragments.forEach {
                Logger2.info("GiftBarDialog", "remove $it")
                childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }, { })

        mlistFragment.clear()

        val oldAdapter = requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).adapter
        // The old adapter shares the cleared list, so it is told it now has no pages before being
        // detached.
        oldAdapter?.notifyDataSetChanged()
        requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).adapter = null

        val giftNormalFragment = GiftNormalFragment()
        val bundle = Bundle()
        // With a guard page, the normal page gets key_filter_guard_gift, and the guard page
        // receives the same bundle.
        if (isGuardTabEnabled()) {
            bundle.putBoolean("key_filter_guard_gift", true)
            view?.findViewById<TextView>(R.id.tv_guard)?.run {
                BooleanUtils.setVisible(this)
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_guard)?.run {
                BooleanUtils.setGone(this)
            }
        }
        giftNormalFragment.arguments = bundle

        if (isGoldTabEnabled()) {
            // The gold page needs a per-user flag that updateGoldTabVisibility writes from account
            // data. Without it goldTabIndex goes back to -1.
            val showGoldTab = shared.getBoolean("show_gold_tab_" + AccountManager.getCurrentUserId(), false)
            Logger2.info("GiftBarDialog", "showGoldTab:$showGoldTab")
            if (showGoldTab) {
                goldTabIndex = 0
                view?.findViewById<TextView>(R.id.tv_gold)?.run {
                    BooleanUtils.setVisible(this)
                }
                mlistFragment.add(GiftGoldFragment())
            } else {
                goldTabIndex = -1
                view?.findViewById<TextView>(R.id.tv_gold)?.run {
                    BooleanUtils.setGone(this)
                }
            }
        } else {
            goldTabIndex = -1
            view?.findViewById<TextView>(R.id.tv_gold)?.run {
                BooleanUtils.setGone(this)
            }
        }

        mlistFragment.add(giftNormalFragment)

        if (isGuardTabEnabled()) {
            val guardFragment = GiftGuardFragment()
            guardFragment.arguments = bundle

            mlistFragment.add(guardFragment)
        }
        // Recorded so initBaggageTabIndex counts the guard slot only when this build added it.
        guardTabAdded = isGuardTabEnabled()
        mlistFragment.add(GiftBaggageFragment())

        // Keeps every page alive so switching tabs does not recreate fragments or lose their
        // selection.
        requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).offscreenPageLimit = mlistFragment.size
        requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop)
            .adapter = GiftPagerAdapter2(mlistFragment, childFragmentManager)
        requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // The page's own selected gift is applied before currentTabPosition changes.
                    // This means updateSendState inside onGiftSelected compares against the
                    // previous position, and only then are tabs and balance refreshed for the new
                    // page.
                    override fun onPageSelected(position: Int) {
                        Logger2.info("GiftBarDialog", "onPageSelected $position")
                        val currentFragment = mlistFragment[position]
                        onGiftSelected(currentFragment.selectedGift)
                        updateGiftDescription(currentFragment.selectedGift)
                        currentTabPosition = position
                        updateTabAlphas()
                        updateBalanceText()
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
        // Reads the position straight from the pager, since onPageSelected does not fire for the
        // starting item.
        currentTabPosition = requireView().findViewById<RtlViewPager>(R.id.vp_gift_pop).currentItem
        updateTabAlphas()
        Logger2.info("GiftBarDialog", "initViewPager end ${mlistFragment.size}")

    }

    /**
     * show=true enables the count chooser and keeps the count, except that a type-15 gift above 10
     * drops back to 1 (66 becomes 1). show=false forces a count of 1 and greys the chooser out.
     */
    private fun updateSendCount(show: Boolean) {
        if (show) {
            val currentGift = viewModel?.selectedGift
            val isGift15 = currentGift != null && currentGift.type == 15 // 惊喜礼物
            val giftCount = viewModel?.pageIndex ?: 0 // 选中礼物个数
            if (isGift15 && giftCount > 10) { // 惊喜礼物超过10个时重置为1个
                viewModel?.pageIndex = 1
                view?.findViewById<TextView>(R.id.tv_send_count)?.run {
                    text = "${viewModel?.pageIndex}"
                }
            }
            view?.findViewById<LinearLayout>(R.id.ll_send_count)?.isEnabled = true
            view?.findViewById<TextView>(R.id.tv_send_count)
                ?.setTextColor(
                    ContextCompat.getColor(
                        AppContextUtil.getContext(),
                        R.color.text_8_ffffff
                    )
                )
        } else { // 默认1个
            view?.findViewById<TextView>(R.id.tv_send_count)?.text = "1"
            viewModel?.pageIndex = 1
            view?.findViewById<LinearLayout>(R.id.ll_send_count)?.isEnabled = false
            view?.findViewById<TextView>(R.id.tv_send_count)
                ?.setTextColor(
                    ContextCompat.getColor(
                        AppContextUtil.getContext(),
                        R.color.text_44_80ffffff
                    )
                )
        }
    }

    /**
     * Only onFinish matters: it re-enables Send when the free-gift countdown ends.
     */
    private val freeGiftCallback = object : FreeGiftUtil.TimeLeftCallback {
        override fun onTick(timeLeft: String) {
        }

        override fun onFinish() {
            setSendEnabled(true)
        }
    }

    /**
     * Does nothing when no gift is selected. Free gifts outside baggage force a count of 1 and
     * stay disabled while the countdown runs; everything else enables both the count and Send.
     */
    private fun updateSendState() {
        val giftInfo = viewModel?.selectedGift ?: return
        if (currentTabPosition != initBaggageTabIndex()) {
            // free gifts outside the baggage tab are sent one at a time and wait for their countdown
            if (FreeGiftUtil.isFreeGift(giftInfo)) {
                updateSendCount(false)
                if (FreeGiftUtil.hasTimeLeft()) {
                    setSendEnabled(false)
                    FreeGiftUtil.addCallback(freeGiftCallback)
                } else {
                    setSendEnabled(true)
                }
                return
            }
        }

        updateSendCount(true)
        setSendEnabled(true)
    }

    /**
     * Enabled state and text colour change together, so a disabled Send also looks dimmed.
     */
    private fun setSendEnabled(enabled: Boolean) {
        if (enabled) {
            view?.findViewById<TextView>(R.id.tv_send)?.isEnabled = true
            view?.findViewById<TextView>(R.id.tv_send)
                ?.setTextColor(
                    ContextCompat.getColor(
                        AppContextUtil.getContext(),
                        R.color.text_8_ffffff
                    )
                )

        } else {
            view?.findViewById<TextView>(R.id.tv_send)?.isEnabled = false
            view?.findViewById<TextView>(R.id.tv_send)
                ?.setTextColor(
                    ContextCompat.getColor(
                        AppContextUtil.getContext(),
                        R.color.text_44_80ffffff
                    )
                )
        }
    }

    /**
     * Delivered through the Sly subscription made in onCreate; closes the dialog whenever the
     * event is posted.
     */
    @MessageBinding
    fun onEvent(event: CloseGiftDialogEvent) {
        dismissAllowingStateLoss()
    }

    /**
     * str is the account's expand JSON. Gold shows when the user is real-name verified now or was
     * stored as verified, the JSON totalIncome is at least the config floor, and the floor is not
     * -1. Example: floor 100, income 150, verified gives true. The pager is rebuilt only when the
     * result differs from what is currently shown.
     */
    private fun updateGoldTabVisibility(str: String) {
        if (isGoldTabEnabled() && BooleanUtils.isTrueValue(str.isNotEmpty())) {
            val goldGiftConfig = AppConfigV2.get2(AppConfigKey.GOLD_GIFT_CONFIG, GoldGiftConfig::class.java)
            if (goldGiftConfig != null) {
                val hasRealNameVerify = shared.getBoolean(
                    "is_real_name_verify_" + AccountManager.getCurrentUserId(), false
                )
                val userService = Axis.getService(IUserService::class.java)
                val isRealNameVerify = userService?.selfRealNameVerifyStatus() ?: false
                // Once verification is seen it is saved per user, so a later false from the
                // service does not hide gold on its own.
                if (isRealNameVerify && !hasRealNameVerify) {
                    shared.putBoolean("is_real_name_verify_" + AccountManager.getCurrentUserId(), true)
                }

                Logger2.info("GiftBarDialog", "config:${goldGiftConfig.totalIncomeFloor} ${isGoldTabShown()}")

                val jsonObject = JSONObject(str)
                val totalIncome = jsonObject.optDouble("totalIncome", 0.0).toFloat()

                Logger2.info("GiftBarDialog", "totalIncome:$totalIncome $goldTabIndex $isRealNameVerify $hasRealNameVerify")

                if ((isRealNameVerify || hasRealNameVerify)
                    && totalIncome >= goldGiftConfig.totalIncomeFloor
                    && goldGiftConfig.totalIncomeFloor != -1f
                ) {

                    shared.putBoolean("show_gold_tab_" + AccountManager.getCurrentUserId(), true)

                    if (!isGoldTabShown()) {
                        initViewPager()

                        // A null target becomes the normal tab and is applied after the rebuild; a
                        // non-null target is not reapplied here.
                        if (targetTab == null) {
                            targetTab = GiftDialogTab.GIFT_DIALOG_TAB_NORMAL
                            selectTargetTab()
                        }
                    }

                } else {
                    shared.putBoolean("show_gold_tab_" + AccountManager.getCurrentUserId(), false)

                    if (isGoldTabShown()) {
                        initViewPager()
                    }
                }
            }
        }
    }

    /**
     * For the select-user flow, the mic list, name, cards and mask are hidden, and both the label
     * and the picked-user chip open the selection window.
     */
    private fun initSelectUserView() {

        if (!showSelectUserDialog) return

        view?.findViewById<RecyclerView>(R.id.rv_mic_users)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_receiver_name)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_profile_card)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_love_card)?.visibility = View.GONE
        view?.findViewById<View>(R.id.view_mic_mask)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_select_user)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_select_user)?.setNoDoubleClickListener {
            showSelectUsersWindow()
        }
        view?.findViewById<View>(R.id.ll_select_user)?.setNoDoubleClickListener {
            showSelectUsersWindow()
        }
    }

    /**
     * Picking a user restyles the label into a chip with avatar, name and gender icon. toUser
     * becomes the converted user, which is null if IMediaCenter is unavailable.
     */
    private fun showSelectUsersWindow() {
        val window = UserSelectWindow(requireContext(), revenueCallback) { position, user ->
            Logger2.info("GiftBarDialog", "initSelectUserView() position: $position, user: ${user.uid}")
            view?.findViewById<TextView>(R.id.tv_select_user)?.background =
                AppContext.get().getDrawable(R.drawable.bg_gift_selected_user)
            view?.findViewById<TextView>(R.id.tv_select_user)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ico_gift_user_selected_arrow,
                0
            )
            view?.findViewById<TextView>(R.id.tv_select_user)?.text = ""
            view?.findViewById<View>(R.id.ll_select_user)?.run {
                visibility = View.VISIBLE
                GlideUtilsKt.loadHeadImage(
                    findViewById<CircleImageView>(R.id.av_avatar),
                    user.avatarUrl
                )
                findViewById<TextView>(R.id.tv_name).text = user.nickName
                findViewById<TextView>(R.id.tv_name).setTextColor(Color.WHITE)
            }
            updateSexIcon(user.gender)
            toUser = Axis.getService(IMediaCenter::class.java)?.convertUserInfo(user)
        }

        window.showAsDropDown(
            requireView().findViewById<TextView>(R.id.tv_select_user),
            0,
            30,
            80
        )

        // Fills the window whenever revenueCallback delivers channel users; updates that arrive
        // after the window has closed are logged and ignored.
        observeCacheChannelUsers(window)
    }

    private fun observeCacheChannelUsers(window: UserSelectWindow) {
        revenueCallback?.observerCacheChannelUsers(this) { users ->
            if (!window.isShowing) {
                Logger2.error("GiftBarDialog", "observerCacheChannelUsers() not showing")
                return@observerCacheChannelUsers
            }
            window.initData(users)
        }
    }

    /**
     * Not used in the select-user flow. isSelf needs channel 10002 and the anchor as receiver; the
     * -1 fallback keeps a null receiver from matching anchorUid 0. The position tag is the first
     * config entry, or "" when there is none.
     */
    private fun initMicUsers() {
        if (showSelectUserDialog) return
        val isSelf = giftChannelId == 10002 && anchorUid == (toUser?.uid ?: -1L)
        val showTag = !onlyShowToUser // 是否需要展示位置标识
        val configString = AppConfigV2.getString3(AppConfigKey.ROOM_POSITION_TAG_CONFIG)
        val tags = configString?.let { JsonUtil.parseList(it, String::class.java) }
        val positionTag = if (tags != null && tags.isNotEmpty()) tags[0] else ""
        micUsersAdapter = MicUsersAdapter(context, isSelf, showTag, hostTagText = positionTag)
        micUsersAdapter!!.selectDisabled = requireView().findViewById<TextView>(R.id.tv_send_all_mic).isSelected
        requireView().findViewById<RecyclerView>(R.id.rv_mic_users).adapter = micUsersAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_mic_users)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // A single item gets 16 dp of right padding. It is removed when the row fits
                    // at least five items, e.g. a 1000 px parent with 180 px items gives 1000 /
                    // 180 = 5.
                    outRect.right = if (parent.adapter?.itemCount == 1) DimensUtils.dp2px(16f) else 0

                    val parentWidth: Int = parent.measuredWidth
                    val width: Int = view.measuredWidth

                    if (parentWidth > 0 && width > 0 && parentWidth / width >= 5) {
                        outRect.right = 0
                    }
                }
            })

        // The list is reduced to toUser alone when no list was given or only the receiver should
        // show. Otherwise, with no receiver set, the first user becomes the receiver.
        if ((users.isNullOrEmpty() && toUser != null) || (onlyShowToUser && toUser != null)) {
            users = mutableListOf(toUser!!)
        } else if (!users.isNullOrEmpty() && toUser == null) {
            toUser = users?.get(0)
        }

        micUsersAdapter?.setData(users)
        // Tapping a mic user makes them the receiver.
        micUsersAdapter?.userClickListener = { position, user ->
            toUser = user
        }
        // Receiver-only mode shows the name and a profile card link that hands the uid to the
        // caller (0 when absent) and then closes the dialog.
        if (onlyShowToUser) {
            requireView().findViewById<TextView>(R.id.tv_receiver_name).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_profile_card).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_receiver_name).text =
                toUser?.nickName ?: ""
            requireView().findViewById<TextView>(R.id.tv_profile_card).setNoDoubleClickListener {
                showUserCardCallback?.invoke(toUser?.uid ?: 0L)
                dismiss()
            }
            //联系人添加关注按钮
            if (!isCurrentUserMale()) {
                val user = toUser
                // The follow button is offered only to a non-male current user and a receiver with
                // gender 1, which updateSexIcon draws with the male icon. It appears once the
                // follow status reports not followed.
                if (user != null && user.gender == 1) {
                    val con = activity
                    if (con != null) {
                        Axis.getService(IFollowService::class.java)?.getFollowStatusData(user.uid, true)
                            ?.observe(this, Observer<Boolean> {
                                Logger2.info("GiftBarDialog", "isFollowed update:$it")
                                if (!it) { // 不显示已关注
                                    view?.findViewById<TextView>(R.id.tv_follow)?.run {
                                        BooleanUtils.setVisible(this)
                                    }
                                    view?.findViewById<TextView>(R.id.tv_follow)?.setNoDoubleClickListener {
                                        Axis.getService(IFollowService::class.java)
                                            ?.follow(true, user.uid, con)
                                    }
                                }
                            })
                    }
                }
            }

            requireView().findViewById<View>(R.id.view_mic_mask).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_receiver_name).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_profile_card).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_love_card).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_mic_mask).visibility =
                View.VISIBLE
        }
    }

    /**
     * Guard and gold are both limited to the IM and 1v1 scenes by the arrays below.
     */
    private fun isGuardTabEnabled(): Boolean {
        guardTabEnabled = scene in guardScenes
        return guardTabEnabled
    }

    private fun isGoldTabEnabled(): Boolean {
        goldTabEnabled = scene in goldScenes
        return goldTabEnabled
    }

    /**
     * Shown means initViewPager last placed a gold page, leaving goldTabIndex other than -1.
     */
    private fun isGoldTabShown(): Boolean {
        goldTabShown = goldTabIndex != -1
        return goldTabShown
    }

    /**
     * Per-dialog key-value store, created on first use, holding the per-user gold and verification
     * flags.
     */
    private val shared: KvPreferences by lazy {
        GiftDialogKvStore()
    }

    /**
     * Wellato source flag derived from the gift channel id.
     */
    private fun getSourceFlag(): String {
        // Channel ids not listed here give an empty flag.
        return when (giftChannelId) {
            1897 -> {
                "3"
            }
            1902 -> {
                "2"
            }
            10002 -> {
                "1"
            }
            else -> {
                ""
            }
        }
    }

    private val guardScenes = arrayOf(GiftDialogScene.GIFT_DIALOG_SCENE_IM, GiftDialogScene.GIFT_DIALOG_SCENE_1V1)
    private val goldScenes = arrayOf(GiftDialogScene.GIFT_DIALOG_SCENE_IM, GiftDialogScene.GIFT_DIALOG_SCENE_1V1)
    /**
     * Defaults to IM until configure sets the caller's scene.
     */
    private var scene: GiftDialogScene = GiftDialogScene.GIFT_DIALOG_SCENE_IM
    /**
     * Report value for the show event; reportShow replaces "0" only inside a 1v1 function.
     */
    private var sendSource = "0"
    /**
     * Gender 0 gets the female style, 1 the male style, and any other value the secret style.
     */
    private fun updateSexIcon(sex: Int) {
        var bgRes = R.drawable.shape_yellow_rad_8
        var sexRes = R.drawable.ico_secret
        when(sex) {
            0 -> {
                bgRes = R.drawable.shape_pink_rad_10
                sexRes = R.drawable.ico_female
            }
            1 -> {
                bgRes = R.drawable.shape_blue_rad_8
                sexRes = R.drawable.ico_male
            }
        }

        view?.findViewById<View>(R.id.ll_select_user)?.findViewById<ImageView>(R.id.iv_gender)?.setBackgroundResource(bgRes)
        view?.findViewById<View>(R.id.ll_select_user)?.findViewById<ImageView>(R.id.iv_gender)?.setImageResource(sexRes)
    }

    /**
     * 记录当前显示过弹窗时间
     *
     * @param value
     */
    private fun saveTipShowTime(value: Long) {
        context?.let { RevenuePrefs.putLong(it, "tipShowTime", value) }
    }

    /**
     * 是否已经显示过礼物提示
     */
    private fun hasShownGiftToday(): Boolean {
        // Any stored count above 0 counts as shown. A missing context leaves it at 0, so the tip
        // would show.
        var showCount = 0
        context?.let { showCount = RevenuePrefs.getInt(it, "GiftShowCount", 0) }
        return showCount > 0
    }

    /**
     * 记录礼物提示显示次数
     *
     */
    private fun saveGiftShowCount(value: Int) {
        context?.let { RevenuePrefs.putInt(it, "GiftShowCount", value) }
    }

    /**
     * 60 * 1000 = 60000 ms, the one-minute gap initView uses before showing the tip again.
     */
    private val tipIntervalMillis = 60 * 1000L

    /**
     * 根据选中礼物，显示不同的礼物描述栏
     * @param gift
     */
    private fun updateGiftDescription(gift: GiftInfo?) {
        // Passes the receiver uid (0 if none), the gift and whether the scene allows guard to the
        // float view, which decides what it displays.
        requireView().findViewById<GiftDescriptionFloatView>(R.id.desc_float_view).updateData(toUser?.uid ?: 0L, gift, isGuardTabEnabled())
    }

}
