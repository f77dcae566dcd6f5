/*
 * A sent-message variant of VoiceView that supplies its own row layout. When playback stops, it
 * halts the icon's frame animation and puts the animation drawable back on the icon, so the next
 * play starts from a fresh drawable.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.dorvarex.velsanor.im.R

class ChatRowVoiceViewSent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VoiceView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.im_item_chat_row_voice_sent

    /**
     * This expects the icon to hold an AnimationDrawable at this point; the cast throws if it
     * holds any other drawable.
     */
    override fun stopVoiceAnimation() {
        (findViewById<ImageView>(R.id.iv_chat_row_voice_icon).drawable as AnimationDrawable).stop()
        findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageDrawable(null)
        findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageResource(R.drawable.im_chat_sent_voice_playing_anim)
    }
}
