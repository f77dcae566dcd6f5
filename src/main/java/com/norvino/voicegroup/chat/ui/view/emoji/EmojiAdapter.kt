/*
 * Shows SmileFace emojis as a grid of images and reports taps. setEmojiData fills emojiData,
 * onCreateViewHolder sizes each cell from the keyboard height, and onBindViewHolder draws the
 * face's drawable and forwards taps to the callback given to setEmojiClickListener.
 */
package com.norvino.voicegroup.chat.ui.view.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.KeyboardUtils2

class EmojiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    val emojiData = arrayListOf<SmileFace>()
    private var emojiClickListener: ((SmileFace) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent drops the root's XML layout params, so params are set here
        // instead: full width and one eighth of the keyboard height. For example, a 640px keyboard
        // gives 80px rows.
        val holder = MyViewHolder( LayoutInflater.from(parent.context).inflate(R.layout.groupchat_item_chat_emoji, null))
        val heightPx = KeyboardUtils2.getKeyboardHeight(parent.context) / 8;
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            heightPx
        )
        return holder
    }

    fun setEmojiData(d: List<SmileFace>) {
        emojiData.clear()
        emojiData.addAll(d)
    }

    override fun getItemCount(): Int {
       return emojiData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MyViewHolder) {
            val emoji = emojiData[position]
            holder.tvEmoji.setImageResource(emoji.drawableId)
            // Each bind sets a new listener that holds this position's SmileFace, so a recycled
            // view reports the emoji it now shows.
            holder.itemView.setOnClickListener {
                emojiClickListener?.invoke(emoji)
            }
        }
    }

    fun setEmojiClickListener(listen:((emoji:SmileFace)->Unit)?) {
        emojiClickListener = listen
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvEmoji: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ivEmoji)}
    }

}
