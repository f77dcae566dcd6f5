/*
 * Plays a gift's downloaded MP4 full screen with a VodPlayer that is created when missing and
 * released on each stop. startPlay checks the container and the local file, attaches the player
 * view to the container, sets alpha, loop and display options from the gift data, starts playback
 * and arms a timeout. Completion, a player error, a click on the skip view and the timeout all end
 * in stopPlay, which clears the playing flag, releases the player, cancels the timeout and empties
 * the container. onViewCreated binds the container, inflates the skip view and then calls
 * replayCurrentGift.
 */
package com.norvino.voicegroup.gift.anim

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.gift.anim.base.GiftAnimPlayFragment
import com.norvino.voicegroup.gift.ext.EmptyPlayerCompletionListener
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import giftmodel.DownloadItem

open class FullMp4AnimPlayFragment : GiftAnimPlayFragment() {

    private val logTag4 = "GiftAnim.FullMp4AnimPlayFragment"

    private var player: VodPlayer? = null
    override fun getLogTag(): String
        = logTag4

    /**
     * Set to true once the player starts and to false by stopPlay; the timeout stops playback only
     * if it is still true when the delay ends.
     */
    private val playingFlag = AtomicBoolean(false)

    private var playTimeoutJob: Job? = null

    override fun getLayoutResId() = R.layout.groupchat_fragment_gift_full_mp4

    /**
     * Both listeners end playback through stopPlay; startPlay hands whatever they hold to the
     * player each time.
     */
    var completionListener: OnPlayerPlayCompletionListener? =
        object : EmptyPlayerCompletionListener() {
            override fun onPlayerPlayCompletion(player: VodPlayer) {
                Logger2.info(
                    logTag4,
                    "onPlayerPlayCompletion ${currentGiftModel?.giftName}"
                )
                stopPlay()
            }
        }

    var errorListener: OnPlayerErrorListener? =
        OnPlayerErrorListener { player, type, what, extra ->
            Logger2.error(
                logTag4,
                "onPlayerError: $player $type $what $extra"
            )
            stopPlay()
        }

    protected var mp4Container: FrameLayout? = null
    protected var jumpAniStub: ViewStub? = null
    protected var jumpGiftView: TextView? = null

    override fun onDestroy() {
        super.onDestroy()
        completionListener = null
        errorListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mp4Container = view.findViewById(R.id.fullMp4Container)
        jumpAniStub = view.findViewById(R.id.tv_jump_ani_stub)

        // The skip stub is inflated once per view; jumpGiftView stays null if the stub is not
        // found.
        val supticonViewRoot = jumpAniStub?.inflate()
        jumpGiftView = supticonViewRoot?.findViewById(R.id.jumpCurrGift)

        jumpGiftView?.setOnClickListener {
            Logger2.info(
                logTag4,
                "FullMp4AnimPlayFragment jumpCurrGift is clicked"
            )
            stopPlay()
        }

        replayCurrentGift()
    }

    override fun startPlay(giftModel: DownloadItem) {
        super.startPlay(giftModel)

        if (mp4Container == null) {
            Logger2.info(logTag4, "fullMp4Container is null")
            stopPlay()
            return
        }
        val context = mp4Container?.context ?: return
        val giftName = giftModel.giftName?:""

        val localFile = giftModel.localPath ?: ""

        // An empty or missing local path ends the play at once through stopPlay instead of
        // starting the player.
        if (TextUtils.isEmpty(localFile) || !File(localFile).exists()) {
            Logger2.info(
                logTag4,
                "localFile is no exit, $giftName,$localFile"
            )
            stopPlay()
            return
        }


        Logger2.info(
            logTag4,
            "really startPlay $giftName,$localFile"
        )
        val playerOptions = PlayerOptions()
        // The cache directory is the app's external Downloads directory with mp4_resource
        // appended.
        playerOptions.cacheDirectory =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/mp4_resource"


        // These options take effect only when a new player is built here; an existing player is
        // reused as is.
        if (null == player) {
            player = VodPlayer(context, playerOptions)
        }

        val playerView = player?.playerView

        // If the player's view is not an Android View, startPlay returns without adding it;
        // otherwise the view is first detached from any previous parent so it can be added to
        // mp4Container.
        if(playerView !is View){
            return
        }
        (playerView.parent as? ViewGroup)?.removeAllViews()

        // The skip view is shown only for full-MP4 gifts that are not box gifts, as decided by
        // shouldShowJump.
        if (shouldShowJump(giftModel)) {
            jumpGiftView?.visibility = View.VISIBLE
        } else {
            jumpGiftView?.visibility = View.GONE
        }

        Logger2.info(
            logTag4,
            "FullMp4AnimPlayFragment jumpCurrGift isShow:${
                shouldShowJump(
                    giftModel
                )
            }"
        )

        mp4Container?.addView(playerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        player?.setIsSpecialMp4WithAlpha(true)
        player?.setNumberOfLoops(0)

        val giftData = giftModel.giftData

        // A non-empty half-screen video URL selects display mode 1; otherwise mode 2 is used.
        if (!TextUtils.isEmpty(giftData?.bzHalfScreenVideoUrl)) {
            player?.setDisplayMode(1)
        } else {
            player?.setDisplayMode(2)
        }

        player?.setDataSource(DataSource(localFile, 2))
        player?.setOnPlayerPlayCompletionListener(completionListener)
        player?.setOnPlayerErrorListener(errorListener)
        player?.start()
        playingFlag.set(true)

        // The job runs in this fragment's lifecycleScope and stopPlay cancels it; for example, a
        // gift still playing 10000 ms after start is stopped here.
        playTimeoutJob = lifecycleScope.launch {
            delay(10000)
            if (playingFlag.get()) {
                Logger2.error(
                    logTag4, "timeout 10s try stopPlay"
                )
                stopPlay()
            }
        }
        super.startPlay(giftModel)
    }
    override fun stopPlay() {
        playingFlag.set(false)
        // The player is stopped, released and nulled in that order, so the next startPlay builds a
        // fresh VodPlayer.
        player?.stop()
        player?.release()
        player = null
        playTimeoutJob?.cancel()

        Logger2.info(logTag4, "stopPlay")
        super.stopPlay()
        // The container is emptied after the base stopPlay, which removes the player view.
        mp4Container?.removeAllViews()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * True only when gift data exists, isFullMp4 is exactly true (null counts as false) and
     * isBoxGift returns false.
     */
    fun shouldShowJump(giftAnimModel: DownloadItem): Boolean {
        val giftData = giftAnimModel.giftData
        return giftData != null && giftData.isFullMp4 == true && !giftData.isBoxGift()

    }
}
