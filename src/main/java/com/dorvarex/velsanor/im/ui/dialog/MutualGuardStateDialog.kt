/*
 * Shows a bottom-sheet dialog with the mutual guard state between the current user and a chat
 * partner, a carousel of recent guard gifts and a horizontal row of guard level cards. Data flows
 * from the activity-scoped ChatBusinessViewModel: onViewCreated requests the panel, its observer
 * calls bindPanel, and bindPanel fills the state pager, the carousel and the level cards. Level
 * cards either send an invite gift directly through sendGuardInviteGift or post a
 * GuardLevelGiftMessage, depending on the current user's gender. Most taps, page changes and panel
 * loads report analytics events through the IWellato service.
 */
package com.dorvarex.velsanor.im.ui.dialog

import app.account.AccountManager
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsanor.proto.relation.nano.Guard.CurrGuardLevel
import com.velsanor.proto.relation.nano.Guard.GiftUserInfo
import com.velsanor.proto.relation.nano.Guard.GuardCarouselInfo
import com.velsanor.proto.relation.nano.Guard.GuardCarouselItem
import com.velsanor.proto.relation.nano.Guard.GuardLevelInfo
import com.velsanor.proto.relation.nano.Guard.QueryGuardPanelResp
import com.velsanor.proto.relation.nano.Guard.QueryTargetGuardMeInfoResp
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.longOrDefault
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.guard.record.snaphelper.CardPrivilegeAdapter
import com.dorvarex.velsanor.im.ui.guard.record.snaphelper.GalleryScaleHelper
import com.dorvarex.velsanor.im.ui.widget.MutualGuardStateView
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.profile.api.IUserService
import app.event2.GuardLevelGiftMessage
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.dialog_guard_state_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class MutualGuardStateDialog : BaseBottomSheetDialog() {

    /**
     * Used both as the dialog tag and as the log tag for every Logger2 call here.
     */
    private val TAG = "GuardStateDialog"
    override fun getDialogTag(): String = TAG

    /**
     * Created lazily by the first setGuardPrivilege1 call; later panel updates only swap its data.
     */
    private var privilegeAdapter: CardPrivilegeAdapter? = null
    /**
     * Shared with the activity, so it outlives this dialog and is also read by
     * MutualGuardStateDialogScrollListener.
     */
    internal var viewModel: ChatBusinessViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_guard_state_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity rather than the dialog, so a panel from an earlier opening
            // may still be held in guardPanel.
            viewModel = ViewModelProvider(it).get(ChatBusinessViewModel::class.java)
            // Clearing first keeps observe from immediately replaying a stale panel before the new
            // query answers.
            viewModel?.guardPanel?.value = null
            viewModel?.queryGuardPanel()
            viewModel?.guardPanel?.observe(this) { resp ->
                handleGuardPanelResp(resp)
            }
        }
        initView()
    }

    private fun handleGuardPanelResp(resp: QueryGuardPanelResp?) {
        resp?.let {
            // Counts as co-guarding when either direction still has positive remaining millis; the
            // result only selects the "1" or "2" argument of the event.
            val isCoGuard = it.currForMeLevel?.leftMills.longOrDefault() > 0L || it.currForTargetLevel?.leftMills.longOrDefault() > 0L
            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0006", if (isCoGuard) "1" else "2")
            bindPanel(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        iv_guard_state_close?.setClickListener {
            dismissAllowingStateLoss()
        }
        tv_guard_state_list?.setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0020")
            (context as? Activity)?.let { Axis.getService(IIMChatService::class.java)?.gotoGuardListPage(it) }
            dismissAllowingStateLoss()
        }
        iv_guard_state_rule?.setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0007")
            MutualGuardRuleDialog().show(context)
        }

        // Male users get one background; female users get the other and also the invite-guard
        // button.
        val pUrl = if (isCurrentUserMale()) {
            "http://static.example/common/admin/file/1677155569971guard_state_list_bg_male.webp"
        } else {
            iv_invite_guard?.setVisible()
            iv_invite_guard?.setClickListener {
                NewInviteGuardDialog().show(context)
            }
            "http://static.example/common/admin/file/1677155499490guard_state_list_bg_female.webp"
        }

        GlideUtilsKt.loadImageWithListener(iv_privilege_bg, pUrl)
    }

    /**
     * The panel's target-side level feeds the first page and its self-side level the second page.
     */
    private fun bindPanel(resp: QueryGuardPanelResp?) {
        setMutualGuardState(resp?.currForTargetLevel, resp?.currForMeLevel)
        setupCarousel(resp?.carouselInfo)
        setGuardPrivilege1(resp?.levelInfo?.toList())
    }

    private fun setupCarousel(carouselInfo: GuardCarouselInfo?) {
        carouselInfo?.let {
            // A null or empty gift list leaves the carousel hidden, since it is made visible only
            // further down.
            val giftItem = carouselInfo.giftItem ?: return
            if (giftItem.isNullOrEmpty()) return
            val maleRobotList = carouselInfo.maleRobotList?.toList()
            val femaleRobotList = carouselInfo.femaleRobotList?.toList()
            giftItem.forEach { gift ->
                val userInfos = gift.userInfos
                // This return leaves setupCarousel itself, not just this item, so one malformed
                // item keeps the whole carousel hidden and unstarted.
                if (userInfos == null || userInfos.size < 2) {
                    Logger2.info(getDialogTag(), "user information error")
                    return
                }
                val giftUserInfoSend = userInfos[0]
                val giftUserInfoReceive = userInfos[1]
                // Masking applies only to gifts the current user is not part of; the user's own
                // gifts always show real names.
                if (AccountManager.getCurrentUserId() != giftUserInfoSend.uid && AccountManager.getCurrentUserId() != giftUserInfoReceive.uid) {
                    fillAnonymousUser(giftUserInfoSend, maleRobotList, femaleRobotList)
                    fillAnonymousUser(giftUserInfoReceive, maleRobotList, femaleRobotList)
                }
            }
            rv_guard_carousel.setVisible()
            // One counter shared by every rotation, so successive scroll-finish callbacks step
            // through the list in order.
            val antiFraudTipsShowTimes = Ref.IntRef()
            mtv_carousel?.setOnScrollTextFinishListener {
                rotateCarousel(giftItem, antiFraudTipsShowTimes)
            }
            // The first item is shown before scrolling starts; rotateCarousel takes over after
            // each scroll finishes.
            showCarouselItem(giftItem[0])
            mtv_carousel?.setScrollScreenWidthTime(5 * 1000)
            mtv_carousel?.isScreenWidthScroll(true)
            mtv_carousel?.startScroll()
        }
    }

    /**
     * Advances the shared counter and wraps it by the list size; with three items the rotations
     * show indices 1, 2, 0, 1 and so on, and with one item the text is left as it is.
     */
    private fun rotateCarousel(giftItem: Array<GuardCarouselItem>, antiFraudTipsShowTimes: Ref.IntRef) {
        val length = giftItem.size
        if (length > 1) {
            antiFraudTipsShowTimes.element += 1
            mtv_carousel?.stopScroll()
            val item = giftItem[antiFraudTipsShowTimes.element % length]
            showCarouselItem(item)
            mtv_carousel?.startScroll()
        }
    }

    // Users who hide their profile are shown with a random robot's avatar and nickname of the same gender.
    private fun fillAnonymousUser(user: GiftUserInfo, maleRobotList: List<GiftUserInfo>?, femaleRobotList: List<GiftUserInfo>?) {
        if (user.privacySwitch) {
            // Gender 1 draws from the male list and any other value from the female list; a null
            // or empty list leaves the user's own data in place.
            if (user.gender == 1) {
                maleRobotList?.let {
                    // Taking one element from a shuffled copy picks a random robot; the user
                    // object is changed in place, so showCarouselItem later displays the robot.
                    for (robot in it.shuffled().take(1)) {
                        user.avatarUrl = robot.avatarUrl
                        user.nickName = robot.nickName
                    }
                }
            } else {
                femaleRobotList?.let {
                    for (robot in it.shuffled().take(1)) {
                        user.avatarUrl = robot.avatarUrl
                        user.nickName = robot.nickName
                    }
                }
            }
        }
    }

    private fun setGuardPrivilege1(privilegeList: List<GuardLevelInfo>?) {
        // When the adapter already exists, a null or empty list is ignored; otherwise the new list
        // replaces the old one. The return leaves the function, so the setup branch below runs
        // only on the first call.
        privilegeAdapter?.run {
            if (privilegeList.isNullOrEmpty()) {
                return
            }
            levelInfos = privilegeList.toMutableList()
            notifyItemRangeChanged(0, privilegeList.size)
            return
        } ?: kotlin.run {
            context?.let {
                val layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
                rv_enjoy_privilege?.setLayoutManager(layoutManager)
                privilegeAdapter = CardPrivilegeAdapter().apply {
                    // Opens the detail dialog for the tapped level with its name and privileges.
                    levelClickListener = { itemData ->
                        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0018")
                        GuardPrivilegeDetailDialog().apply {
                            setData(itemData.name.orEmpty(), itemData.levelPrivilege?.toList())
                            show(this@MutualGuardStateDialog.context)
                        }
                    }
                    // Needs a known target uid and a gift on the level; otherwise the tap is only
                    // logged.
                    gotoGuardClickListener = { itemData ->
                        val targetUid = viewModel?.getUserId() ?: 0L
                        val currentItem = itemData
                        val guardGift = itemData.giftInfo
                        Logger2.info(getDialogTag(), "fl_goto_guard $targetUid $guardGift")
                        if (targetUid != 0L && guardGift != null) {
                            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0012",
                                if (isCurrentUserMale()) "1" else "2",
                                targetUid.toString(), currentItem.level.toString(), guardGift.price.toString())
                            // These tags are read back by sendGuardInviteGift when it reports a
                            // successful send.
                            GuardUtil.guardTagA = currentItem.name.orEmpty()
                            GuardUtil.guardTagB = "2"
                            val isGuarded = isCurrentUserMale()
                            // Male users send the level gift as an invite right away with a count
                            // of one; the dialog closes only after a successful send.
                            if (isGuarded) {
                                var mutualGuardGift = IMGiftInfo().apply {
                                    name = "name"
                                    propsId = guardGift.giftId.toInt()
                                    icon = guardGift.image
                                    price = guardGift.price
                                }
                                sendGuardInviteGift(targetUid, mutualGuardGift, 1)
                            } else {
                                // Other users hand the target and gift to whatever listens for
                                // GuardLevelGiftMessage and close at once.
                                Sly.post(GuardLevelGiftMessage(targetUid, guardGift, null))
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
                if (!privilegeList.isNullOrEmpty()) {
                    privilegeAdapter?.levelInfos = privilegeList.toMutableList()
                }
                rv_enjoy_privilege?.adapter = privilegeAdapter
                val scaleHelper = GalleryScaleHelper()
                // Starts on the last unlocked level: flags false, true, true, false give index 2;
                // with no unlocked level or no list it stays at 0.
                var currentIndex = 0
                val count = privilegeList?.size.intOrDefault()
                for (index in 0 until count) {
                    if (privilegeList!![index].unlock) {
                        currentIndex = index
                    }
                }
                scaleHelper.currentPosition = currentIndex
                scaleHelper.attachToRecyclerView(rv_enjoy_privilege)
                // Each settled card reports an exposure event; the bounds check skips positions
                // outside the current list.
                scaleHelper.onPositionChangedListener = { position: Int ->
                    val targetUid = viewModel?.getUserId() ?: 0L
                    if (position >= 0 && position < privilegeAdapter?.levelInfos?.size.intOrDefault()) {
                        privilegeAdapter?.levelInfos?.get(position)?.let { item ->
                            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0011",
                                if (isCurrentUserMale()) "1" else "2", targetUid.toString(), item.level.toString(), item.giftInfo?.price?.toString().orEmpty())
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the two pages of the state pager: the first shows coGuard with the flag set, the
     * second shows hisGuard with it cleared, both with the same two avatars.
     */
    private fun setMutualGuardState(coGuard: CurrGuardLevel?, hisGuard: CurrGuardLevel?) {
        val avatar = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        val avatarUrl = viewModel?.targetUser?.value?.avatarUrl
        val vAvatar = MutualGuardStateView(requireActivity())
        // Cleared so the observer below does not reopen a remaining-time dialog from an earlier
        // response.
        viewModel?.targetGuardMeInfo?.value = null
        val hisGuardView = MutualGuardStateView(requireActivity()).apply {
            // Only the second page can request the target's guard info; the answer comes back
            // through the targetGuardMeInfo observer.
            targetGuardMeInfoListener = {
                viewModel?.loadTargetGuardInfo()
            }
        }
        viewModel?.targetGuardMeInfo?.observe(this) { resp ->
            showRemainingTimeDialog(avatarUrl, resp)
        }
        vAvatar.setData(avatar, avatarUrl, coGuard , true)
        hisGuardView.setData(avatar, avatarUrl, hisGuard, false)
        val tabColor = Color.parseColor("#8C36FF")
        val tabNormalColor = Color.parseColor("#666666")
        val indicator = R.drawable.im_guard_state_indicator
        var tabMyGuard = TabPageAdapter.TabInfo("我的守护", tabColor, 1,
                tagUnSelectColor = tabNormalColor, tagUnSelectedStyle = 0, cls = null, args = null,
                tag = "myGuard", tagIndicatorResId = indicator)
        var tabHisGuard = TabPageAdapter.TabInfo("对方守护", tabColor, 1,
                tagUnSelectColor = tabNormalColor, tagUnSelectedStyle = 0, cls = null, args = null,
                tag = "hisGuard", tagIndicatorResId = indicator)
        var viewList = arrayListOf(vAvatar, hisGuardView)
        var adapter = ViewPagerRecyclerViewAdapter(viewList)
        vp_guard_state?.adapter = adapter
        // Keeps both pages alive so neither is rebuilt on swipe.
        vp_guard_state?.offscreenPageLimit = 2
        tabLayout?.bindViewPagerAndTransformer(vp_guard_state, arrayListOf(tabMyGuard, tabHisGuard), null)
    }

    private fun showCarouselItem(item: GuardCarouselItem) {
        // Nicknames are HTML-encoded before going into the HTML template, so markup in a name is
        // shown as text; the first user fills the male avatar and the second the female one.
        var carouselStr = String.format(AppContext.getString(R.string.im_guard_carousel_content),
            item.userInfos[0].nickName?.let { TextUtils.htmlEncode(it) },
            item.userInfos[1].nickName?.let { TextUtils.htmlEncode(it) },
            item.giftName, item.giftNum)
        mtv_carousel?.text = Html.fromHtml(carouselStr)
        GlideUtilsKt.loadHeadImage(civ_avatar_male, item.userInfos[0].avatarUrl)
        GlideUtilsKt.loadHeadImage(civ_avatar_female, item.userInfos[1].avatarUrl)
        GlideUtilsKt.loadImageWithListener(iv_gift_icon, item.giftIcon)
    }

    private fun showRemainingTimeDialog(targetAvatar : String?, targetInfo: QueryTargetGuardMeInfoResp?) {
        // A null response, such as the one set while clearing, opens nothing.
        targetInfo?.let {
            InviteGuardRemainingTimeDialog().apply {
                setGuardInfo(targetAvatar, this@MutualGuardStateDialog.viewModel?.targetUser?.value?.nickname, it)
                show(this@MutualGuardStateDialog.context)
            }
        }
    }

    private fun sendGuardInviteGift(uid: Long, imGiftInfo: IMGiftInfo, sendCount: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Needs the target's stored user; when none is found nothing is sent and the dialog
            // stays open.
            var user = IMDataRepository.getUser(uid)
            Logger2.info(getDialogTag(), "sendGuardInviteGift getTargetUser $user")
            user?.let {
                GuardUtil.sendGuardInviteGift(requireContext(), imGiftInfo, sendCount, it.covertToUserInfo()) { success ->
                    if (success){
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "516013", "0017",
                            if (isCurrentUserMale()) "1" else "2", uid.toString(), GuardUtil.guardTagA, GuardUtil.guardTagB
                        )
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

}
