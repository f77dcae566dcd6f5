/*
 * Drives one pooled ShortVideoPlayer by hand from test buttons and logs every listener callback.
 * Players come from PlayerManager. Adding a player gives back any player already held, takes a new
 * one, shows it in fl_video and attaches the logging listener. Removing the player, or destroying
 * the activity, gives it back.
 */
package com.duowan.voice.shortvideo.play

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import app.log3.Logger2
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener

@SuppressLint("CheckResult")
class TestPlayerActivity : BaseActivity() {
    /**
     * Null until add-player is pressed, and null again after remove. Every button handler uses ?.,
     * so presses with no player only show the toast.
     */
    private var player: ShortVideoPlayer? = null

    fun initView() {
        findViewById<Button>(R.id.btn_start)?.setNoDoubleClickListener {
            ToastUtil.showToast("start")
            player?.start()
        }
        findViewById<Button>(R.id.btn_pause)?.setNoDoubleClickListener {
            ToastUtil.showToast("pause")
            player?.pause()
        }
        findViewById<Button>(R.id.btn_resume)?.setNoDoubleClickListener {
            ToastUtil.showToast("resume")
            player?.resume()
        }
        findViewById<Button>(R.id.btn_stop)?.setNoDoubleClickListener {
            ToastUtil.showToast("stop")
            player?.stop()
        }
        findViewById<Button>(R.id.btn_add_player)?.setNoDoubleClickListener {
            ToastUtil.showToast("addPlayer")
            addPlayer()
            // The listener is attached after addPlayer so that it goes to the newly taken player,
            // not the one just returned.
            attachPlayerListener()
        }
        findViewById<Button>(R.id.btn_remove_player)?.setNoDoubleClickListener {
            ToastUtil.showToast("removePlayer")
            // Clearing the field keeps onDestroy and a later addPlayer from returning this same
            // player a second time.
            PlayerManager.getInstance().returnPlayer(player)
            player = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_video)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.getInstance().returnPlayer(player)
        PlayerManager.getInstance().recycleFreePlayers()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a player that isStart reports as started, so a player that was added but
        // never started is not set going when the activity returns.
        if (player?.isStart() == true) {
            player?.resume()
        }
    }

    private fun attachPlayerListener() {
        Logger2.info("TestPlayerActivity", "setListener")
        player?.setPlayerListener(object : IVideoPlayer.ShortVideoPlayerListener {
            // Each callback only logs. The player argument is an Int? that is written into the
            // message as it is.
            override fun onLoadingUpdate(player: Int?, progress: Int) {
                Logger2.info("TestPlayerActivity", "onLoadingUpdate $player progress:$progress")

            }

            override fun onPlayerError(player: Int?, errorMessage: String?, errorCode: Int, extra: Int) {
                Logger2.info("TestPlayerActivity", "onPlayerError $player p1:$errorMessage errorCode:$errorCode p3:$extra")

            }

            override fun onPlayerFirstVideoFrameShow(player: Int?, duration: Long?, width: Int, height: Int, time: Int) {
                Logger2.info("TestPlayerActivity", "onPlayerFirstVideoFrameShow $player width:$width height:$height time:$time")

            }

            override fun onPlayerPlayCompletionOneLoop(player: Int?) {
                Logger2.info("TestPlayerActivity", "onPlayerPlayCompletionOneLoop $player")

            }

            override fun onPlayerPlayPositionUpdate(player: Int?, duration: Long?, currentTime: Long) {
                Logger2.info("TestPlayerActivity", "onPlayerPlayPositionUpdate $player  position:$currentTime")

            }

            override fun onPlayerStateUpdate(player: Int?, state: Int, desc: Int) {
                Logger2.info("TestPlayerActivity", "onPlayerStateUpdate $player state:$state desc:$desc")

            }


        })
    }

    private fun addPlayer() {
        Logger2.info("TestPlayerActivity", "addPlayer")
        // The previously held player is handed back first, so it is not simply dropped when the
        // field is overwritten below.
        PlayerManager.getInstance().returnPlayer(player)
        player = PlayerManager.getInstance().getPlayer()
        // Display mode 1 is set before the player is attached to the layout.
        player?.setDisplayMode(1)
        player?.let { safeLetPlayer ->
            val layout = findViewById<FrameLayout>(R.id.fl_video)!!
            safeLetPlayer.attachPlayer(layout)
        }
    }

    companion object
}
