/*
 * Declares the full set of display hooks a FrameLayout-based video-chat screen must implement:
 * link status, peer info, call timing, mic, speaker and camera state, face-mask overlays, money
 * and intimacy displays, the end-of-call summary and recommended users. It holds no state of its
 * own. Callers push every change in through these methods, and subclasses decide how to render it.
 * Taps travel back the other way through AbstractMediaView.OnChatClickListener, which is
 * registered with setChatActionClickListener.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

abstract class AbstractChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    abstract fun updateLinkStatus(status: LinkStatus)
    abstract fun updateTargetUserInfo(userInfo: VelsanorUser.UserInfo)
    abstract fun updateStartLiveTime(time: Long)
    /**
     * Reusing AbstractMediaView's listener type lets the chat view and the media view share one
     * click callback.
     */
    abstract fun setChatActionClickListener(chatClickListener: AbstractMediaView.OnChatClickListener)
    abstract fun updateMicStatus(micOn: Boolean)
    abstract fun updateSpeakerStatus(speakerOn: Boolean)
    /**
     * Both camera flags are passed together with the active camera and the link status, so a
     * subclass can redraw the whole camera state in one call.
     */
    abstract fun updateCameraStatus(isBackCamera: Boolean, frontCameraOn: Boolean,backCameraOn: Boolean,status:LinkStatus)
    abstract fun updateMinimizeIcon(visibility:Boolean)
    /**
     * destroy has no body here, so each subclass chooses what to release.
     */
    abstract fun destroy()
    abstract fun updateFaceMaskCoverVisibility(visible: Boolean)
    abstract fun updateFaceMaskProgressViewVisibility(visible: Boolean)
    abstract fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus)
    abstract fun showLeftTopMoneyView(moneyData: LinkDataSource.MoneyData)
    abstract fun showMakeMoneyText(text: String)
    abstract fun dismissMakeMoneyText()
    abstract fun showPayUserTips(fromScene: Int)
    abstract fun updateIntimacy(intimacy: Long)
    abstract fun updateFreeRemainTime(remainTime: Long,freeTime:Int)
    abstract fun updateCameraConfig(status: LinkStatus, mask:Long)
    abstract fun showIntimacyIncrease(rvPoint:Long,result: Long,desc:String)
    abstract fun showCostOrIncome(res: LpfExtbzPayphone.GetDualPayLiveDataResp)
    /**
     * Boolean flags sit in the first, second and fourth positions, so a positional caller can swap
     * them without a compile error; named arguments avoid that.
     */
    abstract fun showChatEndView(
        isCall: Boolean, //是否主叫主播
        isPositive: Boolean, // 是否主动挂断
        close_type: Int,
        isCallFailed: Boolean, //是否是呼叫失败
        disConnect: Long, //通话时间
        earn: Int
    )

    abstract fun showRecommendUser(rsp: VelsanorLiveplay.OneToOneEndRecommendUsersUnicast)
}
