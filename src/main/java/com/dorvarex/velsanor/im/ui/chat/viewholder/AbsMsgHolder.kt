/*
 * Base row holder for chat message items: every row uses one shared container layout, and each
 * subclass supplies only the inner content layout that is inflated into it. bindData drives
 * binding. It first checks for a one-payload shortcut, then runs bindViews (layout direction,
 * content inflation, status and avatar, time label), then onBindSent or onBindReceived depending
 * on whether the current account sent the message. Other helpers handle the paid text-order income
 * tip with its coin animation, image preview across all image rows in the adapter, and a
 * long-press menu shown above the message. Because holders are recycled, the bind steps hide views
 * first and reveal only what the current message needs.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.account.AccountManager
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager
import app.profile.info.isVipLevel
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.VipPrivilegeSwitch
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.AppExtra
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.event.IncomeTipsClickEvent
import com.dorvarex.velsanor.im.data.event.WithdrawMsgClickEvent
import com.dorvarex.velsanor.im.ui.chat.ChatFragment
import com.dorvarex.velsanor.im.ui.chat.CopyMessageAction
import com.dorvarex.velsanor.im.ui.chat.DeleteMessageAction
import com.dorvarex.velsanor.im.ui.chat.ReportMessageAction
import com.dorvarex.velsanor.im.ui.chat.WithdrawMessageAction
import com.dorvarex.velsanor.im.ui.dialog.ChatLongClickPop
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.hiidostatis.defs.obj.Property
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils

abstract class AbsMsgHolder<T> : SimpleItemHolder<MsgWithUser>() {

    /**
     * 是否为己方发出的消息
     */
    var isSelf = false

    /*
     * 显示消息时间
     */
    fun bindTime(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        val position = item.position
        val currentMsgTime = data.msg.insertTime
        // The time label shows when this row is the last in the adapter, or when its insertTime
        // exceeds the next row's by more than five minutes (300000 ms). Example: 10:06:00 against
        // 10:00:30 gives 330000, so the label shows; a gap of 200000, or a next row with a larger
        // insertTime (negative difference), hides it.
        if (position + 1 < item.itemCount()) {
            val nextRowData = item.getItem(position + 1) as MsgWithUser?
            val lastMsgTime = nextRowData?.msg?.insertTime ?: 0L
            if (currentMsgTime - lastMsgTime > 5 * 60 * 1000L) {
                item.setVisible(R.id.timeTextView).setText(R.id.timeTextView, TimeUtils.formatRelativeTime(currentMsgTime))
                return
            }
        } else { // last Msg
            item.setVisible(R.id.timeTextView).setText(R.id.timeTextView, TimeUtils.formatRelativeTime(currentMsgTime))
            return
        }
        // Reached only when a next row exists and the gap is five minutes or less.
        item.setGone(R.id.timeTextView)
    }

    /**
     * 播放alpha动画
     */
    fun playAlphaAnimation(
        showTextEval: Runnable?,
        showGiftAnim: Runnable?,
        showTextNext: Runnable?,
        vararg views: View
    ) {
        // Runs a two-phase fade on every passed view: alpha 1.0 to 0.0 over 1000 ms, then 0.0 to
        // 1.0 over 500 ms, 1500 ms in total. showTextEval fires when the fade-out starts,
        // showGiftAnim when it ends (before the fade-in is built), and showTextNext when the
        // fade-in ends; any of them may be null.
        val animatorSet = AnimatorSet()
        val animations = ArrayList<Animator>()
        for (view in views) {
            animations.add(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f))
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                showTextEval?.run()
            }

            override fun onAnimationEnd(p0: Animator?) {
                // Runs while the views are fully transparent, so content it changes stays hidden
                // until the fade-in reveals it.
                showGiftAnim?.run()
                val secondAniSet = AnimatorSet()
                // The same list is cleared and refilled with fade-in animators for the second set,
                // after the first set has already received its own through playTogether.
                animations.clear()
                for (view in views) {
                    animations.add(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f))
                }
                secondAniSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(p0: Animator?) {
                        showTextNext?.run()
                    }

                    override fun onAnimationRepeat(p0: Animator?) {
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                    }

                    override fun onAnimationStart(p0: Animator?) {
                    }
                })
                secondAniSet.duration = 500
                secondAniSet.playTogether(animations)
                secondAniSet.start()
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationCancel(p0: Animator?) {
            }
        })
        animatorSet.duration = 1000
        animatorSet.playTogether(animations)
        animatorSet.start()

    }

    /**
     * 设置消息容器的布局方向
     */
    fun setContainerRtl(isRtl: Boolean) {
        // Own messages get RTL direction, which mirrors the layout of the single shared container;
        // others get LTR. When containerView is null nothing changes.
        if (isRtl) {
            containerView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            containerView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    fun bindContentView(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        val contentFrameLayout = item.getView(R.id.contentFrameLayout) as FrameLayout
        // The content layout is inflated only on the first bind of this holder, while the frame is
        // still empty; later binds reuse the inflated views. isSelf is set only at that moment and
        // is not refreshed on later binds.
        if (contentFrameLayout.childCount == 0) {
            isSelf = data.msg.senderUid == AccountManager.getCurrentUserId()
            LayoutInflater.from(item.context).inflate(getContentLayoutId(), contentFrameLayout, true)
        }
        item.setVisible(R.id.contentFrameLayout)
        // The listener is replaced on every bind so the menu acts on the currently bound message,
        // not on one from an earlier bind of this recycled holder.
        contentFrameLayout.setOnLongClickListener { onContentLongClick(it, data) }
    }


    /**
     * 预览图片
     */
    fun bindImageClick(item: ItemHelper, msg: Msg) {
        // Only non-video messages get the tap-to-preview listener; for video the thumbnail view is
        // hidden instead.
        if (msg.msgType != MsgType.VIDEO) {
            item.getView<View>(R.id.iv_thumbnail).setOnClickListener {
                openImagePreview(item, msg, it)
            }
        } else {
            item.setGone(R.id.iv_thumbnail)
        }
        // The long-press listener is attached in both cases and forwards to the content frame, so
        // pressing the thumbnail opens the same message menu as pressing elsewhere on the message.
        item.getView<View>(R.id.iv_thumbnail).setOnLongClickListener {
            onImageLongClick(item, it)

        }
    }

    fun bindStatusViews(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // All four status views are hidden first because the holder may still show the state of a
        // previously bound message; the branches below reveal at most the one that applies.
        item.setGone(R.id.tv_read)
        item.setGone(R.id.ll_resend_msg)
        item.setGone(R.id.progressBar)
        item.setGone(R.id.tv_withdraw_tip)
        // FAIL shows the resend control and READ shows the read label; both then continue to the
        // avatar binding below. WITHDRAW replaces the message content with a tip and returns
        // early.
        if (data.msg.status == MsgStatus.FAIL) {
            item.setVisible(R.id.ll_resend_msg)
        } else if (data.msg.status == MsgStatus.READ) {
            item.setVisible(R.id.tv_read)
        } else if (data.msg.status == MsgStatus.WITHDRAW) {
            item.setGone(R.id.ll_msg_content)
            item.setGone(R.id.ll_message_profit_tips)
            item.setVisible(R.id.tv_withdraw_tip)
            // When withdrawData is present and its isWithdraw is not 1, its withdrawTips text is
            // used, falling back to the withdraw string formatted with an empty name.
            if (data.msg.withdrawData != null && data.msg.withdrawData?.isWithdraw != 1) {
                (item.getView(R.id.tv_withdraw_tip) as TextView).text = data.msg.withdrawData?.withdrawTips
                    ?: ResourceUtil.getResources().getString(R.string.im_msg_withdraw_tip, "")
                return
            }
            // For own messages the withdraw string is formatted with a fixed second-person literal
            // as the name.
            if (data.msg.senderUid == AccountManager.getCurrentUserId()) {
                val tmp = ResourceUtil.getResources().getString(R.string.im_msg_withdraw_tip, "你")
                // The current time comes from IUserService when available, else the device clock.
                // A text message less than five minutes past insertTime gets an edit link; for
                // example 180000 ms elapsed is below 300000 and shows it, 400000 does not.
                if ((Axis.getService(IUserService::class.java)?.getNowTime()
                        ?: System.currentTimeMillis()) - data.msg.insertTime < 5 * 60 * 1000L && data.msg.msgType == MsgType.TEXT
                ) {
                    val tmp2 = ResourceUtil.getResources().getString(R.string.im_msg_withdraw_edit)
                    // Both spans run from tmp.length to the full length, so only the appended edit
                    // text is colored and clickable.
                    val s = SpannableStringBuilder("$tmp$tmp2")
                    s.setSpan(
                        ForegroundColorSpan(Color.parseColor("#44A4FB")),
                        tmp.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    s.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Posts the withdrawn text content through Sly, using an empty string
                            // when textInfo is null.
                            Sly.post(
                                WithdrawMsgClickEvent(
                                    (data.msg.textInfo?.content ?: "")
                                )
                            )
                        }

                        // Drops the default underline that ClickableSpan draws, leaving only the
                        // color span as the link cue.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }, tmp.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    (item.getView(R.id.tv_withdraw_tip) as TextView).text = s
                    (item.getView(R.id.tv_withdraw_tip) as TextView).enableLinkMovement()
                } else {

                    (item.getView(R.id.tv_withdraw_tip) as TextView).text = tmp
                }

            } else {
                (item.getView(R.id.tv_withdraw_tip) as TextView).text =
                    ResourceUtil.getResources().getString(
                        R.string.im_msg_withdraw_tip,
                        data.user?.nickname ?: "对方"
                    )
            }
            // The withdraw branch ends here, so avatar and resend binding below never run for
            // withdrawn messages.
            return
        }
        // Restores the content container that the withdraw branch hides, since this holder may
        // have shown a withdrawn message before.
        item.setVisible(R.id.ll_msg_content)
        val senderAvatarUrl: String
        val senderAvatarFrameUrl: String
        // Own messages: avatar from the current user's info; frame from getPrivilegeFrame when
        // non-empty, else the first entry of avatarFrames, else an empty string.
        if (data.msg.senderUid == AccountManager.getCurrentUserId()) {
            val userService = Axis.getService(IUserService::class.java)
            val userInfo = userService?.getCurrentUserInfo()
            senderAvatarUrl = userInfo?.avatarUrl ?: ""
            val markAvatarFrames = userService?.getPrivilegeFrame(data.msg.senderUid)
            senderAvatarFrameUrl = if (TextUtils.isEmpty(markAvatarFrames)) {
                if ((userInfo?.avatarFrames?.size ?: 0) > 0)
                    userInfo?.avatarFrames?.get(0)?.frameUrl ?: ""
                else ""
            } else markAvatarFrames ?: ""
        } else {
            // Other users: privilegeAvatar takes precedence over avatarFrame when non-empty; both
            // fall back to an empty string when the user is null.
            senderAvatarUrl = data.user?.avatarUrl ?: ""
            val avatarFrame: String = data.user?.avatarFrame ?: ""
            senderAvatarFrameUrl = if (TextUtils.isEmpty(data.user?.privilegeAvatar ?: "")) {
                avatarFrame
            } else data.user?.privilegeAvatar ?: ""
        }

        (item.getView(R.id.portraitImageView) as AvatarView).updateAvatarAndFrameUrl(
            senderAvatarUrl, senderAvatarFrameUrl
        )
        if (data.msg.senderUid == AccountManager.getCurrentUserId() && data.msg.msgType == MsgType.VIDEO) {
            item.setGone(R.id.progressBar)
        }
        item.setVisible(R.id.portraitImageView)
        // Resend visibility is set again from the FAIL status, matching the earlier branch.
        item.setVisible(R.id.ll_resend_msg, data.msg.status == MsgStatus.FAIL)
    }


    /**
     * Overrides must call this. A payload list holding exactly the single string
     * PAY_LOAD_RESEND_VIEW_GONE only hides the resend control and skips the full rebind; a null,
     * empty or different payload list leads to a full bind.
     */
    @CallSuper
    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        if (payloads?.size == 1 && payloads[0] == "PAY_LOAD_RESEND_VIEW_GONE") {
            item.setGone(R.id.ll_resend_msg)
            return
        }
        bindViews(item, data, payloads)
        // The sender hook runs after the shared binding, so a subclass can override visibility or
        // content set by bindViews.
        bindBySender(item, data.msg.senderUid == AccountManager.getCurrentUserId(), data)
    }

    fun bindBySender(item: ItemHelper, isSender: Boolean, data: MsgWithUser) {
        if (isSender) {
            onBindSent(item, data)
        } else {
            onBindReceived(item, data)
        }
    }

    fun setImTextOrderUi(item: ItemHelper, msg: Msg) {
        // Withdrawn messages are left untouched, so the profit tip stays as bindStatusViews hid
        // it.
        if (msg.status == MsgStatus.WITHDRAW) { //收礼已撤回
            return
        }
        if (msg.msgType == MsgType.GIFT_INVITE) {
            // A gift invite of inviteType 1 whose endTime has passed shows the expired text
            // without the question icon and returns before any text-order state is read. A missing
            // endTime counts as 0, so it is expired whenever the current time is positive.
            // IUserService is forced non-null here.
            val isGiftInvite = msg.giftInviteInfo != null && msg.giftInviteInfo?.inviteType?.toInt() == 1
            if (isGiftInvite) {
                if ((msg.giftInviteInfo?.endTime ?: 0L) < Axis.getService(IUserService::class.java)!!.getNowTime()) {
                    item.itemView.findViewById<LinearLayout>(R.id.ll_message_profit_tips).setVisible() //不显示金币动效
                    item.itemView.findViewById<ImageView>(R.id.ic_question).setGone()
                    item.itemView.findViewById<TextView>(R.id.tv_message_profit_status).setText(R.string.invite_send_gift_expired)
                    return
                }
            }
        }
        // Without imTextOrderData nothing below runs except hiding the tip row at the end.
        val itemData = msg.imTextOrderData
        if (itemData != null) {
            val svgaGold = item.getView(R.id.svga_gold) as SVGAImageView
            val ivQuestion = item.getView(R.id.ic_question) as ImageView?
            val tvMessageProfitStatus = item.getView(R.id.tv_message_profit_status) as TextView?
            ivQuestion?.setNoDoubleClickListener {
                Sly.post(
                    IncomeTipsClickEvent(itemData.recordId, msg.senderUid, itemData.insertTime, itemData.coinNum)
                )
            }
            tvMessageProfitStatus?.setNoDoubleClickListener {
                Sly.post(
                    IncomeTipsClickEvent(itemData.recordId, msg.senderUid, itemData.insertTime, itemData.coinNum)
                )
            }
            // In states 0 to 3 the status text is forced non-null, so the content layout must
            // contain tv_message_profit_status whenever imTextOrderData is set.
            when (itemData.giftStaus) {
                // 等待领取
                0 -> {
                    svgaGold.visibility = View.GONE
                    tvMessageProfitStatus?.visibility = View.VISIBLE
                    ivQuestion?.visibility = View.VISIBLE
                    tvMessageProfitStatus!!.text =
                        ResourceUtil.getResources().getString(R.string.im_message_profit_tips)
                }

                // 已领取
                1 -> {
                    svgaGold.visibility = View.GONE
                    ivQuestion?.visibility = View.GONE
                    tvMessageProfitStatus!!.visibility = View.VISIBLE
                    // An actualCoinNum of 0 shows the plain received text; otherwise the number
                    // fills the prefix string's format argument, e.g. 25 coins are formatted in as
                    // 25.
                    tvMessageProfitStatus!!.text =
                        if (itemData.actualCoinNum == 0L) ResourceUtil.getString2(R.string.im_message_profit_recieved) else
                            String.format(
                                ResourceUtil.getString2(R.string.im_message_profit_num_prefix),
                                itemData.actualCoinNum
                            )
                }

                // 已过期
                2 -> {
                    svgaGold.visibility = View.GONE
                    ivQuestion?.visibility = View.GONE
                    tvMessageProfitStatus?.visibility = View.VISIBLE
                    tvMessageProfitStatus!!.text =
                        ResourceUtil.getString2(R.string.im_message_profit_expired)
                }
                // 等待播放金币动效
                3 -> {
                    svgaGold.setVisibility(View.VISIBLE)
                    tvMessageProfitStatus?.setVisibility(View.GONE)
                    ivQuestion?.setVisibility(View.GONE)
                    // The coin animation plays once.
                    svgaGold.loops = 1
                    val parser = SVGAParser(svgaGold.context)
                    // 从assets加载金币动画
                    val cacheKey: String = "gold_animate.svga"
                    // The asset name doubles as the parser's cache key. On success the animation
                    // starts and both the animation view and status text fade out over 1000 ms. At
                    // the end of the fade the tip switches to its received look and fades back in
                    // over 500 ms, and only then is the gift marked received.
                    parser.decodeFromAssets(
                        cacheKey,
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                Logger2.info("AbsMsgHolder", "parse complete,start show")
                                svgaGold.visibility = View.VISIBLE
                                svgaGold.videoItem = videoItem
                                svgaGold.startAnimation()
                                playAlphaAnimation(null, {
                                    updateProfitView(
                                        svgaGold,
                                        tvMessageProfitStatus!!,
                                        ivQuestion!!,
                                        itemData
                                    )
                                }, {
                                    markGiftReceived(itemData, msg)
                                }, svgaGold, tvMessageProfitStatus!!)
                            }

                            // If the asset fails to parse, the gift is still marked received,
                            // while the views set for state 3 above are left as they are.
                            override fun onError() {
                                Logger2.info("AbsMsgHolder", "show animate fail")
                                markGiftReceived(itemData, msg)
                            }
                        })
                }

                else -> {
                    ivQuestion?.visibility = View.GONE
                    tvMessageProfitStatus?.visibility = View.GONE
                }
            }
        }

        // Reached by every message that is neither withdrawn nor an expired invite: the tip row
        // shows exactly when imTextOrderData exists.
        item.setVisible(R.id.ll_message_profit_tips,
            msg.imTextOrderData != null
        )
    }

    fun bindViews(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // The order is fixed: direction first, then content inflation (which sets isSelf on first
        // use and installs the long-press), then status and avatar, then the time label.
        setContainerRtl(data.msg.senderUid == AccountManager.getCurrentUserId())
        bindContentView(item, data, payloads)
        bindStatusViews(item, data, payloads)
        bindTime(item, data, payloads)
    }

    /**
     * Empty hooks for sender-specific binding, called from bindBySender after bindViews has
     * finished.
     */
    open fun onBindSent(item: ItemHelper, data: MsgWithUser) {
    }

    open fun onBindReceived(item: ItemHelper, data: MsgWithUser) {

    }

    /**
     * @return 消息体内容布局的LayoutId
     */
    abstract fun getContentLayoutId(): Int

    /**
     * Final so every message type shares the same container; own messages differ only through
     * setContainerRtl, and type-specific views come from getContentLayoutId.
     */
    final override fun getLayoutRes(): Int {
        return R.layout.im_row_received_container
    }

    fun isImageOrVideo(msgType: MsgType): Boolean {
        return msgType == MsgType.IMAGE || msgType == MsgType.VIDEO
    }

    companion object {
        /**
         * Changes the order data in place to status 1 and passes the whole message to
         * IMDataRepository.sendMsg. It is called only after the coin animation finishes or fails
         * to load.
         */
        private fun markGiftReceived(
            it: AppExtra.ImTextOrderData,
            msg: Msg
        ) {
            // 标记为已领取
            it.giftStaus = 1
            IMDataRepository.sendMsg(msg)
        }

        /**
         * Gives the tip its received look after the coin animation: animation and question icon
         * hidden, status text shown with the same amount rule as state 1. It runs between the
         * fade-out and the fade-in, so the change appears as the views fade back.
         */
        private fun updateProfitView(
            svgaGold: SVGAImageView,
            tvMessageProfitStatus: TextView,
            ivQuestion: ImageView,
            it: AppExtra.ImTextOrderData,
        ) {
            svgaGold.visibility = View.GONE
            tvMessageProfitStatus.visibility = View.VISIBLE
            ivQuestion.visibility = View.GONE
            if (it.actualCoinNum == 0L) {
                tvMessageProfitStatus.text =
                    ResourceUtil.getString2(R.string.im_message_profit_recieved)
            } else {
                tvMessageProfitStatus.text = String.format(
                    ResourceUtil.getString2(R.string.im_message_profit_num_prefix),
                    it.actualCoinNum
                )
            }
        }

        /**
         * Forwards the press to the content frame so its message menu opens. Returning true
         * consumes the long press, so no click follows it.
         */
        private fun onImageLongClick(
            item: ItemHelper,
            it: View
        ): Boolean {
            (item.getView(R.id.contentFrameLayout) as FrameLayout).performLongClick()
            return true
        }

        /**
         * The message's menu, centred above the message and kept as the chat page's
         * chatLongClickPop: copy for text, withdraw for the user's own messages (a VIP privilege,
         * while its switch is on), report for the other user's.
         */
        private fun onContentLongClick(view: View, data: MsgWithUser): Boolean {
            // findFragment throws when the view is not inside a ChatFragment, so this menu works
            // only on the chat page.
            val fragment = FragmentManager.findFragment<ChatFragment>(view)
            val isSelf = data.msg.senderUid == AccountManager.getCurrentUserId()
            // Withdraw is offered only for own messages when the switch config exists and its
            // msgWithdrawSwitch is true; canWithDraw separately carries the result of isVipLevel
            // for SENIOR.
            val vps = AppConfigV2.get2(AppConfigKey.VIP_PRIVILEGE_SWITCH, VipPrivilegeSwitch::class.java)
            val pop = ChatLongClickPop(
                view.context,
                showCopy = data.msg.msgType == MsgType.TEXT || data.msg.msgType == MsgType.RICH_TEXT,
                showWithDraw = isSelf && vps?.msgWithdrawSwitch.isTrueValue(),
                canWithDraw = isVipLevel(UserVipLevel.SENIOR),
                showReport = !isSelf,
                copyCallback = CopyMessageAction(fragment, data.msg.msgType, data, view),
                deleteCallback = DeleteMessageAction(fragment, data),
                withdrawCallback = WithdrawMessageAction(fragment, data),
                reportCallback = ReportMessageAction(fragment, data)
            )
            fragment.chatLongClickPop = pop
            // Measures the content first so its size is known for the offsets below.
            pop.showMeasure()
            // x centres the menu on the view: view width 300 and menu width 200 give 50. y lifts
            // it above the view, since showAsDropDown otherwise places it below: menu height 100,
            // view height 80 and 4 dp at density 2 (8 px) give -188.
            pop.showAsDropDown(
                view,
                (view.width - pop.contentView.measuredWidth) / 2,
                -(pop.contentView.measuredHeight + view.height + SizeUtils.dp2px(4f)),
                Gravity.CENTER
            )
            return true
        }

        private fun openImagePreview(
            item: ItemHelper,
            msg: Msg,
            it: View
        ) {
            // Sends an analytics event with the current user's gender as a string (the text null
            // when unknown) before the preview opens.
            Property().apply {
                putString("key2", Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender.toString())
            }.let {
                Axis.getService(IWellato::class.java)?.sendEvent("20603", "0013", it)
            }
            val mediaList = ArrayList<MediaEntry>()
            var position = 0
            var index = 0
            // Walks the adapter from the last index to the first and collects image rows only,
            // skipping videos and other types. position becomes the clicked message's index within
            // this list: images at adapter indexes 4, 2 and 0 with the click on 2 give the order
            // 4, 2, 0 and position 1. If no row matches msgId, the preview opens at 0.
            for (i in (item.adapter?.itemCount ?: 0) - 1 downTo 0) {
                val rowData = item.adapter?.peek(i)
                if (rowData is MsgWithUser && rowData.msg.msgType == MsgType.IMAGE) {
                    mediaList.add(
                        MediaEntry(
                            0,
                            rowData.msg.imageInfo?.thumbUrl ?: "",
                            "",
                            rowData.msg.imageInfo?.originUrl ?: ""
                        )
                    )
                    if (rowData.msg.msgId == msg.msgId) {
                        position = index
                    }
                    index++
                }
            }

            PreviewActivity.start(
                item.itemView.context, mediaList, position
            )
        }
    }
}
