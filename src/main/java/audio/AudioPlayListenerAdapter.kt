/*
 * Implements every AudioPlayStateListener callback with an empty body, so an open subclass can
 * override only the playback events it needs.
 */
package audio

import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener

open class AudioPlayListenerAdapter : AudioPlayStateListener {
    override fun onComplete() {
    }

    override fun onCancel() {
    }

    override fun onError() {
    }

    override fun prepared() {
    }

    override fun onPlayTick(currentTime: Int, totalTime: Int) {
    }
}
