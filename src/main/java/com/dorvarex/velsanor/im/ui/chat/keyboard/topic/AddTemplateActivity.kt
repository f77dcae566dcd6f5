/*
 * Lets the user create or edit a template built from text, a picture, a video and a recorded audio
 * clip. start packs an id, a name and four optional MediaItem values into the intent. onCreate
 * copies them into AddTemplateViewModel, whose LiveData fields drive the previews through
 * observers, while view listeners write user edits back into the same fields. Every edit raises
 * the view model's animating flag, which the back handling checks before discarding work. Saving
 * goes through a name dialog to editTopic or submitTopic, and a saveSuccess value of true closes
 * the screen.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.glide.GlideApp
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.RecordVoiceDialog
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.SetTemplateNameDialog
import com.dorvarex.velsanor.im.util.TemplateNameHelper
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.lorranex.renlera.R
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.lorranex.turnover.pay.base.IPayCallback
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.revenue.api.pay.IMiddlePayService

class AddTemplateActivity : BaseActivity() {

    companion object {
        /**
         * The defaults, an id of -1 and an empty name, are what readIntentExtras falls back to
         * when opening a new template. Each MediaItem is read back with getSerializableExtra, and
         * a null item leaves that slot empty.
         */
        fun start(
            context: Context,
            id: Long = -1,
            name: String = "",
            text: MediaItem? = null,
            audio: MediaItem? = null,
            pic: MediaItem? = null,
            video: MediaItem? = null
        ) {
            val intent = Intent(context, AddTemplateActivity::class.java)
            intent.putExtra("keyId", id)
            intent.putExtra("sKeyName", name)
            intent.putExtra("keyText", text)
            intent.putExtra("keyAudio", audio)
            intent.putExtra("keyPic", pic)
            intent.putExtra("keyVideo", video)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned once in onCreate before any view work, so the later ?. calls only skip if onCreate
     * has not run.
     */
    var viewModel: AddTemplateViewModel? = null
        private set
    /**
     * Holds the time the loading dialog was shown, so the observer can hold back a dismissal that
     * comes too soon.
     */
    private var loadingStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AddTemplateViewModel::class.java)
        setContentView(R.layout.activity_add_template)
        // The length filter goes in before fillViews calls setText, so a preset text longer than
        // 38 characters is cut to 38. Observers are attached before readIntentExtras assigns the
        // intent values, so those values reach the previews.
        setupTextLimit()
        initListeners()
        observeLiveData()
        loadTemplate()
        fillViews()
    }

    override fun onPause() {
        super.onPause()
        // Passes the same play icon and tip views that playAudio receives, so playback stops when
        // the screen leaves the foreground.
        viewModel?.stopAudio(this, findViewById(R.id.iv_audio_play), findViewById(R.id.tv_audio_tip))
    }

    private fun setupTextLimit() {
        findViewById<EditText>(R.id.et_text_content).filters = arrayOf(InputFilter.LengthFilter(38))
    }

    private fun updateTextCount(length: Int) {
        // For example, 12 typed characters show as "(12/38)"; 38 matches the LengthFilter in
        // setupTextLimit.
        findViewById<TextView>(R.id.tv_text_sum_tip).text = "(${length}/38)"
    }

    private fun updatePicPreview(item: MediaItem?) {
        // A null item puts the placeholder back and hides the delete button, so the slot reads as
        // empty again.
        if (item == null) {
            BooleanUtils.setGone(findViewById(R.id.iv_pic_del))
            findViewById<ImageView>(R.id.iv_pic).setImageResource(R.drawable.bg_keyboard_template_soon)
        } else {
            BooleanUtils.setVisible(findViewById(R.id.iv_pic_del))
            GlideApp.with(this)
                .load(item.url)
                .into(findViewById(R.id.iv_pic))
        }
    }

    private fun updateVideoPreview(item: MediaItem?) {
        if (item == null) {
            BooleanUtils.setGone(findViewById(R.id.iv_video_del))
            BooleanUtils.setGone(findViewById(R.id.iv_video_play))
            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.bg_keyboard_template_soon)
        } else {
            BooleanUtils.setVisible(findViewById(R.id.iv_video_del))
            BooleanUtils.setVisible(findViewById(R.id.iv_video_play))
            // The cover image is preferred; the media url is loaded only when coverUrl is null or
            // empty.
            if (!item.coverUrl.isNullOrEmpty()) {
                GlideApp.with(this)
                    .load(item.coverUrl)
                    .into(findViewById(R.id.iv_video))
            } else {
                GlideApp.with(this)
                    .load(item.url)
                    .into(findViewById(R.id.iv_video))
            }

        }
    }

    private fun updateAudioPreview(item: MediaItem?) {
        if (item == null) {
            BooleanUtils.setGone(findViewById(R.id.tv_re_record))
            findViewById<TextView>(R.id.tv_audio_tip).setText(R.string.template_audio_record)
        } else {
            BooleanUtils.setVisible(findViewById(R.id.tv_re_record))
            // A duration of 12 shows as "12s"; with no item the tip returns to the record prompt.
            findViewById<TextView>(R.id.tv_audio_tip).text = "${item.duration}s"
        }
    }

    private fun updateSubmitAlpha() {
        // The button stays tappable when dimmed to 0.6; showSetNameDialog repeats the hasMinMedia
        // check and shows a toast instead.
        findViewById<TextView>(R.id.tv_submit).alpha = if (viewModel?.hasMinMedia() == true) 1f else 0.6f
    }

    private fun initListeners() {
        findViewById<EditText>(R.id.et_text_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The text is stored in textItem's url field. textItem is never null here after
                // readIntentExtras, which defaults it to MediaItem(type = 1). This watcher also
                // fires for the setText in fillViews.
                viewModel?.textItem?.value?.url = "$s"
                updateTextCount(s?.length ?: 0)
                viewModel?.animating = true
                updateSubmitAlpha()
            }
        })

        // An existing picture opens the preview; otherwise type 3 must be unlocked before
        // pickImage runs with mode 1, and a locked type opens the membership flow.
        findViewById<ImageView>(R.id.iv_pic).setClickListener {
            if (viewModel?.picItem?.value != null) {
                viewModel?.previewPic(this)
            } else if (isItemUnlocked(3)) {
                viewModel?.pickImage(this, 1)
            } else {
                showVipDialog(this)
            }

        }
        // Same order as the picture slot, using type 4 for the unlock check and pickImage mode 2.
        findViewById<ImageView>(R.id.iv_video).setClickListener {
            if (viewModel?.videoItem?.value != null) {
                viewModel?.previewVideo(this)
            } else if (isItemUnlocked(4)) {
                viewModel?.pickImage(this, 2)
            } else {
                showVipDialog(this)
            }
        }
        findViewById<ImageView>(R.id.iv_pic_del).setClickListener {
            // Clearing the LiveData lets the picItem observer restore the placeholder and re-check
            // the submit alpha.
            viewModel?.picItem?.value = null
        }

        findViewById<ImageView>(R.id.iv_video_del).setClickListener {
            viewModel?.videoItem?.value = null
        }

        findViewById<TextView>(R.id.tv_submit).setClickListener {
            showSetNameDialog()
        }

        findViewById<LinearLayout>(R.id.ll_record_audio).setClickListener {
            // With no clip yet a tap records one; once a clip exists the same tap plays it, and
            // re-recording goes through tv_re_record.
            if (viewModel?.audioItem?.value == null) {
                showRecordDialog()
            } else {
                viewModel?.playAudio(this, findViewById(R.id.iv_audio_play), findViewById(R.id.tv_audio_tip))
            }
        }

        findViewById<TextView>(R.id.tv_re_record).setClickListener {
            showRecordDialog()
        }

        findViewById<ImageView>(R.id.iv_back).setClickListener {
            confirmExit()
        }

        findViewById<TextView>(R.id.tv_del).setClickListener {
            showDeleteDialog()
        }
    }

    /**
     * A VIP user passes every type. Otherwise a missing map or a missing key counts as unlocked.
     * For example, a non-VIP user with topicAuth {3: false} cannot add a picture but can add a
     * video, since key 4 is absent.
     */
    private fun isItemUnlocked(type: Int): Boolean {
        // 大会员解锁全部模板
        val userService = Axis.getService(IUserService::class.java)
        if (userService?.isVip == true) {
            return true
        }

        val itemUnlockMap = viewModel?.topicAuth
        if (itemUnlockMap != null) {
            return itemUnlockMap[type] ?: true
        }
        return true
    }

    private fun showVipDialog(fromActivity: Activity) {
        Logger2.i("AddTemplateActivity", "showVipDialog")
        // Returns early so no purchase flow starts from an activity that is already closing.
        if (fromActivity.isFinishing) {
            Logger2.w("AddTemplateActivity", "showVipDialog Activity is finishing, return")
            return
        }
        val payService = Axis.getService(IPayDiffService::class.java)
        // Only onSuccess and onFail act. Each logs and sends a PAY_AND_SUBSCRIPT report, and
        // success also shows a toast; the screen itself is not refreshed here.
        payService?.subscribeMember(
            fromActivity,
            IMiddlePayService.ChargeSource.ROOM_CHARGE,
            "7",
            object : IPayCallback<String> {
                override fun onPayStatus(
                    status: PurchaseStatus,
                    payCallBackBean: PayCallBackBean?
                ) {

                }

                override fun onFail(
                    errorCode: Int,
                    errorReason: String?,
                    payCallBackBean: PayCallBackBean?
                ) {
                    Logger2.w("AddTemplateActivity", "fail: code=${errorCode}, reason=${errorReason}")
                    Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.PAY_AND_SUBSCRIPT, errorCode.toString())
                }

                override fun onSuccess(data: String?, payCallBackBean: PayCallBackBean?) {
                    Logger2.w("AddTemplateActivity", "success: $data")
                    ToastUtil.show(ResourceUtil.getString(R.string.recharge_pay_success))
                    Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.PAY_AND_SUBSCRIPT, "1000")
                }

                override fun onPayStart() {

                }
            }
        )
    }

    private fun observeLiveData() {
        // Each media observer redraws its preview, raises the edit flag and re-checks the submit
        // alpha, so deleting, picking and recording all count as edits.
        viewModel?.picItem?.observe(this, Observer {
            updatePicPreview(it)
            viewModel?.animating = true
            updateSubmitAlpha()
        })
        viewModel?.videoItem?.observe(this, Observer {
            updateVideoPreview(it)
            viewModel?.animating = true
            updateSubmitAlpha()
        })
        viewModel?.audioItem?.observe(this, Observer {
            updateAudioPreview(it)
            viewModel?.animating = true
            updateSubmitAlpha()
        })
        viewModel?.loading?.observe(this, Observer {
            if (it) {
                LoadingDialogV2Helper.showLoadingDialog2(this, cancelable = false, cancelTouchOutside = false)
                loadingStartTime = System.currentTimeMillis()
                Log.d("AddTemplateActivity", "showLoading")
            } else {
                // If loading ends within 500 ms, the dismissal waits a full 500 ms more. For
                // example, a hide at 200 ms closes the dialog at about 700 ms, while a hide at 800
                // ms closes it at once.
                if (System.currentTimeMillis() - loadingStartTime < 500) {
                    findViewById<TextView>(R.id.tv_submit).postDelayed({
                        LoadingDialogV2Helper.dismissLoadingDialog2(this)
                    }, 500)
                } else {
                    LoadingDialogV2Helper.dismissLoadingDialog2(this)
                }
                Log.d("AddTemplateActivity", "hideLoading")
            }
        })
        viewModel?.saveSuccess?.observe(this, Observer {
            // A false value leaves the screen open.
            if (it) {
                finish()
            }
        })
    }

    private fun loadTemplate() {
        // loadTopicAuth is what fills topicAuth for isItemUnlocked; until it is set, the null map
        // treats every type as unlocked.
        viewModel?.loadTopicAuth()
    }

    private fun fillViews() {
        readIntentExtras()
        findViewById<EditText>(R.id.et_text_content).setText(viewModel?.textItem?.value?.url ?: "")
        // When the view model reports a topic id, the screen switches to edit mode: the delete
        // button shows and the submit and title labels change to their edit strings.
        if (viewModel?.hasTopicId() == true) {
            BooleanUtils.setVisible(findViewById(R.id.tv_del))
            findViewById<TextView>(R.id.tv_submit).setText(R.string.template_edit_save)
            findViewById<TextView>(R.id.tv_title).setText(R.string.template_edit)
        }
        updateSubmitAlpha()
    }

    private fun readIntentExtras() {
        // A missing extra gives -1, the same value start uses for a new template.
        viewModel?.topicId = intent.getLongExtra("keyId", -1)
        val name = intent.getStringExtra("sKeyName") ?: ""
        // An empty or missing name is replaced by TemplateNameHelper's default, so the name dialog
        // always opens with text.
        viewModel?.topicName = if (name.isEmpty()) {
            TemplateNameHelper.getDefaultName()
        } else {
            name
        }
        viewModel?.textItem?.value = (intent.getSerializableExtra("keyText") as? MediaItem ?: MediaItem(type = 1))
        viewModel?.audioItem?.value = intent.getSerializableExtra("keyAudio") as? MediaItem
        viewModel?.picItem?.value = intent.getSerializableExtra("keyPic") as? MediaItem
        viewModel?.videoItem?.value = intent.getSerializableExtra("keyVideo") as? MediaItem
        // The setText and LiveData assignments during setup also raise the edit flag. Posting the
        // reset runs it after the current pass, so an untouched screen exits without the prompt.
        findViewById<TextView>(R.id.tv_submit).post {
            viewModel?.animating = false
        }
    }

    private fun confirmExit() {
        // The prompt only appears after the user has changed something since setup; otherwise the
        // screen closes at once.
        if (viewModel?.animating == true) {
            CommonDialog.Builder()
                .setMessage("退出后刚刚编辑的模板将不会保留，是否继续？")
                .setNegativeText("继续")
                .setPositiveText("退出")
                .setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                    }
                })
                .setOnCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    // Closing the screen is wired to the cancel listener; the confirm listener
                    // does nothing, so that choice just closes the dialog.
                    override fun onCancel() {
                        finish()
                    }
                })
                .build()
                .show(this)
        } else {
            finish()
        }

    }

    private fun showDeleteDialog() {
        CommonDialog.Builder()
            .setMessage("确认删除模板吗？")
            .setNegativeText("我再想想")
            .setPositiveText("确认")
            .setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                }
            })
            .setOnCancelListener(object : CommonDialog.Builder.OnCancelListener {
                // Deletion is likewise wired to the cancel listener, and the confirm listener is
                // empty.
                override fun onCancel() {
                    viewModel?.deleteTopic()
                }
            })
            .build()
            .show(this)
    }

    private fun showSetNameDialog() {
        // This uses the same hasMinMedia check as the submit alpha, so a dimmed button leads to
        // the toast.
        if (viewModel?.hasMinMedia() == true) {
            val dialog = SetTemplateNameDialog()
            dialog.setName(viewModel?.topicName ?: "")
            // The confirmed name is stored before saving. A topic id chooses editTopic over
            // submitTopic, and the saveSuccess observer closes the screen afterwards.
            dialog.setOnNameConfirm {
                viewModel?.topicName = it
                TemplateNameHelper.save()
                if (viewModel?.hasTopicId() == true) {
                    viewModel?.editTopic()
                } else {
                    viewModel?.submitTopic()
                }
            }
            dialog.show(this)
        } else {
            ToastUtil.show("至少设置两个项以上")
        }
    }

    private fun showRecordDialog() {
        val dialog = RecordVoiceDialog()
        dialog.setOnRecordResult {
            // A new recording replaces any earlier clip with a type 2 item holding only the local
            // path and duration, and the audioItem observer then shows that duration.
            viewModel?.audioItem?.value = MediaItem(
                type = 2,
                localPath = it.path,
                duration = it.duration
            )
        }
        dialog.show(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and sent through the same confirmation as the back icon; other
        // keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
