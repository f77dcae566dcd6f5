/*
 * Binds song rows in a recycler-style list: each row shows a song's name, singers and duration,
 * plus a button reflecting play state and download progress. A full bind fills every view; a
 * partial bind updates only the progress or play state, using the change keys the payload detector
 * reports. Tapping either the button or the whole row asks the activity-scoped TxSongsViewModel to
 * fetch that song's details.
 */
package com.dorvarex.velsanor.txmusic.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.widget.MusicPlayStateButton
import com.dorvarex.velsanor.txmusic.data.KTVMusicInfoSet
import com.dorvarex.velsanor.txmusic.viewmodel.TxSongsViewModel
import com.lorranex.renlera.R

import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import net.fennerel.lib.ValueWatcher
import androidx.fragment.app.FragmentActivity
import net.fennerel.lib.PayloadKey

import app.log3.Logger2

class TxSongsMusicBinder : ItemViewBinder<TxSongsMusicBinder.Data, TxSongsMusicBinder.ViewHolder>() {

    /**
     * Returns null when the view's context is not a FragmentActivity, and the click then does
     * nothing; otherwise every row gets the same activity-scoped instance.
     */
    private fun getViewModel(view: View): TxSongsViewModel? {
        return (view.context as? FragmentActivity)?.let { fragmentActivity ->
            ViewModelProvider(fragmentActivity).get(TxSongsViewModel::class.java)
        }
    }

    /**
     * Only downloadProgress and playState are mutable, and they are the only fields compared for
     * content changes.
     */
    data class Data(val songInfo: KTVMusicInfoSet, var downloadProgress: Float, var playState: MusicPlayState)

    class ViewHolder(itemView: View) : ItemViewHolder<Data>(itemView) {
        val songNameView: TextView = itemView.findViewById(R.id.tv_song_name)
        private val stateTagView: TextView = itemView.findViewById(R.id.tv_music_song_state_tag)
        val durationView: TextView = itemView.findViewById(R.id.tv_song_size)
        val singerView: TextView = itemView.findViewById(R.id.tv_song_upload_nick)
        val playStateButton: MusicPlayStateButton = itemView.findViewById(R.id.view_music_play)
    }

    override fun accepts(anyData: Any): Boolean {
        return anyData::class == Data::class
    }

    /**
     * Rows are matched by MusicId, so a row whose progress or state changes is updated in place
     * rather than replaced.
     */
    override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
        return oldItem.songInfo.MusicId == newItem.songInfo.MusicId
    }

    override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
        return oldItem.downloadProgress == newItem.downloadProgress && oldItem.playState == newItem.playState
    }

    /**
     * These key strings must match the ones consumed in onPartialBind, or a change is detected but
     * never redrawn.
     */
    override fun getPayloadDetector(): ValueWatcher<Data>? {
        return ValueWatcher {
            notifyIfChanged("progress") { downloadProgress }
            notifyIfChanged("playState") { playState }
        }
    }

    /**
     * Click listeners are reinstalled after the partial update so that clicks use this newest data
     * rather than the data captured at the last full bind.
     */
    override fun onPartialBind(holder: ViewHolder, data: Data, position: Int, payload: PayloadKey): Boolean {
        return payload.run {
            it.consume("progress") { showProgress2(data.downloadProgress, holder) }
            it.consume("playState") { updateState(data, holder) }
        }.also {
            holder.playStateButton.setOnClickListener {
                onPlayStateClick(holder.playStateButton, data)
            }
            holder.itemView.setOnClickListener {
                onPlayStateClick(holder.playStateButton, data)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, data: Data, position: Int) {
        with(holder) {
            val songInfo = data.songInfo
            songNameView.text = songInfo.Name
            val singArr = songInfo.SingerSet
            var singers = ""
            if (singArr.isNotEmpty()) {
                (0 until singArr.size).forEach {
                    singers += singArr[it] + ","
                }
                singerView.text = "演唱者：${singers.substring(0, singers.length - 1)}"
            } else {
                singerView.text = ""
            }

            durationView.text = "音乐时长：${songInfo.Duration}s"
            playStateButton.setOnClickListener {
                onPlayStateClick(playStateButton, data)
            }
            holder.itemView.setOnClickListener {
                onPlayStateClick(playStateButton, data)
            }
            // updateState sets the button state (and progress only while DOWNLOADING);
            // showProgress2 then applies the progress whatever the state.
            updateState(data, holder)
            showProgress2(data.downloadProgress, holder)
        }
    }

    private fun showProgress2(progress: Float, holder: ViewHolder) {
        holder.playStateButton.showProgress(progress)
    }

    private fun updateState(data: Data, holder: ViewHolder) {
        holder.playStateButton.changeState(data.playState)
        if (data.playState == MusicPlayState.DOWNLOADING) {
            holder.playStateButton.showProgress(data.downloadProgress)
        }
    }

    private fun onPlayStateClick(playStateButton: MusicPlayStateButton, data: Data) {
        // The completion callback is empty, so any visible change after a click must come from a
        // later data update to this binder.
        getViewModel(playStateButton)?.fetchMusicDetail(data.songInfo.MusicId) {}
        Logger2.info("txSongsViewModel", "${getViewModel(playStateButton)}")
    }


    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out Data> {
        return ViewHolder(inflate2(parent, R.layout.ktv_kmusic_view_for_song))
    }
}
