/*
 * Shows a list of songs and plays lyrics for one screen, working in one of two modes chosen by the
 * "playlistId" extra. With no ID, the user searches by keyword. With an ID, the search controls
 * are hidden and that playlist loads at once. The view model produces paged results as pairs of
 * list and refresh flag, plus per-song progress and play state, lyrics paths and seek positions.
 * Observers turn these into adapter updates, and a background task reads the lyrics file into the
 * lyrics view.
 */
package com.dorvarex.velsanor.txmusic

import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ResourceUtil
import androidx.lifecycle.ViewModelProvider
import app.lyrics.LrcLyrics as LyricsReader
import com.dorvarex.velsanor.music.widget.ItemDividerDecoration
import com.dorvarex.velsanor.txmusic.binder.TxSongsMusicBinder
import com.dorvarex.velsanor.txmusic.viewmodel.TxSongsViewModel
import com.lorranex.renlera.R
import java.io.File
import kotlinx.android.synthetic.main.activity_optimize_playing_music_list.*
import net.fennerel.lib.MultipleViewTypeAdapter
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import app.log3.Logger2
import tv.athena.live.utils.UIUtils

class RecommendMusicListDetailActivity : BaseActivity() {

    private val tag = "RecommendMusicListDetailActivity"

    private var viewModel: TxSongsViewModel? = null
    /**
     * Null or empty means search mode; any other value means playlist mode, and refresh and
     * load-more check this again on every call.
     */
    private var playlistId: String? = "";

    private var adapter: MultipleViewTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optimize_playing_music_list)

        viewModel = ViewModelProvider(this).get(TxSongsViewModel::class.java)
        // The view model must exist before setupControls, because the click and refresh listeners
        // read it.
        setupControls()
    }

    private fun setupControls() {
        // Get playlist ID if it is passed
        playlistId = intent.getStringExtra("playlistId")
        // Search
        if (TextUtils.isEmpty(playlistId)) {

            bt_search_ktv_keywork.setOnClickListener {
                UIUtils.hideKeyboard(et_search_ktv_keywork)
                val keyWord = et_search_ktv_keywork.text.toString()
                // The true flag asks for a fresh first page, so the observer replaces the whole
                // list.
                viewModel?.searchSongs(keyWord, true)
                Logger2.info("txSongsViewModel", viewModel.toString())
            }
        } else {
            et_search_ktv_keywork.visibility = View.GONE
            bt_search_ktv_keywork.visibility = View.GONE
            // The first load starts before observeViewModel registers its observers. LiveData
            // still delivers its latest value once the activity becomes active.
            viewModel?.loadPlaylistSongs(playlistId!!, true)
        }

        bt_switchMusic.setOnClickListener {
            viewModel?.switchOriginalMusic()
        }

        bt_resumeMusic.setOnClickListener {
            viewModel?.resumePlaying()
            lrc_view.resume()
        }

        bt_pauseMusic.setOnClickListener {
            viewModel?.pausePlaying()
            lrc_view.pause()
        }

        // Recycler View
        setupRecyclerView()

        // Observer View Model
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // Create view type adapter
        adapter = MultipleViewTypeAdapter.Builder()
                .setActivity(this)
                .addBinder(TxSongsMusicBinder())
                .build()

        // Recycler view
        rv_music?.layoutManager = LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false)
        rv_music?.adapter = adapter
        rv_music?.ItemDividerDecoration(ResourceUtil.getDimension(R.dimen.px0_5dp), color = Color.parseColor("#ffe5e5e5"), isLastLine = true)

        // Smart refresh layout
        srl_my_song_list?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener {
                if (TextUtils.isEmpty(playlistId)) {
                    // Refresh uses whatever is in the search box now, not the keyword last
                    // searched.
                    viewModel?.searchSongs(et_search_ktv_keywork.text.toString(), true);
                } else {
                    viewModel?.loadPlaylistSongs(playlistId!!, true)
                }
            }
            setOnLoadMoreListener {
                if (TextUtils.isEmpty(playlistId)) {
                    viewModel?.searchSongs(et_search_ktv_keywork.text.toString(), false);
                } else {
                    viewModel?.loadPlaylistSongs(playlistId!!, false)
                }
            }
        }
    }

    private fun observeViewModel() {
        // The pair's first item is the song list and its second is the refresh flag. True ends the
        // refresh animation and replaces all items; false ends load-more and passes the page to
        // updateItems.
        viewModel?.searchSongsLiveData?.observe(this, Observer { result ->
            if (result.second) {
                srl_my_song_list?.finishRefresh()
                adapter?.submitList(result.first)
            } else {
                srl_my_song_list?.finishLoadMore()
                adapter?.updateItems(result.first)
            }
        })
        // The playlist results use the same refresh and load-more handling as search results.
        viewModel?.recommendSongsLiveData?.observe(this, Observer { result ->
            if (result.second) {
                srl_my_song_list?.finishRefresh()
                adapter?.submitList(result.first)
            } else {
                srl_my_song_list?.finishLoadMore()
                adapter?.updateItems(result.first)
            }
        })
        viewModel?.lyricsLiveData?.observe(this, Observer { lyrics ->
            loadLyrics(lyrics)
        })
        viewModel?.seekPositionLiveData?.observe(this, Observer { seekPosition ->
            lrc_view.play(seekPosition)
        })
        // Each pair holds a song's MusicId and its download progress. Only that row is redrawn,
        // using the "progress" payload.
        viewModel?.progressLiveData?.observe(this, Observer {
            it?.let { pair ->
                updatePayloadItem(pair.first) { data ->
                    data.downloadProgress = pair.second
                    PayloadKey.of("progress")
                }
            }
        })
        viewModel?.playStateLiveData?.observe(this, Observer {
            it?.let { pair ->
                updatePayloadItem(pair.first) { data ->
                    data.playState = pair.second
                    PayloadKey.of("playState")
                }
            }
        })
    }

    /**
     * Scans the items in order for the first Data whose songInfo MusicId equals uId. init changes
     * that item in place and returns the payload key. A null key means the row is not redrawn. The
     * scan stops at the first match, so a duplicate ID updates only the earliest row. If nothing
     * matches, nothing happens.
     */
    private fun updatePayloadItem(uId: String, init: ((TxSongsMusicBinder.Data) -> PayloadKey?)) {
        adapter?.items?.forEachIndexed { index, item ->
            if ((item as? TxSongsMusicBinder.Data)?.songInfo?.MusicId == uId) {
                val payloadKey = init(item)
                if (payloadKey != null) {
                    adapter?.notifyItemChanged(index, payloadKey)
                }
                return
            }
        }
    }


    private fun loadLyrics(lrcPath: String?) {
        // Clears any earlier lyrics before new ones load, so a null path leaves the view empty.
        lrc_view.initLrcData()
        lrc_view.setLrcStatus(1)
        val reader = LyricsReader()
        if (lrcPath == null) {
            lrc_view.setLyricsReader(null)
        } else {
            // The file is read off the main thread, and the reader is handed to the view only in
            // onPostExecute.
            LyricsLoadTask(lrcPath, reader).execute()
        }
    }

    override fun onDestroy() {
        // The lyrics view is torn down before the base class finishes destroying the activity.
        lrc_view.destroy()
        super.onDestroy()
    }

    /**
     * Declared inner so that onPostExecute can reach lrc_view through the enclosing activity.
     */
    inner class LyricsLoadTask(private val path: String, private val lyricsReader: LyricsReader) : AsyncTask<Any, Any, Any?>() {

        override fun doInBackground(vararg objects: Any): Any? {
            try {
                val lrcFile = File(path)
                // Exceptions are caught and printed, and onPostExecute still passes the reader to
                // the view.
                lyricsReader.load(lrcFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(o: Any?) {
            lrc_view.setLyricsReader(lyricsReader)
        }
    }
}
