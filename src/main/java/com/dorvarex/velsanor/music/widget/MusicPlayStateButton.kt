/*
 * A play control that shows a checkbox for playing or not playing, or a DownloadProgressView while
 * downloading. changeState picks the visible child and stores the state in a view tag, and
 * playState reads that tag back. showProgress only updates the download view's text and background
 * and never changes visibility, so the progress appears only after changeState(DOWNLOADING).
 */
package com.dorvarex.velsanor.music.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.lorranex.renlera.R

class MusicPlayStateButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {

    private val playingStateCB: CheckBox? by BindViewDelegate(R.id.cb_music_play_state)
    private val downloadView: DownloadProgressView? by BindViewDelegate(R.id.view_music_download)

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_music_play_state_button, this, true)
        // These lines take effect only if layout params already exist at construction. Otherwise
        // the size comes from whatever params the parent assigns later.
        layoutParams?.width = ResourceUtil.getDimensionPixelSize(R.dimen.px30dp)
        layoutParams?.height = ResourceUtil.getDimensionPixelSize(R.dimen.px30dp)
    }

    fun showProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        downloadView?.run {
            setProgress(progress)
        }
    }

    fun changeState(state: MusicPlayState) {
        if (state == MusicPlayState.DOWNLOADING) {
            playingStateCB?.visibility = View.GONE
            downloadView?.visibility = View.VISIBLE
        } else {
            playingStateCB?.visibility = View.VISIBLE
            // Checked means PLAYING. Any other state that is not DOWNLOADING, such as FINISH,
            // shows the checkbox unchecked.
            playingStateCB?.isChecked = state == MusicPlayState.PLAYING
            downloadView?.visibility = View.GONE
        }
        setTag(R.id.my_songs_play_state, state)
    }

    val playState: MusicPlayState
        get() {
            // Before the first changeState call, or if the tag holds some other type, this reports
            // FINISH.
            return getTag(R.id.my_songs_play_state) as? MusicPlayState ?: MusicPlayState.FINISH
        }
}
