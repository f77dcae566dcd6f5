/*
 * Bottom bar whose chat_input text opens a ChatInputDialog, either when tapped or when the room's
 * IChatInput signals true. A tap passes three checks in order: the business switch for id 1,
 * teenager mode, then network availability. The first check that fails shows a toast and stops.
 * The dialog reference is kept so that onDetachedFromWindow can dismiss it and clear it.
 */
package com.dorvarex.velsanor.chatinput.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.chatinput.IChatInput
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.NetworkUtils

class ChatInputBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var TAG = "MessageTextView"
    var chatInputDialog: ChatInputDialog? = null
    /**
     * Starts as the default comment text; only updateChatHint changes it.
     */
    private var chatHint: String = ResourceUtil.getString(R.string.room_commenddefaulttext)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_bottom_bar, this)
        findViewById<TextView>(R.id.chat_input).setOnClickListener {

            // If no IBizSwitchService is registered, the call returns null and the check is
            // skipped.
            Axis.getService(IBizSwitchService::class.java)?.run {
                if(!isBizAvailable(1)) {
                    this.toastBizUnavailable()
                    return@setOnClickListener
                }
            }

            val teenagerSrv = Axis.getService(ITeenagerService::class.java)
            // Comparing with true lets a null service or a false result continue to the network
            // check.
            if (teenagerSrv?.isTeenagerMode() == true) {
                ToastUtil.showToast(R.string.teenager_mode_toast_tip)
                return@setOnClickListener
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                showChatInputDialog()
            } else {
                ToastUtil.showToast(R.string.net_error_try_later)
            }
        }

        // Layout-editor previews never reach RoomManager.
        if (!isInEditMode) {
            RoomManager.getInstance().getApi(IChatInput::class.java)?.apply {
                // The context must also be a LifecycleOwner. Only a true value opens the dialog;
                // null and false are ignored.
                this.obserShowChatInputComponent(
                    context as LifecycleOwner,
                    Observer<Boolean?> {
                        it?.run {
                            if (it) {
                                showChatInputDialog()
                            }
                        }
                    }
                )
            }
        }
    }

    fun updateChatHint(hint: String) {
        Logger2.i(TAG, "updateChatHint $hint")
        chatHint = hint
        // The safe call skips the update if chat_input is not found.
        findViewById<TextView>(R.id.chat_input)?.run {
            this.text = chatHint
        }
    }

    private fun showChatInputDialog() {
        // Each call builds a new dialog and overwrites the stored reference. The dialog always
        // gets the default text resource, not chatHint.
        chatInputDialog = ChatInputDialog(context, getContext().getString(R.string.room_commenddefaulttext))
        val ft = (context as FragmentActivity).supportFragmentManager
        chatInputDialog?.show(ft)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismisses the dialog when the bar leaves the window and drops the reference.
        chatInputDialog?.dismiss()
        chatInputDialog = null
    }
}
