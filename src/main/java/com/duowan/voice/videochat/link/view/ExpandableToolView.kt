/*
 * A collapsible video-chat tool bar that inflates its own layout into itself and flips a
 * ViewSwitcher between two faces. Button taps go out through onItemClickCallback, and the host
 * pushes camera and mic state back in through the update methods, which change only icons, labels
 * and visibility. The game button is the exception: it opens the game service's dialog directly
 * and starts a 1v1 game from its result. Taps made before a callback is set are silently dropped.
 */
package com.duowan.voice.videochat.link.view

import app.account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import kotlin.LazyThreadSafetyMode
import app.log3.Logger2
import tv.athena.core.axis.Axis

class ExpandableToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var onItemClickCallback: Companion.OnItemClickCallback? = null

    /**
     * Inflating with attachToRoot true returns the root, which is this view itself, so every
     * lookup searches this view's own children. NONE skips locking, so the first read must come
     * from the thread that owns the view.
     */
    val attachedView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(R.layout.layout_expanable_tool_view, this, true)
    }
    private var isExpanded = false

    /**
     * Reading attachedView forces the lazy inflation here, so attachedView and isExpanded must
     * stay declared above this block or they would still be unset when initView runs.
     */
    init {
        initView()
    }

    /**
     * GONE rather than INVISIBLE lets the other buttons close up the space.
     */
    fun updateCameraVisibility(isCameraVisible: Boolean) {
        attachedView?.findViewById<TextView>(R.id.camera_toggle_btn)?.visibility = if (isCameraVisible) View.VISIBLE else View.GONE
    }

    fun updateSwitchCameraVisibility(isSwitchVisible: Boolean) {
        attachedView?.findViewById<TextView>(R.id.switch_camera_btn)?.visibility = if (isSwitchVisible) View.VISIBLE else View.GONE
    }

    /**
     * The choice is inverted on purpose: a camera that is on gets the close icon and label,
     * because the button offers the opposite action.
     */
    fun updateCameraStatus(isCameraOn: Boolean) {
        val drawableCamera = if (isCameraOn) AppContext.getDrawable(R.drawable.icon_close_camera_mini) else AppContext.getDrawable(R.drawable.icon_open_camera_mini)
        attachedView?.findViewById<TextView>(R.id.camera_toggle_btn)?.setCompoundDrawablesWithIntrinsicBounds(null, drawableCamera, null, null)
        attachedView?.findViewById<TextView>(R.id.camera_toggle_btn)?.text  = if(isCameraOn) AppContext.getString(R.string.close_camera2) else AppContext.getString(R.string.open_camera2)
    }

    fun updateMicStatus(isUnmuted: Boolean) {
        val drawableMute = if (isUnmuted) AppContext.getDrawable(R.drawable.icon_unmute_mini) else AppContext.getDrawable(R.drawable.icon_mute_mini)
        // Unlike the other lookups, this uses !!, so it throws if the mute button is missing.
        attachedView.findViewById<TextView>(R.id.mute_toggle_btn)!!
            .setCompoundDrawablesWithIntrinsicBounds(null, drawableMute, null, null)
    }

    /**
     * With a two-child switcher, both showNext and showPrevious show the other child. So starting
     * collapsed, the first call runs showPrevious and leaves isExpanded true.
     */
    fun toggleExpanded() {
        if(isExpanded) {
            attachedView?.findViewById<ViewSwitcher>(R.id.room_expand_tool_switcher)?.showNext()
        } else {
            attachedView?.findViewById<ViewSwitcher>(R.id.room_expand_tool_switcher)?.showPrevious()
        }
        isExpanded = !isExpanded
    }

    fun initView() {
        // The expand and close buttons do the same thing. The callback receives the state after
        // the flip.
        attachedView.findViewById<ImageView>(R.id.expand_btn)!!.setOnClickListener {
            toggleExpanded()
            onItemClickCallback?.onExpandToggleClick(isExpanded)
        }
        attachedView.findViewById<ImageView>(R.id.close_iv)!!.setOnClickListener {
            toggleExpanded()
            onItemClickCallback?.onExpandToggleClick(isExpanded)
        }

        attachedView.findViewById<TextView>(R.id.switch_camera_btn)!!.setClickListener {
            onItemClickCallback?.onSwitchCameraClick()
        }
        attachedView.findViewById<TextView>(R.id.face_stickers_btn)!!.setClickListener {
            onItemClickCallback?.onStickersClick()
        }
        attachedView.findViewById<TextView>(R.id.mute_toggle_btn)!!.setClickListener {
            onItemClickCallback?.onMuteClick()
        }
        attachedView?.findViewById<TextView>(R.id.camera_toggle_btn)?.setClickListener {
            onItemClickCallback?.onCameraClick()
        }

        attachedView?.findViewById<TextView>(R.id.game_toggle_btn)?.setClickListener {
            // The video flag is read at tap time, so it follows the room's current business type.
            ZeusRoom.businessType.isVideo().let { isVideo ->
                Axis.getService(IGameService::class.java)?.showLiveChatGameDialog(context, isVideo) {
                    val currentUid = AccountManager.getCurrentUserId()
                    // A zero uid stops the game from starting, with only a log line.
                    if (currentUid == 0L) {
                        Logger2.info(TAG, "sender uid is 0, ignored.")
                        return@showLiveChatGameDialog Unit
                    }
                    // it is the value the dialog passes to its lambda. It goes to startGame
                    // unchanged, along with both uids and the 1v1 entrance.
                    GameEntrance.ROOM_1v1.let<GameEntrance, Unit> { entrance ->
                        Axis.getService(IGameService::class.java)?.startGame(
                            currentUid,
                            ZeusRoom.targetUid,
                            it,
                            entrance
                        )
                    }
                }
            }

        }

    }


    companion object {
        private const val TAG = "ExpandableToolView"

        /**
         * The host implements this to act on taps, and onExpandToggleClick receives the new
         * expanded state.
         */
        interface OnItemClickCallback {
            fun onSwitchCameraClick()
            fun onStickersClick()
            fun onMuteClick()
            fun onExpandToggleClick(isExpanded: Boolean)
            fun onCameraClick()
        }
    }

}
