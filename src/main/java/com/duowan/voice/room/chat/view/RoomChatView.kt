/*
 * RoomChatView inflates a chat input row and a quick-reply strip into an AutoHeightLayout, and
 * uses that layout's soft keyboard callbacks to show, hide and raise the input row through its
 * bottom margin. Typed text, sent with the Enter key or the send button, and tapped quick replies
 * both go to the one ChatClickListener stored by setActionListener; with no listener set, sends do
 * nothing. Quick replies are loaded once during construction from a config string picked by the
 * current user's gender and parsed as a JSON list of strings. At most two random entries are
 * shown. The visibility of the whole view follows the link status, and the quick-reply strip
 * follows the business type.
 */
package com.duowan.voice.room.chat.view

import android.app.Activity
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.room.chat.adapter.QuickReplyAdapter
import com.dorvarex.velsanor.im.ui.chat.keyboard.AutoHeightLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.layout_room_chat.view.*
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import trycatch.TryCatchUtil

class RoomChatView @JvmOverloads constructor(
        activity: Activity,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AutoHeightLayout(activity, attrs) {

    private var mListener: ChatClickListener? = null
    var activity: Activity = activity

    companion object {
        private const val TAG = "RoomChatView"
    }

    init {
        // Inflation must run before initView, because the synthetic references such as
        // et_chat_input are found among this view's children.
        LayoutInflater.from(context).inflate(R.layout.layout_room_chat, this)
        initView()
    }

    fun initView() {
        // Only ACTION_UP sends, so one Enter press sends once rather than on both key down and key
        // up; returning false lets the EditText still handle the key itself.
        et_chat_input.setOnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                sendInputText()
            }
            false
        }
        iv_send.setOnClickListener {
            sendInputText()
        }
        initQuickReply()
    }

    override fun onSoftKeyboardHeightChanged(height: Int) {
        Logger2.info(TAG, "onSoftKeyboardHeightChanged height$height")
        // The keyboard height is passed straight through as the row's bottom margin, for example
        // 300 becomes 300f, so the row sits on top of the keyboard.
        ViewLayoutUtil.setBottomMargin(rl_chat_input, height.toFloat())

    }

    override fun onSoftClose() {
        // Hiding the whole row here means it only becomes visible again through onSoftPop.
        rl_chat_input.visibility = View.GONE
    }

    override fun onSoftPop(height: Int) {
        Logger2.info(TAG, "onSoftPop height$height")
        rl_chat_input.visibility = View.VISIBLE
        ViewLayoutUtil.setBottomMargin(rl_chat_input, height.toFloat())
    }

    fun updateByLinkStatus(linkStatus: LinkStatus) {
        // PRE and END both hide the view, and any other status leaves the current visibility
        // unchanged.
        when (linkStatus) {
            LinkStatus.PRE -> visibility = View.GONE
            LinkStatus.LIVING -> visibility = View.VISIBLE
            LinkStatus.END -> visibility = View.GONE
            else -> {
            }
        }
    }

    fun updateChatType(businessType: BusinessType) {
        // Business types other than these four leave the quick-reply strip as it was.
        when (businessType) {
            BusinessType.LIVE_ROOM_5, BusinessType.LIVE_ROOM_7 -> {
                fl_quick_reply?.setVisible()
            }
            BusinessType.LIVE_ROOM_KTV_1_3, BusinessType.LIVE_ROOM_KTV_1_7 -> {
                fl_quick_reply?.setGone()
            }
            else -> {
            }
        }
    }

    /**
     * Whitespace-only input clears the field and returns without calling the listener. Non-empty
     * input is sent and the keyboard hidden, but the field is not cleared here.
     */
    fun sendInputText() {
        // Trims control characters and spaces (chars <= ' ') like Java's String.trim
        val text = et_chat_input.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(text)) {
            et_chat_input.setText("")
            return
        }
        mListener?.onSendClick(text)
        KeyboardUtil.hideKeyboard(et_chat_input)
    }

    /**
     * 快速发言
     */
    fun sendMessage(message: String) {
        // Unlike sendInputText, the message is forwarded as is, with no trimming or empty check.
        Logger2.info(TAG, "send Start $message")
        mListener?.onSendClick(message)
        Logger2.info(TAG, "send stop")
    }

    fun showQuickReply(data: List<String>) {
        Logger2.info(TAG, "show quick reply for data size = ${data.size}.")

        // data is a non-null type, so this check only catches an empty list.
        if (data.isNullOrEmpty()) {
            Logger2.info(TAG, "show quick reply with empty data. ignored.")
            return
        }

        // One entry is shown as is. With five entries, a shuffled copy is cut to its first two,
        // giving two distinct random replies.
        val viewData = if (data.size > 1) {
            val list = data.shuffled().take(2)
            list
        } else {
            data
        }

        fl_quick_reply?.visibility = View.VISIBLE

        context?.let { context ->
            val quickAdapter = QuickReplyAdapter(context)
            rv_quick_reply?.adapter = quickAdapter
            rv_quick_reply?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            quickAdapter.setData(viewData)
            // A tap sends the reply, hides the strip, notifies the listener and then sends an
            // event through IWellato when that service is available.
            quickAdapter.setOnItemClickListener { _, item ->
                val selectStr = item as String
                Logger2.info(TAG, "on item clicked selectStr $selectStr")

                sendMessage(selectStr)
                fl_quick_reply?.setGone()
                mListener?.onQuickReplyClick()
                Axis.getService(IWellato::class.java)?.sendEvent("54001", "0013", "1")
            }
        }
    }

    fun setActionListener(listener: ChatClickListener?) {
        mListener = listener
    }

    fun setup(view: View?) {
        // Tapping the given view shows the input, makes it focusable, focuses it and opens the
        // keyboard; a null view attaches nothing.
        view?.setOnClickListener {
            et_chat_input.visibility = View.VISIBLE
            et_chat_input.isFocusable = true
            et_chat_input.isFocusableInTouchMode = true
            et_chat_input.requestFocus()
            KeyboardUtil.showKeyboard(et_chat_input)
        }
    }

    fun destroy() {
    }


    interface ChatClickListener {
        fun onSendClick(message: String)
        fun onQuickReplyClick()
    }

    /**
     * 初始化快速回复
     */
    fun initQuickReply() {
        // This runs from init, so it is wrapped in TryCatchUtil.tryCatch. A null config string or
        // a null parse result shows no quick replies.
        TryCatchUtil.tryCatch({
            // Male users read the male key, and every other user reads the female key.
            val key = if (isCurrentUserMale()) {
                AppConfigKey.BLIND_DATE_QUICK_REPLY_MALE
            } else {
                AppConfigKey.BLIND_DATE_QUICK_REPLY_FEMALE
            }

            // 获取配置
            val json = AppConfigV2.getString(key)
            if (json != null) {
                val result = JsonUtil.fromJsonList(json, String::class.java)
                if (result != null) {
                    showQuickReply(result)
                }
            }
        })
    }
}
