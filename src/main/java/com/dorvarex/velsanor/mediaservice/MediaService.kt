/*
 * Keeps at most one audio recorder and one audio player per LifecycleOwner, creates each one
 * lazily on first use, and releases both when that owner is destroyed. Play, pause, stop and state
 * queries look up the owner's entry and do nothing, or return a default value, when there is none.
 * Recording starts with a permission request. Only after the permission is granted is the media
 * directory made, the recorder attached and set up, and recording started in the owner's lifecycle
 * scope. One shared observer is added to every owner that gets a recorder or player, and it does
 * the cleanup on ON_DESTROY.
 */
package com.dorvarex.velsanor.mediaservice

import android.Manifest
import android.content.Context
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.dorvarex.velsanor.mediaservice.audio.AbsRecorder
import com.dorvarex.velsanor.mediaservice.audio.AudioPlayer
import com.dorvarex.velsanor.mediaservice.audio.RecorderFactory
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import app.log3.Logger2
import app.audio.AudioCachePaths
import audio.AudioFile
import tv.athena.annotation.ServiceRegister

@ServiceRegister(IMediaService::class)
class MediaService : IMediaService {

    private val recordPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * Keyed by owner, so each lifecycle gets its own recorder. lifecycleObserver removes the entry
     * on destroy, and the concurrent map allows lookups from any thread.
     */
    private val lifecycleRecorderMap: ConcurrentHashMap<LifecycleOwner, AbsRecorder> = ConcurrentHashMap()
    /**
     * Same ownership rule as the recorder map, applied to players.
     */
    private val lifecyclePlayerMap: ConcurrentHashMap<LifecycleOwner, AudioPlayer> = ConcurrentHashMap()

    /**
     * Returns -1 when the owner has never started playback or has already been destroyed.
     * Otherwise it returns the player's own state value.
     */
    override fun audioPlayerState(owner: LifecycleOwner): Int {
        Logger2.info(TAG, "audioPlayerState(), owner: $owner")
        val player = lifecyclePlayerMap[owner] ?: return -1

        return player.state
    }

    /**
     * Falls back to INITIAL when no recorder is attached, so a new or destroyed owner reads as not
     * yet recording.
     */
    override fun getAudioRecorderState(owner: LifecycleOwner): AudioRecordState {
        Logger2.info(TAG, "getAudioRecorderState(), owner: $owner")
        return lifecycleRecorderMap[owner]?.getRecordState() ?: AudioRecordState.INITIAL
    }

    override fun pauseAudioPlay(owner: LifecycleOwner) {
        Logger2.info(TAG, "pauseAudioPlay(), owner: $owner")
        val player = lifecyclePlayerMap[owner] ?: return

        player.pause()
    }

    /**
     * Shared by all owners. It uses the event's source to find which entries to release, so one
     * instance can be registered on many lifecycles.
     */
    private val lifecycleObserver: GenericLifecycleObserver = object : GenericLifecycleObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // 获取相应的service 释放 并从map中删除
                val recorder = lifecycleRecorderMap[source]
                val player = lifecyclePlayerMap[source]
                Logger2.info(TAG, "release audio service for ${source.javaClass.canonicalName}")
                // Both are released before the map entries are dropped, so they free their
                // resources. Removing the observer stops further callbacks from this owner.
                recorder?.release()
                player?.release()
                source.lifecycle.removeObserver(this)
                lifecycleRecorderMap.remove(source)
                lifecyclePlayerMap.remove(source)
                Logger2.info(TAG, "clear lifecycle owner ${source.javaClass.canonicalName}")
            }
        }
    }

    override fun playAudio(
        path: String,
        owner: LifecycleOwner,
        listener: AudioPlayStateListener?,
    ) {
        // The three-argument overload plays without looping.
        playAudio(path, owner, listener, false)
    }

    override fun playAudio(
        filePath: String,
        owner: LifecycleOwner,
        listener: AudioPlayStateListener?,
        looping: Boolean
    ) {
        Logger2.info(TAG, "playAudio(), path: $filePath, owner: $owner, looping:$looping")
        owner.let {
            // Creates the player on first use. If creating it throws, no entry is stored and the
            // safe call below skips playback.
            attachPlayer(owner)
            lifecyclePlayerMap[owner]?.play(owner, filePath, listener, looping)
        }
    }

    override fun stopAudioPlay(owner: LifecycleOwner) {
        Logger2.info(TAG, "stopAudioPlay(), owner: $owner")
        lifecyclePlayerMap[owner]?.stop()
    }

    @MainThread
    override fun startAudioRecord(context: Context,
                                  fileName: String,
                                  recordType: Int,
                                  owner: LifecycleOwner,
                                  permissionHost: FragmentActivity,
                                  resultCallback: ((AudioRecordResult) -> Unit)?,
                                  stateCallback: ((AudioRecordState) -> Unit)?,
                                  tickCallback: TickCallback?,
                                  secondLimit: Int?
    ) {

        // Permissions are requested through context when it is a FragmentActivity, otherwise
        // through permissionHost.
        (context as? FragmentActivity ?: permissionHost).let { host ->
            PermissionDialogUtil.registerPermissionCallback2(host, object : PermissionDialogUtil.Callback {
                // Runs only after the permission is granted. The steps must stay in this order:
                // the recorder is looked up right after attachRecorder stores it, and the
                // callbacks, limit and file are set before startRecord.
                override fun onSuccess() {
                    Logger2.info("rl_record", "camera permission granted.")

                    makeSureFileExists()
                    attachRecorder(recordType, owner)

                    // The non-null assertion holds because attachRecorder has just stored a
                    // recorder for this owner if no matching one existed.
                    val recorder = lifecycleRecorderMap[owner]!!
                    recorder.stateCallback = stateCallback
                    recorder.tickCallback = tickCallback
                    recorder.setSecondLimit(secondLimit)
                    recorder.setFile(File(AudioCachePaths.instance.getPcmFilePath(fileName)))

                    // The owner's lifecycleScope is passed in, so work the recorder launches there
                    // is cancelled when the owner is destroyed.
                    val result = if (recorder.startRecord(owner.lifecycleScope)) {
                        AudioRecordResult.START_SUC
                    } else {
                        AudioRecordResult.FAILED_FOR_PERMISSION_DENIED
                    }
                    Logger2.info(TAG, "start audio record result = $result .")
                    resultCallback?.invoke(result)

                    Logger2.info(TAG, "startAudioRecord() $recorder")
                }

                // The permission was denied permanently. The audio permission dialog is shown on
                // the same host, and the caller receives the denied result.
                override fun onNeverAskAgain() {
                    Logger2.info("rl_record", "camera permission denied.")
                    PermissionDialogUtil.showAudioPermissionDialog(host)
                    resultCallback?.invoke(AudioRecordResult.FAILED_FOR_PERMISSION_DENIED)
                }

                // Dismissing the request also reports permission denied.
                override fun onCancel() {
                    resultCallback?.invoke(AudioRecordResult.FAILED_FOR_PERMISSION_DENIED)
                }
            })
            // The callback is registered before the request is made, so the request's result can
            // reach it.
            PermissionDialogUtil.requestPermissionsWithDialog(host, arrayOf(Manifest.permission.RECORD_AUDIO), "是否允许寻你录制音频", "录音权限用于声音录制功能，涉及IM语音消息、IM语音电话、IM视频电话、声音卡片录制等场景")
        }
    }

    /**
     * Returns an empty string when the owner has no recorder or stopRecord gives no file. The
     * AudioFile result goes to resultCallback.
     */
    override fun stopAudioRecord(owner: LifecycleOwner, resultCallback: ((AudioFile) -> Unit)?): String {
        Logger2.info(TAG, "stopAudioRecord(), owner: $owner")

        return lifecycleRecorderMap[owner]?.stopRecord(resultCallback)?.absolutePath ?: ""
    }

    /**
     * Keeps the existing recorder when recordType equals its getMaxDuration(). Otherwise it
     * releases that recorder and stores a new one from RecorderFactory. Example: if an owner's
     * recorder reports getMaxDuration() of 60, asking for type 60 reuses it, while asking for 30
     * replaces it. Adding the same observer again is ignored by the lifecycle registry.
     */
    private fun attachRecorder(recordType: Int, owner: LifecycleOwner) {
        Logger2.info(TAG, "attachAudioService2Owner(), recordType: $recordType, owner: $owner")

        val record = lifecycleRecorderMap[owner]

        if (record == null || recordType != record.getMaxDuration()) {
            record?.release()
            lifecycleRecorderMap[owner] = RecorderFactory.createRecorder(recordType)
            owner.lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun attachPlayer(owner: LifecycleOwner) {
        Logger2.info(TAG, "attachPlayerService2Owner(), owner: $owner")
        if (null == lifecyclePlayerMap[owner]) {
            runCatching {
                lifecyclePlayerMap[owner] = AudioPlayer()
                owner.lifecycle.addObserver(lifecycleObserver)
            }
        }
    }

    /**
     * mkdirs returns false when the directory already exists, so a false result does not mean the
     * directory is missing.
     */
    private fun makeSureFileExists(): Boolean {
        Logger2.info(TAG, "makeSureFileExists()")
        val file =
            File(AudioCachePaths.instance.getMediaDirectory())
        return file.mkdirs()
    }

    companion object {
        private const val TAG = "MediaService"
    }
}
