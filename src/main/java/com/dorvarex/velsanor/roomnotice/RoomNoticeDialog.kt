/*
 * Shows a room's notice in a dialog whose behaviour depends on an owner-supplied Callback. After
 * the view is created, the dialog logs an open event and asks the Callback for the notice. When
 * the response arrives, initView lays out either an editable host view or a read-only guest view,
 * and bindButtons then wires the confirm, close and length-counter handlers. setCallback must be
 * called before the view is created, because the host check and every request go through the
 * Callback.
 */
package com.dorvarex.velsanor.roomnotice

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfChannel
import kotlinx.android.synthetic.main.dialog_room_notice.*
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.IDataCallback

class RoomNoticeDialog : BaseDialog() {

    private var callback: Callback? = null

    /**
     * Returns this so that creating the dialog and attaching its callback fit in one chained
     * expression.
     */
    fun setCallback(callback: Callback): RoomNoticeDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_room_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps depend on callback: without one, no notice is requested and the layout stays
        // as inflated.
        loadNotice()
        reportOpen()
    }

    private fun reportOpen() {
        // Report the dialog opening: "1" for the host, "2" otherwise
        Axis.getService(IWellato::class.java)?.sendEvent("20706", "0001",
            callback?.isHost().isTrue().let { if (it) "1" else "2" })
    }

    /**
     * The response arrives asynchronously and is handed to initView; a failure leaves the layout
     * untouched.
     */
    private fun loadNotice() {
        callback?.getNotice(object: IDataCallback<LpfChannel.GetNoticeResp> {
            override fun onDataLoaded(result: LpfChannel.GetNoticeResp) {
                Logger2.info(dialogTag, "loadData() result: $result")
                initView(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }
        })
    }

    override fun getDialogTag(): String {
        return "RoomNoticeDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView(resp: LpfChannel.GetNoticeResp) {
        // The response can arrive after the dialog has closed, so views are left alone once the
        // lifecycle reaches DESTROYED.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger2.info(dialogTag, "initView() state is DESTROYED")
            return
        }

        et_content?.setText(resp.content)
        tv_content?.text = resp.content

        if (callback?.isHost().isTrue()) {
            // setupHostView enables editing first, and the non-1 status branch below then
            // overrides it with a disabled, read-only layout.
            setupHostView()

            // With status 1 the notice stays editable. With any other status the text is shown
            // read-only and the confirm button is disabled.
            if (resp.status == 1) {
                tv_sure?.text = ResourceUtil.getString(R.string.uploadNotice)
            } else {
                tv_sure?.text = ResourceUtil.getString(R.string.cantUploadNotice)
                tv_sure?.isEnabled = false
                et_content?.isEnabled = false

                et_content?.visibility = View.GONE
                tv_content?.visibility = View.VISIBLE

                tv_notice_tips?.visibility = View.GONE
            }
            // The counter shows the loaded length against 500, so a 12-character notice reads
            // "12/500"; the text watcher in bindButtons keeps it current while the user types.
            tv_length?.text = String.format("%d/500", resp.content.length)

        } else {
            setupGuestView()

            // Guests see the text only when it is non-empty; otherwise the empty-notice image
            // takes its place.
            resp.content.let {
                if (it.isNullOrEmpty()) {
                    tv_content?.visibility = View.GONE
                    iv_no_notice?.visibility = View.VISIBLE
                } else {
                    tv_content?.visibility = View.VISIBLE
                }
            }
        }

        bindButtons(resp)
    }

    private fun setupGuestView() {
        tv_notice_tips?.visibility = View.GONE
        et_content?.visibility = View.GONE
        tv_sure?.text = ResourceUtil.getString(R.string.close)

        tv_content?.setBackgroundColor(Color.WHITE)
        tv_length?.visibility = View.GONE
    }

    private fun setupHostView() {
        tv_content?.visibility = View.GONE
        et_content?.visibility = View.VISIBLE
        tv_notice_tips?.visibility = View.VISIBLE
        tv_sure?.isEnabled = true
        et_content?.isEnabled = true
        tv_length?.visibility = View.VISIBLE

    }

    private fun bindButtons(resp: LpfChannel.GetNoticeResp) {
        // Confirm sends a request only when the user is host and the text differs from what was
        // loaded. For example, if "hi" was loaded and left as "hi", nothing is sent. The dialog
        // closes either way, so the outcome is shown only by SetNoticeCallback's toast.
        tv_sure?.setOnClickListener {
            val content = et_content?.text.toString()
            if (callback?.isHost().isTrue() == true && resp.content != content) {
                callback?.setNotice(content, SetNoticeCallback(content))
            }
            dismiss()
        }

        iv_close?.setOnClickListener {
           dismiss()
        }

        et_content?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_length?.text = String.format("%d/500", s?.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Implemented by the dialog's owner, which supplies the host flag and carries out the notice
     * requests.
     */
    interface Callback {
        fun isHost(): Boolean
        fun setNotice(content: String, callback: IDataCallback<LpfChannel.SetNoticeResp>)
        fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?)
    }

    companion object {
    }
}
