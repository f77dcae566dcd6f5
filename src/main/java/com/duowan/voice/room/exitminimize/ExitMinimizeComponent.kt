/*
 * Lets the user leave a room or shrink it into a floating window. setupViews adds the
 * exit/minimize view, follows link status and starts collecting minimize requests from
 * ExitMinimizeDataSource. Button, option-dialog and flow requests all end in handleExitPermission.
 * It minimizes at once when overlays may be drawn, and otherwise asks for the permission first.
 * minimize hands the room to a float window and finishes the activity, while exitRoom cancels the
 * song and finishes it.
 */
package com.duowan.voice.room.exitminimize

import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.exitminimize.view.MiniRoomFloatView
import com.duowan.voice.zeus.ZeusRoom
import kotlinx.coroutines.launch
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
     * Set in setupViews and destroyed and nulled in onDestroyView, so later ?. calls on it do
     * nothing.
     */
    private var roomExitMinimizeView: RoomExitMinimizeView? = null
    /**
     * Scoped to the activity, so this is the same MusicDataSource instance the activity's other
     * fragments get.
     */
    private val musicViewModel: MusicDataSource by activityViewModels()

    override fun initViewModel() {
        Logger2.info(TAG, "initViewModel")
    }

    override fun setupViews() {
        val activity = requireActivity()
        // The view is attached only when rootView is a ViewGroup; otherwise it is kept but never
        // shown.
        roomExitMinimizeView = RoomExitMinimizeView(activity).also { view ->
            view.setActionListener(ExitMinimizeMoreClickListener(this))
            (rootView as? ViewGroup)?.addView(view)
        }
        // Link status updates stop with the fragment's view lifecycle, not the fragment's.
        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner, ExitMinimizeObserver(this))
        // Must run after the view exists, since initEvent reads viewLifecycleOwner.
        initEvent()
    }

    public override val logTag: String
        get() = TAG

    override fun onDestroyView() {
        super.onDestroyView()
        roomExitMinimizeView?.destroy()
        roomExitMinimizeView = null
    }

    /**
     * Shows the room in the floating window and closes the room page; the room itself goes on.
     */
    fun minimize() {
        // Only a LiveRoomActivity host can be minimized; any other host returns without effect.
        val activity = activity as? LiveRoomActivity ?: return
        Logger2.info(TAG, "minimize")
        val info = ZeusRoom.getRoomInfo()?.info
        // Built on the application context because the activity is finished below while the float
        // view stays.
        val floatView = MiniRoomFloatView(activity.applicationContext, null).apply {
            init()
            // Missing room info gives an empty title and cover.
            updateData(info?.title ?: "", info?.cover ?: "")
            setOnClickListener(this)
        }
        // From Android O overlays need TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            // Pins the float window to the right edge, vertically centred.
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        // The ZeusRoom and data source state is set before finish(), so it already marks the room
        // as minimized when the activity closes.
        ZeusRoom.miniRoomView = floatView
        FloatWindowManager.instance.addFloatWindow(floatView, params)
        ZeusRoom.isFloatShowing = true
        ExitMinimizeDataSource.setMinimize(true)
        activity.isMinimized = true
        activity.finish()
    }

    /**
     * Minimize requests (back key, option dialog) come through the data source's flow.
     */
    fun initEvent() {
        // Collection runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ExitMinimizeDataSource.minimizeFlow.collect { exitOnNoPermission ->
                handleExitPermission(exitOnNoPermission)
            }
        }
    }

    fun onMinimizeClick() {
        Logger2.info(TAG, "onMinimizeClick")
        // Passes false, so cancelling the permission dialog keeps the user in the room.
        handleExitPermission(false)
    }

    fun handleExitPermission(exitOnNoPermission: Boolean? = false) {
        val activity = activity ?: return
        // canDrawOverlays exists from Android M; before that the overlay permission is granted at
        // install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            minimize()
            return
        }
        // Without the overlay permission the user may grant it (minimize follows in
        // onActivityResult) or, when leaving was asked for, leave the room.
        CommonDialog.Builder()
            .content(AppContext.getString(R.string.permission_float_window_usage))
            .confirmListener(CommonDialog.Builder.OnConfirmListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName))
                    // Opens this package's overlay settings page; the result comes back under
                    // REQUEST_CODE_OVERLAY.
                    activity.startActivityForResult(intent, LiveRoomActivity.REQUEST_CODE_OVERLAY)
                }
            })
            .cancelListener(ExitMinimizeCancelListener(this, exitOnNoPermission))
            .build()
            .show(activity)
    }

    fun onLinkStatusChanged(status: LinkStatus) {
        // After onDestroyView the view is null, so status changes are dropped.
        roomExitMinimizeView?.updateLinkStatus(status)
    }

    /**
     * Leaves the room (and the mic and any song on it); the page closes with it.
     */
    fun exitRoom() {
        Logger2.info(TAG, "exitRoom")
        // The song is cancelled before finish() so nothing keeps playing after the page closes.
        musicViewModel.closeRoomLinCancelSong()
        activity?.finish()
    }

    /**
     * 关闭按钮点击：弹出退出房间确认对话框
     */
    fun onCloseClick(view: View) {
        Logger2.info(logTag, "minimizeView?.iv_close click ${ActivityStack.getCurrentActivity()}")
        // The dialog is shown on the activity on top of the stack and has no cancel listener, so
        // dismissing it keeps the room.
        CommonDialog.Builder()
            .content(AppContext.getString(R.string.call_quittheroom))
            .confirmListener(ExitMinimizeConfirmListener(this))
            .build()
            .show(ActivityStack.getCurrentActivity())
    }

    companion object
}
