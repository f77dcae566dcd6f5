/*
 * Builds the emoji panel as a FrameLayout. Construction inflates the layout, puts an EmojiAdapter
 * on an 8-column grid, wires the taps, then loads SmileFace.getFaceList(). Taps on a cell go
 * through the adapter to clickEmojiListen, and taps on the delete image go to clickEmojiDelListen.
 */
package com.norvino.voicegroup.chat.ui.view.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvino.voicegroup.R

class FeaturesEmojiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val emojiAdapter = EmojiAdapter()
    /**
     * Read when a tap happens, so it can be assigned after construction. While it is null, taps do
     * nothing.
     */
    var clickEmojiListen: ((emojiWrapper:SmileFace) -> Unit)? = null
    var clickEmojiDelListen:(() -> Unit )? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.groupchat_layout_chat_emoji,
            this,
            true
        )
        // Must run after inflation, because both helpers look up rvEmoji and ivDel in the inflated
        // layout.
        initRecyclerView()
        initListen()
        loadEmojis()
    }

    private fun initListen() {
        findViewById<ImageView>(R.id.ivDel).setOnClickListener {
            clickEmojiDelListen?.invoke()
        }
        emojiAdapter.setEmojiClickListener {
            clickEmojiListen?.invoke(it)
        }
    }

    private fun initRecyclerView() {
        // 获取布局中的 RecyclerView
        val emojiRecyclerView = findViewById<RecyclerView>(R.id.rvEmoji)
        // 设置 RecyclerView 的布局管理器为 GridLayoutManager，列数为8
        emojiRecyclerView.layoutManager = GridLayoutManager(emojiRecyclerView.context, 8)

        // 设置适配器
        emojiRecyclerView.adapter = emojiAdapter
    }

    private fun loadEmojis() {
        emojiAdapter.setEmojiData(SmileFace.getFaceList())
    }
}
