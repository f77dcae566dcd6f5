/*
 * Plays a full-screen entry effect from an mp4 that must already be in the local download cache,
 * using a VodPlayer whose view is placed in a frame container. startPlay checks the container and
 * the cached file, creates the player, attaches its view, starts playback and arms a 10-second
 * timeout. Completion, error and timeout all lead to stopPlay, which releases the player, cancels
 * the timeout and empties the container. isPlaying is shared by startPlay, the timeout job and
 * stopPlay, so the timeout acts only while playback is still marked as running.
 */
package com.norvino.voicegroup.galrerel.anim

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.R
import com.norvino.voicegroup.gift.ext.EmptyPlayerCompletionListener
import com.norvino.voicegroup.galrerel.anim.base.GalreRelAnimPlayFragment
import com.norvino.voicegroup.galrerel.queue.GalreRelDownloadQueue
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import app.galrerel.GalreRelUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 聚场的全屏动效播放fragment，使用mp4播放
 */
open class FullMp4AnimPlayFragment : GalreRelAnimPlayFragment() {

    private var player: VodPlayer? = null

    private var container: FrameLayout? = null

    private var playJob: Job? = null

    private val logTag = "GalreRel.FullMp4AnimPlayFragment"

    /**
     * Set true once playback starts and false first thing in stopPlay; the timeout job reads it to
     * decide whether it still has anything to stop.
     */
    private val isPlaying = AtomicBoolean(false)

    override fun getLogTag(): String = logTag

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_galrerel_full_mp4
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.fullMp4Container)
        // The container is bound before replayCurrent so that a play triggered from here passes
        // the null check in startPlay.
        replayCurrent()
    }

    override fun startPlay(model: FamilySvcPush.FamilyUserEntryShow) {
        super.startPlay(model)
        // Without a container there is nowhere to show the player, so the play is ended at once.
        if (container == null) {
            Logger2.info(logTag, "fullMp4Container is null")
            stopPlay()
            return
        }
        val ctx = container?.context ?: return
        val mp4Url = model.mp4Url ?: ""
        val cacheKey = GalreRelUtils.buildEntryKey(model)
        // Only files already fetched by the download queue are played; an empty path or a missing
        // file ends the play instead of streaming the URL.
        val localFile = GalreRelDownloadQueue.getCachedPath(cacheKey)
        if (TextUtils.isEmpty(localFile) || !File(localFile).exists()) {
            Logger2.info(logTag, "localFile is no exit, ${mp4Url},${localFile}")
            stopPlay()
            return
        }
        Logger2.info(logTag, "really startPlay ${mp4Url},${localFile}")

        val settings = PlayerOptions().apply {
            cacheDirectory = "${ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/mp4_resource"
        }
        // stopPlay releases and nulls the player, so after any stop the next play builds a fresh
        // one.
        if (player == null) {
            player = VodPlayer(ctx, settings)
        }
        val playerView = player?.playerView as? View ?: return
        (playerView.parent as? ViewGroup)?.removeAllViews()
        container?.addView(playerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        player?.setIsSpecialMp4WithAlpha(true)
        player?.setNumberOfLoops(0)
        player?.setDisplayMode(2)
        val ds = DataSource(localFile, 2)
        player?.setDataSource(ds)
        player?.setOnPlayerPlayCompletionListener(completionListener)
        player?.setOnPlayerErrorListener(errorListener)
        player?.start()
        isPlaying.set(true)

        // 设置超时播放时间，超过10秒则放弃
        playJob = lifecycleScope.launch {
            // Example: if completion arrives after 6 s, stopPlay has already cleared isPlaying and
            // cancelled this job, so nothing happens at 10 s.
            delay(10 * 1000L)
            if (isPlaying.get()) {
                Logger2.error(logTag, "timeout 10s try stopPlay")
                stopPlay()
            }
        }
        super.startPlay(model)
    }

    /**
     * The listeners are nullable vars so onDestroy can drop the references.
     */
    private var completionListener: OnPlayerPlayCompletionListener? = object :
        EmptyPlayerCompletionListener() {
        override fun onPlayerPlayCompletion(player: VodPlayer) {
            Logger2.info(logTag, "onPlayerPlayCompletion ${entryShow?.mp4Url}")
            stopPlay()
        }
    }

    private var errorListener: OnPlayerErrorListener? =
        OnPlayerErrorListener { player, url, what, extra ->
            Logger2.error(logTag, "onPlayerError: $player $url $what $extra")
            stopPlay()
        }

    override fun stopPlay() {
        // The flag is cleared before anything else so that a timeout which is already running
        // finds playback stopped.
        isPlaying.set(false)
        player?.stop()
        player?.release()
        player = null
        playJob?.cancel()
        Logger2.info(logTag, "stopPlay")
        super.stopPlay()
        container?.removeAllViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        completionListener = null
        errorListener = null
    }

}
