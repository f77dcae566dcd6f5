/*
 * Runs a bottom-sheet dialog that records a voice clip, plays it back, and hands the result to a
 * caller. A VoiceCardRecordView drives it through the VoiceCardMainView callbacks, while the media
 * service does the recording and playback tied to this dialog's lifecycle. A single AudioFile,
 * tempVoiceInfo, collects state between calls: each record tick sets its duration, and
 * stopRecord(false) sets its localPath. Playback and the final result depend on that path, so
 * stopRecord must run before playAudio or uploadRecord can return a usable clip.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog

import app.account.AccountManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import audio.AudioFile
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.voicecard.VoiceCardRecordView
import com.dorvarex.velsanor.commonresource.widget.voicecard.contracts.VoiceCardMainView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import tv.athena.core.axis.Axis
import java.io.File

class RecordVoiceDialog : BaseDialog(), VoiceCardMainView {


    /**
     * The same instance is returned by getTempVoiceInfo and getVoiceInfo and is passed to
     * resultCallback, so all of them share its later changes.
     */
    private val tempVoiceInfo = AudioFile()

    override fun getTempVoiceInfo(): AudioFile? = tempVoiceInfo

    /**
     * Set through setResultCallback before showing; uploadRecord delivers the clip through it.
     */
    private var resultCallback:((AudioFile?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    /**
     * Stops any recording or playback tied to this dialog before its view goes away, so audio
     * cannot outlive the screen.
     */
    override fun onDestroyView() {
        Axis.getService(IMediaService::class.java)?.stopAudioRecord(this)
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(this)
        view?.findViewById<MarqueeTextView>(R.id.marquee_tv)?.stopScroll()
        PermissionDialogUtil.unRegisterPermissionCallback()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Outside taps and back cannot close it; iv_back or uploadRecord must call dismiss().
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<VoiceCardRecordView>(R.id.voice_card_record_view).setMainView(this)
        requireView().findViewById<MarqueeTextView>(R.id.marquee_tv).startScroll()
        requireView().findViewById<ImageView>(R.id.iv_back).setClickListener {
            dismiss()
        }
    }

    override fun getUploadVoiceInfo(): AudioFile? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_dialog_template_record_audio, container)
    }

    override fun reRecord() {
    }

    override fun playAudio(listener: AudioPlayStateListener?) {
        // An empty path means no recording has been kept yet, so the call does nothing.
        if (tempVoiceInfo.localPath.isEmpty()) return
        Axis.getService(IMediaService::class.java)?.playAudio(tempVoiceInfo.localPath, this, listener)
    }

    /**
     * Nothing is uploaded here; cb gets null, the dialog closes, and the caller receives the local
     * recording through resultCallback.
     */
    override fun uploadRecord(cb: (AudioFile?) -> Unit) {
        cb.invoke(null)
        dismiss()
        resultCallback?.invoke(tempVoiceInfo)
    }

    /**
     * Recording is capped at 61 seconds and written under a name from generateFileName; every
     * result, including a permission denial, is passed back to the record view.
     */
    override fun startRecord(tickListener: ((Int) -> Unit)?, timeoutListener: (() -> Unit)?) {
        Axis.getService(IMediaService::class.java)?.startAudioRecord(requireContext(),
            generateFileName(), 1, lifecycleOwner, requireActivity(), {
                if (it == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                    ToastUtil.showToast(
                        ResourceUtil.getResources().getString(
                            R.string.function_not_work_for_permission,
                            "使用录音卡片"
                        )
                    )
                }
                view?.findViewById<VoiceCardRecordView>(R.id.voice_card_record_view)?.handleRecordResult(it)
            }, tickCallback = object : TickCallback {
                override fun onTick(time: Int) {
                    tickListener?.invoke(time)
                    // Each tick overwrites the duration, so it holds the last reported time when
                    // recording stops.
                    tempVoiceInfo.duration = time
                }

                override fun isTimeout(flag: Boolean) {
                    timeoutListener?.invoke()
                }

            }, secondLimit = 61)
    }

    override fun stopPlayAudio() {
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(lifecycleOwner)
    }

    /**
     * When deleteFile is true the recorded file is removed and deletion errors are ignored;
     * otherwise its path is kept for playback and the result.
     */
    override fun stopRecord(deleteFile: Boolean) {
        Axis.getService(IMediaService::class.java)?.stopAudioRecord(lifecycleOwner) {
            if (deleteFile) {
                try {
                    File(it.localPath).delete()
                } catch (e: Exception) {
                }
            } else {
                getVoiceInfo().localPath = it.localPath
            }
        }
    }

    /**
     * Alias for this, passed as the owner key to the media service calls.
     */
    private val lifecycleOwner: RecordVoiceDialog = this

    override fun getLifecycleOwner(): androidx.lifecycle.LifecycleOwner = this
    override fun getVoiceDuration(): Int = tempVoiceInfo.duration


    /**
     * The user id and the current milliseconds keep names distinct, for example user 42 at 1000 ms
     * gives voice_template_42_1000.
     */
    fun generateFileName() = "voice_template_" + AccountManager.getCurrentUserId().toString() + "_" + System.currentTimeMillis()

    fun getVoiceInfo() = tempVoiceInfo

    fun setResultCallback(callback: ((AudioFile?) -> Unit)?) {
        this.resultCallback = callback
    }

    override fun getDialogTag(): String {
        return "RecordVoiceDialog"
    }
}
