/*
 * Shows a full-screen invite to a video room, built from the shared VideoInviteManager.roomInfo,
 * which must be set before the view is created. When that info exists, the dialog sets the title,
 * reports an exposure event and binds the host user's avatar, name and age/sex. The continue and
 * close buttons are bound only when hostUser is present. Continue opens the video room, reports,
 * then dismisses; close dismisses, then reports. If roomInfo is null, nothing is bound and nothing
 * is reported.
 */
package com.zennorix.huijiao.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennorix.huijiao.base.BaseDialogFragment
import com.zennorix.huijiao.ui.UiNavigator
import com.zennorix.huijiao.ui.maintabs.video.VideoInviteManager
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoGuideInfo
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.dialog_video_invite.*
import com.dorvarex.velsanor.framework.widget.click

class VideoInviteDialog : BaseDialogFragment() {


    companion object {
        /**
         * Tag used for this dialog's log lines.
         */
        val TAG = VideoInviteDialog::class.simpleName
        fun newInstance(): VideoInviteDialog {
            return VideoInviteDialog()
        }
    }

    private var roomInfo: VideoGuideInfo? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_video_invite, container, false)
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.d(TAG, "VideoInviteDialog,onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Takes the manager's info once, at view creation; later changes to
        // VideoInviteManager.roomInfo do not reach this dialog.
        roomInfo = VideoInviteManager.roomInfo
        roomInfo?.let {
            // Inside this block `it` is the host user, not the room info. Without a hostUser,
            // neither button gets a click handler.
            it.hostUser?.let {
                ImageLoader2.loadCircleImageWithUrl(it.avatar, imgGuest, false)
                textGuestName.text = it.nickname
                ageSexCompnent.setData(it.sex, it.age)

                //角色 1房客、2房东
                val guestRole = if (roomInfo?.showRoomUser?.isHostUser == true) "2" else "1"
                val mySex = if (UserUtil.getMySex() == 1) "1" else "2"



                btnContinue.click {
                    LogUtil.d(TAG, "click btnContinue")
                    // roomInfo was non-null when this handler was bound, and only initView assigns
                    // it.
                    UiNavigator.enterVideoRoom(this.context, false, roomInfo!!.roomId)
                    // Fields are source "2", role, action "1" for continue, own sex and room id.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10370002, arrayOf("2", guestRole, "1", mySex, roomInfo?.roomId.toString()))
                    dismiss()
                }
                // Close reports action "2" after dismissing; the captured values stay valid after
                // dismissal.
                imgClose.click {
                    dismiss()
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10370002, arrayOf("2", guestRole, "2", mySex, roomInfo?.roomId?.toString()))
                }
            }
            // The title is set even when hostUser is missing.
            textTitle.text = it.message

            // The exposure event is sent on each view creation, so a recreated view reports again;
            // it carries no action field.
            val showRoomUser = it.showRoomUser
            //角色 1房客、2房东
            val guestRole = if (showRoomUser?.isHostUser == true) "2" else "1"
            //用户性别 1男、2女
            val mySex = if (UserUtil.getMySex() == 1) "1" else "2"

            //上报邀请是否曝光事件
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10370001, arrayOf("2", guestRole, mySex, it.roomId.toString()))
        }


    }

    /**
     * Logs after the base dismiss has run.
     */
    override fun dismiss() {
        super.dismiss()
        LogUtil.d(TAG, "VideoInviteDialog,dismiss")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
