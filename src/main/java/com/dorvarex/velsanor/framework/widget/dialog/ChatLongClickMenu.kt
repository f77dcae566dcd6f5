/*
 * Shows a popup menu for one chat message, with optional copy, report and delete items. The
 * constructor flags are read once during init to set each item's visibility, and the copy flag
 * also controls the divider view. Each item passes its tap to the callback and then closes the
 * popup.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.lorranex.renlera.R
import app.log3.Logger2

class ChatLongClickMenu(context: Context, var showCopy: Boolean = false, var callback: ChatLongClickMenu.IClickCallBack, var showReport: Boolean = false, var showDelete: Boolean = false) : BasePopupWindow(context) {
    companion object {
        const val TAG = "ChatLongClickMenu"
    }

    interface IClickCallBack {
        fun onCopy()
        fun onReport()
        fun onDelete()
    }
    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.popuplayer_chat_menu, null))
        initMenuItems()
    }

    /**
     * This runs only from init, so setting the public flag properties after construction does not
     * change which items are shown.
     */
    private fun initMenuItems() {
        contentView?.findViewById<TextView>(R.id.tv_chat_menu_copy)?.visibility = if (showCopy) View.VISIBLE else View.GONE
        contentView?.findViewById<View>(R.id.v_div)?.visibility = if (showCopy) View.VISIBLE else View.GONE
        contentView?.findViewById<TextView>(R.id.tv_chat_menu_report)?.visibility = if (showReport) View.VISIBLE else View.GONE
        contentView?.findViewById<TextView>(R.id.tv_chat_menu_delete)?.visibility = if (showDelete) View.VISIBLE else View.GONE

        // The callback runs before dismiss, so the popup is still showing while the callback does
        // its work.
        contentView?.findViewById<TextView>(R.id.tv_chat_menu_copy)?.setOnClickListener {
            Logger2.info(TAG, "click copy")
            callback.onCopy()
            dismiss()
        }

        contentView?.findViewById<TextView>(R.id.tv_chat_menu_report)?.setOnClickListener {
            Logger2.info(TAG, "click onReport")
            callback.onReport()
            dismiss()
        }

        contentView?.findViewById<TextView>(R.id.tv_chat_menu_delete)?.setOnClickListener {
            Logger2.info(TAG, "click delete")
            callback.onDelete()
            dismiss()
        }
    }
}
