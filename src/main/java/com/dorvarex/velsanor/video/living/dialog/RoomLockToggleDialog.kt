/*
 * Shows a modal dialog that collects a room lock PIN and checks that it has at least four
 * characters. Depending on the mode, it either hands the PIN back to the caller or sends it to the
 * server as the current channel's new password. setMode must be called before the view is created,
 * because setupViews reads mode to choose the title and description. The callback receives the PIN
 * on success and an empty string on cancel or on a failed server call. Confirm and cancel each
 * send an analytics event before they act.
 */
package com.dorvarex.velsanor.video.living.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.blinddate.IBlinddate
import tv.athena.live.api.channel.ChannelApi
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.util.NetworkUtils

class RoomLockToggleDialog : BaseDialog(), View.OnClickListener {
    private var rootView: View? = null
    private var callback: ((String) -> Unit)? = null
    private var mode = MODE_SET
    /**
     * Holds the latest PIN. It is reset in onCreate, overwritten from the widget at submit time,
     * and read again by handleResult once the server answers.
     */
    private var password: String = ""
    override fun getDialogTag(): String = "RoomLockToggleDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        password = ""
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.RoomLockDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Makes the window background transparent, so only the layout's own background is visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x0))
        val root = inflater.inflate(R.layout.dialog_room_lock_toggle, null)
        rootView = root
        setupViews(root)
        return root
    }

    private fun setupViews(root: View) {
        root.findViewById<TextView>(R.id.room_lock_dialog_confirm)!!.setOnClickListener(this)
        root.findViewById<TextView>(R.id.room_lock_dialog_cancel)!!.setOnClickListener(this)
        root.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget).setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(sequence: CharSequence?) {
                // This value is replaced on confirm, because submitPassword reads the widget text
                // again.
                password = sequence?.toString() ?: ""
            }

        })
        root.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's Done action takes the same path as tapping confirm. Returning
                // false lets the widget's default handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    rootView?.findViewById<TextView>(R.id.room_lock_dialog_confirm)?.performClick()
                }
                return false
            }
        })
        // mode is read only here, so calling setMode after the view exists does not change the
        // texts. Any value other than the two modes keeps the layout's default texts.
        when(mode) {
            MODE_EDIT -> showEditTexts()
            MODE_SET -> showSetTexts()
        }

        root.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.let {
            // Focus is requested in post, so it runs after the view is attached.
            it.post {
                root.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget).focus()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets a fixed width of 280dp converted to pixels and lets the height wrap its content.
        // The dialog is also made non-cancelable each time it starts.
        dialog?.window?.setLayout(DensityUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.room_lock_dialog_confirm -> {
                val params = Property()
                params.putString("key1", "1")
                // The property "key1" is "1" for confirm and "2" for cancel, under the same pair
                // of event ids.
                Axis.getService(IWellato::class.java)?.sendEvent("21701", "0013", params)
                submitPassword()
            }
            R.id.room_lock_dialog_cancel -> {
                val params = Property()
                params.putString("key1", "2")
                Axis.getService(IWellato::class.java)?.sendEvent("21701", "0013", params)
                dismiss()
                // An empty string tells the caller that no password was set.
                callback?.invoke("")
            }
        }
    }

    /**
     * Returns this so calls can be chained. Before rootView exists, this has no effect.
     */
    fun showSetTexts(): RoomLockToggleDialog {
        rootView?.let {
            it.findViewById<TextView>(R.id.room_lock_title)!!.text = getString(R.string.room_lock_set_title)
            it.findViewById<TextView>(R.id.room_lock_description)!!.text = getString(R.string.room_lock_set_description)
        }
        return this
    }

    fun showEditTexts(): RoomLockToggleDialog {
        rootView?.let {
            it.findViewById<TextView>(R.id.room_lock_title)!!.text = getString(R.string.room_lock_edit_title)
            it.findViewById<TextView>(R.id.room_lock_description)!!.text = getString(R.string.room_lock_edit_description)
        }
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
    }

    /**
     * An empty input shows the empty toast. For example, "123" has length 3 and gets the too-short
     * toast, while "1234" passes. There is no upper length check.
     */
    private fun validatePassword(password: String): Boolean {
        return if (TextUtils.isEmpty(password)) {
            ToastUtil.show(ResourceUtil.getString(R.string.room_lock_password_empty))
            false
        } else if (password.length < 4) {
            ToastUtil.show(ResourceUtil.getString(R.string.room_lock_password_too_short))
            false
        } else {
            true
        }
    }

    // MODE_SET hands the password to the caller, MODE_EDIT changes it on the server
    private fun submitPassword() {
        // The network is checked before validation. When offline, confirm shows a toast and leaves
        // the dialog open.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            ToastUtil.show(R.string.network_error)
            return
        }
        password = rootView?.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.text?.toString() ?: ""
        if (validatePassword(password)) {
            // In MODE_SET the dialog does not dismiss itself, so closing it is left to the
            // callback's owner. In MODE_EDIT the request is asynchronous and its result goes to
            // passwordCallback.
            if (mode == MODE_SET) {
                callback?.invoke(password)
            } else if (mode == MODE_EDIT) {
                val channelId = RoomManager.getInstance().getCurrentSid()
                // If the service or the API is null, nothing is sent and no callback fires.
                Axis.getService(IBlinddate::class.java)?.getLiveComponentApi(ChannelApi::class.java)?.editChannelPassword(channelId, password, passwordCallback)
                // This log line runs right after the request is sent, before any server response.
                Logger2.i(RoomLockToggleDialog.tag, "update room password suc")
            }
        }
    }

    /**
     * On failure, the caller gets an empty string and a network error toast is shown, while the
     * dialog stays open.
     */
    private val passwordCallback = object : IDataCallback<LpfChannel.EditChannelPasswordResp> {
        override fun onDataNotAvailable(errCode: Int, errMsg: String) {
            callback?.invoke("")
            Logger2.i(RoomLockToggleDialog.tag, "setup password failed. errorCode = $errCode, desc = $errMsg")
            ToastUtil.show(R.string.network_error)
        }

        override fun onDataLoaded(result: LpfChannel.EditChannelPasswordResp) {
            handleResult(result)
        }

        private fun handleResult(result: LpfChannel.EditChannelPasswordResp) {
            // Code 0 clears the field and passes the stored PIN to the caller. Code 7 clears the
            // field, shows a failure toast and dismisses even if the state is already saved. Any
            // other code does nothing, and the dialog stays open.
            when (result.code) {
                0 -> {
                    rootView?.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.setText("")
                    callback?.invoke(password)
                }
                7 -> {
                    rootView?.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.setText("")
                    ToastUtil.show(ResourceUtil.getString(R.string.room_lock_password_failed))
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    companion object {
        /**
         * These are the values passed to setMode: 1 sets a new PIN and 2 edits the channel
         * password.
         */
        val MODE_SET = 0x01
        val MODE_EDIT = 0x02
        val tag = "RoomLockToggleDialog"
    }
}
