/*
 * Renders a hot-song RoomMusicInfo row and wires up its collect, listen and row-click actions.
 * Collecting goes through the fragment-scoped HotSongViewModel and sets favoriteStatus only after
 * a success code, while removing a favourite calls ISongListApi directly. Playback goes through
 * IMusicPlayApi. Each bind compares the row id with the id of the online song now playing, and a
 * click starts or stops playback and then refreshes the whole adapter so every row redraws its
 * play icon.
 */
package com.dorvarex.velsanor.music.binder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.RoomPlayCenter.RoomMusicInfo
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.model.MusicInfoMapper
import com.dorvarex.velsanor.music.viewmodel.HotSongViewModel
import com.lorranex.renlera.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import tv.athena.core.axis.Axis

class HotSongsMusicBinder : ItemViewBinder<RoomMusicInfo, HotSongsMusicBinder.ViewHolder>() {

    /**
     * Returns null when the adapter has no fragment, which makes the collect branch do nothing.
     * ViewModelProvider gives the same instance to every caller scoped to that fragment.
     */
    private fun getViewModel() = adapter.getFragment()?.let {
        ViewModelProvider(it).get(HotSongViewModel::class.java)
    }

    override fun accepts(anyData: Any): Boolean {
        // Uses an exact class comparison, so subclasses of RoomMusicInfo are not accepted by this
        // binder.
        return anyData::class == RoomMusicInfo::class
    }

    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out RoomMusicInfo> {
        return ViewHolder(inflate2(parent, R.layout.layout_hot_song_item))
    }

    override fun areItemsTheSame(old: RoomMusicInfo, new: RoomMusicInfo): Boolean {
        // Rows are matched by song id alone, so an item whose favourite status or other fields
        // changed still counts as the same row.
        return old.id == new.id
    }

    class ViewHolder(itemView: View) : ItemViewHolder<RoomMusicInfo>(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_song_name)
        val sizeView: TextView = itemView.findViewById(R.id.tv_song_size)
        val authorView: TextView = itemView.findViewById(R.id.tv_song_upload_nick)
        val listenView: ImageView = itemView.findViewById(R.id.music_listen)
        val collectView: ImageView = itemView.findViewById(R.id.music_collect)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RoomMusicInfo, position: Int) {
        holder.nameView.text = item.name
        holder.sizeView.text = formatLength(item.length)
        holder.authorView.text = String.format(
                ResourceUtil.getString(R.string.song_uploader), item.uploadUserName)
        holder.collectView.setOnClickListener {
            if (item.favoriteStatus) {
                // Removal is launched on GlobalScope, so it is not cancelled with the fragment and
                // is not awaited before the icon changes.
                GlobalScope.launch {
                    val api = Axis.getService(ISongListApi::class.java)
                    api?.unCollectMusic(MusicInfoMapper.toMusicKey(item))
                }
                item.favoriteStatus = false
                holder.collectView.setImageResource(R.drawable.ic_collect)
            } else {
                // The result is observed with the fragment as lifecycle owner. Only code 0 sets
                // favoriteStatus and the collected icon; any other code leaves both unchanged and
                // shows the failure toast.
                getViewModel()?.collectHotSong(MusicInfoMapper.toMusicKey(item))
                        ?.observe(adapter.getFragment()!!,
                                {
                                    if (it.code == 0) {
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.song_collect_success))
                                        item.favoriteStatus = true
                                        holder.collectView.setImageResource(R.drawable.ic_collected)
                                    } else {
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.song_collect_failed))
                                    }
                                })
            }
        }

        val api = Axis.getService(IMusicPlayApi::class.java)
        val currentOnlinePlayingSongId = api?.getCurrentOnlinePlayingSongId()
        // Computed once per bind and captured by both click listeners, so a click acts on the
        // state seen at the last bind. For example, id 42 matches only when the player reports
        // "42", and a null id from the player means this row is not playing.
        val isCurrentPlaOnlineSong = if (TextUtils.isEmpty(item.id.toString()) ||
                currentOnlinePlayingSongId == null) {
            false
        } else {
            item.id.toString() == currentOnlinePlayingSongId
        }
        holder.listenView.setImageResource(
                if (isCurrentPlaOnlineSong) R.drawable.ic_music_play else R.drawable.ic_listen)
        holder.listenView.setOnClickListener {
            if (!isCurrentPlaOnlineSong) {
                // A null or blank url makes the click do nothing. Otherwise playback starts and
                // notifyDataSetChanged rebinds every row, so the row that was playing before
                // returns to the listen icon.
                item.url?.takeIf { it.isNotBlank() }?.let { url ->
                    Axis.getService(IMusicPlayApi::class.java)?.playOnlineSong(
                            url, item.id.toString())
                    holder.listenView.setImageResource(R.drawable.ic_music_play)
                    adapter.notifyDataSetChanged()
                }
            } else {
                Axis.getService(IMusicPlayApi::class.java)?.stopPlayOnlineSong()
                holder.listenView.setImageResource(R.drawable.ic_listen)
                adapter.notifyDataSetChanged()
            }
        }
        // Tapping anywhere on the row behaves exactly like the listen button.
        holder.itemView.setOnClickListener {
            if (!isCurrentPlaOnlineSong) {
                item.url?.takeIf { it.isNotBlank() }?.let { url ->
                    Axis.getService(IMusicPlayApi::class.java)?.playOnlineSong(
                            url, item.id.toString())
                    holder.listenView.setImageResource(R.drawable.ic_music_play)
                    adapter.notifyDataSetChanged()
                }
            } else {
                Axis.getService(IMusicPlayApi::class.java)?.stopPlayOnlineSong()
                holder.listenView.setImageResource(R.drawable.ic_listen)
                adapter.notifyDataSetChanged()
            }
        }

        // Set on every bind because holders are recycled and the click paths change the icon only
        // for the row that was clicked.
        holder.collectView.setImageResource(
                if (item.favoriteStatus) R.drawable.ic_collected else R.drawable.ic_collect)

    }

    // 保留两位小数，长度除以1024后以M显示
    private fun formatLength(length: Long): String {
        val size = length / 1024f
        return String.format("%.2f", size) + "M"
    }

}
