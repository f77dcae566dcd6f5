/*
 * Renders one chat row for a guard invite message by choosing among five panels that share one
 * layout. Each bind loads the shared background, then branches on the sender. The current user's
 * own message shows only the self panel. An incoming message picks a panel from
 * guardInviteInfo.guardType. The panel builders share helpers for avatars, the horizontal
 * privilege list and analytics arguments, and they read the other user's nickname, avatar and user
 * id from the ChatBusinessViewModel scoped to the hosting FragmentActivity. Click handlers open
 * dialogs, post a gift message on the Sly bus, or send the invite gift through GuardUtil and
 * report the result.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt.loadHeadImage
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.dialog.MutualGuardStateDialog
import com.dorvarex.velsanor.im.ui.dialog.NewInviteGuardDialog
import com.dorvarex.velsanor.im.ui.guard.record.adapter.GuardMsgPrivilegeAdapter
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.profile.api.IUserService
import app.account.AccountManager
import app.event2.GuardLevelGiftMessage
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import tv.athena.core.axis.Axis.getService
import tv.athena.core.sly.Sly

/**
 * Rows are recycled, so every bind resets panel visibility through setActionVisible before any
 * panel content is written.
 */
class GuardInviteHolder : SimpleItemHolder<MsgWithUser>() {

    private val TAG = "GuardInviteHolder"

    override fun getLayoutRes() = R.layout.im_row_guard_invite

    override fun getItemType(): Int = MsgType.GUARD_INVITE.ordinal

    /**
     * Runs on every bind, including when a recycled row is rebound, so the background load and the
     * event below repeat each time. The row counts as the user's own when the message sender uid
     * equals the logged-in user's id.
     */
    override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        helper.getView<ImageView>(R.id.iv_perception_bg).loadImageWithListener(
                "http://oss.example/common/admin/file/1677156060257guard_invite_perception_bg2.webp")

        bindByRole(helper, data.msg.senderUid == AccountManager.getCurrentUserId(), data)
        Axis.getService(IWellato::class.java)?.sendEvent("53002", "0004")
    }

    /**
     * Own messages show no action panel content; only incoming messages are filled in by guard
     * type.
     */
    private fun bindByRole(helper: ItemHelper, isSelf: Boolean, data: MsgWithUser) {
        if (isSelf) {
            hideActions(helper, data)
        } else {
            bindByGuardType(helper, data)
        }
    }

    /**
     * When guardInviteInfo is null the type falls back to -2. That value matches no panel in
     * setActionVisible, so all five panels are hidden and no setter runs; any type outside 0..3
     * behaves the same way. Visibility is set before content, so at most one panel is shown.
     */
    private fun bindByGuardType(helper: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val type = guardInviteInfo?.guardType ?: -2

        setActionVisible(helper, type)

        // 0: invite, 1: female remind, 2: male guide, 3: perception
        when(type) {
            0 -> setInvitedView(helper, data)
            1 -> setFemaleRemind(helper, data)
            2 -> setMaleGuide(helper, data)
            3 -> setPerceptionView(helper, data)
        }
    }

    /**
     * Fills the perception panel with privilege icons, both avatars, the level name, the remaining
     * days formatted into a string resource, and an ordered pair of nicknames. The details link
     * sends an event with extra arguments before opening MutualGuardStateDialog, and another event
     * is sent each time the panel is bound.
     */
    private fun setPerceptionView(helper: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val rootView = helper.getView<View>(R.id.view_guard_invite_perception)

        val civ_perception_me_avatar = rootView.findViewById<ImageView>(R.id.civ_perception_me_avatar)
        val civ_perception_his_avatar = rootView.findViewById<ImageView>(R.id.civ_perception_his_avatar)
        val tv_perception_mutual_nickname = rootView.findViewById<TextView>(R.id.tv_perception_mutual_nickname)
        val tv_perception_guard_type = rootView.findViewById<TextView>(R.id.tv_perception_guard_type)
        val tv_perception_privilege_detail = rootView.findViewById<TextView>(R.id.tv_perception_privilege_detail)
        val tv_perception_remainder_day = rootView.findViewById<TextView>(R.id.tv_perception_remainder_day)
        val rv_perception_privilege = rootView.findViewById<RecyclerView>(R.id.rv_perception_privilege)

        setPrivilegeList(guardInviteInfo?.guardPrivilegeImage, helper, rv_perception_privilege)

        loadAvatars(helper, civ_perception_me_avatar, civ_perception_his_avatar)
        tv_perception_guard_type?.text = guardInviteInfo?.guardLevelName
        tv_perception_remainder_day?.text = AppContext.getString(R.string.im_guard_privilege_remainder_day).format(guardInviteInfo?.guardLeftDay)

        // A missing sender flag defaults to 0, so the other user's name comes first unless
        // guardSender is exactly 1.
        val guardSender = guardInviteInfo?.guardSender ?: 0
        setMutualNickname(tv_perception_mutual_nickname, helper, guardSender == 1)

        tv_perception_privilege_detail?.setClickListener {
            getService(IWellato::class.java)?.sendEvent("516013", "0016", getChannel(), getSceneId(helper.context), "3", "4")
            MutualGuardStateDialog().show(helper.context)
        }
        getService(IWellato::class.java)?.sendEvent("516013", "0015", getChannel(), getSceneId(helper.context), "3")
    }

    /**
     * Both names are reached only through the activity-scoped ChatBusinessViewModel, so outside a
     * FragmentActivity the label is cleared to empty. The text is set inside the checkUserInfo
     * callback. When isSelfSender is true the current user's name fills the first format slot;
     * otherwise the other user's name does.
     */
    private fun setMutualNickname(tv_perception_mutual_nickname: TextView?, helper: ItemHelper, isSelfSender: Boolean) {
        if (helper.context is FragmentActivity) {
            val activity = helper.context as FragmentActivity
            val viewModel = ViewModelProvider(activity).get(ChatBusinessViewModel::class.java)
            viewModel.checkUserInfo {
                val otherSideNickName = viewModel.getTargetUser()?.value?.nickname
                val selfNickName = getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName
                if (isSelfSender) {
                    tv_perception_mutual_nickname?.text =
                            AppContext.getString(R.string.im_guard_perception_mutual_nickname)
                                    .format(truncateNickname(selfNickName), truncateNickname(otherSideNickName))
                } else {
                    tv_perception_mutual_nickname?.text =
                            AppContext.getString(R.string.im_guard_perception_mutual_nickname)
                                    .format(truncateNickname(otherSideNickName), truncateNickname(selfNickName))
                }
            }
        } else {
            tv_perception_mutual_nickname?.text = ""
        }
    }

    /**
     * Keeps at most five characters and marks the cut, so "abcdefgh" becomes "abcde...". A name of
     * five characters or fewer, or null, is returned unchanged.
     */
    private fun truncateNickname(nickName: String?): String? {
        return if(nickName != null && nickName.length > 5) {
            nickName.substring(0, 5) + "..."
        } else {
            nickName
        }
    }

    /**
     * The current user's avatar loads at once from IUserService. The other side's avatar waits for
     * the ViewModel's checkUserInfo callback and is not loaded at all outside a FragmentActivity.
     */
    private fun loadAvatars(helper: ItemHelper, civ_me_avatar: ImageView?, civ_his_avatar: ImageView?) {
        val selfAvatar = getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        loadHeadImage(civ_me_avatar, selfAvatar)
        if (helper.context is FragmentActivity) {
            val activity = helper.context as FragmentActivity
            val viewModel = ViewModelProvider(activity).get(ChatBusinessViewModel::class.java)
            viewModel.checkUserInfo {
                val otherSideAvatar = viewModel.getTargetUser()?.value?.avatarUrl
                loadHeadImage(civ_his_avatar, otherSideAvatar)
            }
        }
    }

    /**
     * Fills the male guide panel with avatars, privilege icons, the total diamond cost and the
     * gift icon. The cost is awardNum times price computed in Long: for example 3 × 520 gives
     * 1560, and missing gift data gives 0. The give button sends an event, then sends the invite
     * gift with click type "4". The detail row opens MutualGuardStateDialog without sending an
     * event.
     */
    private fun setMaleGuide(helper: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val rootView = helper.getView<View>(R.id.view_guard_male_guide)

        val civ_male_guide_me_avatar = rootView.findViewById<ImageView>(R.id.civ_male_guide_me_avatar)
        val civ_male_guide_his_avatar = rootView.findViewById<ImageView>(R.id.civ_male_guide_his_avatar)
        val ll_male_guide_privilege_detail = rootView.findViewById<LinearLayout>(R.id.ll_male_guide_privilege_detail)
        val rv_male_guide_privilege = rootView.findViewById<RecyclerView>(R.id.rv_male_guide_privilege)
        val fl_male_guide_give = rootView.findViewById<FrameLayout>(R.id.fl_male_guide_give)
        val tv_male_guide_price = rootView.findViewById<TextView>(R.id.tv_male_guide_price)
        val iv_male_guard_gift = rootView.findViewById<ImageView>(R.id.iv_male_guard_gift)

        loadAvatars(helper, civ_male_guide_me_avatar, civ_male_guide_his_avatar)
        setPrivilegeList(guardInviteInfo?.guardPrivilegeImage, helper, rv_male_guide_privilege)

        val awardNum: Int = guardInviteInfo?.guardInviteGift?.awardNum ?: 0
        val price: Long = guardInviteInfo?.guardInviteGift?.price ?: 0L

        tv_male_guide_price?.text = AppContext.getString(R.string.im_guard_privilege_consume_diamonds).format(
                awardNum.toLong() * price)

        val cdnUrl = guardInviteInfo?.guardInviteGift?.icon
        iv_male_guard_gift.loadImageWithListener(cdnUrl)

        ll_male_guide_privilege_detail?.setClickListener {
            MutualGuardStateDialog().show(helper.context)
        }

        fl_male_guide_give?.setClickListener {
            getService(IWellato::class.java)?.sendEvent("516013", "0016", getChannel(), getSceneId(helper.context), "2", "3")
            sendGuardInviteGift(data, helper, "4")
        }
        getService(IWellato::class.java)?.sendEvent("516013", "0015", getChannel(), getSceneId(helper.context), "2")
    }

    /**
     * Analytics channel: "1" when the current user is male, otherwise "2".
     */
    private fun getChannel(): String {
        return if (isCurrentUserMale()) "1" else "2"
    }

    /**
     * Returns the chat target's user id from the activity-scoped ViewModel, or "-1" when the
     * context is not a FragmentActivity.
     */
    private fun getSceneId(context: Context): String {
        return if(context is FragmentActivity ) {
            val viewModel = ViewModelProvider(context).get(ChatBusinessViewModel::class.java)
            viewModel.getUserId().toString()
        } else "-1"
    }

    /**
     * Shared by the perception and male guide panels; nothing is touched when the helper has no
     * context. A layout manager and a fresh adapter are installed on every bind. When the JSON
     * list parses to null, the count is 0.
     */
    private fun setPrivilegeList(guardPrivilegeImage: String?, helper: ItemHelper?, rv_male_guide_privilege: RecyclerView?) {
        val context = helper?.context ?: return
        val privilegeList = JsonUtil.parseList(guardPrivilegeImage, String::class.java)
        rv_male_guide_privilege?.layoutManager = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        val guardMsgPrivilegeAdapter = GuardMsgPrivilegeAdapter()
        rv_male_guide_privilege?.adapter = guardMsgPrivilegeAdapter
        guardMsgPrivilegeAdapter.setNewData(privilegeList)
        val count = privilegeList?.size ?: 0
        // The edge inset applies only when there are at least two icons; both insets are converted
        // from dp to pixels.
        val edgeInset = if (count > 1) DisplayUtil.dipToPx(19) else 0
        val innerInset = DisplayUtil.dipToPx(10)

        // A null count means the RecyclerView is absent, and then no decoration is added.
        val itemDecorationCnt = rv_male_guide_privilege?.itemDecorationCount
        Logger2.info(TAG, "itemDecorationCount $itemDecorationCnt")
        // The previous decoration is replaced on each bind, so rebinding a recycled row does not
        // stack offsets and uses the current count.
        if (itemDecorationCnt != null && itemDecorationCnt > 0) {
            rv_male_guide_privilege?.removeItemDecorationAt(0)
        }
        if (itemDecorationCnt != null) {
            rv_male_guide_privilege?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Position 0 is matched before count - 1, so a single icon gets only the left edge
                // inset, and that inset is 0 when count is 1. With three icons, the first gets the
                // 19dp left edge, the middle one a 10dp left gap, and the last a 10dp left gap
                // plus a 19dp right edge.
                override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                    when (position) {
                        0 -> {
                            outRect.set(edgeInset, 0, 0, 0)
                        }
                        count - 1 -> {
                            outRect.set(innerInset, 0, edgeInset, 0)
                        }
                        else -> {
                            outRect.set(innerInset, 0, 0, 0)
                        }
                    }
                }
            })
        }
    }

    /**
     * Female remind panel with two actions. The guard action first stores tag values in GuardUtil
     * and sends an event. It then validates and posts a GuardLevelGiftMessage on Sly carrying the
     * target uid, a gift built from the invite gift, and the id list parsed from guardGifts. The
     * other action sends an event and opens NewInviteGuardDialog.
     */
    private fun setFemaleRemind(helper: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val rootView = helper.getView<View>(R.id.view_guard_female_guid)
        val fl_female_guide_guard_his = rootView.findViewById<FrameLayout>(R.id.fl_female_guide_guard_his)
        val tv_female_guide_guard_me = rootView.findViewById<TextView>(R.id.tv_female_guide_guard_me)

        fl_female_guide_guard_his?.setClickListener {

            GuardUtil.guardTagA = guardInviteInfo?.guardLevelName ?: ""
            GuardUtil.guardTagB = "3"

            getService(IWellato::class.java)?.sendEvent(
                    "516013", "0016", getChannel(), getSceneId(helper.context), "1", "1")

            val list = JsonUtil.parseList(guardInviteInfo?.guardGifts, Long::class.java)
            val uid = data.user?.uid ?: 0L
            // A missing or zero target uid stops the action, but only after the tags and the event
            // have already been recorded.
            if (uid == 0L) {
                Logger2.error(TAG, "uid 0 error")
                return@setClickListener
            }
            val giftId = guardInviteInfo?.guardInviteGift?.propsId ?: 0
            val price = guardInviteInfo?.guardInviteGift?.price ?: 0L
            val gift = Guard.GuardLevelGift().apply {
                this.giftId = giftId.toLong()
                this.price = price
            }
            // The gift object is built before this check, but nothing is posted when the props id
            // is missing or 0.
            if(giftId.toLong() == 0L) {
                Logger2.error(TAG, "giftId 0 error")
                return@setClickListener
            }
            Sly.post(GuardLevelGiftMessage(uid, gift, list))
        }

        tv_female_guide_guard_me?.setClickListener {

            getService(IWellato::class.java)?.sendEvent(
                    "516013", "0016", getChannel(), getSceneId(helper.context), "1", "2")

            NewInviteGuardDialog().show(helper.context)
        }

        getService(IWellato::class.java)?.sendEvent("516013", "0015", getChannel(), getSceneId(helper.context), "1")
    }

    /**
     * Invite panel. guardEnableNew defaults to 2, so only an explicit 1 selects the new-style
     * content. Both branches set the visibility of the gift icon, the day row and the level
     * description, because a recycled row may have shown the other branch.
     */
    private fun setInvitedView(helper: ItemHelper, data: MsgWithUser) {
        val guardInviteInfo = data.msg.guardInviteInfo
        val newGuard = guardInviteInfo?.guardEnableNew ?: 2
        val isNew = newGuard == 1
        val rootView = helper.getView<View>(R.id.view_guard_invite)

        val ll_guard_invite_day = rootView.findViewById<LinearLayout>(R.id.ll_guard_invite_day)
        val tv_guard_invite_title = rootView.findViewById<TextView>(R.id.tv_guard_invite_title)
        val tv_invite_day = rootView.findViewById<TextView>(R.id.tv_invite_day)
        val tv_guard_invite_price = rootView.findViewById<TextView>(R.id.tv_guard_invite_price)
        val tv_guard_invite_level_desc = rootView.findViewById<TextView>(R.id.tv_guard_invite_level_desc)
        val iv_guard_invite_gift_icon = rootView.findViewById<ImageView>(R.id.iv_guard_invite_gift_icon)
        val fl_invite = rootView.findViewById<FrameLayout>(R.id.fl_invite)

        // This event is sent only when the ViewModel is reachable, because it carries the chat
        // target's user id.
        if(isNew) {
            if (helper.context is FragmentActivity) {
                val activity = helper.context as FragmentActivity
                val viewModel = ViewModelProvider(activity).get(ChatBusinessViewModel::class.java)
                getService(IWellato::class.java)?.sendEvent(
                        "516013", "0003", getChannel(), guardInviteInfo?.guardLevelName.toString(), viewModel.getUserId().toString())
            }
            iv_guard_invite_gift_icon.setVisible()
            ll_guard_invite_day.setInvisible()
            tv_guard_invite_level_desc.setVisible()
            tv_guard_invite_title?.text = AppContext.getString(R.string.im_guard_invited_title).format(guardInviteInfo?.guardLevelName)
            tv_guard_invite_level_desc?.text = guardInviteInfo?.guardLevelDesc
            val cdnUrl = guardInviteInfo?.guardInviteGift?.icon
            iv_guard_invite_gift_icon.loadImageWithListener(cdnUrl)
        } else {
            iv_guard_invite_gift_icon.setGone()
            ll_guard_invite_day.setVisible()
            tv_guard_invite_level_desc.setInvisible()
            // The day count gets a fixed unit suffix appended.
            tv_invite_day?.text = guardInviteInfo?.inviteDay?.toString() + "天"
        }

        val awardNum: Int = guardInviteInfo?.guardInviteGift?.awardNum ?: 0
        val price: Long = guardInviteInfo?.guardInviteGift?.price ?: 0L

        // Int times Long yields a Long here. For example, awardNum 2 and price 300 show 600
        // followed by a fixed unit suffix, and missing gift data shows 0.
        tv_guard_invite_price?.text = (awardNum * price).toString() + "钻"

        // Inside a FragmentActivity, the gift is sent only from the checkChatPermission callback,
        // which may show a toast. Without such an activity the gift is sent directly. The extra
        // event is sent only for new-style content, and click type "1" marks this entry point in
        // the result event.
        fl_invite?.setOnClickListener {
            if (helper.context is FragmentActivity) {
                val activity = helper.context as FragmentActivity
                val viewModel = ViewModelProvider(activity).get(ChatBusinessViewModel::class.java)
                if (isNew) {
                    getService(IWellato::class.java)?.sendEvent(
                            "516013", "0004", getChannel(), guardInviteInfo?.guardLevelName.toString(), viewModel.getUserId().toString())
                }
                viewModel.checkChatPermission(helper.context, showToast = true) {
                    sendGuardInviteGift(data, helper, "1")
                }
            } else {
                sendGuardInviteGift(data, helper, "1")
            }
        }
    }

    /**
     * Sends the invite gift to the message's user through GuardUtil, using the gift's awardNum as
     * the quantity. It does nothing when the invite info, the gift or the user is missing. On
     * success it sends an event with the target uid, the level name and the caller's clickType; on
     * failure nothing is reported.
     */
    private fun sendGuardInviteGift(
        data: MsgWithUser,
        helper: ItemHelper,
        clickType: String
    ) {
        data.msg.guardInviteInfo?.let {
            it.guardInviteGift?.let { gift ->
                val user = data.user ?: return
                GuardUtil.sendGuardInviteGift(helper.context, gift, gift.awardNum, user.covertToUserInfo()) { isSuccess ->
                    if (isSuccess) {
                        getService(IWellato::class.java)?.sendEvent("516013", "0017",
                                getChannel(), data.user?.uid.toString(), data.msg.guardInviteInfo?.guardLevelName.toString(), clickType
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows only the self panel by passing the -1 value to setActionVisible.
     */
    private fun hideActions(helper: ItemHelper, data: MsgWithUser) {
        setActionVisible(helper, -1)
    }

    /**
     * Each panel is tied to one type value: -1 self, 0 invite, 1 female remind, 2 male guide, 3
     * perception. Every call sets all five, so a recycled row never keeps a panel from an earlier
     * bind, and any other value hides all of them.
     */
    private fun setActionVisible(helper: ItemHelper, type: Int) {
        helper.setVisible(R.id.fl_self,
            type == -1
        )
        helper.setVisible(R.id.view_guard_invite,
            type == 0
        )
        helper.setVisible(R.id.view_guard_female_guid,
            type == 1
        )
        helper.setVisible(R.id.view_guard_male_guide,
            type == 2
        )
        helper.setVisible(R.id.view_guard_invite_perception,
            type == 3
        )
    }
}
