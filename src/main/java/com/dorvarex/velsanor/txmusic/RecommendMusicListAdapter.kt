/*
 * Binds playlist summaries into RecyclerView rows, showing each playlist's title, description and
 * music count. The tapped playlist's id goes to a callback set through setOnItemClickListener. The
 * list passed in is read on every call, so playlists the owner appends appear once the owner calls
 * notifyDataSetChanged.
 */
package com.dorvarex.velsanor.txmusic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.music.widget.MusicPlayStateButton
import com.dorvarex.velsanor.txmusic.data.PlaylistBaseInfoSet
import com.lorranex.renlera.R

class RecommendMusicListAdapter(
    private val context: Context,
    private val playlistBaseInfoSet: List<PlaylistBaseInfoSet>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Writable only through setOnItemClickListener; while it is null, taps are ignored.
     */
    var itemClickListener: ((playlistId: String) -> Unit)? = null
        private set

    fun setOnItemClickListener(listener: (playlistId: String) -> Unit) {
        itemClickListener = listener
    }

    inner class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_song_name)
        val stateTagText: TextView = itemView.findViewById(R.id.tv_music_song_state_tag)
        val sizeText: TextView = itemView.findViewById(R.id.tv_song_size)
        val singerText: TextView = itemView.findViewById(R.id.tv_song_upload_nick)
        val playButton: MusicPlayStateButton = itemView.findViewById(R.id.view_music_play)
    }

    fun createMusicViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_my_song_item, parent, false)
        return MusicViewHolder(view)
    }

    fun bindMusicViewHolder(musicViewHolder: MusicViewHolder, position: Int) {
        val playlist = playlistBaseInfoSet[position]
        musicViewHolder.nameText.text = playlist.Title
        musicViewHolder.singerText.text = "详情：${playlist.Description}"
        musicViewHolder.sizeText.text = "音乐数量：${playlist.MusicNum}"
        // Replaced on every bind, so a recycled row reports the id of the playlist it currently
        // shows.
        musicViewHolder.itemView.setOnClickListener {
            itemClickListener?.invoke(playlist.PlaylistId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMusicViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds since onCreateViewHolder only returns MusicViewHolder.
        bindMusicViewHolder(holder as MusicViewHolder, position)
    }

    override fun getItemCount(): Int {
        // Counts the live shared list, so the count grows as the owner appends playlists.
        return playlistBaseInfoSet.size
    }
}
