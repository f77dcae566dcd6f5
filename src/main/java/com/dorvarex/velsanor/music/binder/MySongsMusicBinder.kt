/*
 * Binds each song entry of the user's song list to a row showing name, size, uploader nick, a
 * source tag and a play/download button. A full bind sets every view, while the payload detector
 * marks which of progress, play state or deleted flag changed, so onPartialBind redraws only those
 * parts. Taps on the row or the button go through onPlayStateClick, which reads the button's
 * current state and calls the fragment-scoped MySongsViewModel to play, pause, resume or download.
 * A long press opens a confirmation dialog that asks the song list service to delete the song on a
 * coroutine.
 */
package com.dorvarex.velsanor.music.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.duowan.makefriends.music.viewmodel.MySongsViewModel
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.MusicSource
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.model.SongInfo
import com.dorvarex.velsanor.music.widget.MusicPlayStateButton
import com.lorranex.renlera.R
import java.text.DecimalFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.fennerel.lib.ItemViewHolder
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ValueWatcher
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil

class MySongsMusicBinder : ItemViewBinder<MySongsMusicBinder.SongItem, MySongsMusicBinder.ViewHolder>() {

    private val logger: SLogger = SLoggerFactory.getLogger("MySongsMusicBinder")

    override fun accepts(anyData: Any): Boolean {
        // Compares exact classes, so a subclass of SongItem is not accepted by this binder.
        return anyData::class == SongItem::class
    }

    override fun areItemsTheSame(oldItem: SongItem, newItem: SongItem): Boolean {
        // Identity is the music key id alone, so the same song with new progress or state counts
        // as the same row and is then checked by contents.
        return oldItem.songInfo.musicKey.id == newItem.songInfo.musicKey.id
    }

    override fun areContentsTheSame(oldItem: SongItem, newItem: SongItem): Boolean {
        // Only progress, play state and the deleted flag are compared here; name, size, nick and
        // source are not.
        return oldItem.downloadProgress == newItem.downloadProgress
                && oldItem.playState == newItem.playState
                && oldItem.songInfo.isDeleted == newItem.songInfo.isDeleted
    }

    /**
     * The key strings given here must match the ones consumed in onPartialBind, or the change is
     * not redrawn partially.
     */
    override fun getPayloadDetector(): ValueWatcher<SongItem>? {
        return ValueWatcher {
            notifyIfChanged("progress", { downloadProgress })
            notifyIfChanged("playState", { playState })
            notifyIfChanged("isDeleted") { songInfo.isDeleted }
        }
    }

    /**
     * Each consume block runs only for its key, and the result from payload.run is handed back to
     * the binding library.
     */
    override fun onPartialBind(holder: ViewHolder, data: SongItem, position: Int, payload: PayloadKey): Boolean {
        val result = payload.run {
            it.consume("progress") {
                updateProgress(data.downloadProgress, holder)
            }
            it.consume("playState") {
                updatePlayState(data, holder)
            }
            it.consume("audioState") {
                updateSourceTag(data.songInfo, holder)
            }
            it.consume("isDeleted") {
                updateTitleColor(data.songInfo.isDeleted, holder)
            }
        }
        // The click lambdas capture data, so they are set again here to point at the current
        // SongItem rather than the one from the last full bind.
        holder.playButton.setOnClickListener { onPlayStateClick(holder.playButton, data) }
        holder.itemView.setOnClickListener { onPlayStateClick(holder.playButton, data) }
        return result
    }

    override fun onBindViewHolder(holder: ViewHolder, data: SongItem, position: Int) {
        logger.debug("[onBindViewHolder] data: $data, pos: $position")

        val musicKey = data.songInfo.musicKey
        holder.run {
            nameView.text = musicKey.name
            // formatMegabytes divides by 1024 once, so 2048 shows "2.00M"; for tagged sources
            // updateSourceTag, called after this, replaces this text.
            sizeView.text = formatMegabytes(musicKey.size)
            nickView.text = ResourceUtil.getString(R.string.music_uploader_nick).format(musicKey.nick)
        }
        updateSourceTag(data.songInfo, holder)
        updateTitleColor(data.songInfo.isDeleted, holder)
        updatePlayState(data, holder)
        holder.playButton.setOnClickListener { onPlayStateClick(holder.playButton, data) }
        holder.itemView.setOnClickListener { onPlayStateClick(holder.playButton, data) }
        holder.itemView.setOnLongClickListener {
            // The dialog is shown through the adapter's fragment, and the !! throws if the adapter
            // has none.
            CommonDialog.Builder()
                .title(ResourceUtil.getString(R.string.music_delete_title))
                .content(ResourceUtil.getString(R.string.music_delete_message))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener{
                    override fun onConfirm() {
                        // Deletion runs in GlobalScope, so it is not tied to the fragment's
                        // lifecycle, and nothing happens if the service is not found.
                        GlobalScope.launch {
                            Axis.getService(ISongListApi::class.java)?.deleteSong(data.songInfo.musicKey.id)
                        }
                    }

                }).build().showByManager(adapter.getFragment()!!)
            // Returning true consumes the long press so no normal click follows it.
            true
        }
    }

    /**
     * Returns null when the adapter has no fragment, so callers use safe calls and silently do
     * nothing; otherwise every row shares the same fragment-scoped instance.
     */
    private fun getViewModel(): MySongsViewModel? {
        val from: Fragment? = adapter.getFragment()
        return if (from == null) {
            null
        } else {
            ViewModelProvider(from).get(MySongsViewModel::class.java)
        }
    }

    private fun onPlayStateClick(button: MusicPlayStateButton, data: SongItem) {
        val songInfo = data.songInfo
        // The deleted check comes first, so a deleted song never reaches the play or download
        // calls below.
        if (songInfo.isDeleted) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.music_song_deleted_cannot_play))
            return
        }
        // The decision uses the button's displayed state, not data.playState.
        when (button.playState) {
            MusicPlayState.PLAYING -> {
                getViewModel()?.pausePlaying(songInfo)
            }
            MusicPlayState.DOWNLOADING -> {
                getViewModel()?.pauseDownload(songInfo)
                // Both the button and the item are set to FINISH, so a later rebind from this item
                // shows the same state the button now shows.
                button.changeState(MusicPlayState.FINISH)
                data.playState = MusicPlayState.FINISH
            }
            else -> {
                // For the song marked as playing, a PAUSE button resumes it; any other button
                // state starts playSong again.
                if (songInfo.isPlaying) {
                    if (button.playState == MusicPlayState.PAUSE) {
                        getViewModel()?.resumePlayingSong()
                    } else {
                        getViewModel()?.playSong(songInfo)
                    }
                }
                else if (songInfo.canDownload()) {
                    // Without a network the tap is ignored with no message.
                    if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                        return
                    }

                    getViewModel()?.downloadSong(songInfo)
                    // The item is marked DOWNLOADING before progress events arrive, and the button
                    // shows whatever progress the item already holds, 0 for a new item.
                    data.playState = MusicPlayState.DOWNLOADING
                    button.changeState(MusicPlayState.DOWNLOADING)
                    button.showProgress(data.downloadProgress)
                }
                else if (songInfo.isDeleted) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.music_song_deleted))
                }
                else {
                    logger.error("[onPlayStateClick] illegal state, data: $data")
                }
            }
        }
    }

    private fun updatePlayState(data: SongItem, holder: ViewHolder) {
        logger.debug("[updatePlayState] data: $data")

        // Progress is drawn only while downloading; other states show the bare state.
        holder.playButton.changeState(data.playState)
        if (data.playState == MusicPlayState.DOWNLOADING) {
            holder.playButton.showProgress(data.downloadProgress)
        }
    }

    private fun updateTitleColor(isDeleted: Boolean, holder: ViewHolder) {
        // Both branches set every view, since recycled holders may carry the other branch's colors
        // and visibility.
        if (isDeleted) {
            val nameMax = AppContextUtil.getAppContext().resources.getColor(R.color.music_title_deleted)
            holder.nameView.setTextColor(nameMax)
            holder.sizeView.setTextColor(nameMax)
            holder.nickView.setTextColor(nameMax)
            holder.playButton.visibility = View.GONE
        }
        else {
            val nameMax = AppContextUtil.getAppContext().resources.getColor(R.color.music_title_normal)
            holder.nameView.setTextColor(nameMax)
            holder.sizeView.setTextColor(nameMax)
            holder.nickView.setTextColor(AppContextUtil.getAppContext().resources.getColor(R.color.music_nick_text))
            holder.playButton.visibility = View.VISIBLE
        }
    }

    private fun formatMegabytes(bytes: Long): String {
        // For example, 1536 becomes 1.5 and is shown as "1.50M", with the decimal separator
        // following the default locale.
        val mb = String.format("%.2f", bytes / 1024f)
        return "${mb}M"
    }

    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out SongItem> {
        return ViewHolder(inflate2(parent, R.layout.view_my_song_item))
    }

    private fun updateProgress(progress: Float, holder: ViewHolder) {
        holder.playButton.showProgress(progress)
    }

    private fun updateSourceTag(songInfo: SongInfo, holder: ViewHolder) {
        // COLLECT and UPLOAD hide the tag; every other source shows it and also replaces the size
        // text set in onBindViewHolder.
        when (songInfo.source) {
            MusicSource.COLLECT -> {
                holder.stateTagView.visibility = View.GONE
            }
            MusicSource.UPLOAD -> {
                // uploaded songs show no state tag and keep their size as it is
                holder.stateTagView.visibility = View.GONE
            }
            else -> {
                holder.stateTagView.setBackgroundResource(R.drawable.music_state_tag_bg)
                holder.stateTagView.text = ResourceUtil.getString(R.string.music_state_tag_text)
                holder.stateTagView.visibility = View.VISIBLE
                holder.sizeView.text = formatSize(songInfo.musicKey.size)
            }
        }
    }

    private fun formatSize(size: Long): String {
        // For example, 1048576 bytes gives 1.0 and shows "1.0M", while 51200 bytes gives about
        // 0.05, which is not above 0.1, so it shows 51200/1024 as "50.0K".
        val df = DecimalFormat("0.0")
        val mb = size / (1024*1024F)
        return if (mb > 0.1f) {
            "${df.format(mb)}M"
        } else {
            val k = size / 1024f
            "${df.format(k)}K"
        }
    }

    /**
     * Child views are looked up once when the holder is created and then reused on every bind.
     */
    class ViewHolder(itemView: View): ItemViewHolder<SongItem>(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_song_name)
        val stateTagView: TextView = itemView.findViewById(R.id.tv_music_song_state_tag)
        val sizeView: TextView = itemView.findViewById(R.id.tv_song_size)
        val nickView: TextView = itemView.findViewById(R.id.tv_song_upload_nick)
        val playButton: MusicPlayStateButton = itemView.findViewById(R.id.view_music_play)
    }

    /**
     * songInfo is fixed per item, while downloadProgress (default 0) and playState (default
     * FINISH) are changed in place by click handling.
     */
    data class SongItem(
        val songInfo: SongInfo,
        var downloadProgress: Float = 0f,
        var playState: MusicPlayState = MusicPlayState.FINISH
    ) {
        /**
         * Used in the debug logs of onBindViewHolder and updatePlayState, and labels the output
         * "Data".
         */
        override fun toString(): String {
            return "Data(songInfo=$songInfo, downloadProgress=$downloadProgress, playState=$playState)"
        }
    }
}
