/*
 * Shows the quick-reply topic list, either inside a chat keyboard dialog or as a standalone page.
 * On view creation it reads its arguments, builds a QuickReplyViewModelV2, requests the topic
 * lists and observes them. Each update runs through onTopicListChanged, which marks unusable
 * topics and fills both fv_topic and the lazily built preview-send dialog. Item taps are routed
 * through onItemChildClick to send, pin, edit, preview, play audio or open the dialog. A partner
 * overlay can cover the page until the current user becomes a partner.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.base.ui.EmptyActivity
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setTopMargin
import com.dorvarex.velsanor.framework.util.setTopMarginPx
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.ICheck
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.TemplatePreviewSendDialog
import com.dorvarex.velsanor.im.util.TopicUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.protobuf.nano.MessageNano

import app.account.AccountManager
import app.log3.Logger2
import midavex.MidaVexPlayer
import tv.athena.util.toast.ToastUtil
import tv.athena.core.axis.Axis

import java.util.ArrayList
import java.util.TreeSet

import kotlinx.android.synthetic.main.im_layout_fragment_quick_reply.*
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class TopicQuickReplyFragment : AbsBaseFragment(), ICheck {

    /**
     * Created in onViewCreated, so it stays null until then; every use goes through a safe call.
     */
    private var viewModel: QuickReplyViewModelV2? = null

    /**
     * Chat partner for used-template and send-limit lookups; 0 means no partner, and then no topic
     * is marked as already used.
     */
    private var targetUid = 0L

    /**
     * Read from arguments in onViewCreated; switches layout, click behaviour and analytics events
     * between dialog and page use.
     */
    private var inDialog: Boolean = false
    private var showTips: Boolean = false

    /**
     * Receives the chosen topic in sendTopic; while null, sending only dismisses the dialog.
     */
    private var keyBoardCallback: EmoticonsKeyBoard.IKeyBoardCallback? = null
    /**
     * Run after sending, after navigating away or after the partner link, so the host dialog can
     * close; it is a no-op by default.
     */
    private var dismissDialog: () -> Unit = {  }


    /**
     * Built on first access through templateDialog; its send action turns the dialog's topic back
     * into a wrapper model and goes through the same sendTopic path as the list.
     */
    private val templateDialogLazy = lazy {
        TemplatePreviewSendDialog().apply {
            sendListener = { topicType, topic ->
                sendTopic(topicType, topic.toWrapperModel())
            }
        }
    }

    companion object {
        /**
         * 创建一个实例
         * @param inDialog true:在Dialog中使用 false:在普通页面使用
         */
        fun newInstance(
            inDialog: Boolean = false,
            showTips: Boolean = false,
            keyChangedCallBack: EmoticonsKeyBoard.IKeyBoardCallback? = null,
            dismissDialog: () -> Unit = {  },
            targetUid: Long = 0
        ): TopicQuickReplyFragment {
            // The two callbacks are stored only in fields and not in the Bundle, so an instance
            // recreated by the system gets the defaults: a null callback and a no-op dismiss.
            return TopicQuickReplyFragment().apply {
                this.dismissDialog = dismissDialog
                this.keyBoardCallback = keyChangedCallBack
                arguments = Bundle().apply {
                    putBoolean("KEY_IN_DIALOG", inDialog)
                    putBoolean("KEY_SHOW_TIPS", showTips)
                    putLong("KEY_TARGET_UID", targetUid)
                }
            }
        }
    }

    /**
     * Saves the switch state and gives it to the adapter as canSend, then refreshes all rows so
     * their send buttons match.
     */
    private fun onDirectSendCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Logger2.info(getTags(), "setOnCheckedChangeListener $isChecked")
        TopicUtil.updateDirectSendSwitch(isChecked)
        fv_topic?.getAdapter()?.canSend = isChecked
        fv_topic?.getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Sends a different analytics event for dialog and page use before opening the partner
     * application page.
     */
    private fun onBecomePartnerClick(it: View?) {
        if (inDialog) {
            Axis.getService(IWellato::class.java)?.sendEvent("517002", "0009")
        } else {
            Axis.getService(IWellato::class.java)?.sendEvent("517020", "0002")
        }
        jumpToPartnerPage()
        dismissDialog()
    }

    /**
     * Entry 2 of the map holds the topics shown here; other keys are ignored.
     */
    private fun onTopicListChanged(map: Map<Int, RenleRaYrpcNotice.ImTopicWrapperListBean>) {
        // With no chat partner an empty set is used, so no topic counts as already sent.
        val usedModelIds = if (targetUid == 0L) {
            TreeSet<String>()
        } else {
            TopicUtil.getUsedTemplateIds(AccountManager.getCurrentUserId(), targetUid)
        }
        // The map step changes the beans in place (apply returns the same object), so topics set
        // to -1 here are also seen as -1 by the loop below.
        val models = (map[2]?.topics ?: emptyArray())
            .map {
                // When sending to this partner is limited, every topic is marked -1, which the
                // send button reports as a repeated click.
                if (TopicUtil.isSendLimited(AccountManager.getCurrentUserId(), targetUid)) {
                    it.auditType = -1
                }
                it.apply {
                    if (usedModelIds.contains(this.id.toString())) {
                        this.auditType = -1
                    }
                }
            }
            .toList()

        fv_topic?.updateData(inDialog, models)

        // Only topics still at auditType 2 after the marking above reach the preview-send dialog,
        // so used or limited topics cannot be sent from it.
        val waitingForAudit = ArrayList<VelsanorNotice.CustomizeImTopicV1>()
        map[2]?.topics?.forEach {
            if (it.auditType == 2) {  // 审核通过
                waitingForAudit.add(it.toCustomizeImTopic())
            }
        }
        // The next default topic name is one past the current count; for example, 3 topics give
        // index 4.
        TopicUtil.setTopicNameIndex(models.size + 1)
        templateDialog.setTopics(waitingForAudit)

        if (showTips) {
            tv_qr_tips.visibility = if (models.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // In a dialog an empty list hides fv_topic and shows the add action; on the page fv_topic
        // stays visible even when empty.
        fl_qr_content_empty.visibility = if (models.isNotEmpty()) View.GONE else View.VISIBLE
        tv_empty_action.visibility = if (models.isEmpty() && inDialog) View.VISIBLE else View.GONE
        fv_topic.visibility = if (models.isEmpty() && inDialog) View.GONE else View.VISIBLE
    }

    /**
     * Only hides the overlay; it is never shown again here if the partner flag later turns false.
     */
    private fun onUserInfoChanged(it: VelsanorUser.UserInfo?) {
        if (it?.partner.isTrueValue()) {
            rl_need_partner?.setGone()
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        // Each branch gets the row's ImQuickReplyMultiData and returns quietly if the item is of
        // another type.
        when (view.id) {
            R.id.tv_topic_send -> {
                // 直接发送
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                // A disabled topic shows its own message, or a default text when that message is
                // null, and is never sent.
                if (data.data.disabled.isTrueValue()){
                    ToastWrapUtil.showToast(data.data.disabledMsg ?: AppContext.getString(R.string.quick_replay_topic_excessive_violations))
                } else if (data.data.auditType == 2) {
                    sendTopic(data.data.topicType, data.data)
                    // The button is disabled after sending so the same row cannot be sent twice
                    // before the list refreshes.
                    view.isEnabled = false
                } else if (data.data.auditType == -1) {
                    ToastWrapUtil.showToastResId(R.string.im_topic_repeat_click)
                }
            }
            R.id.iv_top -> {
                // 置顶
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                pinToTop(data.data)
            }
            R.id.iv_edit -> {
                // 编辑
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                if (data.data.auditType != 2) {
                    ToastWrapUtil.showToast("只有通过审核的话题才可以编辑")
                } else {
                    editTemplate(data.data)
                }
            }
            R.id.qr_item_content -> {
                // 预览话题
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                // On the page a tap previews the media; in a dialog it opens the preview-send
                // dialog at this topic instead.
                if (!inDialog) previewTopicMedia(data) else deleteTopic(data)
            }
            R.id.ll_record_audio -> {
                // 语音播放
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                // Stops any playing clip first; tapping the row that was already playing only
                // stops it, so a second tap works as a toggle.
                val lastClickItem = stopPlayingAudio()
                if (lastClickItem == position) return
                MidaVexPlayer.playAudio(
                    data.data.midaVex,
                    viewLifecycleOwner,
                    view.findViewById(R.id.iv_audio_play),
                    view.findViewById(R.id.tv_audio_duration)
                )
            }
            R.id.fl_video -> {
                // 视频预览
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                showVideoPreview(data.data.videoTopic)
            }
            R.id.cv_pic -> {
                // 图片预览
                val data =
                    adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                showPicPreview(data.data.picTopic)
            }
        }
    }

    /**
     * A topicMaxNum of 0 or a missing one means no limit; otherwise the number of rows shown must
     * stay below it, for example 4 of 5 allows another and 5 of 5 does not.
     */
    override fun isCanAddNewTemplate(): Boolean {
        val topicMaxNum =
            viewModel?.getAllImTopListData()?.value?.get(2)?.topicMaxNum
                ?: 0
        if (topicMaxNum == 0) {
            return true
        } else {
            val size = fv_topic?.currentSize() ?: 0
            return size < topicMaxNum
        }
    }

    /**
     * Audio must not keep playing once the fragment is no longer in front.
     */
    override fun onPause() {
        super.onPause()
        stopPlayingAudio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before anything else because the layout and data steps below depend
        // on these flags.
        arguments?.apply {
            targetUid = getLong("KEY_TARGET_UID", 0)
            inDialog = getBoolean("KEY_IN_DIALOG", false)
            showTips = getBoolean("KEY_SHOW_TIPS", false)
        }

        // The factory only hands off to NewInstanceFactory, so the model is created with its
        // no-argument constructor and scoped to this fragment.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ViewModelProvider.NewInstanceFactory().create(modelClass)
            }
        }).get(QuickReplyViewModelV2::class.java)

        // The query is started before the observer is attached; the observer still gets the latest
        // value once it is registered.
        viewModel?.queryAllImTopicList()

        tv_topic_add?.visibility = if (inDialog) View.GONE else View.VISIBLE
        tv_qr_tips.visibility = if (showTips) View.VISIBLE else View.GONE
        if (inDialog) {
            fl_qr_content_empty.setTopMargin(0f)
            fl_qr_title.setGone()
            iv_back.setGone()
            view_interval.setGone()
        }

        val emptyTips = AppConfigV2.get2(
            AppConfigKey.IM_TOPIC_LIMIT_CONFIG,
            IMTopicLimitConfig::class.java
        )?.emptyTips ?: getString(R.string.topic_fragment_empty_qr_content)
        tv_empty_tips.text = emptyTips

        tv_empty_action?.setClickListener {
            val intent = Intent(requireActivity(), EmptyActivity::class.java)
            intent.putExtra("fragmentClass", AddTQRFragment::class.java.name)
            startActivity(intent)
            dismissDialog()
        }

        fv_topic?.initView()

        bindAdapterListener()

        // 订阅列表数据更新
        viewModel?.getAllImTopListData()?.distinctUntilChanged()?.observe(viewLifecycleOwner) {
            onTopicListChanged(it)
        }

        tv_topic_manage.setClickListener {
            Axis.getService(IIMChatService::class.java)
                ?.startTopicActivity(requireContext(), 1, 0)
            dismissDialog()
        }

        // Dialog use shows the direct-send switch and the manage entry, while the page shows
        // neither.
        ll_switch?.visibility = if (inDialog) View.VISIBLE else View.GONE
        tv_topic_manage?.visibility = if (!inDialog) View.GONE else View.VISIBLE
        // The checked state is set before the listener is attached, so restoring it does not write
        // the setting back or refresh the adapter.
        switch_direct_send?.isChecked = TopicUtil.isDirectSendSwitchOpen()
        switch_direct_send?.setOnCheckedChangeListener(::onDirectSendCheckedChanged)

        tv_topic_add?.setNoDoubleClickListener {
            openAddTemplate()
        }

        iv_back?.setNoDoubleClickListener {
            activity?.finish()
        }

        checkPartnerGate()
    }

    /**
     * Audio is stopped on hide only when resumed, because stopping uses viewLifecycleOwner, which
     * exists only while the view does.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            if (isResumed) {
                stopPlayingAudio()
            }
        }
    }

    /**
     * 校验达人权限
     */
    private fun checkPartnerGate() {
        // The overlay is needed only when the user is not a partner and the config turns the
        // partner requirement on.
        val isPartner =
            Axis.getService(IUserService::class.java)?.currentIsPartner().isTrueValue()
        val tobePartner = AppConfigV2.getBoolean(AppConfigKey.PARTNER_TOPIC_QUICK_REPLY)
        if (!isPartner && tobePartner) {
            rl_need_partner?.setVisible()
            if (!inDialog) {
                // On the page the overlay content is moved down 80dp; in a dialog it keeps its
                // layout margin.
                ll_partner_content.setTopMarginPx(DisplayUtil.dipToPx(80))
            }

            // Swallows every touch so the list under the overlay cannot be used.
            rl_need_partner?.setOnTouchListener(::consumeTouch)

            tv_topic_tobe_partner?.setOnClickListener(::onBecomePartnerClick)

            // Watches the current user so the overlay is hidden as soon as the partner flag
            // becomes true.
            Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(viewLifecycleOwner) {
                onUserInfoChanged(it)
            }
        }
    }

    private fun previewTopicMedia(data: ImQuickReplyMultiData) {
        // Item type 3 previews a picture and 4 a video; other types do nothing on tap.
        when (data.itemType) {
            3 -> {
                showPicPreview(data.data.picTopic)
            }
            4 -> {
                showVideoPreview(data.data.videoTopic)
            }
            else -> {
            }
        }
    }

    /**
     * Builds a one-item preview list; a null picture URL becomes an empty string and a null topic
     * opens nothing.
     */
    private fun showPicPreview(it: RenleRaYrpcNotice.PicTopic?) {
        if (it == null) return
        val context = context
        val list = ArrayList<MediaEntry>()
        val media =
            MediaEntry(
                0,
                photoUrl = it.picTopic ?: ""
            )
        list.add(media)
        PreviewActivity.start(context, list, 0)
    }

    /**
     * Returns the adapter position of the topic now playing, or -1 when nothing plays, its ID is
     * empty or no row matches.
     */
    private fun stopPlayingAudio(): Int {
        val last =
            MidaVexPlayer.getCurrentTopicRef().get()
        val lastClickItem = if (last != null) {
            if (!TextUtils.isEmpty(last.midaVex)) {
                // Rows are matched by comparing the audio ID strings, not by object identity.
                fv_topic?.getAdapter()?.data?.indexOfFirst {
                    TextUtils.equals(
                        (it as ImQuickReplyMultiData).data.midaVex?.midaVex,
                        last.midaVex
                    )
                } ?: -1
            } else -1
        } else -1
        // Playback is stopped only when a matching row exists, and that row is redrawn so its play
        // icon resets.
        if (lastClickItem > -1) MidaVexPlayer.stopPlayback(
            viewLifecycleOwner
        ).also {
            fv_topic?.getAdapter()?.notifyItemChanged(lastClickItem)
        }
        return lastClickItem
    }

    private fun openAddTemplate() {
        if (isCanAddNewTemplate()) {
            val intent = Intent(requireActivity(), EmptyActivity::class.java)
            intent.putExtra("fragmentClass", AddTQRFragment::class.java.name)
            startActivity(intent)
        } else  ToastUtil.showToast(AppContext.getString(R.string.topic_add_upper_limit))
    }

    /**
     * The wrapper is turned into the chat topic type before it goes to the keyboard callback.
     */
    private fun sendTopic(topicType: Int, topic: RenleRaYrpcNotice.ImTopicWrapperModel) {
        keyBoardCallback?.onClickTopic(topicType, topic.toCustomizeImTopic())
        dismissDialog()
    }

    /**
     * Only approved topics (auditType 2) open the preview-send dialog.
     */
    private fun deleteTopic(data: ImQuickReplyMultiData) {
        if (data.data.auditType != 2) {
            Logger2.info(getTags(), "return:")
            return
        }
        val waitingForAudit = templateDialog.topics
        // Searches the dialog's list from the end; after previous() returns a match, nextIndex()
        // is that match's index. For example, matching b in [a, b, c] gives 1, and no match gives
        // -1.
        val reverseIndex  = waitingForAudit.listIterator(waitingForAudit.size).run {
            var index = -1
            while (hasPrevious()) {
                val topic: VelsanorNotice.CustomizeImTopicV1 = previous()
                if (data.data.id == topic.id) {
                    index = nextIndex()
                    break
                }
            }
            index
        }
        val size = templateDialog.getTopicCount()
        if (size == 0) {
            return
        }
        // An index past the dialog's count is ignored; -1 falls back to the first topic.
        if (reverseIndex > size - 1) {
            return
        }
        templateDialog.showAt(context, reverseIndex.takeIf { it >= 0 } ?: 0)
    }

    /**
     * A null video opens nothing, and a null cover or URL becomes an empty string.
     */
    private fun showVideoPreview(video: RenleRaYrpcNotice.VideoTopic?) {
        if (video == null) return
        val context = context
        val list = ArrayList<MediaEntry>()
        val media = MediaEntry(
            1,
            video.videoCover ?: "",
            video.videoTopic ?: ""
        )
        list.add(media)
        PreviewActivity.start(context, list, 0)
    }

    private fun editTemplate(data: RenleRaYrpcNotice.ImTopicWrapperModel) {
        val intent = Intent(requireActivity(), EmptyActivity::class.java)
        intent.putExtra("fragmentClass", AddTQRFragment::class.java.name)
        val bundle = Bundle().apply {
            this.putLong("templateId", data.id)
            this.putString("templateName", data.topicName)
        }
        // Encoding to bytes and decoding again gives a separate instance, so edits to the cached
        // model do not change the row shown in the list.
        val copy = MessageNano.mergeFrom(
            RenleRaYrpcNotice.ImTopicWrapperModel(),
            MessageNano.toByteArray(data)
        )
        TopicUtil.cacheTopicModel(data.id, copy)
        intent.putExtra("bundle", bundle)
        startActivity(intent)
    }

    /**
     * When the configured URL is missing or empty, nothing is opened.
     */
    private fun jumpToPartnerPage() {
        val url =
            AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)
                ?.partnerApplyUrl ?: ""
        Logger2.info(getTags(), "jumpToParterPage $url")
        if (!TextUtils.isEmpty(url)) {
            activity?.let {
                Axis.getService(IWebViewService::class.java)?.openWebView(it, url)
            }
        }
    }

    private fun consumeTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        return true
    }

    override fun getTags(): String = "TopicQuickReplyFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the fragment is destroyed first.
     */
    private fun pinToTop(data: RenleRaYrpcNotice.ImTopicWrapperModel) {
        lifecycleScope.launch {
            viewModel?.sendQuickReply2Top(data.id)
        }
    }

    override fun getRootViewLayoutResId2(): Int {
        return R.layout.im_layout_fragment_quick_reply
    }

    /**
     * Every child tap in the adapter goes to onItemChildClick, which picks the action by view ID.
     */
    private fun bindAdapterListener() {
        fv_topic?.getAdapter()?.apply {
            setOnItemChildClickListener {adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }
        }
    }

    /**
     * The first access builds the dialog and wires its send action.
     */
    private val templateDialog: TemplatePreviewSendDialog get() = templateDialogLazy.value
}
