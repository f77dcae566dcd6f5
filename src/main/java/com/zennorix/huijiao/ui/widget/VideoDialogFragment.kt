/*
 * Shows a preview card for another user's room and offers to connect to it or reject it. It joins
 * that room's voice channel with all remote audio muted and draws the shown user's video into
 * fl_video, while the connect button shakes. Reject and connect both leave the preview room,
 * unmute remote audio and call mDismiss; connect then opens AudioRoomActivity for the room. The
 * inPreviewRoom flag is shared by joinAndSubscribe, leaveRoomAndDismiss and onDestroyView, so the
 * preview room is left once, whichever path ends the fragment. Arguments must come from
 * newInstance, because onViewCreated reads the "info" key.
 */
package com.zennorix.huijiao.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.roomenter.RoomIds
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.IJoinRoomCallback
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoGuideInfo
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.config.LiveSrcStat
import com.lorranex.renlera.R
import com.trello.rxlifecycle2.components.support.RxFragment
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.dialog_guide_video.*

class VideoDialogFragment : RxFragment(), LayoutContainer {
    // Returns the fragment's view, so the synthetic view lookups such as btn_reject resolve only
    // after onCreateView and are null before it.
    override val containerView: View? get() = view
    companion object {
        /**
         * Stores the info as a Serializable under "info", the key onViewCreated reads back.
         */
        fun newInstance(info: VideoGuideInfo): VideoDialogFragment {
            val fragment = VideoDialogFragment()
            val bundle = Bundle().apply {
                putSerializable("info", info)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var guideInfo: VideoGuideInfo? = null

    private var shakeAnimator: ObjectAnimator? = null //抖动动画

    // True from joinAndSubscribe until the room is left; it keeps onDestroyView from leaving a
    // room a second time after leaveRoomAndDismiss.
    private var inPreviewRoom = false

    // Defaults to a no-op, so the buttons remove nothing unless the host assigns it.
    var mDismiss: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guide_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The room is left before the report; guideInfo stays set, so reportAction still has data.
        btn_reject.setOnClickListener {
            leaveRoomAndDismiss()
            reportAction("2")
        }
        btn_connect.setOnClickListener {
            leaveRoomAndDismiss()
            guideInfo?.let {
                // An actionType of 2 is passed to the room as its contact flag.
                val isContact = it.actionType == 2
                // Set before navigating so the opened room sees INVITE_POP as its entry source.
                RoomData.getInstance().liveEnterSrc = LiveSrcStat.INVITE_POP
                AudioRoomActivity.skipAudioRoom(context, RoomIds.Builder().setSid(it.roomId).build(), false, true, isContact)
            }
            reportAction("1")
        }
        //对按钮添加抖动动画
        shakeAnimator = ObjectAnimator.ofFloat(btn_connect, "rotation", 0f, -10f, -20f, -10f, 0f)
        // Swings the connect button from 0 to -20 degrees and back every 1000 ms, forever. Only
        // leaveRoomAndDismiss or onDestroyView cancels it.
        shakeAnimator?.apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // If the argument is missing, guideInfo stays null; then no user is shown, no room is
        // joined and neither button reports.
        guideInfo = arguments?.getSerializable("info") as VideoGuideInfo?
        guideInfo?.showRoomUser?.let {
            ImageLoader2.loadCircleImageWithUrl(it.avatar, iv_avatar, false)
            // For a host user the nickname gets the prefix 小天使, so "Ann" becomes "小天使Ann".
            tv_nick_name.text = if (it.isHostUser) "小天使${it.nickname}" else it.nickname
            // An empty message keeps whatever text the layout gives tv_message.
            if (!TextUtils.isEmpty(guideInfo?.message)) {
                tv_message.text = guideInfo?.message
            }
            // The preview room is joined only when showRoomUser exists; guideInfo is non-null here
            // because showRoomUser was reached through it.
            joinAndSubscribe(guideInfo!!.roomId, it.userId)
        }

    }

    // Covers closing without pressing a button: if the preview room is still joined, it is left
    // and remote audio is unmuted.
    override fun onDestroyView() {
        shakeAnimator?.cancel()
        if (inPreviewRoom) {
            inPreviewRoom = false
            AudioEffectHelper.getVoiceInstance().leaveRoom()
            AudioEffectHelper.getAudioSDKInstance().muteAllRemoteAudioStreams(false)
        }
        super.onDestroyView()
    }

    private fun leaveRoomAndDismiss() {
        shakeAnimator?.cancel()
        // Cleared before leaving, so the later onDestroyView does not call leaveRoom again.
        inPreviewRoom = false
        AudioEffectHelper.getVoiceInstance().leaveRoom()
        AudioEffectHelper.getAudioSDKInstance().muteAllRemoteAudioStreams(false)
        mDismiss.invoke()
    }

    private fun joinAndSubscribe(roomId: Int, userId: Int) {
        inPreviewRoom = true
        // The callback only logs the result; a failed join is not acted on, and inPreviewRoom is
        // already true.
        AudioEffectHelper.getVoiceInstance().joinRoom(UserUtil.getMyUserIdInt(), roomId.toLong(), 1, 1, JoinResultCallback)
        AudioEffectHelper.getVideoSDKInstance().subscribeRemoteUser(fl_video, userId.toString())
        // Muting all remote audio keeps the preview silent; both leave paths undo it.
        AudioEffectHelper.getAudioSDKInstance().muteAllRemoteAudioStreams(true)
    }

    // A singleton object, so the join callback holds no reference to the fragment.
    private object JoinResultCallback : IJoinRoomCallback {
        override fun onResult(result: Int) {
            LogUtil.d("VideoDialogFragment", "join room result = $result")
        }
    }

    private fun reportAction(action: String) {
        guideInfo?.let {
            // A missing showRoomUser counts as a guest ("1"); any sex other than 1 is reported as
            // "2". The first field is "1" here, where VideoInviteDialog sends "2" for the same
            // event code; the action is "1" for connect and "2" for reject.
            val guestRole = if (it.showRoomUser?.isHostUser == true) "2" else "1"
            val mySex = if (UserUtil.getMySex() == 1) "1" else "2"
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10370002, arrayOf("1", guestRole, action, mySex))
        }
    }

}
