/*
 * Plays one topic's voice clip through the media service obtained from Axis, and keeps the shared
 * playback state in two atomic references. playAudio registers a listener whose callbacks start
 * the icon's frame animation, count the duration label down on each tick, and restore the label
 * and clear the state on completion or cancel. resetPlaying and stopPlayback stop playback from
 * outside, but only resetPlaying also resets the views. The image view passed in must hold an
 * AnimationDrawable.
 */
package midavex

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.mediaservice.api.IMediaService

import audio.AudioPlayListenerAdapter
import tv.athena.core.axis.Axis

import java.util.concurrent.atomic.AtomicReference

object MidaVexPlayer {
    private val isPlaying: AtomicReference<Boolean> = AtomicReference(false)
    private val currentTopic: AtomicReference<RenleRaYrpcNotice.MidaVex?> = AtomicReference(null)

    /**
     * Returns the live reference rather than a copy, so callers can read or change the current
     * topic directly.
     */
    fun getCurrentTopicRef(): AtomicReference<RenleRaYrpcNotice.MidaVex?> = currentTopic

    fun playAudio(
        topic: RenleRaYrpcNotice.MidaVex?,
        viewLifecycleOwner: LifecycleOwner,
        imageView: ImageView,
        timeView: TextView
    ) {
        if (topic == null) return
        // A null clip address is passed to the service as an empty string.
        val url = topic.midaVex ?: ""
        val time = topic.audioDuration
        val mediaService =
            Axis.getService(IMediaService::class.java)

        mediaService?.playAudio(url, viewLifecycleOwner, object : AudioPlayListenerAdapter() {

            override fun prepared() {
                // The topic is recorded as current only when the service reports the clip
                // prepared, not when playback is requested.
                currentTopic.getAndSet(topic)
                startAnimation(imageView)
            }

            override fun onPlayTick(position: Int, duration: Int) {
                isPlaying.getAndSet(true)
                // Counts the label down: with time 30 and position 12 it shows 18s; the check
                // skips negative results once position passes time.
                val currentPlayTime = time - position
                if (currentPlayTime >= 0) {
                    timeView.text = String.format("%ds", currentPlayTime)
                }
            }

            override fun onComplete() {
                timeView.text = String.format("%ds", time)
                stopAnimation(imageView)
                isPlaying.getAndSet(false)
                currentTopic.getAndSet(null)
            }

            override fun onCancel() {
                timeView.text = String.format("%ds", time)
                stopAnimation(imageView)
                isPlaying.getAndSet(false)
                currentTopic.getAndSet(null)
            }
        })
    }

    /**
     * Stops the service, restores the icon and shows the given time again, so the views match
     * their idle state.
     */
    fun resetPlaying(
        time: Int,
        viewLifecycleOwner: LifecycleOwner,
        imageView: ImageView,
        timeView: TextView
    ) {
        val mediaService = Axis.getService(IMediaService::class.java)
        mediaService?.stopAudioPlay(viewLifecycleOwner)
        stopAnimation(imageView)
        //恢复默认时间
        timeView.text = String.format("%ds", time)
        isPlaying.getAndSet(false)
        currentTopic.getAndSet(null)
    }

    fun startAnimation(ivPlayAudio: ImageView) {
        // A drawable that is not an AnimationDrawable, or a null drawable, makes this cast throw.
        val animationDrawable = ivPlayAudio.drawable as AnimationDrawable
        animationDrawable.start()
    }

    fun stopAnimation(ivPlayAudio: ImageView) {
        val animationDrawable = ivPlayAudio.drawable as AnimationDrawable
        animationDrawable.stop()
        // Clearing and then setting the resource gives the view a fresh drawable, which the next
        // startAnimation casts and starts.
        ivPlayAudio.setImageDrawable(null)
        ivPlayAudio.setImageResource(R.drawable.im_custom_topic_voice_playing_anim)
    }

    /**
     * Clears the state before stopping and leaves the image and time views unchanged.
     */
    fun stopPlayback(viewLifecycleOwner: LifecycleOwner) {
        isPlaying.getAndSet(false)
        currentTopic.getAndSet(null)
        Axis.getService(IMediaService::class.java)
            ?.stopAudioPlay(viewLifecycleOwner)
    }
}
