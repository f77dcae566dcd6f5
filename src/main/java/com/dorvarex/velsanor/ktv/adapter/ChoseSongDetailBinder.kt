/*
 * Binds each song row of a song-ordering list, showing its order number, title, singer tags with
 * cost, and a progress bar that also works as the order button. A full bind fills in the text and
 * wires the click. Later changes to downloadProgress are reported by the payload watcher under the
 * "progress" key and handled in onPartialBind, which redraws only the progress area. Clicking a
 * bar at zero progress runs onPlayStateClick, which checks the network and then branches on
 * microphone state. The bar stays disabled while a play-token request is pending and is re-enabled
 * in that request's callback.
 */
package com.dorvarex.velsanor.ktv.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.events.MarkerMessage
import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.ValueWatcher
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class ChoseSongDetailBinder : ItemViewBinder<ChoseSongDetailBinder.SongItem, ChoseSongDetailBinder.ViewHolder>() {

    val TAG = "ChoseSongDetailBinder"

    override fun accepts(anyData: Any): Boolean {
        // Matches on the exact runtime class, so only SongItem instances are handled by this binder.
        return anyData::class == SongItem::class
    }

    /**
     * Rows are matched by track title, so two tracks with the same title count as the same item.
     */
    override fun areItemsTheSame(oldItem: SongItem, newItem: SongItem): Boolean {
        return oldItem.songInfo.info.title == newItem.songInfo.info.title
    }

    /**
     * Only downloadProgress is compared, so a change to any other track field does not count as a
     * content change.
     */
    override fun areContentsTheSame(oldItem: SongItem, newItem: SongItem): Boolean {
        return oldItem.downloadProgress == newItem.downloadProgress
    }

    /**
     * The watcher emits the "progress" key when downloadProgress differs, and onPartialBind
     * consumes that key.
     */
    override fun getPayloadDetector(): ValueWatcher<SongItem>? {
        return ValueWatcher {
            notifyIfChanged("progress") { downloadProgress }
        }
    }

    /**
     * downloadProgress is a fraction: updateProgressUi multiplies it by 100, so 1.0 means fully
     * downloaded.
     */
    data class SongItem(val songInfo: KtvPlayCenter.Track, var downloadProgress: Float)

    class ViewHolder(itemView: View) : ItemViewHolder<SongItem>(itemView) {
        val orderNumView: TextView = itemView.findViewById(R.id.tv_musicOrderNum)
        val nameView: TextView = itemView.findViewById(R.id.tv_musicName)
        val costView: TextView = itemView.findViewById(R.id.tv_musicCost)
        val progressTextView: TextView = itemView.findViewById(R.id.tv_progressBarText)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pb_downloadMusic)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(inflate2(parent, R.layout.ktv_item_chose_song_layout))
    }

    override fun onBindViewHolder(holder: ViewHolder, data: SongItem, position: Int) {
        val songInfo = data.songInfo
        holder.progressBar.isEnabled = true
        // Position is zero-based, so the first row shows "1".
        holder.orderNumView.text = "${position + 1}"
        holder.nameView.text = songInfo.info.subtitle
        val singerSet = songInfo.info.tags
        if (singerSet.isNotEmpty()) {
            var songInfoTagsString = ""
            // Each tag is appended with a trailing comma, so tags A and B give "A,B,". The
            // substring below drops the last comma to give "A,B". The isNotEmpty check ensures at
            // least one comma exists, so length - 1 is a valid end index.
            for (tag in singerSet) {
                songInfoTagsString = "$songInfoTagsString$tag,"
            }
            holder.costView.text = String.format(
                AppContextHolder.getString(R.string.ktv_music_singer_cost),
                songInfoTagsString.substring(0, songInfoTagsString.length - 1),
                songInfo.index
            )
        } else {
            holder.costView.text = ""
        }
        holder.progressBar.setOnClickListener {
            // Only a bar at progress 0 reacts to a click. Bars at 100 (ordered, or showing the
            // free first song) and bars mid-download ignore clicks.
            if (holder.progressBar.progress == 0) {
                // A non-zero index orders directly. Index 0 orders only when getTodayFree is not
                // true, and a null service counts as not free.
                if (data.songInfo.index != 0) {
                    onPlayStateClick(data, holder.progressBar)
                } else if (KtvModule.ktvChoseSongService?.getTodayFree() != true) { //第一首点歌免费
                    onPlayStateClick(data, holder.progressBar)
                }
            }
        }
        // The bar state is drawn after the listener is set, so the progress check at click time
        // reads what updateProgressUi wrote.
        updateProgressUi(data.downloadProgress, data.songInfo.index, holder)
    }

    private fun onPlayStateClick(data: SongItem, pb: ProgressBar) {
        // The network check runs only when the whole proxy chain is non-null. If any link is null,
        // the comparison with false fails and the flow continues.
        if (KtvModule.roomConfig?.ktvRoomProxy?.roomProxyContext?.let { NetworkUtils.isNetworkConnected(it) } == false) {
            ToastUtil.showToast(AppContextHolder.getString(R.string.ktv_network_failure))
            return
        }
        // When the user is seated on a microphone, the title is recorded as pending payment before
        // the token request. The callback removes it and re-enables the bar whatever the result.
        val isMicSeated = KtvModule.roomConfig?.ktvRoomProxy?.isMicrophoneSeated() == true
        if (isMicSeated) {
            pb.isEnabled = false
            KtvModule.ktvChoseSongService?.recordPayMusic(data.songInfo.info?.title)
            ChoseSongRepository.getMusicPlayToken(
                data.songInfo
            ) {
                KtvModule.ktvChoseSongService?.removePayMusic(data.songInfo.info?.title)
                pb.isEnabled = true
            }
        } else {
            // When the user is not seated but a microphone is free, the user is linked to it first
            // through choseSongNoInMic.
            val isExistEmptyMicrophone = KtvModule.roomConfig?.ktvRoomProxy?.existEmptyMicrophone() == true
            if (isExistEmptyMicrophone) {
                pb.isEnabled = false
                choseSongNoInMic(data) {
                    pb.isEnabled = true
                }
            } else {
                // With no free microphone, a dialog is shown. Its right button requests a
                // microphone order and posts a MarkerMessage on the Sly bus.
                val dialogFragment = KtvCommonDialog()
                dialogFragment.firstDesc = AppContextHolder.getString(R.string.ktv_music_conduct_microphone_order)
                dialogFragment.leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
                dialogFragment.rightBtnText = AppContextHolder.getString(R.string.ktv_music_go_microphone)
                dialogFragment.rightCallback = {
                    KtvModule.roomConfig?.ktvRoomProxy?.orderMicrophone()
                    Sly.post(MarkerMessage())
                }
                dialogFragment.show(KtvModule.roomConfig?.ktvRoomProxy?.roomProxyContext)
            }
        }
    }

    /**
     * The user is linked to a microphone first, and only then is a play token requested. If the
     * token request fails, closeLinkSelf releases the microphone again. The callback receives the
     * token result, or false when linking fails.
     */
    private fun choseSongNoInMic(data: SongItem, callback: (Boolean) -> Unit) {
        Logger2.info(TAG, "choseSongNoInMic start")
        KtvModule.roomConfig?.ktvRoomProxy?.directToLink { isSuccessful ->
            if (isSuccessful) {
                Logger2.info(TAG, "choseSongNoInMic directToLink")
                KtvModule.ktvChoseSongService?.recordPayMusic(data.songInfo.info?.title)
                ChoseSongRepository.getMusicPlayToken(
                    data.songInfo
                ) { isPlaySuccess ->
                    Logger2.info(TAG, "choseSongNoInMic pay music $isSuccessful")
                    if (!isPlaySuccess) {
                        KtvModule.roomConfig?.ktvRoomProxy?.closeLinkSelf()
                    }
                    KtvModule.ktvChoseSongService?.removePayMusic(data.songInfo.info?.title)
                    callback(isPlaySuccess)
                }
            } else {
                callback(isSuccessful)
            }
        }
    }

    /**
     * The return value tells the caller whether the "progress" payload was consumed here.
     */
    override fun onPartialBind(holder: ViewHolder, data: SongItem, position: Int, payload: PayloadKey): Boolean {
        val progressUpdated = payload.run {
            it.consume("progress") {
                updateProgressUi(data.downloadProgress, data.songInfo.index, holder)
            }
        }
        // The listener is rebound so the click uses this payload's SongItem rather than the one
        // captured at full bind.
        holder.progressBar.isEnabled = true
        holder.progressBar.setOnClickListener {
            if (holder.progressBar.progress == 0) {
                onPlayStateClick(data, holder.progressBar)
            }
        }
        return progressUpdated
    }

    /**
     * Chooses one of three states from the percent value. For example, 0.42 gives 42
     * (downloading), 1.0 gives 100 (ordered), and 0 gives not downloaded.
     */
    private fun updateProgressUi(downloadProgress: Float, index: Int, holder: ViewHolder) {
        // The background is reset to transparent first because a recycled view may still carry the
        // filled shape. Only the free-first and ordered states set the filled shape again.
        holder.progressTextView.setBackgroundResource(R.drawable.ktv_chose_song_progress_transparent_shape)
        // toInt truncates, so 0.999 becomes 99 and still shows as downloading, while 0.005 becomes
        // 0 and counts as not downloaded.
        val progress = (downloadProgress * 100).toInt()
        if (progress == 0) { //未下载
            val todayFree = KtvModule.ktvChoseSongService?.getTodayFree()
            if (index == 0) {//第一首
                // For a free first song, the bar is filled to 100 so that the progress-0 click
                // check ignores it.
                if (todayFree == true) {
                    holder.progressBar.secondaryProgress = 0
                    holder.progressBar.progress = 100
                    holder.progressTextView.text = AppContextHolder.getString(R.string.ktv_music_first_song_free)
                    holder.progressTextView.setBackgroundResource(R.drawable.ktv_chose_song_progress_shape)
                    holder.progressTextView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_999999))
                    holder.nameView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_333333))
                } else {
                    // secondaryProgress at 100 with progress at 0 fills the secondary track, so
                    // the bar reads as an order button.
                    holder.progressBar.secondaryProgress = 100
                    holder.progressBar.progress = 0
                    holder.progressTextView.text = AppContextHolder.getString(R.string.ktv_music_first_song_free)
                    holder.progressTextView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_white))
                    holder.nameView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_333333))
                }
            } else {
                holder.progressBar.secondaryProgress = 100
                holder.progressBar.progress = 0
                holder.progressTextView.text = AppContextHolder.getString(R.string.ktv_music_click_song)
                holder.progressTextView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_white))
                holder.nameView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_333333))
            }
        } else if (progress < 100) {//下载中
            holder.progressBar.secondaryProgress = 0
            holder.progressBar.progress = progress
            holder.progressTextView.text = AppContextHolder.getString(R.string.ktv_music_downloading)
            holder.progressTextView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_ff6959))
            holder.nameView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_333333))
        } else { //下载成功,已点歌
            holder.progressBar.secondaryProgress = 0
            holder.progressBar.progress = 100
            holder.progressTextView.text = AppContextHolder.getString(R.string.ktv_music_already_click)
            holder.progressTextView.setBackgroundResource(R.drawable.ktv_chose_song_progress_shape)
            holder.progressTextView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_999999))
            holder.nameView.setTextColor(AppContextHolder.getColorOrDefault(R.color.ktv_color_ff6959))
        }
    }
}
