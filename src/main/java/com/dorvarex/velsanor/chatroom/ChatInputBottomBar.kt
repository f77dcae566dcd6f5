/*
 * Voice-room bottom bar with a top-message switch. Tapping anywhere on the bar runs the same
 * business-switch, teenager-mode and network checks before opening a ChatInputDialog. The dialog
 * is prefilled with chat_input's current text. The switch state lives in the companion object, so
 * it is shared by every instance. That state decides whether chat_input shows the configured
 * top-message description or the default message string. The room's IChatInput show signal also
 * opens the dialog, and detaching dismisses it.
 */
package com.dorvarex.velsanor.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.chatinput.IChatInput
import com.dorvarex.velsanor.chatinput.ui.ChatInputDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.AppContext
import tv.athena.util.NetworkUtils

class ChatInputBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    var chatInputDialog: ChatInputDialog? = null

    companion object {
        private var TAG = "MessageTextView"
        /**
         * Shared by every bar in the process, so a newly built bar starts with the last choice
         * made.
         */
        var topMsgSwitch = false
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_bottom_bar_voice, this)
        // The listener is on the whole FrameLayout, not only on chat_input.
        setOnClickListener {

            Axis.getService(IBizSwitchService::class.java)?.run {
                if (!isBizAvailable(1)) {
                    this.toastBizUnavailable()
                    return@setOnClickListener
                }
            }

            val teenagerSrv = Axis.getService(ITeenagerService::class.java)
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
        // The config is read once at construction; a null config later gives an empty text.
        val chatRoomCommonConfig:ChatRoomCommonConfig? =
            AppConfigV2.getConfig(AppConfigKey.CHAT_ROOM_COMMON_CONFIG, ChatRoomCommonConfig::class.java)

        findViewById<Switch>(R.id.top_switch).run {
            // The stored state is set before the listener is attached, so this assignment does not
            // trigger it.
            this.isChecked = topMsgSwitch
        }
        findViewById<Switch>(R.id.top_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            ChatInputBottomBar.topMsgSwitch = isChecked
            if (isChecked) {
                // A null config or a null description shows "".
                findViewById<TextView>(R.id.chat_input).text = chatRoomCommonConfig?.chatRoomTopMsgDesc?:""
            } else {
                findViewById<TextView>(R.id.chat_input).text = AppContext.getContext().getString(R.string.message)
            }
        }
        // Sets the first text, because the listener did not run when the checked state was
        // restored.
        if( findViewById<Switch>(R.id.top_switch).isChecked){
            findViewById<TextView>(R.id.chat_input).text = chatRoomCommonConfig?.chatRoomTopMsgDesc?:""
        }else{
            findViewById<TextView>(R.id.chat_input).text = AppContext.getContext().getString(R.string.message)
        }

        if (!isInEditMode) {
            RoomManager.getInstance().getApi(IChatInput::class.java)?.apply {
                this.obserShowChatInputComponent(
                    context as LifecycleOwner,
                    Observer<Boolean?> {
                        // Only a true value opens the dialog; null and false are ignored.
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

    private fun showChatInputDialog() {
        // The prefill follows the switch: it is the top-message description when the switch is on,
        // and the default message string otherwise.
        chatInputDialog = ChatInputDialog(context, findViewById<TextView>(R.id.chat_input).text.toString())
        val ft = (context as FragmentActivity).supportFragmentManager
        chatInputDialog?.show(ft)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismisses any open dialog on detach and clears the reference.
        chatInputDialog?.dismiss()
        chatInputDialog = null
    }
}
