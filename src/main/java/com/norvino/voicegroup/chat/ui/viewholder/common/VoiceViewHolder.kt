/*
 * Renders a voice message bubble with its duration and a wave animation that follows the shared
 * playback service. A full bind styles the bubble, sets the duration and click-to-play, and syncs
 * the animation. A bind with payloads only resyncs the animation, so play state can refresh
 * without rebinding the row. Playback is reached through IFamilyCall; when that service or its
 * playback is missing, the wave stays stopped and clicks do nothing.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.viewholder.AbstractViewHolder
import tv.athena.core.axis.Axis

class VoiceViewHolder : AbstractViewHolder() {

    companion object {}

    override fun getContentLayoutId(): Int {
        return R.layout.groupchat_item_chat_msg_voice
    }

    override fun getItemType(): Int {
        return MsgType.VOICE.ordinal
    }

    /**
     * Only the bubble background depends on isSend(); the wave drawable and duration color are the
     * same for both sides, and the bubble is always forced left-to-right.
     */
    fun applyBubbleStyle(layoutVoice: LinearLayout, voicePlayWave: ImageView, voicePlayDuration: TextView) {
        if (isSend()) {
            layoutVoice.setBackgroundResource(R.drawable.groupchat_chat_record_bg_self)
            voicePlayWave.setBackgroundResource(R.drawable.groupchat_chat_voice_play_other_wave)
            voicePlayDuration.setTextColor(Color.parseColor("#333333"))
        } else {
            layoutVoice.setBackgroundResource(R.drawable.groupchat_chat_record_bg_other)
            voicePlayWave.setBackgroundResource(R.drawable.groupchat_chat_voice_play_other_wave)
            voicePlayDuration.setTextColor(Color.parseColor("#333333"))
        }
        layoutVoice.layoutDirection = LinearLayout.LAYOUT_DIRECTION_LTR
    }

    override fun convert(item: ItemHelper, msgWithUser: MsgWithUser2?, list: List<Any>?) {
        super.convert(item, msgWithUser, list)
        val layoutVoice = item.getView<LinearLayout>(R.id.layoutVoice)
        val voicePlayWave = item.getView<ImageView>(R.id.voicePlayWave)
        val voicePlayDuration = item.getView<TextView>(R.id.voicePlayDuration)

        // Non-empty payloads mean only the play status changed; the rest of the row is left as it
        // was bound.
        if (!list.isNullOrEmpty()) {
            //更新playStatus
            msgWithUser?.msg?.extra?.let { extra ->
                val audioUrl = extra.get("audioUrl")
                val background = voicePlayWave.background
                if (background is AnimationDrawable) {
                    // isPlaying falls back to false when the service or its playback is absent.
                    val isPlaying = Axis.getService(IFamilyCall::class.java)?.getPlayback()?.isPlaying(audioUrl) ?: false
                    if (isPlaying) {
                        background.start()
                    } else {
                        // Stopping alone would freeze the current frame; selecting frame 0 first
                        // returns the wave to its rest image before the style is reapplied.
                        background.selectDrawable(0)
                        background.stop()
                        applyBubbleStyle(layoutVoice, voicePlayWave, voicePlayDuration)
                    }
                }
            }
        } else {
            applyBubbleStyle(layoutVoice, voicePlayWave, voicePlayDuration)
            // The bubble is hidden first so a message without extras shows none; it is shown again
            // only after the extras are read.
            item.setGone(R.id.layoutVoice)

            msgWithUser?.msg?.extra?.let { extra ->
                val audioUrl = extra.get("audioUrl")
                // duration
                val duration = extra.get("duration")
                // The duration is shown as stored with an "s" suffix, so "12" becomes "12s".
                voicePlayDuration.text = "${duration}s"
                item.setVisible(R.id.layoutVoice)
                // The listener captures this message's URL and replaces any listener left from a
                // recycled row.
                layoutVoice.setOnClickListener { Axis.getService(IFamilyCall::class.java)?.getPlayback()?.play(audioUrl) }
                // voicePlayWave 播放动画
                val background = voicePlayWave.background
                // This syncs the wave to current playback so a recycled row shows the right state.
                if (background is AnimationDrawable) {
                    val isPlaying = Axis.getService(IFamilyCall::class.java)?.getPlayback()?.isPlaying(audioUrl) ?: false
                    if (isPlaying) {
                        background.start()
                    } else {
                        background.selectDrawable(0)
                        background.stop()
                    }
                }
            }
        }
    }
}
