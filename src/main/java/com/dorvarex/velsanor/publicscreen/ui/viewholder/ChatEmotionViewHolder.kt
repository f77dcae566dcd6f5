/*
 * Renders a public-screen chat row for a game emotion message by reusing the base bind() for the
 * sender's name, avatar and badges, then hiding the text message. The row shows an SVGA animation
 * once and then swaps to a static result image. It can instead show that image straight away. The
 * isSvgaPlayed flag on the EmotionNotify data object records that the animation has played, so a
 * row rebound during scrolling goes straight to the result image.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.ImageLoader
import com.dorvarex.velsanor.game.EmotionNotify
import com.dorvarex.velsanor.game.GameEmojiManager
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGAImageView

import tv.athena.live.api.chatroom.ChatExtendInfo

/**
 * The item type is fixed to ChatViewType.EMOTION, which is one of the types for which the base
 * bindGrowthLevel shows the level wrapper.
 */
class ChatEmotionViewHolder(private val rootView: View) : ExampleViewHolder(rootView, ChatViewType.EMOTION) {

    companion object ChatEmotionViewHolderFactory {
        /**
         * The row is inflated without a parent, and the RecyclerView attaches it later.
         */
        fun create(context: Context?)
                = ChatEmotionViewHolder(View.inflate(context, R.layout.gg_public_screen_item_emotion, null))
    }

    /**
     * 绑定数据
     *
     * @param holder 当前的ViewHolder
     * @param data 数据对象
     */
    fun bindEmotionData(holder: RecyclerView.ViewHolder, data: ChatExtendInfo) {
        bind(data)
        val noticeView = rootView.findViewById<MessageTextView>(R.id.tv_message)
        // bind() has just filled tv_message with the chat text, so it is hidden here because
        // emotion rows show only images.
        noticeView.visibility = View.GONE
        val svgaView = rootView.findViewById<SVGAImageView>(R.id.chat_emotion_svgaview)
        val resultView = rootView.findViewById<ImageView>(R.id.chat_emotion_resultview)

        svgaView.loops = 1
        // dataObject must be an EmotionNotify, or this cast throws.
        val data1 = data.dataObject as EmotionNotify
        val roomEmojiInfo: RoomPlayCenter.RoomEmojiInfo = GameEmojiManager.getRoomEmojiInfo(data1.gameId)

        // The flag is set on the data object before playback starts, so any later rebind of the
        // same message skips the animation.
        if (!data1.isSvgaPlayed) {
            (data.dataObject as EmotionNotify).isSvgaPlayed = true

            svgaView.visibility = View.VISIBLE
            resultView.visibility = View.GONE
            // The result image loads while still hidden, so it is ready when the animation
            // callback swaps the views.
            loadResultImage(resultView, roomEmojiInfo, data1)
            ImageLoader.loadSvga(svgaView, roomEmojiInfo.svgaUrl, {
                when (it) {
                    // on state 2 switch over to the result image
                    2 -> {
                        resetEmotionView(rootView)
                        svgaView.callback = null
                    }
                }
            })
            // Returning here keeps the view swap below from hiding the animation that has just
            // started.
            return
        }
        loadResultImage(resultView, roomEmojiInfo, data1)
        resetEmotionView(rootView)
    }

    /**
     * Hides the animation view and shows the result image, then clears the SVGA view's animation
     * and content.
     */
    private fun resetEmotionView(view: View) {
        val svgaView = view.findViewById<SVGAImageView>(R.id.chat_emotion_svgaview)
        val resultView = view.findViewById<ImageView>(R.id.chat_emotion_resultview)

        svgaView.visibility = View.GONE
        resultView.visibility = View.VISIBLE
        svgaView.clearAnimation()
        svgaView.clear()
    }

    private fun loadResultImage(resultView: ImageView, roomEmojiInfo: RoomPlayCenter.RoomEmojiInfo, data1: EmotionNotify) {
        // When emojiType is 0, the fixed recoverUrl from the room emoji config is used; any other
        // type uses the per-message gameResult URL. For example, type 1 loads
        // data1.result.gameResult.
        val url = if (roomEmojiInfo.emojiType == 0) {
            roomEmojiInfo.recoverUrl
        } else {
            data1.result.gameResult
        }
        GlideUtils.loadImage(resultView, url.trim())
    }

}
