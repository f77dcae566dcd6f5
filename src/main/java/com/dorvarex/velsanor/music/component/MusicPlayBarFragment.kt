/*
 * A playback bar that shows the current song, its progress, the volume and the play mode, and
 * passes taps on to a view model and the playback service. onViewCreated gets the view model,
 * wires the click and seek listeners, subscribes to the playingSong and progress live data, then
 * calls onCreate on the view model and restores the play mode from preferences. Views are found
 * through getCachedView, which stores findViewById results in a map that onDestroyView clears.
 * Button state lives in view tags: the play button holds the last MusicPlayState and the mode
 * button holds the current MusicPlayMod, so the click handlers read these tags back.
 */
package com.dorvarex.velsanor.music.component

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.duowan.makefriends.music.data.MusicPlayMod
import com.duowan.makefriends.music.viewmodel.MusicPlayBarViewModel
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.PlayingSong
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.lorranex.renlera.R
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.core.axis.Axis
import app.prefs.CommonPrefs

class MusicPlayBarFragment : Fragment() {

    private val logger: SLogger = SLoggerFactory.getLogger("MusicPlayBarFragment")
    /**
     * Used with thumbOffset to place the progress thumb: at progress 0.5 on a 1080 px wide screen
     * the thumb's x is 540 minus the offset.
     */
    private val screenWidth = DisplayUtil.getScreenWidth()
    private val thumbOffset = ResourceUtil.getDimension(R.dimen.px8dp)

    private var viewModel: MusicPlayBarViewModel? = null
    private var albumAnimation: Animation? = null
    /**
     * Maps view ids to views found under the root view; getCachedView creates it on first use.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_music_play_bar, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must be set before the calls below, because each one reaches it through a
        // safe call and would otherwise do nothing, for example leaving the volume at 0.
        viewModel = ViewModelProvider(this).get(MusicPlayBarViewModel::class.java)
        (getCachedView(R.id.iv_music_play_state) as? ImageView)?.setOnClickListener { this.onPlayStateClick(it) }

        setupVolumeControl()
        observeViewModel()
        viewModel?.onCreate()
        initPlayMod()
        (getCachedView(R.id.iv_music_play_next) as? ImageView)?.setOnClickListener {
            Axis.getService(IMusicPlayApi::class.java)?.playNext()
        }
    }

    private fun initPlayMod() {
        val mod = MusicPlayMod.fromValue(
            CommonPrefs.getInstance()?.getInt("music_play_mod", MusicPlayMod.CIRCLE.value) ?: MusicPlayMod.CIRCLE.value
        )
        updatePlayModIcon(mod)
        (getCachedView(R.id.iv_music_play_mod) as? ImageView)?.setOnClickListener {
            // The current mode comes from the tag that updatePlayModIcon wrote on this button; if
            // there is no view model the mode falls back to CIRCLE.
            val mod = viewModel?.nextPlayMod(it.getTag(R.id.bar_play_mod) as? MusicPlayMod)
                ?: MusicPlayMod.CIRCLE
            updatePlayModIcon(mod)
        }
    }

    private fun updatePlayModIcon(mod: MusicPlayMod) {
        val playModIconId = when (mod) {
            MusicPlayMod.RANDOM -> R.drawable.music_play_mode_random
            MusicPlayMod.CIRCLE -> R.drawable.music_play_mode_circle
            MusicPlayMod.SINGLE -> R.drawable.music_play_mode_single
        }
        (getCachedView(R.id.iv_music_play_mod) as? ImageView)?.setImageResource(playModIconId)
        (getCachedView(R.id.iv_music_play_mod) as? ImageView)?.setTag(R.id.bar_play_mod, mod)
        // Both the startup restore and each mode tap pass through here, so the view model always
        // gets the mode that the icon shows.
        viewModel?.setPlayMod(mod)
    }

    private fun onPlayStateClick(view: View) {
        // With no tag yet, before any song state has arrived, the state counts as FINISH, so a
        // first tap asks for a restart.
        val tag = (view.getTag(R.id.bar_play_btn_state) as? MusicPlayState)
            ?: MusicPlayState.FINISH
        when (tag) {
            MusicPlayState.PLAYING -> viewModel?.pauseMusic()
            MusicPlayState.PAUSE -> viewModel?.resumeMusic()
            MusicPlayState.FINISH -> viewModel?.restartMusic()
            MusicPlayState.DOWNLOADING -> ToastUtil.showToast(ResourceUtil.getString(R.string.music_downloading))
            else -> {
            }
        }
    }

    private fun observeViewModel() {
        (getCachedView(R.id.seek_bar_song_play) as? AppCompatSeekBar)?.isEnabled = false
        viewModel?.playingSong?.observe(this, Observer { song ->
            setPlayingSong(song)
        })
        viewModel?.progress?.observe(this, Observer {
            it?.let { progress ->
                updateProgress(progress)
            }
        })
    }

    private fun updateProgress(progress: Float) {
        (getCachedView(R.id.seek_bar_song_play) as? AppCompatSeekBar)?.progress = (progress * 100).toInt()
        (getCachedView(R.id.iv_song_progress_thumb) as? ImageView)?.x = screenWidth * progress - thumbOffset
    }

    private fun setupVolumeControl() {
        // Without a view model the volume counts as 0, which shows the muted icon.
        val volume = viewModel?.getVolume() ?: 0
        (getCachedView(R.id.seek_bar_music_volume) as? AppCompatSeekBar)?.progress = volume
        (getCachedView(R.id.iv_music_volume_icon) as? ImageView)?.setImageResource(if (volume <= 0) R.drawable.music_volume_off else R.drawable.music_volume_normal)

        (getCachedView(R.id.seek_bar_music_volume) as? AppCompatSeekBar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The listener is attached after the starting progress is set, so restoring the volume
            // is not sent back to setVolume; every later change, by the user or not, goes to the
            // view model and updates the icon.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewModel?.setVolume(progress)
                (getCachedView(R.id.iv_music_volume_icon) as? ImageView)?.setImageResource(if (progress <= 0) R.drawable.music_volume_off else R.drawable.music_volume_normal)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun setPlayingSong(song: PlayingSong?) {
        logger.info("[setPlayingSong] song: $song")
        // A null song dims the bar and blocks touches instead of hiding it.
        if (song == null) {
            showNoSongState()
        } else {
            hideNoSongState()
            (getCachedView(R.id.tv_playing_song_name) as? TextView)?.text = song.name
            updatePlayStateIcon(song.state)
            updateAlbumAnimation(song.state)
        }
    }

    private fun updatePlayStateIcon(state: MusicPlayState) {
        (getCachedView(R.id.iv_music_play_state) as? ImageView)?.setImageResource(
            if (state == MusicPlayState.PLAYING) {
                R.drawable.music_play_state_playing
            } else {
                R.drawable.music_play_state_paused
            }
        )
        (getCachedView(R.id.iv_music_play_state) as? ImageView)?.setTag(R.id.bar_play_btn_state, state)
    }

    private fun updateAlbumAnimation(state: MusicPlayState) {
        if (state == MusicPlayState.PLAYING) {
            // The animation is loaded once and reused; if the fragment has no activity it stays
            // null and no rotation starts.
            if (albumAnimation == null) {
                albumAnimation =
                    activity?.let { AnimationUtils.loadAnimation(it, R.anim.amusement_music_logo_rotation) }
            }
            albumAnimation?.let {
                (getCachedView(R.id.iv_music_play_album) as? ImageView)?.startAnimation(it)
            }
        } else {
            stopAlbumAnimation()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showNoSongState() {
        getCachedView(R.id.v_touch_intercept)?.apply {
            // Returning true consumes every touch, so the controls under this view do not react
            // while no song is playing.
            setOnTouchListener { _, _ -> true }
            visibility = View.VISIBLE
        }
        (getCachedView(R.id.tv_playing_song_name) as? TextView)?.text =
            ResourceUtil.getString(R.string.music_no_song_playing)
        stopAlbumAnimation()
        view?.alpha = 0.2f
    }

    private fun hideNoSongState() {
        getCachedView(R.id.v_touch_intercept)?.visibility = View.GONE
        (getCachedView(R.id.tv_playing_song_name) as? TextView)?.text = ""
        view?.alpha = 1F
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopAlbumAnimation()
        // The cached views belong to the destroyed hierarchy, so they must be dropped, or lookups
        // after the view is recreated would return the old views.
        clearViewCache()
    }

    private fun stopAlbumAnimation() {
        (getCachedView(R.id.iv_music_play_album) as? ImageView)?.clearAnimation()
        albumAnimation?.cancel()
    }

    /**
     * Finds a view by id under the fragment's root view and caches the result.
     */
    fun getCachedView(id: Int): View? {
        var viewCache = this.viewCache
        if (viewCache == null) {
            viewCache = this.viewCache ?: HashMap<Int, View>().also { this.viewCache = it }
        }
        var view = viewCache[id]
        if (view == null) {
            // On a cache miss the lookup runs under the fragment's root view, which is null before
            // onCreateView or after the view is destroyed.
            view = this.view?.findViewById<View>(id)
        }
        // Only found views are stored, so an id that is missing now is looked up again on the next
        // call.
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    /**
     * Clears the cached views.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
