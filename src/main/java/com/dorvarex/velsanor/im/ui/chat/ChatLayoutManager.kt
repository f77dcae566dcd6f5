/*
 * Vertical layout manager for the chat list. Scrolling stays allowed unless the fragment's
 * long-press popup exists and is showing, so a null popup permits it.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper

class ChatLayoutManager(
    private val fragment: ChatFragment,
    context: Context
) : LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, true) {

    /** 长按弹窗显示时禁止纵向滚动。 */
    override fun canScrollVertically() = fragment.chatLongClickPop?.isShowing?.not() != false
}
