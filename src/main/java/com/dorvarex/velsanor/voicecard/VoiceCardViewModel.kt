/*
 * Holds a user's voice card state while they record, play back and upload it. There are two slots:
 * recordInfo for a new recording, and cardInfo for the saved card, which is read from the current
 * user's profile at construction. A new recording takes precedence for playback and duration.
 * startRecord clears the saved slot and opens a new record, and stopRecord stores or deletes the
 * file. uploadRecord uploads the file, writes the URL into the profile and, once that update
 * succeeds, turns the recording into the saved card. Services are fetched from Axis on each call,
 * and a missing service means nothing happens.
 */
package com.dorvarex.velsanor.voicecard

import app.account.AccountManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import audio.AudioFile
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.voicecard.VoiceCardRecordView
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.dorvarex.velsanor.profile.api.IUserService
import app.profile.event.ProfileItemChangeEvent
import java.io.File
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class VoiceCardViewModel : ViewModel() {

    companion object {
        val TAG = "VoiceCardViewModel"

        const val FILE_NAME_FORMAT = "voice_card_%s"
    }

    /**
     * Set by startRecord and cleared only after a successful upload; hasRecord can report true
     * before stopRecord has stored any local path.
     */
    private var recordInfo: AudioFile? = null
    val voiceCardGuides = SafeLiveData<MutableList<VelsanorUser.VoiceCardGuideBase>>()

    /**
     * Loaded from the profile with an empty localPath; after a successful upload it keeps the
     * uploaded file's local path as well as its URL.
     */
    private var cardInfo: AudioFile? = null

    init {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.voiceCard?.let {
            // cardInfo is still null here, so only the second branch can act: it copies the first
            // voiceCard entry, leaving localPath empty so playback uses remotePath.
            if (it.isEmpty() && cardInfo != null) {
                cardInfo = null
            } else if (cardInfo == null && it.isNotEmpty()) {
                val voiceAudio = it[0]
                cardInfo = AudioFile(
                    localPath = "",
                    remotePath = voiceAudio.standardUrl,
                    duration = voiceAudio.duration)
            }
        }
    }

    fun playVoiceCard(host: BaseActivity, listener: AudioPlayStateListener?) {
        // Prefer the fresh recording, then the local copy of the card, then its remote URL.
        val path = recordInfo?.localPath?.takeIf { it.isNotEmpty() }
            ?: if (cardInfo?.localPath?.isNotEmpty() == true) {
                cardInfo?.localPath
            } else {
                cardInfo?.remotePath
            }

        path?.let {
            Axis.getService(IMediaService::class.java)?.playAudio(it, host, listener)
        }
    }

    fun startRecord(
        context: Context,
        onTick: ((duration: Int) -> Unit)?,
        onTimeout: (() -> Unit)?,
        listener: ((result: AudioRecordResult?) -> Unit)?,
        host: BaseActivity,
    ) {
        // Dropping the saved card makes getActiveVoiceCard and playVoiceCard see only the new
        // recording, even if it is later discarded.
        recordInfo = AudioFile()
        cardInfo = null
        Axis.getService(IMediaService::class.java)?.startAudioRecord(
            context,
            createAudioFileName(),
            1,
            host,
            host,
            listener,
            tickCallback = object : TickCallback {
                override fun onTick(duration: Int) {
                    onTick?.invoke(duration)
                    // Overwritten on each tick, so the last tick value becomes the duration used
                    // by getRecordDuration and by the upload.
                    recordInfo?.duration = duration
                }

                override fun isTimeout(timeout: Boolean) {
                    onTimeout?.invoke()
                }
            },
            secondLimit = 61
        )
    }

    /**
     * Built from the current user id and the millisecond time.
     */
    fun createAudioFileName() = "voice_card_audio_${AccountManager.getCurrentUserId()}_${System.currentTimeMillis()}"

    fun stopRecord(host: BaseActivity, deleteFile: Boolean) {
        Axis.getService(IMediaService::class.java)?.stopAudioRecord(host) { result ->
            Logger2.info(TAG, "record finished ${result.localPath}")

            // When the file is deleted, recordInfo keeps no path, so a later uploadRecord hands
            // null to its callback.
            if (deleteFile) {
                val file = File(result.localPath)

                try {
                    file.delete()
                } catch (ignored: Exception) {
                    Logger2.info(VoiceCardRecordView.TAG, "performRecordTooShort delete file failed.")
                }
            } else {
                recordInfo?.localPath = result.localPath
            }
        }

    }

    fun hasRecord(): Boolean {
        return recordInfo != null
    }

    fun getRecordDuration(): Int {
        return getActiveVoiceCard()?.duration ?: 0
    }

    fun getActiveVoiceCard(): AudioFile? {
        return recordInfo ?: cardInfo
    }

    fun getRecordedVoiceCard(): AudioFile? {
        return recordInfo
    }

    fun getSavedVoiceCard(): AudioFile? {
        return cardInfo
    }

    fun uploadRecord(cb: (AudioFile?) -> Unit) {
        // An empty path here means stopRecord has not stored a kept file for the current
        // recording.
        val file = recordInfo?.localPath.orEmpty()
        val duration = recordInfo?.duration ?: 0
        if (TextUtils.isEmpty(file)) {
            Logger2.info(VoiceCardRecordView.TAG,
                "upload voice record failed, cause the path is empty.")
            cb.invoke(null)
            return
        }
        Logger2.info(VoiceCardRecordView.TAG, "uploading file = $file")
        Axis.getService(IUploadService::class.java)?.uploadFile(file,
            "velsanor_audio",
            "voice_card_audio_${AccountManager.getCurrentUserId()}_${System.currentTimeMillis()}",
            object : IDataCallback<String> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    cb.invoke(null)
                    Logger2.info(VoiceCardRecordView.TAG,
                        "onDataNotAvailable, errorCode is $errorCode, desc is $desc")
                }

                override fun onDataLoaded(result: String) {
                    Logger2.info(VoiceCardRecordView.TAG, "upload succeed, result is $result")
                    Axis.getService(IUserService::class.java)?.let { userService ->
                        val currentUserInfo = userService.getCurrentUserInfo()?.run {
                            voiceCard = mutableListOf<VelsanorUser.MultiMedia>().apply {
                                add(VelsanorUser.MultiMedia().apply {
                                    type = 2
                                    this.duration = duration
                                    this.thumbnailUrl = result
                                    this.standardUrl = result
                                })
                            }.toTypedArray()
                            this
                        } ?: run {
                            cb.invoke(null)
                            return
                        }
                        userService.updateUserInfo(
                            currentUserInfo,
                            object : IDataCallback<VelsanorUser.UserInfo> {
                                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                    cb.invoke(null)
                                    Logger2.error(VoiceCardRecordView.TAG,
                                        "errorCode = $errorCode, desc = $desc")
                                }

                                // State changes only after the profile update succeeds, so on
                                // either failure recordInfo is kept for a retry; here the
                                // recording becomes the saved card, the profile edit screen is
                                // notified and the callback receives the new card.
                                override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                                    cardInfo = AudioFile(localPath = file, remotePath = result, duration = duration)
                                    recordInfo = null
                                    Sly.post(ProfileItemChangeEvent(ProfileEditViewModel.UPDATE_VOICE_CARD))
                                    cb.invoke(cardInfo)
                                }
                            },
                            hashMapOf<String, String>(),
                            fromVoiceCard = true
                        )
                    }
                }
            },
            false)
    }

    fun stopPlay(host: BaseActivity) {
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(host)
    }

}
