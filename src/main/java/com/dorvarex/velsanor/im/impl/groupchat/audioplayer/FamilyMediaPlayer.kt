/*
 * Singleton that hands out one shared group chat playback object and builds the voice-record view
 * whose recordings are uploaded and sent as group voice messages. The player is created on the
 * first getPlayback() call and dropped by release(), after which the next call creates a new one.
 * Uploads run on a main-dispatcher scope backed by a SupervisorJob, so one failed upload does not
 * cancel the others.
 */
package com.dorvarex.velsanor.im.impl.groupchat.audioplayer

import android.content.Context
import android.view.View
import com.dorvarex.velsanor.framework.util.isTrueValue
import tv.athena.util.toast.toast
import com.dorvarex.velsanor.im.ui.chat.keyboard.record.FunViewRecord
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IPlayback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

object FamilyMediaPlayer {
    private var TAG = "FamilyAudioPlayer"
    private var player: GroupChatPlayer? = null

    /**
     * Returns the same instance on every call until release() clears it.
     */
    fun getPlayback(): IPlayback {
        if (player == null) {
            player = GroupChatPlayer()
        }
        return player!!
    }

    fun getFeaturesVoiceView(context: Context): View {
        val funViewRecord = FunViewRecord(context)
        // Runs once per finished recording; if the upload yields no url, a toast is shown and no
        // message is sent.
        funViewRecord.callback = { localPath, voiceDuration ->
            scope.launch {
                val url = IMChatUtils.uploadFamilyAudio(localPath)
                if (url == null) {
                    toast("录音上传失败")
                } else {
                    Logger2.info(TAG, "sendVoiceMsg url $url voiceDuration $voiceDuration")
                    Axis.getService(IGroupChatConfigureService::class.java)?.sendVoiceMsg(url, voiceDuration.toLong())
                }
            }
        }
        return funViewRecord
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying().isTrueValue()
    }

    /**
     * Lazy, so the scope is created on the first recording callback; release() does not touch it
     * or its running uploads.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * 释放资源
     */
    fun release() {
        // Only the reference is dropped; no method is called on the old player here.
        player = null
    }
}
