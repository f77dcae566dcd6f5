/*
 * Hosts the voice card recording screen by implementing VoiceCardMainView. The record view in its
 * layout calls back for recording, playback, upload and stored audio, and each call is forwarded
 * to a lazily created VoiceCardViewModel. onCreate inflates the layout, hands this activity to the
 * record view and fills the pass and fail texts from app config. Leaving through the back label
 * asks for confirmation only while the view model reports a recording.
 */
package com.dorvarex.velsanor.voicecard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import audio.AudioFile
import com.dorvarex.velsanor.bean.VoiceCardContent
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.voicecard.contracts.VoiceCardMainView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.voice_card_activity.*
import kotlin.LazyThreadSafetyMode

class VoiceCardActivity : BaseActivity(), View.OnClickListener,
    VoiceCardMainView {

    /**
     * Created on first use without synchronization, because of LazyThreadSafetyMode.NONE.
     */
    val mViewModel : VoiceCardViewModel by lazy(LazyThreadSafetyMode.NONE) { VoiceCardViewModel() }

    override fun getLifecycleOwner(): BaseActivity = this

    override fun getTempVoiceInfo(): AudioFile? {
        return mViewModel.getRecordedVoiceCard()
    }

    override fun getUploadVoiceInfo(): AudioFile? {
        return mViewModel.getSavedVoiceCard()
    }

    override fun getVoiceDuration(): Int {
        return mViewModel.getRecordDuration()
    }

    override fun playAudio(listener: AudioPlayStateListener?) {
        mViewModel.playVoiceCard(this, listener)
    }

    override fun reRecord() {
        //NOOP
    }

    override fun startRecord(onCountDown: ((Int) -> Unit)?, onCountDownFinish: (() -> Unit)?) {
        mViewModel.startRecord(this, onCountDown, onCountDownFinish, {
            // 处理录音结果
            if (it == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                //toast 录音失败
                ToastUtil.showToast(
                    getString(
                        R.string.function_not_work_for_permission,
                        "使用录音卡片"
                    )
                )
            }
            // A null result returns from the lambda here, so the record view only receives
            // non-null results; the permission toast above has already run by then.
            voice_card_record_view.handleRecordResult(it ?: return@startRecord)
        },
            this)
    }

    override fun stopPlayAudio() {
        mViewModel.stopPlay(this)
    }

    override fun stopRecord(needEncode: Boolean) {
        mViewModel.stopRecord(this, needEncode)
    }

    override fun uploadRecord(cb: ((AudioFile?) -> Unit)) {
        // The callback runs only when the upload yields a non-null AudioFile; on null it is never
        // called.
        mViewModel.uploadRecord { it?.let(cb) }
    }

    companion object {
        
        const val TAG = "VoiceCardActivity"
        
        /**
         * The intent carries no extras, so the screen's content comes only from app config and the
         * view model.
         */
        fun start(fromCtx: Context) {
            val intent = Intent(fromCtx, VoiceCardActivity::class.java)
            fromCtx.startActivity(intent)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.voice_card_activity)
        // Runs after setContentView because the synthetic view properties look up views in the
        // inflated layout.
        initViews()
        initData()
    }

    fun initViews() {
        voice_card_record_view.setMainView(this)
        setBackListener()
    }

    fun initData() {
        // When the config entry is missing, the text views keep the text from the layout.
        val content = AppConfigV2.get2(AppConfigKey.VOICE_CARD_CONTENT, VoiceCardContent::class.java)
        if (content != null) {
            tv_pass_content.text = content.passContent
            tv_fail_content.text = content.failContent
        }
    }

    /**
     * 设置返回监听器
     */
    fun setBackListener() {
        tv_back.setOnClickListener(this@VoiceCardActivity)
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0 and falls into the empty branch.
        when(v?.id ?: 0) {
            R.id.tv_back -> {
                handleBack()
            }
            else -> {

            }
        }
    }

    fun handleBack() {
        // With a recording present, leaving goes through the confirmation dialog; otherwise the
        // activity finishes at once.
        if (mViewModel.hasRecord()) {
            showExitDialog()
        } else {
            finish()
        }
    }

    /**
     * 退出界面提示dialog
     */
    fun showExitDialog() {
        // Skips showing the dialog once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            CommonDialog.Builder().content("若退出编辑，则声音不会保留 确定要退出吗？")
                .confirmText("取消")
                .cancelText("确定")
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        finish()
                    }
                })
                .build().show(this)
        }
    }
}
