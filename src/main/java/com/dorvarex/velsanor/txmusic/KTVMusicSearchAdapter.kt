/*
 * Binds a fixed list of KTV music entries into RecyclerView rows, showing each entry's name, a
 * comma-joined singer line and its duration. A tapped row's music id goes to an optional callback.
 * The RecyclerView overrides hand off to the two public create and bind helpers, so every holder
 * this adapter produces is a MusicViewHolder.
 */
package com.dorvarex.velsanor.txmusic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.music.widget.MusicPlayStateButton
import com.dorvarex.velsanor.txmusic.data.KTVMusicInfoSet
import com.lorranex.renlera.R

class KTVMusicSearchAdapter(
    private val context: Context,
    private val musicInfoList: List<KTVMusicInfoSet>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a row is tapped, not when it is bound, so it can be set or replaced after rows are
     * shown; while it is null, taps do nothing.
     */
    var itemClickListener: ((musicId: String) -> Unit)? = null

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
        val musicInfo = musicInfoList[position]
        musicViewHolder.nameText.text = musicInfo.Name
        val singerSet = musicInfo.SingerSet
        if (singerSet.isNotEmpty()) {
            // Appends a comma after every singer, then trims the last one: for ["A", "B"] the loop
            // builds "A,B," and the substring yields "A,B". The non-empty check keeps the
            // substring end from going negative.
            var singers = ""
            val size = singerSet.size
            for (i in 0 until size) {
                singers += "${singerSet[i]},"
            }
            musicViewHolder.singerText.text = "演唱者：${singers.substring(0, singers.length - 1)}"
        } else {
            musicViewHolder.singerText.text = ""
        }
        musicViewHolder.sizeText.text = "音乐时长：${musicInfo.Duration}s"
        // The listener is replaced on each bind, so a recycled row always reports the id of the
        // entry it currently shows.
        musicViewHolder.itemView.setOnClickListener {
            itemClickListener?.invoke(musicInfo.MusicId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMusicViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns MusicViewHolder; viewType
        // is not used.
        bindMusicViewHolder(holder as MusicViewHolder, position)
    }

    override fun getItemCount(): Int {
        return musicInfoList.size
    }
}
