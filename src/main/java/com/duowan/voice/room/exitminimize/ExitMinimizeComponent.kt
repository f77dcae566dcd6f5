package com.duowan.voice.room.exitminimize

import android.view.View
import androidx.fragment.app.activityViewModels
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.exitminimize.view.RoomExitMinimizeView
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.AppContext
import app.log3.Logger2

/**
 * 房间退出/缩小Component
 */
class ExitMinimizeComponent : LiveBaseFragment() {
    private val TAG: String = "ExitMinimizeComponent"
    /**
     * Nullable, so every use must handle the view being absent.
     */
    private var roomExitMinimizeView: RoomExitMinimizeView? = null
    /**
     * Activity-scoped, so the same MusicDataSource is shared with other fragments of the host
     * activity and outlives this view.
     */
    private val musicViewModel: MusicDataSource by activityViewModels()

    external override fun initViewModel()

    external override fun setupViews()

    override val logTag: String
        get() = TAG

    external override fun onDestroyView()

    external fun minimize()

    external fun initEvent()

    external fun onMinimizeClick()

    /**
     * The nullable flag defaults to false, but callers may still pass null.
     */
    external fun handleExitPermission(exitOnNoPermission: Boolean? = false)

    external fun onLinkStatusChanged(status: LinkStatus)

    /**
     * 关闭按钮点击：弹出退出房间确认对话框
     */
    fun onCloseClick(view: View) {
        Logger2.info(getLogTag(), "minimizeView?.iv_close click ${ActivityStack.getCurrentActivity()}")
        CommonDialog.Builder()
            .content(AppContext.getString(R.string.call_quittheroom))
            .onConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                external override fun onConfirm()
            })
            .build()
            .show(ActivityStack.getCurrentActivity())
    }

    companion object
}
