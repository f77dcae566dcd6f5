/*
 * Shows a room notice in a full-screen dialog and lets the host edit it. Everything it reads or
 * writes goes through a caller-supplied Callback, which must be set with setCallback before the
 * view is created. After the view is created, the dialog fetches the notice and sends a show
 * event. When the notice arrives, initView picks the host editor or the guest view and then binds
 * the listeners. The confirm button saves a changed notice for the host, and both buttons close
 * the dialog.
 */
package com.dorvarex.velsanor.components.roomheadercomponent.roomnotice

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfChannel

import kotlinx.android.synthetic.main.dialog_room_notice.*

import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.IDataCallback

/**
 * 房间公告
 */
class RoomNoticeDialog : BaseDialog() {

    /**
     * Null until setCallback is called. While it is null, no notice is fetched, so the view stays
     * unfilled and no listeners are bound.
     */
    private var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the full-screen dialog theme in onCreate, before the dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_room_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getNotice is asynchronous, so the show event is sent before the content is filled in.
        loadData()
        reportShow()
    }

    /**
     * 打点上报
     */
    private fun reportShow() {
        val wellatoService = Axis.getService(IWellato::class.java)
        // The last argument sends "1" for the host and "2" for everyone else, based on the same
        // isHost check used in initView.
        wellatoService?.sendEvent(
            "20706",
            "0001",
            if (callback?.isHost().isTrue()) "1" else "2"
        )
    }

    private fun loadData() {
        callback?.getNotice(object : IDataCallback<LpfChannel.GetNoticeResp> {
            override fun onDataLoaded(result: LpfChannel.GetNoticeResp) {
                Logger2.i(TAG, "loadData() result: $result")
                initView(result)
            }

            // A failed fetch is ignored. The dialog stays open with its views untouched and no
            // listeners bound, so only the close button's layout remains and it does nothing.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }
        })
    }

    private fun initView(result: LpfChannel.GetNoticeResp) {
        // The result can arrive after the dialog is destroyed. In that case the views are left
        // alone.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger2.i(TAG, "initView() state is DESTROYED")
            return
        }

        // Both views get the text, and the branches below decide which one is visible.
        et_content?.setText(result.content)
        tv_content?.text = result.content

        val isHost = callback?.isHost().isTrue()
        if (isHost) {
            showHostEditor()
            // Example: with STATUS_NONE the host gets an enabled editor. Any other status turns
            // the editor into read-only text with the confirm button disabled.
            if (result.status == IRoomNotice.STATUS_NONE) {
                tv_sure?.text = ResourceUtil.getString(R.string.room_notice_edit)
            } else {
                tv_sure?.text = ResourceUtil.getString(R.string.room_notice_tips)
                tv_sure?.isEnabled = false
                et_content?.isEnabled = false
                et_content?.visibility = View.GONE
                tv_content?.visibility = View.VISIBLE
                tv_notice_tips?.visibility = View.GONE
            }

            // Shows the starting count. For example, a notice of 12 characters shows "12/500".
            tv_length?.text = String.format("%d/500", result.content.length)
        } else {
            showGuestView()

            val content = result.content
            // An empty or null notice hides the text and shows the empty-notice image instead.
            if (content.isNullOrEmpty()) {
                tv_content?.visibility = View.GONE
                iv_no_notice?.visibility = View.VISIBLE
            } else {
                tv_content?.visibility = View.VISIBLE
            }
        }

        // 绑定监听
        bindListeners(result)
    }

    /**
     * 游客视图
     */
    private fun showGuestView() {
        // Guests see read-only text on a white background with no character count.
        tv_notice_tips?.visibility = View.GONE
        et_content?.visibility = View.GONE
        tv_sure?.text = ResourceUtil.getString(R.string.roon_notice_ok)
        tv_content?.setBackgroundColor(Color.WHITE)
        tv_length?.visibility = View.GONE
    }

    /**
     * 显示主编辑视图
     */
    private fun showHostEditor() {
        tv_content?.visibility = View.GONE
        et_content?.visibility = View.VISIBLE
        tv_notice_tips?.visibility = View.VISIBLE
        tv_sure?.isEnabled = true
        et_content?.isEnabled = true
        tv_length?.visibility = View.VISIBLE
    }

    private fun bindListeners(result: LpfChannel.GetNoticeResp) {
        tv_sure?.setOnClickListener {
            // Reads the editor text even for guests, but it is only used on the host path.
            val currentContent = et_content?.text.toString()

            // 有更改
            if (callback?.isHost().isTrue() && result.content != currentContent) {
                // Only a host with changed text calls setNotice. For example, changing "abc" to ""
                // saves an empty notice, which shows the delete toast.
                callback?.setNotice(currentContent, object : IDataCallback<LpfChannel.SetNoticeResp> {
                    override fun onDataLoaded(result: LpfChannel.SetNoticeResp) {
                        Logger2.i(TAG, "setRoomNotice(), result: $result")
                        if (TextUtils.isEmpty(currentContent)) {
                            ToastUtil.showToast(R.string.room_notice_delete_ok)
                        } else{
                            ToastUtil.showToast(R.string.room_notice_edit_ok)
                        }
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i(TAG, "setRoomNotice(), fail errorCode: $errorCode, desc: $desc")
                        ToastUtil.showToast(R.string.room_notice_edit_fail)
                    }
                })
            }

            // Closes the dialog right away without waiting for setNotice. The toasts appear later,
            // when the request finishes.
            dismiss()
        }
        iv_close?.setOnClickListener {
            dismiss()
        }
        et_content?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recomputes the counter on every edit. The 500 is display text only.
                tv_length?.text = String.format("%d/500", s?.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Returns this so the call can be chained onto the constructor before the dialog is shown.
     */
    fun setCallback(callback: Callback): RoomNoticeDialog {
        this.callback = callback
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }

    companion object {
        private const val TAG = "RoomNoticeDialog"
    }

    /**
     * Supplied by the caller. It decides the host role and handles loading and saving the notice.
     */
    interface Callback {
        fun isHost(): Boolean

        fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?)
        fun setNotice(content: String, callback: IDataCallback<LpfChannel.SetNoticeResp>)
    }
}
