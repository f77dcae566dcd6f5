/*
 * Shows an editor for a recorded-voice topic, driven by the clip held in the view model's
 * LiveData. The LiveData observer is the one place that fills the clip view, shows or hides
 * re-record and reports the state with topic type 2. Re-record opens a recording dialog, and its
 * result replaces the LiveData value. Tapping the clip plays it through MidaVexPlayer, or resets
 * playback if it is the player's current clip; the same reset runs before re-recording and on
 * pause.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import midavex.MidaVexPlayer
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.RecordVoiceDialog
import kotlinx.android.synthetic.main.im_fragment_topic_audio.*
import tv.athena.util.ResourceUtil as DimensUtils

/**
 * Fragment for a recorded-voice topic. A non-empty midaVex path in the view model counts as
 * having a topic.
 */
class TopicAudioFragment : BaseTopicFragment() {

    override fun getTags(): String = "TopicVoiceFragment"

    override fun getRootViewLayoutResId(): Int = R.layout.im_fragment_topic_audio

    override fun getTopicType(): Int {
        // This type is passed to stateCallback with every state the observer reports.
        return 2
    }

    /**
     * An empty MidaVex goes through the observer's empty branch: the text is cleared, re-record
     * is hidden and false is reported.
     */
    override fun onTopicPrepared() {
        super.onTopicPrepared()
        // The view is also cleared directly, because the observer only runs while the view's
        // lifecycle is active.
        ll_record_audio?.clearText()
        viewModel?.midaVexLiveData?.value = RenleRaYrpcNotice.MidaVex()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The clip view is sized to 134 by 44 dp by changing its existing layout params.
        val llParams = ll_record_audio.layoutParams
        llParams.width = DimensUtils.dp2px(134f)
        llParams.height = DimensUtils.dp2px(44f)
        val textView = ll_record_audio.textView()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textView.setTypeface(textView.typeface, Typeface.BOLD)

        // Bound to viewLifecycleOwner, so the observer ends with the view and gets the current
        // value again when the view is recreated. Example: a clip with an empty path clears the
        // view, hides re-record and reports false.
        viewModel?.midaVexLiveData?.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it?.midaVex)) {
                // A missing duration falls back to 0.
                ll_record_audio.setupData(it?.midaVex ?: "", it?.audioDuration ?: 0)
                tv_re_record.visibility = View.VISIBLE
                stateCallback(true, getTopicType())
            } else {
                ll_record_audio.clearText()
                tv_re_record.visibility = View.GONE
                stateCallback(false, getTopicType())
            }
        }

        tv_re_record.setClickListener {
            // Resets the player first when its current clip is this fragment's clip.
            refreshAudioPlayer()
            RecordVoiceDialog().also { dialog ->
                dialog.setResultCallback {
                    // A null result still yields a MidaVex with duration 0 and an empty path,
                    // which the observer treats as no topic.
                    RenleRaYrpcNotice.MidaVex().also { topic ->
                        topic.audioDuration = it?.duration ?: 0
                        topic.midaVex = it?.localPath.orEmpty()
                        viewModel?.midaVexLiveData?.value = topic
                    }
                }
            }.show(this)
        }

        ll_record_audio.setClickListener {
            val midaVex = viewModel?.midaVexLiveData?.value
            if (!TextUtils.isEmpty(midaVex?.midaVex)) {
                val currentAudioInfo = MidaVexPlayer.getCurrentTopicRef().get()
                // When the player's current clip has the same path, the tap resets playback using
                // the LiveData duration; otherwise this clip starts through playAudio.
                if (TextUtils.equals(
                        currentAudioInfo?.midaVex,
                        viewModel?.midaVexLiveData?.value?.midaVex
                    )
                ) {
                    MidaVexPlayer.resetPlaying(
                        midaVex?.audioDuration ?: 0,
                        viewLifecycleOwner,
                        ll_record_audio.findViewById(R.id.iv_audio_play),
                        ll_record_audio.findViewById(R.id.tv_audio_duration)
                    )
                } else {
                    MidaVexPlayer.playAudio(
                        midaVex,
                        viewLifecycleOwner,
                        ll_record_audio.findViewById(R.id.iv_audio_play),
                        ll_record_audio.findViewById(R.id.tv_audio_duration)
                    )
                }
            } else {
                // With no clip, tapping the clip view acts as re-record and opens the dialog.
                tv_re_record.performClick()
            }
        }
    }

    /**
     * Calls the player only when its current clip's path equals this fragment's, so a clip started
     * elsewhere is left alone. Two null paths also count as equal here.
     */
    private fun refreshAudioPlayer() {
        val currentAudioInfo = MidaVexPlayer.getCurrentTopicRef().get()
        if (TextUtils.equals(
                currentAudioInfo?.midaVex,
                viewModel?.midaVexLiveData?.value?.midaVex
            )
        ) {
            MidaVexPlayer.resetPlaying(
                currentAudioInfo?.audioDuration ?: 0,
                this,
                ll_record_audio.findViewById(R.id.iv_audio_play),
                ll_record_audio.findViewById(R.id.tv_audio_duration)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen resets playback of this fragment's clip.
        refreshAudioPlayer()
    }

    override fun needsVipCheck(): Boolean {
        // True only while a recorded path is present.
        return !TextUtils.isEmpty(viewModel?.midaVexLiveData?.value?.midaVex)
    }
}
