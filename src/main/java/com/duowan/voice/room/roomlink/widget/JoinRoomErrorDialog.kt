/*
 * A dialog that cannot be cancelled by back press or outside tap; it inflates the join-room error
 * layout and reports true to a stored callback when its root view is tapped.
 */
package com.duowan.voice.room.roomlink.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

class JoinRoomErrorDialog: BaseDialog() {

    /**
     * Set by show2. While it is null, a tap reports nothing.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    @DontProguardClass
    class JoinRoomErrorData {
        var title: String = ""
        var content: String = ""
    }

    /**
     * Only stores the callback and data and does not itself display the dialog. The click listener
     * reads resultCallback at tap time, so a callback set after the view exists still receives the
     * result.
     */
    fun show2(
        data: JoinRoomErrorData,
        callback: ((Boolean) -> Unit)?
    ) {
        resultCallback = callback
        errorData = data
    }

    private var errorData: JoinRoomErrorData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        initView()
    }

    /**
     * Runs from onViewCreated, when view is non-null; the listener covers the whole root view, so
     * a tap anywhere on it counts.
     */
    fun initView() {
        // Confirming the dialog reports true to the caller
        view?.setOnClickListener { resultCallback?.invoke(true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_join_room_error, container, false)
    }

    override fun getDialogTag(): String {
        return "JoinRoomErrorDialog"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
