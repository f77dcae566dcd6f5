/*
 * Plays a notification sound and a short vibration for incoming messages. Alerts are skipped when
 * the user is logged out, in a video chat room or activity, in teenager mode or playing family
 * media, and when a per-gender minimum interval from app config has not passed. The sound,
 * vibration and remind switches are read lazily from CommonPref and cached in nullable fields.
 * loadSwitches refills all three, while resetMsgNotifyCache clears only the remind switch.
 * Playback runs on the IO dispatcher under this object's monitor, which also guards the shared
 * MediaPlayer, so each new sound releases the previous player first.
 */
package com.dorvarex.velsanor.util

import app.account.AccountManager
import android.media.MediaPlayer
import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.VibratorUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.activity.MsgNotificationActivity
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.pref.CommonPref

object MsgNotifyCenter {
    /**
     * This is the wall-clock time of the last alert. It starts at 0, so the first qualifying
     * notifyUser passes the interval check.
     */
    private var lastVibrateTime: Long = 0L
    private var mediaPlayer: MediaPlayer? = null
    private const val PREF_VOICE_CHECKED = "pref_voice_switch_checked"
    private const val PREF_VIBRATOR_CHECKED = "pref_vibrator_switch_checked"

    /**
     * A null value means the switch has not been read yet. The getters fill it from CommonPref,
     * with true as the default.
     */
    private var voiceSwitchChecked: Boolean? = null
    private var vibratorSwitchChecked: Boolean? = null
    private var msgNotifyChecked: Boolean? = null

    /**
     * All three switches are read eagerly, replacing any cached values. Each one defaults to true
     * when unset.
     */
    fun loadSwitches() {
        voiceSwitchChecked = CommonPref.instance().getBoolean(PREF_VOICE_CHECKED, true)
        vibratorSwitchChecked = CommonPref.instance().getBoolean(PREF_VIBRATOR_CHECKED, true)
        msgNotifyChecked = CommonPref.instance().getBoolean(MsgNotificationActivity.getRemindSwitchKey(), true)
    }

    fun isNotifyEnabled(): Boolean {
        if (msgNotifyChecked == null) {
            msgNotifyChecked = CommonPref.instance().getBoolean(MsgNotificationActivity.getRemindSwitchKey(), true)
        }
        return msgNotifyChecked!!
    }

    /**
     * The next isNotifyEnabled call rereads the remind switch from CommonPref.
     */
    fun resetMsgNotifyCache() {
        msgNotifyChecked = null
    }

    fun isVoiceEnabled(): Boolean {
        if (voiceSwitchChecked == null) {
            voiceSwitchChecked = CommonPref.instance().getBoolean(PREF_VOICE_CHECKED, true)
        }
        return voiceSwitchChecked!!
    }

    fun isVibratorEnabled(): Boolean {
        if (vibratorSwitchChecked == null) {
            vibratorSwitchChecked = CommonPref.instance().getBoolean(PREF_VIBRATOR_CHECKED, true)
        }
        return vibratorSwitchChecked!!
    }

    fun notifyUser() {
        if (!AccountManager.isLoggedIn()) {
            Logger2.info("MsgNotifyCenter", "notifyUser() user is not logged in")
            return
        }
        // Each guard returns early, so later checks run only after earlier ones pass.
        if (Axis.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()) {
            Logger2.info("MsgNotifyCenter", "notifyUser() user hasJoinRoom true")
            return
        }
        if (Axis.getService(IVideoChatService::class.java)?.isVideoChatActAlive().isTrueValue()) {
            Logger2.info("MsgNotifyCenter", "notifyUser() user videoChatActAlive true")
            return
        }
        if (Axis.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrueValue()) {
            Logger2.info("MsgNotifyCenter", "notifyUser() user is teenager")
            return
        }
        if (Axis.getService(IIMChatService::class.java)?.familyMediaIsPlayer().isTrueValue()) {
            Logger2.info("MsgNotifyCenter", "notifyUser() user is familyMediaIsPlayer")
            return
        }
        // The config value times 1000 is compared with elapsed milliseconds. For example, a value
        // of 5 gives 5000, so a message 3000 ms after the last alert only logs.
        val tagFrequency = if (isCurrentUserMale()) {
            AppConfigV2.getInt(AppConfigKey.IM_VIBRATE_FREQUENCY) * 1000
        } else {
            AppConfigV2.getInt(AppConfigKey.IM_VIBRATE_FREQUENCY_FEMALE) * 1000
        }
        // lastVibrateTime is updated even when both the sound and vibration switches are off, so
        // the interval still restarts.
        if ((System.currentTimeMillis() - lastVibrateTime) > tagFrequency) {
            lastVibrateTime = System.currentTimeMillis()
            if (isVoiceEnabled()) {
                playAudio()
            }
            if (isVibratorEnabled()) {
                VibratorUtil.startShortVibrator(100)
            }
            Logger2.info("MsgNotifyCenter", "notifyUser end")
        } else {
            Logger2.info("MsgNotifyCenter", "notifyUser not intervalTime${tagFrequency}")
        }
    }

    private fun playAudio() {
        // This locks the same monitor as the @Synchronized resetMediaPlayer. As a result, a reset
        // from another coroutine or listener cannot interleave with creating, wiring and starting
        // a player.
        GlobalScope.launch(Dispatchers.IO) { synchronized(this@MsgNotifyCenter) {
            resetMediaPlayer()
            try {
                // Any throwable from create is logged, and mediaPlayer stays null after the
                // earlier reset, so the apply block and start are skipped.
                mediaPlayer = MediaPlayer.create(AppContextUtil.getAppContext(), R.raw.msg_notify)

            } catch (throwable: Throwable) {
                Logger2.errorFormatWithThrowable("MsgNotifyCenter", "mediaPlayer failed,", throwable)
            }


            mediaPlayer?.apply {
                setOnCompletionListener {
                    Logger2.info("MsgNotifyCenter", "onComplete")
                    // The identity check stops a late callback from an older player from releasing
                    // a newer one that has replaced it.
                    synchronized(this@MsgNotifyCenter) { if (it === mediaPlayer) resetMediaPlayer() }
                }

                setOnErrorListener { mp, what, extra ->
                    Logger2.error("MsgNotifyCenter", "setOnErrorListener() what: $what, extra: $extra")
                    synchronized(this@MsgNotifyCenter) { if (mp === mediaPlayer) resetMediaPlayer() }
                    // Returning true marks the error as handled, so MediaPlayer does not also
                    // invoke the completion listener.
                    true
                }
            }
            Logger2.info("MsgNotifyCenter", "playAudio() mediaPlayer: $mediaPlayer")
            mediaPlayer?.start()
        } }
    }

    /**
     * Resets and releases the current player, then clears the field. When no player exists, it
     * only logs.
     */
    @Synchronized
    private fun resetMediaPlayer() {
        Logger2.info("MsgNotifyCenter", "reset() mediaPlayer: $mediaPlayer")
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
