/*
 * Hosts one call screen that starts with an in-call media view and later swaps it for an
 * end-of-call summary view. The in-call view is picked once, at construction, from businessType,
 * and most update methods simply log and forward to it. Results shown after the call (cost or
 * income, intimacy, recommended users) go to the end view instead, so they have no effect until
 * showChatEndView has created it. The click listener and target user info are kept in fields so
 * the end view can be built with them later.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import kotlin.jvm.JvmOverloads
import app.log3.Logger2

class ChatView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var businessType: BusinessType = BusinessType.AUDIO_1V1,
    var isCall: Boolean = false,
    var targetUid: Long,
    var isAutoAccept: Boolean,
    var from: VideoChatFrom
) : AbstractChatView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ChatView"
    }

    private val logTag = "ChatView"
    // Kept so showChatEndView can hand the same listener to the end view it creates.
    private var listener: AbstractMediaView.OnChatClickListener? = null

    // Stays null until updateTargetUserInfo is called; an end view built before then receives null
    // as targetUser.
    private var targetUserInfo: VelsanorUser.UserInfo? = null

    // Null until showChatEndView runs, so showCostOrIncome, showIntimacyIncrease and
    // showRecommendUser do nothing before that point.
    private var mChatEndView: ChatEndView? = null
    // Assigned only in init and never reassigned. It keeps its reference even after
    // showChatEndView removes it from the layout.
    private var mChattingView: AbstractMediaView? = null

    init {
        // Only a video business type selects VideoChatView; every other type, including the
        // default AUDIO_1V1, gets AudioChatView. Both receive the same isCall and isAutoAccept
        // flags.
        mChattingView = if (businessType.isVideo()) {
            VideoChatView(context, null, 0, isCall, isAutoAccept)
        } else {
            AudioChatView(context, null, 0, isCall, isAutoAccept)
        }

        addView(mChattingView)
    }


    // Clears the listener on the in-call view before removing all children. The end view's
    // listener is not cleared here, and the cached listener field is kept.
    override fun destroy() {
        Logger2.info(logTag, "destroy ${this.listener}")
        mChattingView?.setActionClickListener(null)
        removeAllViews()
    }

    // Applies only to the in-call view and to end views built later. An end view that already
    // exists keeps the listener it was given.
    override fun setChatActionClickListener(listener: AbstractMediaView.OnChatClickListener) {
        Logger2.info(logTag, "setChatActionClickListener $listener")
        this.listener = listener
        mChattingView?.setActionClickListener(listener)
    }

    // Replaces the in-call view with a new end view. The in-call view is hidden, emptied and
    // detached before the end view is added. The duration argument is passed to ChatEndView as
    // endLinkType, and cost is passed as connectId.
    override fun showChatEndView(
        isPayer: Boolean,
        isIncome: Boolean,
        duration: Int,
        triggerReport: Boolean,
        cost: Long,
        playType: Int
    ) {
        Logger2.info(
            logTag,
            "showChatEndView $duration, triggerReport:$triggerReport , isPayer:$isPayer isIncome:$isIncome playType: $playType"
        )
        mChattingView?.visibility = View.GONE
        mChattingView?.removeAllViews()
        removeView(mChattingView)
        // Built from the cached targetUserInfo and listener, so their values at this moment are
        // what the end view shows and uses.
        mChatEndView = ChatEndView(
            context,
            isCall = isCall,
            targetUser = targetUserInfo,
            targetUid = targetUid,
            endLinkType = duration,
            isVideo = businessType.isVideo(),
            triggerReport = triggerReport,
            connectId = cost,
            from = from,
            isPayer = isPayer,
            isIncome = isIncome,
            playType = playType
        ).apply {
            setChatActionClickListener(listener)
        }

        addView(mChatEndView)
    }

    // Forwards to the end view along with this view's isCall and businessType.
    override fun showCostOrIncome(result: LpfExtbzPayphone.GetDualPayLiveDataResp) {
        Logger2.info(logTag, "showCostOrIncome $result")
        mChatEndView?.showCostOrIncome(result, isCall, businessType)
    }

    override fun showIntimacyIncrease(intimacy: Long, increase: Long, intimateLevelPower: String) {
        Logger2.info(logTag, "showIntimacyIncrease $intimacy $increase $intimateLevelPower")
        mChatEndView?.showIntimacyIncrease(intimacy, increase, intimateLevelPower)
    }

    // Goes to the in-call view, unlike the post-call results, which go to the end view.
    override fun showLeftTopMoneyView(moneyData: LinkDataSource.MoneyData) {
        Logger2.info(logTag, "showLeftTopMoneyView $moneyData")
        mChattingView?.showLeftTopMoneyView(moneyData)
    }

    override fun showMakeMoneyText(tips: String) {
        Logger2.info(logTag, "showMakeMoneyText")
        mChattingView?.showMakeMoneyText(tips)
    }

    override fun showRecommendUser(recommendUser: VelsanorLiveplay.OneToOneEndRecommendUsersUnicast) {
        Logger2.info(logTag, "showRecommendUser $recommendUser")
        mChatEndView?.showRecommendUser(recommendUser)
    }

    override fun updateCameraStatus(
        cameraOpen: Boolean,
        frontCamera: Boolean,
        mirror: Boolean,
        linkStatus: LinkStatus
    ) {
        Logger2.info(
            logTag,
            "updateCameraStatus $cameraOpen $frontCamera $mirror $linkStatus"
        )
        mChattingView?.updateCameraStatus(cameraOpen, frontCamera, mirror, linkStatus)
    }

    override fun updateFaceMaskCoverVisibility(visible: Boolean) {
        Logger2.info(logTag, "updateFaceMaskCoverVisibility $visible")
        mChattingView?.updateFaceMaskCoverVisibility(visible)
    }

    override fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus) {
        // Logs current and total seconds at debug level under the RevenueSource tag rather than
        // logTag.
        Logger2.debug(
            "RevenueSource",
            "${status.curSecond} ${status.totalSeconds}"
        )
        mChattingView?.updateFaceMaskProgressViewStatus(status)
    }

    override fun updateFaceMaskProgressViewVisibility(visible: Boolean) {
        Logger2.info(logTag, "updateFaceMaskProgressViewVisibility $visible")
        mChattingView?.updateFaceMaskProgressViewVisibility(visible)
    }

    override fun updateLinkStatus(linkStatus: LinkStatus) {
        Logger2.info(logTag, "updateLinkStatus:$linkStatus $mChattingView")
        mChattingView?.updateLinkStatus(linkStatus)
    }

    override fun updateMicStatus(micOn: Boolean) {
        Logger2.info(logTag, "updateMicStatus $micOn")
        mChattingView?.updateMicStatus(micOn)
    }

    override fun updateMinimizeIcon(minimized: Boolean) {
        Logger2.info(logTag, "updateMinimizeIcon $minimized")
        mChattingView?.updateMinimizeIcon(minimized)
    }

    override fun updateSpeakerStatus(speakerOn: Boolean) {
        Logger2.info(logTag, "updateSpeakerStatus $speakerOn")
        mChattingView?.updateSpeakerStatus(speakerOn)
    }

    // Caches the info before forwarding so that a later showChatEndView can pass it to the end
    // view.
    override fun updateTargetUserInfo(targetUserInfo: VelsanorUser.UserInfo) {
        Logger2.info(logTag, "updateTargetUserInfo $targetUserInfo")
        this.targetUserInfo = targetUserInfo
        mChattingView?.updateTargetUserInfo(targetUserInfo)
    }

    // This method and the ones below forward to the in-call view without logging.
    override fun dismissMakeMoneyText() {
        mChattingView?.dismissMakeMoneyText()
    }

    override fun showPayUserTips(type: Int) {
        mChattingView?.showPayUserTips(type)
    }

    override fun updateCameraConfig(linkStatus: LinkStatus, uid: Long) {
        mChattingView?.updateCameraConfig(linkStatus, uid)
    }

    override fun updateFreeRemainTime(remainTime: Long, type: Int) {
        mChattingView?.updateFreeRemainTime(remainTime, type)
    }

    override fun updateIntimacy(intimacy: Long) {
        mChattingView?.updateIntimacy(intimacy)
    }
    
    override fun updateStartLiveTime(startTime: Long) {
        mChattingView?.updateStartLiveTime(startTime)
    }
}
