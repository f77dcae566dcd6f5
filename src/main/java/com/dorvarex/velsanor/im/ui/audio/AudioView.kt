/*
 * A compound view showing an audio play icon and a duration label, inflated from
 * im_layout_view_audio into itself. Each of the four constructors inflates the same layout, so the
 * synthetic view references work however the view is created. setupData stores the url and
 * duration and shows the seconds. clearText swaps the label for a tip string, and initView resets
 * the icon.
 */
package com.dorvarex.velsanor.im.ui.audio

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.im.R
import kotlinx.android.synthetic.main.im_layout_view_audio.view.*

class AudioView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_audio, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_audio, this)
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_audio, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_audio, this)
    }

    private var audioDuration = 0
    private var audioUrl: String? = null

    // Stops the icon's animation if its current drawable is an AnimationDrawable, then sets the
    // animation resource again without starting it.
    fun initView() {
        (iv_audio_play.drawable as? AnimationDrawable)?.run {
            stop()
        }
        iv_audio_play.setImageResource(R.drawable.im_custom_topic_voice_playing_anim)
    }

    fun setupData(url: String, audioDuration: Int) {
        this.audioDuration = audioDuration
        audioUrl = url
        // A duration of 15 is shown as "15s".
        tv_audio_duration.text = "${audioDuration}s"
    }

    fun clearText(){
        tv_audio_duration.text = context.getString(R.string.im_template_item_audio_tip)
    }

    fun textSize(size: Float){
        // The textSize property is in sp units.
        tv_audio_duration.textSize = size
    }

    // Gives callers the label itself for styling beyond textSize.
    fun textView(): TextView = tv_audio_duration
}
