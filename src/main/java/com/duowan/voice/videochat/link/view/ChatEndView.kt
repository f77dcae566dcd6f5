/*
 * ChatEndView is the screen shown after a one-to-one call ends. Construction inflates
 * layout_chat_end, chooses the payer or income panel, and picks the end buttons from the current
 * user's gender and endLinkType. It wires those buttons to open IM chat, call back or report, and
 * each press sends a stats event through IWellato. After construction the caller fills in data
 * through showCostOrIncome, showIntimacyIncrease and showRecommendUser. Finish and call-back
 * presses reach the caller only through the listener passed to setChatActionClickListener, so
 * presses made before that call are not forwarded.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.facemonitor.VideoChatEndReportDialog
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.adapter.ChatEndRecommendUserAdapter
import com.duowan.voice.videochat.utils.isMediaPlayType
import com.duowan.voice.videochat.utils.isOne
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setTopMargin
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.liulishuo.okdownload.OkDownloadProvider
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import scene2.HomeScene
import tv.athena.util.ResourceUtil as DimensUtils

/**
 * targetUid is the peer used for chat, call-back and report actions; targetUser supplies the
 * avatar, nickname and label data. isPayer and isIncome choose the panel, and endLinkType chooses
 * which button row appears.
 */
class ChatEndView @JvmOverloads constructor(context: Context,  attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        val isCall: Boolean = false, val targetUser: VelsanorUser.UserInfo?, val targetUid: Long = 0, private val endLinkType: Int,private val
                          isVideo: Boolean, private val triggerReport: Boolean, private val
                          connectId: Long, private val from: VideoChatFrom, private val
                          isPayer: Boolean, private val
                          isIncome: Boolean, val playType: Int) : RelativeLayout(context, attrs,
        defStyleAttr) {

        companion object {
                private const val TAG = "ChatEndView"
        }

        /**
         * 点击回调监听
         */
        private var clickListener: AbstractMediaView.OnChatClickListener? = null

        /**
         * Inflating into this view must come before initView, since every findViewById below
         * searches the inflated children. initView runs inside the constructor, so it may already
         * queue an automatic report dialog.
         */
        init {
                LayoutInflater.from(context).inflate(R.layout.layout_chat_end, this)
                Logger2.info(TAG, "ChatEndView isPayer:$isPayer isIncome:$isIncome")
                initView()
        }

        /**
         * Property initialisers run in declaration order, so this is still unset while the init
         * block runs initView. showChatInfo therefore reads it only inside a posted Runnable,
         * which runs after construction.
         */
        private var bgUrl: String = AppConfigV2.getString3(AppConfigKey.CHAT_END_VIEW_BG)

        /**
         * When isIncome is true, fills the earnings panel with a tip, a currency icon, the income
         * amount and the duration. Otherwise it fills the payer price and duration templates. Both
         * paths format liveDuration with formatDuration, so 125 seconds shows as "02:05".
         */
        fun showCostOrIncome(
            result: LpfExtbzPayphone.GetDualPayLiveDataResp,
            flag: Boolean,
            businessType: BusinessType
        ) {
                Logger2.info(TAG, "showCostOrIncome")
                // toInt truncates the proto's duration value before formatting.
                val durationStr = formatDuration(result.liveDuration.toInt())
                if (isIncome) {
                        val tvIncomeTip = findViewById<TextView>(R.id.tv_income_tips)
                        tvIncomeTip?.text = OkDownloadProvider.context?.getString(R.string.callfinish_earn)
                        // The icon follows incomeCurrencyType, and updateMoneyIcon hides it for
                        // any unmapped value.
                        updateMoneyIcon(result.incomeCurrencyType)
                        val tvIncome = findViewById<TextView>(R.id.tv_income)
                        tvIncome?.text = "${result.incomeAmount}"
                        val tvDuration = findViewById<TextView>(R.id.tv_duration)
                        tvDuration?.text = durationStr
                } else {

                        val tvPrice = findViewById<TextView>(R.id.tv_end_price_male)
                        tvPrice?.text = String.format(
                                AppContext.getString(R.string.video_chat_end_price_tips),
                                "${result.payAmount}"
                        )
                        val tvDuration = findViewById<TextView>(R.id.tv_end_duration_male)
                        tvDuration?.text = String.format(
                                AppContext.getString(R.string.video_chat_end_duration_tips),
                                durationStr
                        )
                }
        }

        /**
         * Earners see the increase through the female template and may see the masked-star tip.
         * Payers see "+N", the suffix and intimateLevelPower. The intimacy total is only logged.
         */
        fun showIntimacyIncrease(intimacyIncrease: Long, intimacy: Long, intimateLevelPower: String) {
                Logger2.info(TAG, "showIntimacyIncrease $intimacyIncrease $intimacy")

                if (isIncome) {
                        findViewById<TextView>(R.id.tv_end_intimacy_increase_female)?.text =
                                String.format(
                                        AppContext.getString(R.string.video_chat_intimacy_increase_tips_female),
                                        intimacyIncrease
                                )
                        // If targetUser is null, the masked-star tip keeps the visibility it has
                        // in the layout. It is shown only when rechargeStatus is 1 and playType
                        // passes isMediaPlayType.
                        targetUser?.let {
                                if(it.rechargeStatus == 1 && isMediaPlayType(playType) && isIncome) {
                                        findViewById<TextView>(R.id.face_masked_star_label_tip)?.setVisible()
                                } else {
                                        findViewById<TextView>(R.id.face_masked_star_label_tip)?.setGone()
                                }
                        }
                } else {
                        findViewById<TextView>(R.id.tv_end_intimacy_increase)?.text =
                                "+$intimacyIncrease"
                        findViewById<TextView>(R.id.tv_end_intimacy_increase_suffix)?.visibility =
                                View.VISIBLE
                        findViewById<TextView>(R.id.tv_increase_tips)?.text = intimateLevelPower
                }
        }

        /**
         * Returns early on a null or empty list, so ll_bottom_recommend stays as the layout left
         * it. Each call builds a new adapter and replaces the previous one on the horizontal list.
         */
        fun showRecommendUser(recommendUser: VelsanorLiveplay.OneToOneEndRecommendUsersUnicast) {
                Logger2.info(TAG, "showRecommendUser : $recommendUser")
                val userInfoList = recommendUser.userInfoList ?: return
                if (userInfoList.isEmpty()) {
                        Logger2.info(TAG, "recommendUserList is empty return")
                        return
                }
                findViewById<LinearLayout>(R.id.ll_bottom_recommend)?.setVisible()
                // The gender is read once here and captured by the click handler below. It picks
                // both the title text and the "1"/"0" value sent with the click event.
                val isMale = isCurrentUserMale()
                val tvTitle = findViewById<TextView>(R.id.tv_recommend_user_title)
                tvTitle?.text =
                        AppContext.getString(if (isMale) R.string.video_chat_end_recommend_tips_male else R.string.video_chat_end_recommend_tips_female)
                val chatEndRecommendUserAdapter = ChatEndRecommendUserAdapter()
                findViewById<RecyclerView>(R.id.rv_user_recommend)?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rv_user_recommend)?.adapter =
                        chatEndRecommendUserAdapter
                chatEndRecommendUserAdapter.setNewData(userInfoList.toList())
                chatEndRecommendUserAdapter.setOnItemClickListener { adapter, view, position ->

                        val uid = (adapter?.data?.get(position) as VelsanorLiveplay.OneToOneUserInfo).uid
                        if (uid != 0L) {
                                Logger2.info(TAG, "onRecommendUserClicked $uid")
                                // Opens IM chat tagged VIDEO_CHAT_END_RECOMMEND and sends the
                                // event. Then onFinishClick lets the listener close the end
                                // screen.
                                Axis.getService(IIMChatService::class.java)?.toChat(context, uid, ChatFrom.VIDEO_CHAT_END_RECOMMEND)
                                val gender = if (isMale) "1" else "0"
                                Axis.getService(IWellato::class.java)?.sendEvent(
                                        "53001", "0002",
                                        gender, "" + uid
                                )
                                clickListener?.onFinishClick()
                        }
                }
        }

        /**
         * 时间格式化
         *
         * @param timeSeconds s转时间格式
         * @return 格式化事件00：00
         */
        fun formatDuration(timeSeconds: Int): String {
                // The hours part is printed only when non-zero and is not padded, while minutes
                // and seconds are padded to two digits. For example, 3725 gives seconds 5, minutes
                // 62, hours 1 and min 2, which prints "1:02:05". 59 prints "00:59".
                val seconds = timeSeconds % 60
                val minutes = timeSeconds / 60
                val hours = minutes / 60
                // Takes the minutes left within the current hour, so 62 total minutes with 1 hour
                // gives 2.
                val min = minutes - hours * 60
                var duration = ""
                duration += if (hours > 0) hours.toString() + ":" else ""
                duration += if (min < 10) "0$min:" else "$min:"
                duration += if (seconds < 10) "0$seconds" else seconds.toString() + ""
                return duration
        }

        fun initView() {
                // The payer panel, income panel and base line are pushed below the status bar by
                // its height.
                findViewById<ConstraintLayout>(R.id.layout_payer)?.setTopMargin(DimensUtils.getStatusBarHeight(getContext()))
                findViewById<ConstraintLayout>(R.id.layout_income)?.setTopMargin(DimensUtils.getStatusBarHeight(getContext()))
                findViewById<View>(R.id.base_line)?.setTopMargin(
                        DimensUtils.getStatusBarHeight(
                                getContext()
                        )
                )

                Logger2.info(TAG, "initView endLinkType $endLinkType")
                // The !! makes a layout without these TextViews throw a NullPointerException
                // during construction.
                findViewById<TextView>(R.id.tv_end_intimacy_increase)!!.typeface =
                        TypefaceUtil.loadTypeface(
                                "DINCond-Black.otf"
                        )
                findViewById<TextView>(R.id.tv_end_intimacy_increase_female)!!.typeface =
                        TypefaceUtil.loadTypeface(
                                "DINCond-Black.otf"
                        )
                // The payer panel is shown unless isIncome is true and isPayer is false. If both
                // flags are true, isPayer wins.
                if (isPayer) {
                        findViewById<ConstraintLayout>(R.id.layout_payer)?.setVisible()
                } else if (isIncome){
                        findViewById<ConstraintLayout>(R.id.layout_income)?.setVisible()

                } else {
                        findViewById<ConstraintLayout>(R.id.layout_payer)?.setVisible()
                }

                when {
                        // 男
                        isCurrentUserMale() -> {

                                // For male users, endLinkType 1 shows the back-to-IM row and any
                                // other value shows the bottom button row. The report buttons
                                // appear only after a video call.
                                when(endLinkType) {

                                        1 -> {
                                                findViewById<LinearLayout>(R.id.ll_end_back_to_im)?.setVisible()
                                        }
                                        else -> {
                                                findViewById<LinearLayout>(R.id.rl_end_btn_bottom)?.setVisible()
                                        }
                                }
                                if(isVideo) {
                                        findViewById<TextView>(R.id.tv_end_top_report)?.setVisible()
                                        findViewById<TextView>(R.id.tv_end_bottom_report)?.setVisible()
                                }
                        }
                        // 女
                        else -> {
                                // For other users, the back-to-IM row is tied to endLinkType 4
                                // instead, and no report buttons are made visible here.
                                when(endLinkType) {
                                        4 -> {
                                                findViewById<LinearLayout>(R.id.ll_end_back_to_im)?.setVisible()
                                        }
                                        else -> {
                                                findViewById<LinearLayout>(R.id.rl_end_btn_bottom)?.setVisible()
                                        }
                                }
                        }
                }
                findViewById<TextView>(R.id.tv_end_back_to_im)?.setNoDoubleClickListener {
                        Logger2.info(TAG, "tv_end_back_to_im clicked $targetUid")
                        // The chat opens only for a non-zero targetUid that is not already the
                        // current IM chat, which avoids reopening a chat the user is in.
                        // onFinishClick still runs in every case, and the event reports key2 "1".
                        if(targetUid != 0L && targetUid != Axis.getService(IIMChatService::class.java)?.getCurrentChatUid()) {
                                Axis.getService(IIMChatService::class.java)?.toChat(context, targetUid, ChatFrom.VIDEO_CHAT)
                        }
                        clickListener?.onFinishClick()
                        val property = Property()
                        property.putString("key1", targetUid.toString())
                        property.putString("key2", "1")
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "55001", "0005",
                                property
                        )
                }
                findViewById<TextView>(R.id.tv_end_continue_to_chat)?.setNoDoubleClickListener {
                        Logger2.info(TAG, "tv_end_continue_to_chat clicked $targetUid")
                        // Same rule as back-to-IM, but the event reports key2 "3".
                        if(targetUid != 0L && targetUid != Axis.getService(IIMChatService::class.java)?.getCurrentChatUid()) {
                                Axis.getService(IIMChatService::class.java)?.toChat(context, targetUid, ChatFrom.VIDEO_CHAT)
                        }
                        clickListener?.onFinishClick()
                        val property = Property()
                        property.putString("key1", targetUid.toString())
                        property.putString("key2", "3")
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "55001", "0005",
                                property
                        )
                }
                findViewById<TextView>(R.id.tv_end_back_call_back)?.setNoDoubleClickListener {
                        Logger2.info(TAG, "tv_end_back_call_back clicked $targetUid")
                        // Sends the 53001 event first, then hands control to onCallBackClick, and
                        // then sends the 55001 event with key2 "3". No chat is opened here.
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "53001", "0001",
                                "" + targetUid
                        )
                        clickListener?.onCallBackClick()
                        val property = Property()
                        property.putString("key1", targetUid.toString())
                        property.putString("key2", "3")
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "55001", "0005",
                                property
                        )
                }
                findViewById<TextView>(R.id.tv_end_top_report)?.setNoDoubleClickListener {
                        Logger2.info(TAG, "tv_end_top_report clicked")
                        // Both report buttons open the dialog as a manual report and send key2
                        // "2".
                        showReportDialog()
                        val property = Property()
                        property.putString("key1", targetUid.toString())
                        property.putString("key2", "2")
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "55001", "0005",
                                property
                        )
                }

                findViewById<TextView>(R.id.tv_end_bottom_report)?.setNoDoubleClickListener {
                        Logger2.info(TAG, "tv_end_bottom_report clicked")
                        showReportDialog()
                        val property = Property()
                        property.putString("key1", targetUid.toString())
                        property.putString("key2", "2")
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "55001", "0005",
                                property
                        )
                }
                // Calls from INVITE_FROM_MATCH always count as paid. Otherwise paid is false only
                // when the link data source, its LiveData and its current value all exist and
                // targetPayStatus equals 2. Any missing piece counts as paid.
                var paid = true
                if(from != VideoChatFrom.INVITE_FROM_MATCH) {
                        val linkDs = DataSourceManager.getDataSource(ILinkDS::class.java)
                        val liveData = linkDs?.payRelationBeanLiveData
                        val payRelationBean = liveData?.value
                        paid = linkDs == null || liveData == null || payRelationBean == null || payRelationBean.targetPayStatus != 2
                }
                // The automatic report dialog needs all three conditions, for example
                // triggerReport true, a video call, and targetPayStatus 1.
                if (triggerReport && isVideo && paid) {
                        showReportDialog(true)
                }
                // Avatar, nickname and background are filled during construction, before any of
                // the show* calls.
                showChatInfo()
        }

    /**
     * Only isAutoPop == true counts as automatic, so both null and false are treated as manual.
     * The dialog is not shown directly: it becomes a NORMAL-priority task for HomeScene in
     * QueueManager, which decides when it appears.
     */
    fun showReportDialog(
        isAutoPop: Boolean? = false
    ) {
        val property = Property()
        property.putString("key1", targetUid.toString())
        // The 55004 event reports key2 "1" for an automatic popup and "2" for a manual one.
        // Automatic popups also send the 518004 event.
        property.putString("key2", if(isAutoPop == true) "1" else "2")
        Axis.getService(IWellato::class.java)?.sendEvent(
            "55004", "0005",
            property
        )
        if(isAutoPop == true) {
            Axis.getService(IWellato::class.java)?.sendEvent("518004", "1026")
        }
        Logger2.info(TAG, "showReportDialog isAutoPop=$isAutoPop")
        val builder = DialogTaskBuilder().dialog(VideoChatEndReportDialog::class.java).scene(HomeScene::class.java)
        val bundle = Bundle()
        bundle.putLong(VideoChatEndReportDialog.KEY_CONNECT_ID, connectId)
        bundle.putLong(VideoChatEndReportDialog.KEY_TARGET_UID, targetUid)
        // KEY_MANUAL is the inverse of the automatic flag, so the dialog learns whether the user
        // opened it.
        bundle.putBoolean(VideoChatEndReportDialog.KEY_MANUAL, isAutoPop != true)
        val task = builder.args(bundle).priority(Priority.NORMAL).build()
        QueueManager.enqueue(task)
    }

    fun showChatInfo() {
        // 设置背景
        findViewById<ImageView>(R.id.iv_background)?.post {
            GlideUtilsKt.loadImage(findViewById<ImageView>(R.id.iv_background), this.bgUrl)
        }

        // The local copy of targetUser lets the gender check inside apply use the smart-cast
        // value.
        val targetUser = this.targetUser
        Logger2.info(TAG, "showChatInfoEndView rechargeStatus ${targetUser?.rechargeStatus}")
        targetUser?.apply {
            findViewById<CircleImageView>(R.id.iv_avatar_end).run {
                // The avatar is requested at 100 dp, and the nickname comes from remarkName.
                GlideUtilsKt.loadHeadImage(
                    this,
                    this@apply.avatarUrl,
                    dp(100)
                )
            }
            findViewById<TextView>(R.id.tv_nickname_end)?.text = this.remarkName

            // This method only ever shows the tag label and never hides it. When the
            // rechargeStatus, play-type or gender check fails, the label keeps its layout
            // visibility.
            if(this.rechargeStatus == 1 && isMediaPlayType(playType) && targetUser.gender.isOne()) {
                findViewById<ImageView>(R.id.iv_call_end_user_tag_label).run {
                    setVisible()
                }
            }
        }
    }

    fun updateMoneyIcon(currencyType: Int) {
        // 58 selects icon_diamond and 59 selects ic_gold. Any other value hides the icon, and
        // nothing here makes it visible again.
        when (currencyType) {
            58 -> {
                findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(R.drawable.icon_diamond)
            }
            59 -> {
                findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(R.drawable.ic_gold)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null detaches it, which turns finish and call-back
     * presses into no-ops.
     */
    fun setChatActionClickListener(listener: AbstractMediaView.OnChatClickListener?) {
        clickListener = listener
    }
}
