/*
 * Binds song search results of type RoomMusicInfo into list rows that show the name, size and
 * uploader, with collect and listen buttons. onCreateViewHolder inflates each row, and ViewHolder
 * keeps references to its five views. onBindViewHolder fills those views and sets click handlers.
 * The handlers either flip the item's favoriteStatus or start and stop online playback, using
 * services looked up through Axis. Play state is worked out again on every bind, and any playback
 * change calls notifyDataSetChanged so that every row rebinds and updates its icon.
 */
package com.dorvarex.velsanor.music.binder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.model.MusicInfoMapper
import com.dorvarex.velsanor.music.viewmodel.SongSearchViewModel
import com.lorranex.renlera.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import tv.athena.core.axis.Axis

/**
 * 搜索歌曲列表item
 */
class SearchSongBinder : ItemViewBinder<RoomPlayCenter.RoomMusicInfo, SearchSongBinder.ViewHolder>() {
    /**
     * Each read builds a new provider over the adapter context, so that context must be a
     * ViewModelStoreOwner. The same owner returns the same SongSearchViewModel instance each time.
     */
    private val viewModel : SongSearchViewModel?
        get() = ViewModelProvider(adapter.context).get(SongSearchViewModel::class.java)

    /**
     * This is an exact class match, so subclasses of RoomMusicInfo are not accepted.
     */
    override fun accepts(anyData: Any) =
            anyData.javaClass == RoomPlayCenter.RoomMusicInfo::class.java

    /**
     * Two items count as the same row only when their ids match.
     */
    override fun areItemsTheSame(oldItem: RoomPlayCenter.RoomMusicInfo, newItem: RoomPlayCenter.RoomMusicInfo) =
            oldItem.id == newItem.id

    override fun onBindViewHolder(holder: ViewHolder, data: RoomPlayCenter.RoomMusicInfo, position: Int) {
        holder.songNameView.text = data.name
        holder.songSizeView.text = formatSize(data.length)
        holder.uploaderNameView.text = String.format(ResourceUtil.getString(R.string.nick_name_tips), data.uploadUserName)
        holder.collectButton.setOnClickListener {
            // Uncollecting updates the flag and the icon before the service call runs. The result
            // of that call is never checked.
            if (data.favoriteStatus) {
                data.favoriteStatus = false
                holder.collectButton.setImageResource(R.drawable.btn_music_uncollect)
                GlobalScope.launch {
                    Axis.getService(ISongListApi::class.java)?.unCollectMusic(MusicInfoMapper.toMusicKey(data))
                }
            } else {
                // Collecting waits for the result, and the row only changes when the code is 0.
                // Each click adds a new observer on the adapter context, cast to LifecycleOwner.
                viewModel?.collectHotSong(MusicInfoMapper.toMusicKey(data))?.observe(
                        adapter.context as LifecycleOwner,
                        Observer {
                            if (it.code == 0) {
                                ToastUtil.showToast(ResourceUtil.getString(R.string.success_collect))
                                data.favoriteStatus = true
                                holder.collectButton.setImageResource(R.drawable.btn_music_collect)
                            } else {
                                ToastUtil.showToast(ResourceUtil.getString(R.string.fail_collect))
                            }
                        })

            }
        }

        // 是否正在播放歌曲
        var playingMySelf = false
        val curPlayingMusicId =
                Axis.getService(IMusicPlayApi::class.java)?.getCurrentOnlinePlayingSongId()
        // The id is compared as text with the id of the song now playing. If the service or that
        // id is null, playingMySelf stays false.
        if (!TextUtils.isEmpty(data.id.toString()) && curPlayingMusicId != null) {
            playingMySelf = data.id.toString() == curPlayingMusicId
        }
        holder.listenButton.setImageResource(if (playingMySelf) R.drawable.btn_music_listen else R.drawable.btn_music_unlisten)
        // playingMySelf is captured when the row is bound. These handlers depend on
        // notifyDataSetChanged to rebind the row and refresh it.
        holder.listenButton.setOnClickListener {
            if (!playingMySelf) {
                // If the url is null or blank, nothing is played and nothing is redrawn.
                data.url?.takeIf { it.isNotBlank() }
                        ?.let {
                            Axis.getService(IMusicPlayApi::class.java)
                                    ?.playOnlineSong(it, data.id.toString())
                            holder.listenButton.setImageResource(R.drawable.btn_music_listen)
                            adapter.notifyDataSetChanged()
                        }
            } else {
                Axis.getService(IMusicPlayApi::class.java)?.stopPlayOnlineSong()
                holder.listenButton.setImageResource(R.drawable.btn_music_unlisten)
                adapter.notifyDataSetChanged()
            }
        }
        // Clicking anywhere on the row does the same as the listen button.
        holder.itemView.setOnClickListener {
            if (!playingMySelf) {
                data.url?.takeIf { it.isNotBlank() }
                        ?.let {
                            Axis.getService(IMusicPlayApi::class.java)
                                    ?.playOnlineSong(it, data.id.toString())
                            holder.listenButton.setImageResource(R.drawable.btn_music_listen)
                            adapter.notifyDataSetChanged()
                        }
            } else {
                Axis.getService(IMusicPlayApi::class.java)?.stopPlayOnlineSong()
                holder.listenButton.setImageResource(R.drawable.btn_music_unlisten)
                adapter.notifyDataSetChanged()
            }
        }
        // The collect icon is set on every bind, so a recycled view shows this item's state and
        // not the previous item's.
        holder.collectButton.setImageResource(if (data.favoriteStatus) R.drawable.btn_music_collect else R.drawable.btn_music_uncollect)
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    class ViewHolder(itemView: View) : ItemViewHolder<RoomPlayCenter.RoomMusicInfo>(itemView){
        val songNameView: TextView = itemView.findViewById(R.id.tv_song_name)
        val songSizeView : TextView = itemView.findViewById(R.id.tv_song_size)
        val uploaderNameView : TextView = itemView.findViewById(R.id.tv_song_upload_nick)
        val listenButton : ImageView = itemView.findViewById(R.id.music_listen)
        val collectButton : ImageView = itemView.findViewById(R.id.music_collect)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out RoomPlayCenter.RoomMusicInfo> {
        return ViewHolder(inflate2(parent, R.layout.layout_song_search))
    }

    /**
     * The size is divided by 1024 once and "M" is added to the end. For example, 1536 becomes
     * "1.50M". The default locale decides the decimal separator.
     */
    private fun formatSize(size: Long): String {
        val returnSize = String.format("%.2f", size / 1024F)
        return returnSize + "M"
    }
}
