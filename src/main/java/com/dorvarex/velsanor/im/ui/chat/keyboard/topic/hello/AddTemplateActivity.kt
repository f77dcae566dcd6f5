/*
 * Screen for creating or editing a greeting template made of text, a recorded voice clip, a
 * picture and a video. Intent extras seed an AddTemplateViewModel, and its LiveData slots drive
 * the views through observers. Click handlers and the text watcher write back into those slots and
 * set the view model's dirty flag. Picking a picture or video is allowed for VIP users or by
 * per-type permissions queried at startup; otherwise the membership purchase flow opens.
 * Submitting asks for a name, then edits or creates depending on whether a template id came in;
 * the loading LiveData shows a blocking dialog, and saveSuccess closes the screen.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import midavex.MidaVexPlayer
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.RecordVoiceDialog
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.SetTemplateNameDialog
import com.dorvarex.velsanor.im.util.TopicUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import app.log3.Logger2
import tv.athena.core.axis.Axis

class AddTemplateActivity : BaseActivity() {

    companion object {

        var defaultTextLimit = 25

        /**
         * 参数说明:
         *
         * @param id        模板id
         * @param name      模板名称
         * @param text      文本模板
         * @param audio     音频模板
         * @param pic       图片模板
         * @param video     视频模板
         */
        fun start(
            context: Context,
            id: Long = -1L,
            name: String = "",
            text: MediaItem? = null,
            audio: MediaItem? = null,
            pic: MediaItem? = null,
            video: MediaItem? = null
        ) {
            // The media items travel as Serializable extras, and loadIntentData reads them back
            // with getSerializableExtra under the same keys, so a renamed key must change in both
            // places. The default id -1 is also what loadIntentData falls back to when the extra
            // is missing.
            val intent = Intent(context, AddTemplateActivity::class.java)
            intent.putExtra("keyId", id)
            intent.putExtra("sKeyName", name)
            intent.putExtra("keyText", text)
            intent.putExtra("keyAudio", audio)
            intent.putExtra("keyPic", pic)
            intent.putExtra("keyVideo", video)
            context.startActivity(intent)
        }

        /**
         * Reads the text length limit from remote app config on every call and falls back to 25
         * when the config is absent. The input filter in initView and the counter in
         * updateTextSumTip both use it.
         */
        fun getTextLimit(): Int {
            val config = AppConfigV2.get2(AppConfigKey.IM_TOPIC_LIMIT_CONFIG, IMTopicLimitConfig::class.java)
            return config?.textTemplateLimitLength ?: 25
        }
    }

    /**
     * Time the loading dialog was last shown, used to keep it on screen for a minimum time.
     */
    private var loadingStartTime = 0L

    //data
    var viewModel: AddTemplateViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AddTemplateViewModel::class.java)
        setContentView(R.layout.im_layout_topic_add_template)

        // Order matters here. Listeners and observers are installed before initData fills the view
        // model and the edit text, so those first writes already refresh the views and the submit
        // button. loadTemplateData starts the permission query that canUseTopicType reads.
        initView()
        initListen()
        observeViewModel()
        loadTemplateData()
        initData()
    }

    /**
     * The back key goes through the same unsaved-changes check as the back icon instead of closing
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Player state is shared. Playback and the play icon and tip views are reset only when the
        // current clip is this template's audio, matched by URL.
        val midaVex = MidaVexPlayer.getCurrentTopicRef().get()
        if (midaVex != null) {
            if (TextUtils.equals(midaVex.midaVex, viewModel?.audioItem?.value?.url)) {
                MidaVexPlayer.resetPlaying(midaVex.audioDuration, this,
                    findViewById(R.id.iv_audio_play), findViewById(R.id.tv_audio_tip)
                )
            }
        }
    }

    private fun initData() {
        loadIntentData()
        // This runs after loadIntentData, so textItem is non-null here. Setting the text fires the
        // watcher, which copies the text back and marks the form dirty; the posted reset clears
        // that flag later.
        findViewById<EditText>(R.id.et_text_content).setText(
            viewModel?.textItem?.value?.url.orEmpty()
        )

        val model = viewModel
        // An incoming template id switches the screen to edit mode: delete becomes visible and the
        // title and submit labels change.
        if (model != null && model.hasTopicId()) {
            findViewById<TextView>(R.id.tv_del).setVisible()
            findViewById<TextView>(R.id.tv_submit).setText(R.string.im_template_save)
            findViewById<TextView>(R.id.tv_title).setText(R.string.im_template_add_title_edit)
        }

        refreshSubmitButton()
    }

    private fun initListen() {
        findViewById<EditText>(R.id.et_text_content).addTextChangedListener(object : TextWatcher {
            // Each change writes the raw text into the text item's url field, which holds the text
            // template's content. It then updates the counter, marks the form edited and
            // re-evaluates the submit button.
            override fun afterTextChanged(editable: Editable?) {
                viewModel?.textItem?.value?.url = editable.toString()
                updateTextSumTip(editable?.length ?: 0)
                viewModel?.dirty = true
                refreshSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<ImageView>(R.id.iv_pic).setClickListener {
            // A filled picture slot opens a preview. An empty one opens the picker if type 3 is
            // allowed, otherwise the membership purchase flow.
            if (viewModel?.picItem?.value != null) {
                viewModel?.previewPic(this)
            } else {
                if (canUseTopicType(3)) {
                    viewModel?.pickMedia(this, 1)
                } else {
                    showVipDialog(this)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_video).setClickListener {
            if (viewModel?.videoItem?.value != null) {
                viewModel?.previewVideo(this)
            } else {
                // Same pattern as the picture slot, using permission type 4 and picker mode 2.
                if (canUseTopicType(4)) {
                    viewModel?.pickMedia(this, 2)
                } else {
                    showVipDialog(this)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_pic_del).setClickListener {
            // Clearing a slot goes through LiveData, so its observer restores the placeholder,
            // hides the delete icon and marks the form edited.
            viewModel?.picItem?.value = null
        }
        findViewById<ImageView>(R.id.iv_video_del).setClickListener {
            viewModel?.videoItem?.value = null
        }
        findViewById<TextView>(R.id.tv_submit).setNoDoubleClickListener {
            submitTemplate()
        }
        findViewById<LinearLayout>(R.id.ll_record_audio).setClickListener {
            // 判断音频是否录制过
            if (viewModel?.audioItem?.value == null) {
                showRecordVoiceDialog()
                return@setClickListener
            } else {
                val midaVexInfo = MidaVexPlayer.getCurrentTopicRef().get()
                // With audio present, a positive duration on the player's current clip is treated
                // as playing, and that playback is stopped. Otherwise playback starts from the
                // template's own clip.
                if ((midaVexInfo?.audioDuration ?: 0) > 0) {
                    MidaVexPlayer.resetPlaying(midaVexInfo?.audioDuration ?: 0, this,
                        findViewById(R.id.iv_audio_play), findViewById(R.id.tv_audio_tip)
                    )
                } else {
                    viewModel?.audioItem?.value?.let {
                        // Playback uses a built MidaVex so it can be matched by URL in onPause.
                        val topic = RenleRaYrpcNotice.MidaVex().apply {
                            midaVex = it.url
                            audioDuration = it.duration
                        }
                        MidaVexPlayer.playAudio(topic, this,
                            findViewById(R.id.iv_audio_play), findViewById(R.id.tv_audio_tip)
                        )
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_re_record).setClickListener {
            showRecordVoiceDialog()
        }
        findViewById<ImageView>(R.id.iv_back).setClickListener {
            handleExit()
        }
        findViewById<TextView>(R.id.tv_del).setClickListener {
            showDeleteDialog()
        }
    }

    private fun initView() {
        // Caps typed and pasted text at the configured limit, which is 25 characters when no
        // config exists.
        findViewById<EditText>(R.id.et_text_content).setFilters(arrayOf<InputFilter>(MaxLengthFilter(getTextLimit())))
        val config = AppConfigV2.get2(AppConfigKey.IM_TOPIC_LIMIT_CONFIG, IMTopicLimitConfig::class.java)
        if (config != null) {
            // The tip text is chosen by user kind: male first, then partner, else female. With no
            // config, the layout's default text stays.
            findViewById<TextView>(R.id.tv_add_tips).setText(
                when {
                    Axis.getService(IUserService::class.java)!!.currentIsMale() -> config.maleTemplateTips
                    Axis.getService(IUserService::class.java)!!.currentIsPartner() -> config.femalePartnerTemplateTips
                    else -> config.femaleTemplateTips
                }
            )
        }
    }

    private fun showDeleteDialog() {
        // The buttons are mapped crosswise. The confirm button only dismisses, while the cancel
        // button carries the delete action, so swapping the listeners would delete on the wrong
        // tap.
        CommonDialog.Builder()
            .content("确认删除内容吗？")
            .confirmText("我再想想")
            .cancelText("确认")
            .confirmListener(object: CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    // 点击「我再想想」不做处理
                }
            })
            .cancelListener(object: CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    viewModel?.deleteTopic()
                }
            })
            .build()
            .show(this)
    }

    private fun handleExit() {
        // Leaving with edits requires an explicit choice: touches outside don't dismiss, the
        // confirm button keeps editing, and the cancel button finishes the activity.
        if (viewModel?.dirty == true) {
            CommonDialog.Builder()
                .content("退出后刚刚编辑的内容将不会保留，是否继续？")
                .confirmText("继续")
                .cancelText("退出")
                .canceledOnTouchOutside(false)
                .confirmListener(object: CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // 点击「继续」不做处理
                    }
                })
                .cancelListener(object: CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        this@AddTemplateActivity.finish()
                    }
                })
                .build()
                .show(this)
        } else {
            finish()
        }
    }

    private fun showRecordVoiceDialog() {
        RecordVoiceDialog().apply {
            // The result becomes an audio item of kind 2 that holds the local file path. A null
            // result still sets an item, with an empty path and zero duration. Assigning the item
            // triggers the audio observer.
            setResultCallback { audio ->
                viewModel?.audioItem?.value = MediaItem(
                    2,
                    audio?.localPath.orEmpty(),
                    duration = audio?.duration ?: 0
                )
            }
            show(this@AddTemplateActivity)
        }
    }

    private fun updateVideoView(item: MediaItem?) {
        if (item == null) {
            findViewById<ImageView>(R.id.iv_video_del).setGone()
            findViewById<ImageView>(R.id.iv_video_play).setGone()
            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.im_topic_add_pic)
        } else {
            findViewById<ImageView>(R.id.iv_video_del).setVisible()
            findViewById<ImageView>(R.id.iv_video_play).setVisible()
            // The video's cover image is shown when one exists; otherwise the video URL itself is
            // handed to Glide for the thumbnail.
            if (item.coverUrl.length > 0) {
                GlideHelper.getManagerForActivity(this)
                    .load(item.coverUrl)
                    .into(findViewById<ImageView>(R.id.iv_video))
            } else {
                GlideHelper.getManagerForActivity(this)
                    .load(item.url)
                    .into(findViewById<ImageView>(R.id.iv_video))
            }
        }
    }

    private fun updatePicView(item: MediaItem?) {
        if (item == null) {
            findViewById<ImageView>(R.id.iv_pic_del).setGone()
            findViewById<ImageView>(R.id.iv_pic).setImageResource(R.drawable.im_topic_add_pic)
        } else {
            findViewById<ImageView>(R.id.iv_pic_del).setVisible()
            GlideHelper.getManagerForActivity(this)
                .load(item.url)
                .into(findViewById<ImageView>(R.id.iv_pic))
        }
    }

    private fun loadIntentData() {
        // A missing id extra leaves -1, the same value start uses by default.
        viewModel?.topicId = intent.getLongExtra("keyId", -1L);
        var name = intent.getStringExtra("sKeyName") ?: "";
        // A blank name is replaced by TopicUtil's generated default name, which also seeds the
        // name dialog on submit.
        if (name.isEmpty()) {
            name = TopicUtil.getDefaultTopicName()
        }
        viewModel?.topicName = name;
        // Text always gets an item, a fresh MediaItem(1) when none came in, so the text watcher
        // has something to write into. Audio, picture and video stay null when absent.
        viewModel?.textItem?.value = intent.getSerializableExtra("keyText") as? MediaItem ?: MediaItem(
            1
        )
        viewModel?.audioItem?.value = intent.getSerializableExtra("keyAudio") as? MediaItem
        viewModel?.picItem?.value = intent.getSerializableExtra("keyPic") as? MediaItem
        viewModel?.videoItem?.value = intent.getSerializableExtra("keyVideo") as? MediaItem
        // Clearing dirty is posted rather than done inline because seeding the LiveData slots and
        // the edit text fires observers and the watcher, and these set dirty. The posted reset
        // runs after them, so an untouched screen exits without the discard prompt.
        findViewById<TextView>(R.id.tv_submit).post {
            resetSubmitLoading()
        }
    }

    private fun observeViewModel() {
        // Each media observer updates its view, marks the form edited and refreshes the submit
        // button. All three observers also fire for the values seeded from the intent.
        viewModel?.picItem?.observe(this, Observer { item ->
            updatePicView(item)
            viewModel?.dirty = true
            refreshSubmitButton()
        })

        viewModel?.videoItem?.observe(this, Observer { item ->
            updateVideoView(item)
            viewModel?.dirty = true
            refreshSubmitButton()
        })

        viewModel?.audioItem?.observe(this, Observer { item ->
            updateAudioView(item)
            viewModel?.dirty = true
            refreshSubmitButton()
        })

        viewModel?.loading?.observe(this, Observer { isLoading ->
            if (isLoading) {
                LoadingDialogV2Helper.showLoadingDialog2(this, cancelable = false, cancelTouchOutside = false)
                loadingStartTime = System.currentTimeMillis()
            } else {
                val currentTime = System.currentTimeMillis()
                // Keeps the dialog from flashing: when loading ends less than 500 ms after it
                // began, dismissal waits another 500 ms. For example, a load that starts at 0 and
                // ends at 200 ms closes the dialog at about 700 ms, while one ending at 800 ms
                // closes it at once.
                if (currentTime - loadingStartTime < 500) {
                    val submitButton = findViewById<TextView>(R.id.tv_submit)
                    submitButton.postDelayed({
                        LoadingDialogV2Helper.dismissLoadingDialog2(this)
                    }, 500)
                } else {
                    LoadingDialogV2Helper.dismissLoadingDialog2(this)
                }
            }
        })

        // Only a true value closes the screen; false leaves the user on the form.
        viewModel?.saveSuccess?.observe(this, Observer { success ->
            if (success) {
                finish()
            }
        })
    }

    private fun submitTemplate() {
        // The view model decides whether enough slots are filled. If not, a toast asks for at
        // least two items.
        if (viewModel?.hasRequiredMedia() == true) {
            SetTemplateNameDialog().apply {
                titleProvider = { getString(R.string.im_template_set_name_title) }
                defaultName = viewModel?.topicName.orEmpty()
                // The chosen name is stored and the shared name index is advanced before the
                // request is sent, whether or not the request later succeeds. An existing id edits
                // the template; otherwise a new one is created.
                callback = { name ->
                    viewModel?.topicName = name
                    TopicUtil.incrementTopicNameIndex()
                    if (viewModel?.hasTopicId() == true) {
                        viewModel?.editTopic()
                    } else {
                        viewModel?.submitTopic()
                    }
                }
                show(this@AddTemplateActivity)
            }
        } else {
            ToastWrapUtil.showToast("至少设置两个项以上")
        }
    }

    private fun canUseTopicType(type: Int): Boolean {
        // VIP users may use every type. Others follow topicAuthMap, and a missing map or missing
        // entry also allows the type, so with no permission data yet, both type 3 and type 4 pass.
        return if (Axis.getService(IUserService::class.java)?.isVip() == true) {
            true
        } else {
            viewModel?.topicAuthMap?.get(type) ?: true
        }
    }

    private fun updateAudioView(item: MediaItem?) {
        if (item == null) {
            findViewById<TextView>(R.id.tv_re_record).setGone()
            findViewById<TextView>(R.id.tv_audio_tip).setText(R.string.im_template_item_audio_tip)
        } else {
            findViewById<TextView>(R.id.tv_re_record).setVisible()
            // Shows the clip length in seconds; for example, a duration of 7 becomes "7s".
            findViewById<TextView>(R.id.tv_audio_tip).text = "${item.duration}s"
        }
    }

    private fun showVipDialog(activity: Activity) {
        Logger2.info("AddTemplateActivity", "showVipDialog")
        // No purchase flow is started for an activity that is already closing.
        if (activity.isFinishing) {
            Logger2.error("AddTemplateActivity", "showVipDialog Activity is finishing, return")
            return
        }
        Axis.getService(IPayDiffService::class.java)?.subscribeMember(
            activity,
            ChargeSource.ROOM_CHARGE,
            "7",
            TemplatePayCallback()
        )
    }

    private fun resetSubmitLoading() {
        viewModel?.dirty = false
    }

    private fun loadTemplateData() {
        viewModel?.queryTopicAuth()
    }

    private fun updateTextSumTip(length: Int) {
        // Produces counter text such as "(12/25)", reading the limit from config each time.
        val content = "($length/${getTextLimit()})"
        findViewById<TextView>(R.id.tv_text_sum_tip).text = content
    }

    private fun refreshSubmitButton() {
        // Only the look changes. At 0.6 alpha the button stays clickable, and submitTemplate
        // itself shows the toast when media are missing.
        findViewById<TextView>(R.id.tv_submit).alpha = if (viewModel?.hasRequiredMedia() == true) 1f else 0.6f
    }
}
