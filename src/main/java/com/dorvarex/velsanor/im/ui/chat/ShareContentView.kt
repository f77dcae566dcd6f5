/*
 * Shows a chat card for a shared room and turns a tap on it into a room jump. The constructor
 * inflates the card layout, and setDataAndView then fills it from a ShareInfo and attaches the tap
 * handler. On a tap, an active one-to-one call blocks the jump. Otherwise JumpLiveRoomUtil decides
 * between asking the user through a confirm dialog and returning a direct result. Both paths send
 * the same tracking event, with "1" when the room is entered and "2" when it is not.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.ShareInfo
import com.dorvarex.velsanor.im.util.JumpLiveRoomUtil
import tv.athena.core.axis.Axis

/**
 * 房间分享卡片
 */
class ShareContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this view as root attaches the card directly, so the lookups in
        // setDataAndView find its children.
        LayoutInflater.from(context).inflate(R.layout.im_layout_share_chat, this)
    }


    /**
     * Looks the views up again on each call rather than caching them; call it after construction.
     */
    fun setDataAndView(shareMsg: ShareInfo) {
        val tvContent: TextView = findViewById(R.id.tv_content)
        tvContent.text = shareMsg.content

        val image: ImageView = findViewById(R.id.iv_room_image)
        // Loads the room picture as an 80 dp square with rounded corners of 4.
        GlideUtilsKt.loadRoundedImage(
            image,
            shareMsg.roomImage,
            dp(80),
            dp(80),
            4
        )

        val tvRoomType: TextView = findViewById(R.id.tv_room_type)
        // Only roomType 0 shows the voice-room label; every other value shows the video-room
        // label.
        tvRoomType.text = if (shareMsg.roomType == 0) "语音房间" else "视频房间"

        val clRoot = findViewById<ConstraintLayout>(R.id.cl_root)
        // The handler goes on the root layout, so a tap anywhere on the card triggers the jump.
        setClickToHomeListener(clRoot, shareMsg.sid)
    }

    fun setClickToHomeListener(view: View, sid: Long) {
        view.setNoDoubleClickListener {
            val isIn1v1 = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function()
            // During a one-to-one call the tap only shows a toast and returns, so no room switch
            // starts.
            if (isIn1v1.isTrueValue()) {
                ToastWrapUtil.showToast("正在通话中，暂无法进入房间")
                return@setNoDoubleClickListener
            }

            // Which of the two callbacks runs is decided inside jumpToLiveRoom. The first gets a
            // room sid as it, and the second gets a result flag and a room sid.
            JumpLiveRoomUtil.jumpToLiveRoom(sid, {
                CommonDialog.Builder()
                        .content(AppContext.getString(R.string.room_guest_tootherroom))
                        .cancelText(
                                AppContext.getString(R.string.cancel))
                        .confirmText(
                                AppContext.getString(R.string.confirm))
                        .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {
                                // Inside these listener objects, it still refers to the sid given
                                // to the outer dialog lambda; cancelling reports "2".
                                Axis.getService(IWellato::class.java)?.sendEvent("40100", "0004", "2", it.toString())
                            }

                        })
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                Axis.run {
                                    // Confirming enters the room with source "3" and then reports
                                    // "1" for the same sid.
                                    getService(IMediaCenter::class.java)?.toLiveRoom(view.context, "3", it)
                                    getService(IWellato::class.java)?.sendEvent("40100", "0004", "1", it.toString())
                                }
                            }
                        })
                        .build()
                        .show(view.context)
            }, { result, roomSid ->
                if (result) {
                    // The room is entered only when result is true, but the event below is sent
                    // either way.
                    Axis.getService(IMediaCenter::class.java)?.toLiveRoom(view.context, "3", roomSid)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("40100", "0004", if (result) "1" else "2", roomSid.toString())
            })
        }
    }

}
