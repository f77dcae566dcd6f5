/*
 * Builds a long-press menu popup for a chat message with copy, delete, withdraw and report
 * entries; the constructor arguments decide which entries are shown, and each entry runs its
 * callback and then closes the popup. Visibility and click listeners are applied once, in init
 * through setupViews. Changing the flags or callbacks after construction therefore changes nothing
 * on screen unless setupViews is called again.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.ServiceCenter

class ChatLongClickPop(
        context: Context,
        var showCopy: Boolean = false,
        var showWithDraw: Boolean = false,
        var canWithDraw: Boolean = false,
        var showReport: Boolean = false,
        var copyCallback: (() -> Unit)? = null,
        var deleteCallback: (() -> Unit)? = null,
        var withdrawCallback: (() -> Unit)? = null,
        var reportCallback: (() -> Unit)? = null
) : BasePopupWindow(context) {

    companion object {
        const val TAG = "ChatLongClickMenu"
    }

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.im_layout_chat_longclick_pop, null))
        setupViews()
    }

    /**
     * Each click handler follows the same order: it runs the caller's callback, if any, and then
     * dismisses, so the callback runs while the popup is still showing.
     */
    private fun onCopyClick(v: View?) {
        copyCallback?.invoke()
        dismiss()
    }

    private fun onWithdrawClick(v: View?) {
        // The tracking event is sent before the callback. If the service lookup returns null, the
        // event is skipped but the withdraw still goes ahead.
        ServiceCenter.getService(IWellato::class.java)?.sendEvent("51003", "0004")
        withdrawCallback?.invoke()
        dismiss()
    }

    private fun onReportClick(v: View?) {
        reportCallback?.invoke()
        dismiss()
    }


    private fun onDeleteClick(v: View?) {
        deleteCallback?.invoke()
        dismiss()
    }

    /**
     * Reads the current flags and callbacks, so it must run after setContentView. A null content
     * view leaves every entry untouched.
     */
    fun setupViews() {
        val contentView = this.contentView
        val tvCopy: TextView? = contentView?.findViewById(R.id.tv_copy)
        tvCopy?.visibility = if(showCopy) View.VISIBLE else View.GONE
        // Delete is only offered when a delete handler was supplied
        val tvDelete: TextView? = contentView?.findViewById(R.id.tv_delete)
        tvDelete?.visibility = if(deleteCallback != null) View.VISIBLE else View.GONE
        val rlWithdraw: RelativeLayout? = contentView?.findViewById(R.id.rl_withdraw)
        rlWithdraw?.visibility = if(showWithDraw) View.VISIBLE else View.GONE

        val tvReport: TextView? = contentView?.findViewById(R.id.tv_report)
        tvReport?.visibility = if(showReport) View.VISIBLE else View.GONE

        // Listeners are attached to all four views whatever their visibility; views set to GONE
        // receive no touches.
        contentView?.findViewById<TextView>(R.id.tv_copy)?.setOnClickListener { onCopyClick(it) }
        contentView?.findViewById<TextView>(R.id.tv_delete)?.setOnClickListener { onDeleteClick(it) }
        contentView?.findViewById<RelativeLayout>(R.id.rl_withdraw)?.setOnClickListener { onWithdrawClick(it) }
        contentView?.findViewById<TextView>(R.id.tv_report)?.setOnClickListener { onReportClick(it) }
    }
}
