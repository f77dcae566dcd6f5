/*
 * Holds the chat list's footer row, inflated from chatroom_item_chat_footer into the parent
 * without attaching it.
 */
package tv.athena.live.ui.chatviewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.ui.publicscreen.R

class ChatFooterViewHolder constructor(view: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(view.context).inflate(R.layout.chatroom_item_chat_footer, view, false))
