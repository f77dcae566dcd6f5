/*
 * Base RelativeLayout for the media part of a call screen. It declares update hooks that mirror
 * AbstractChatView's, together with the click callback interface those screens report taps
 * through. Its only concrete state is a nullable listener. The public property and
 * setActionClickListener write the same field, so the last write wins, and because the listener
 * starts as null, subclasses that call it must handle the unset case.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.VelsanorUser

abstract class AbstractMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * None of the 15 parameterless callbacks has a default body, so every implementer must
     * override all of them.
     */
    interface OnChatClickListener {
        fun onFinishClick()
        fun onMuteClick()
        fun onSpeakerClick()
        fun onCameraClick()
        fun onSwitchCameraClick()
        fun onSwitchPreviewClick()
        fun onClosePreviewClick()
        fun onCancelClick()
        fun onCallBackClick()
        fun onAcceptClick()
        fun onStickersClick()
        fun onReportClick()
        fun onMoneyAddClick()
        fun onMinimizeClick()
        fun onCloseLinkClick()
    }

    var onChatClickListener: OnChatClickListener? = null

    abstract fun updateLinkStatus(status: LinkStatus)
    abstract fun updateTargetUserInfo(info: VelsanorUser.UserInfo)
    abstract fun updateIntimacy(intimacy: Long)
    abstract fun updateFreeRemainTime(remainTime: Long,freeTime:Int)
    abstract fun updateStartLiveTime(startTimeMs: Long)
    abstract fun dismissMakeMoneyText()
    abstract fun updateSpeakerStatus(speakerON: Boolean)
    /**
     * This parameter is named muteMic, while the chat view's counterpart is named micOn, so check
     * which sense a subclass reads before forwarding values.
     */
    abstract fun updateMicStatus(muteMic: Boolean)
    abstract fun updateCameraStatus(isBackCamera: Boolean, frontCameraOn: Boolean, backCameraOn: Boolean, status: LinkStatus)
    abstract fun updateMinimizeIcon(visibility: Boolean)
    abstract fun updateFaceMaskCoverVisibility(visible: Boolean)
    abstract fun updateFaceMaskProgressViewVisibility(visible: Boolean)
    abstract fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus)
    abstract fun showLeftTopMoneyView(moneyData: LinkDataSource.MoneyData)
    abstract fun showPayUserTips(fromScene: Int)
    abstract fun showMakeMoneyText(text: String)
    abstract fun updateCameraConfig(status: LinkStatus, mask:Long)
    /**
     * Passing null clears the listener, so later taps reach no one.
     */
    fun setActionClickListener(chatClickListener: OnChatClickListener?) {
        this.onChatClickListener = chatClickListener
    }
}
