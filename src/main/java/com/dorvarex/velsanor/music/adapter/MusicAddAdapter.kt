/*
 * Binds each MusicAddData row of layout_order_music_item, showing the name, the singer, a size
 * text from formatSize and one status icon. Rows that are already added show the added icon and
 * hide the select toggle. Other rows show the toggle, whose image follows isSelect.
 */
package com.dorvarex.velsanor.music.adapter

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.blinddate.music.data.MusicAddData
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.lorranex.renlera.R
import java.text.DecimalFormat

class MusicAddAdapter : BaseQuickAdapter<MusicAddData, BaseViewHolder>(R.layout.layout_order_music_item) {

    companion object {}

    override fun convert(helper: BaseViewHolder, musicData: MusicAddData?) {
        // A null row returns early and leaves the recycled views showing whatever they last
        // displayed.
        if (musicData == null) return
        Log.i("MusicAddAdapter", "convert(), position: ${helper.adapterPosition}")
        val musicName = helper.getView<TextView>(R.id.music_name)
        val musicSize = helper.getView<TextView>(R.id.music_size)
        val musicAuthor = helper.getView<TextView>(R.id.music_author)
        val musicSelectState = helper.getView<ImageView>(R.id.music_select_state)
        val musicAdded = helper.getView<ImageView>(R.id.music_added)
        musicName.text = musicData.musicName
        musicSize.text = formatSize(musicData.size)
        musicAuthor.text = musicData.musicSinger
        if (musicData.isAdd) {
            musicAdded.setVisible()
            musicSelectState.setGone()
        } else {
            musicAdded.setGone()
            musicSelectState.setVisible()
        }
        // The select image is set even when the view is gone, so it is already correct if the row
        // later becomes not added.
        musicSelectState.setImageResource(if (musicData.isSelect) R.drawable.btn_song_choice else R.drawable.btn_song_no_choice)
    }

    private fun formatSize(size: Long): String {
        val format = DecimalFormat("0.0")
        // Only sizes above 0.1 MB (104857.6 bytes) use M. For example, 52428800 gives 50.0M, while
        // 51200 is about 0.05 MB and falls through to 50.0K.
        val sizeInMb = size / (1024 * 1024f)
        if (sizeInMb > 0.1f) {
            return "${format.format(sizeInMb)}M"
        }
        val sizeInKb = size / 1024f
        return "${format.format(sizeInKb)}K"
    }
}
