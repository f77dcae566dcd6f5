/*
 * Shows the user's quick-reply topics from QuickReplyViewModelV2 and handles pinning, editing,
 * audio playback and picture or video preview for each row, plus adding new templates. It also
 * manages an on/off switch (the selected state of iv_openFate) that is stored through
 * IUserService.saveTopicTemplateAuthorize, with confirmation dialogs whose text comes from
 * GreetingSettingsConfig. onViewCreated creates the view model and starts the query, then sets up
 * the empty-state copy by gender, binds the list observer and click handlers, and finally restores
 * the switch from the stored value. Switch changes are optimistic: the switch flips at once, the
 * service call runs on the IO dispatcher, and the flip is undone on the main thread if the call
 * does not succeed. Audio state lives in MidaVexPlayer, and findMidaVexPosition stops any current
 * playback whenever the screen is paused or hidden.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.RenleRaYrpcNotice.ImTopicWrapperListBean
import com.velsanor.proto.nano.RenleRaYrpcNotice.ImTopicWrapperModel
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.ICheck
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.GreetingSettingsConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.MediaItem
import com.dorvarex.velsanor.im.util.TopicUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.simpleui.util.SpannableUtil
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import midavex.MidaVexPlayer
import tv.athena.core.axis.Axis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("NotifyDataSetChanged")
class StrikeUpTopicFragment: AbsBaseFragment(),ICheck {
    /**
     * Assigned only in onViewCreated, so calls made before that are no-ops through the safe calls.
     */
    private var viewModel: QuickReplyViewModelV2? =null
    override fun getRootViewLayoutResId2(): Int {
        return R.layout.im_layout_fragment_strike_up_topic
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory only delegates to NewInstanceFactory, so QuickReplyViewModelV2 must have a
        // no-argument constructor; the model is scoped to this fragment.
        viewModel= ViewModelProvider(this,object :ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ViewModelProvider.NewInstanceFactory().create(modelClass)
            }
        })[QuickReplyViewModelV2::class.java]
        // The query is started before the observer is attached below, and the LiveData still hands
        // its latest value to that observer once it is added.
        viewModel?.queryAllImTopicList()
        // These resource strings are the defaults; non-male users get them replaced by config
        // values when the config exists.
        var emptyListCopy = requireContext().getString(R.string.topic_fragment_empty_qr_edit)
        var emptyListActionCopy =requireContext().getString(R.string.topic_fragment_empty_qr_edit_action)
        // With no config, the layout's own tip text and the resource copy stay in place.
        val matchMakerSettingTips:MatchMakerSettingTipsConfig?= AppConfigV2.getConfig(AppConfigKey.MATCH_MAKER_SETTING_TIPS,MatchMakerSettingTipsConfig::class.java)
        matchMakerSettingTips?.let {
            if(isCurrentUserMale()){
                requireView().findViewById<TextView>(R.id.tv_empty_tips)?.text=it.maleSettingTips
            }else{
                requireView().findViewById<TextView>(R.id.tv_empty_tips)?.text=it.femaleSettingTips
                emptyListCopy=it.femaleCopyTips
                emptyListActionCopy=it.femaleCopyEdit
            }
        }

        // The edit link is shown only to non-male users, and the check below reads this visibility
        // back so the span is built only when the link is visible.
        requireView().findViewById<TextView>(R.id.tv_reply_topic_edit)?.visibility= if (isCurrentUserMale()) View.GONE else View.VISIBLE

        if (requireView().findViewById<TextView>(R.id.tv_reply_topic_edit)?.visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.tv_reply_topic_edit).text= SpannableUtil.newInstance()
                    .append(emptyListCopy)
                    .append(emptyListActionCopy, object : ClickableSpan() {
                        // Overriding without calling super skips ClickableSpan's default link
                        // styling, so the action text gets only this colour and no underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(requireContext(), R.color.bg_xunni_1_ff7333)
                        }
                        override fun onClick(widget: View) {
                            // Opens TopicActivity with the arguments 1 and 0, then closes the
                            // current host activity.
                            TopicActivity.start(requireContext(), 1,0)
                            requireActivity().finish()
                        }
                    })
                    .build()
            requireView().findViewById<TextView>(R.id.tv_reply_topic_edit).enableLinkMovement()
        }



        requireView().findViewById<LinearLayout>(R.id.ll_openFate)?.setOnClickListener {
            onOpenFateClick(it)
        }

        // initView runs before bindItemClickListener, which reads the adapter from this same view.
        requireView().findViewById<FunViewTopic>(R.id.fv_topic)?.initView()
        bindItemClickListener()
        // distinctUntilChanged skips re-rendering when an equal map arrives again; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel?.getAllImTopListData()?.distinctUntilChanged()?.observe(viewLifecycleOwner) {
            renderTopics(it)
        }

        requireView().findViewById<TextView>(R.id.tv_topic_add)?.setNoDoubleClickListener {
            // When the switch is off, a dialog must be confirmed first: showStartGreetings if
            // isOpenAutoSayHiSendHello is true, otherwise showOpenFate. Only their right button
            // saves value 1 and then runs addTemplate. If the config entry is missing, the dialog
            // function returns early and nothing is added.
            if (!requireView().findViewById<ImageView>(R.id.iv_openFate)?.isSelected.isTrueValue()) {
                val enable = Axis.getService(IUserService::class.java)?.isOpenAutoSayHiSendHello() == true
                if (enable) {
                    showStartGreetings {
                        addTemplate()
                    }
                } else {
                    showOpenFate {
                        addTemplate()
                    }
                }
            } else {
                addTemplate()
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back)?.setNoDoubleClickListener {
            activity?.finish()
        }

        // Runs after all listeners are bound because it may open the start-greetings dialog
        // straight away.
        restoreAuthorizeState()

        Axis.getService(IWellato::class.java)?.sendEvent("514004", "0001", if (isCurrentUserMale()) "1" else "2")
    }

    private fun onOpenFateClick(it: View) {
        // The switch and isOpenAutoSayHiSendHello together choose the path. If both are on, the
        // close dialog opens. If both are off, the open dialog opens. Any other mix saves
        // directly: 1 when the switch is off, 2 when it is on. For example, switch on with the
        // flag false saves 2 with no dialog.
        val isOpenFate = requireView().findViewById<ImageView>(R.id.iv_openFate)?.isSelected.isTrueValue()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "514004",
            "0002", if (!isOpenFate) "1" else "2", if (isCurrentUserMale()) "1" else "2"
        )
        //获取用户服务
        val openAutoSayHiSendHello = Axis.getService(IUserService::class.java)?.isOpenAutoSayHiSendHello()
        if (isOpenFate && openAutoSayHiSendHello == true) {
            showCloseGreetings()
        } else if (!isOpenFate && openAutoSayHiSendHello == false) {
            showOpenFate()
        }else {
            saveTopicTemplateAuthorize(if (!isOpenFate) 1 else 2)
        }
    }

    /**
     * Only map key 1 is rendered; a missing entry or null topics becomes an empty list, which
     * shows the empty-state layout instead of the list.
     */
    private fun renderTopics(map: Map<Int, ImTopicWrapperListBean>) {
        val data = map[1]?.topics?.asList()
            ?: emptyList()
        requireView().findViewById<FunViewTopic>(R.id.fv_topic)?.updateData(false, data)
        // The next default topic name index is one past the count, e.g. 3 topics give index 4.
        TopicUtil.setTopicNameIndex(data.size + 1)
        requireView().findViewById<TextView>(R.id.tv_qr_tips).visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<FunViewTopic>(R.id.fv_topic).visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.fl_qr_content_empty).visibility = if (data.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Every branch casts the clicked item to ImQuickReplyMultiData and returns quietly if the cast
     * fails.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_top -> {
                val data = adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                moveItemToTop(data.data)
            }

            R.id.iv_edit -> {
                val data = adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                // Only topics with auditType 2 can be edited; any other value shows a toast and
                // stops.
                if (data.data.auditType != 2) {
                    ToastUtil.showToast("只有通过审核的话题才可以编辑")
                    return
                }
                openEditTemplate(data.data)
            }

            R.id.ll_record_audio -> {
                val data = adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                // findMidaVexPosition stops whatever is playing as a side effect. If the tapped
                // row was the one playing, the tap only stops it. Otherwise the tapped row starts.
                // E.g. with row 2 playing, tapping row 2 stops it, and tapping row 5 stops row 2
                // and plays row 5.
                val findMidaVexPosition = findMidaVexPosition()
                if (findMidaVexPosition == position) {
                    return
                }
                val midaVex = data.data.midaVex
                 // Despite their names, these are plain views found inside the clicked child,
                 // passed to the player for the play icon and duration text.
                 val audioWeakReference = view.findViewById<ImageView>(R.id.iv_audio_play)
                 val durationWeakReference = view.findViewById<TextView>(R.id.tv_audio_duration)

                MidaVexPlayer.playAudio(midaVex, viewLifecycleOwner,audioWeakReference,durationWeakReference)
            }

            R.id.fl_video -> {
                val data = adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                previewVideo(data.data.videoTopic)
            }
            R.id.cv_pic -> {
                val data = adapter.getItem(position) as? ImQuickReplyMultiData ?: return
                previewPic(data.data.picTopic)
            }
        }
    }

    private fun moveItemToTop(bean: ImTopicWrapperModel) {
        // Launched in the fragment's lifecycleScope, so the request is cancelled if the fragment
        // is destroyed.
        lifecycleScope.launch {
            viewModel?.sendQuickReply2Top(bean.id)
        }
    }

    private fun showStartGreetings(listener: (()-> Unit)? = null) {
        val wellato = Axis.getService(IWellato::class.java)
        wellato?.sendEvent("514002", "0001",if (isCurrentUserMale()) "1" else "2")
        val config = AppConfigV2.getConfig(AppConfigKey.GREETING_SETTINGS_CONFIG, GreetingSettingsConfig::class.java)
        // Returns silently when the config or its startGreetings entry is missing; the first event
        // has already been sent by then.
        val startGreetings = config?.startGreetings ?: return
        val front = startGreetings.title
        val last = startGreetings.content
        val edit = AppContext.AppResources.getString(R.string.strike_up_topic_greetings_edit)
        val title = front
        val desc = last
        val toast = AppContext.AppResources.getString(R.string.strike_up_topic_close)
        val confirm = edit

        val dialog =
            CommonDoubleRoundDialog.newInstance(title, desc, toast, confirm)

        // The left button stores value 2 directly through the service on the dialog's scope. It
        // ignores the result and does not change iv_openFate.
        dialog.leftClickListener = {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("514002", "0002","2",if (isCurrentUserMale()) "1" else "2")
            val llOpenFate = dialog.view?.findViewById<LinearLayout>(R.id.ll_openFate)
            llOpenFate?.isEnabled = false
            dialog.lifecycleScope.launch(Dispatchers.IO) {
                Axis.getService(IUserService::class.java)?.saveTopicTemplateAuthorize(2)
                withContext(Dispatchers.Main) {
                    val llOpenFate = dialog.view?.findViewById<LinearLayout>(R.id.ll_openFate)
                    llOpenFate?.isEnabled = true
                }
            }
        }

        // The right button goes through saveTopicTemplateAuthorize(1), which flips the switch
        // optimistically, and then runs the caller's continuation, such as addTemplate.
        dialog.rightClickListener = {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("514002", "0002","1",if (isCurrentUserMale()) "1" else "2")
            saveTopicTemplateAuthorize(1)
            listener?.invoke()
        }

        dialog.show(this)
    }

    private fun showOpenFate(listener: (()-> Unit)? = null) {
        val wellato = Axis.getService(IWellato::class.java)
        wellato?.sendEvent("514003", "0001",if (isCurrentUserMale()) "1" else "2" )
        val config = AppConfigV2.getConfig(AppConfigKey.GREETING_SETTINGS_CONFIG, GreetingSettingsConfig::class.java)
        // Same early return as showStartGreetings when the openFate entry is missing.
        val openFate = config?.openFate ?: return
        val front = openFate.title
        val last = openFate.content
        val edit = AppContext.AppResources.getString(R.string.strike_up_topic_open)
        val title = front
        val desc = last
        val toast = AppContext.AppResources.getString(R.string.strike_up_topic_close)
        val confirm = edit

        val dialog = CommonDoubleRoundDialog.newInstance(
            title,
            desc,
            toast,
            confirm
        )

        dialog.rightClickListener = {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("514003", "0002","1",if (isCurrentUserMale()) "1" else "2")
            saveTopicTemplateAuthorize(1)
            listener?.invoke()
        }

        // The left button only logs the event; nothing is saved and the caller's continuation is
        // not run.
        dialog.leftClickListener = {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("514003", "0002","2",if (isCurrentUserMale()) "1" else "2")
        }

        dialog.show(this)
    }

    private fun showCloseGreetings() {
        val wellato = Axis.getService(IWellato::class.java)
        wellato?.sendEvent("514005", "0001",if (isCurrentUserMale()) "1" else "2")
        val config = AppConfigV2.getConfig(AppConfigKey.GREETING_SETTINGS_CONFIG, GreetingSettingsConfig::class.java)
        // Both buttons store value 2. The right one goes through the optimistic toggle, and the
        // left one calls the service directly and clears the switch only when the call reports
        // success.
        val closeGreetings = config?.closeGreetings ?: return
        val front = closeGreetings.title
        val last = closeGreetings.content
        val edit = AppContext.AppResources.getString(R.string.strike_up_topic_shut)
        val title = front
        val desc = last
        val toast = AppContext.AppResources.getString(R.string.strike_up_topic_close)
        val confirm = edit

        val dialog = CommonDoubleRoundDialog.newInstance(
            title,
            desc,
            toast,
            confirm
        )

        dialog.leftClickListener = {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("514005", "0002", "2",if (isCurrentUserMale()) "1" else "2")
            val llOpenFate = dialog.view?.findViewById<LinearLayout>(R.id.ll_openFate)
            llOpenFate?.isEnabled = false
            dialog.lifecycleScope.launch(Dispatchers.IO) {
                val result = Axis.getService(IUserService::class.java)?.saveTopicTemplateAuthorize(2)
                withContext(Dispatchers.Main) {
                    val llOpenFate = dialog.view?.findViewById<LinearLayout>(R.id.ll_openFate)
                    llOpenFate?.isEnabled = true
                    if (result.isTrueValue()) {
                        // Uses the fragment's view, not the dialog's, to clear the switch.
                        view?.findViewById<ImageView>(R.id.iv_openFate)?.isSelected = false
                    }
                }
            }
        }

        dialog.rightClickListener = {
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("514005", "0002", "1",if (isCurrentUserMale()) "1" else "2")
            saveTopicTemplateAuthorize(2)
        }

        dialog.show(this)
    }

    private fun bindItemClickListener() {
        // If the view or the adapter is not available yet, no listener is set and row taps do
        // nothing.
        view?.findViewById<FunViewTopic>(R.id.fv_topic)?.getAdapter()?.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    /**
     * Returns the adapter index of the row whose audio MidaVexPlayer is currently tracking, or -1.
     * A cleared reference or an empty midaVex gives -1. Otherwise the first row with a matching
     * midaVex string wins, and return@apply ends the scan. A match also stops playback and
     * refreshes that row. For example, with rows 0 to 3 and row 2 matching, it stops playback,
     * notifies row 2 and returns 2. If no row matches, it returns -1 and playback keeps going.
     */
    private fun findMidaVexPosition(): Int {
        val currentTopic = MidaVexPlayer.getCurrentTopicRef().get()
        var position: Int? = null
        if (currentTopic != null) {
            if (TextUtils.isEmpty(currentTopic.midaVex)) {
                position = -1
            } else {
                val model = view?.findViewById<FunViewTopic>(R.id.fv_topic)?.getAdapter()?.data
                model?.apply {
                    var pos = 0
                    this.forEach {
                        if (TextUtils.equals((it as ImQuickReplyMultiData).data.midaVex?.midaVex, currentTopic.midaVex)) {
                            position = pos
                            return@apply
                        }
                        pos++
                    }
                }
            }
        }
        val midaVexPosition = position ?: -1
        if (midaVexPosition > -1) {
            //停止播放
            MidaVexPlayer.stopPlayback(viewLifecycleOwner)
            // notify
            view?.findViewById<FunViewTopic>(R.id.fv_topic)?.getAdapter()?.notifyItemChanged(midaVexPosition)
        }
        return midaVexPosition
    }

    private fun previewPic(topic: RenleRaYrpcNotice.PicTopic?) {
        // A null topic opens nothing; a null URL is passed on as an empty string. The single entry
        // uses type 0 and start index 0.
        topic ?: return
        PreviewActivity.start(context, arrayListOf(
            MediaEntry(type = 0, photoUrl = topic.picTopic ?: "")
        ), 0)
    }

    private fun previewVideo(topic: RenleRaYrpcNotice.VideoTopic?) {
        // Same as previewPic but builds a type 1 entry with cover and media URLs.
        topic ?: return
        PreviewActivity.start(context, arrayListOf(
            MediaEntry(type = 1, thumbnailUrl = topic.videoCover ?: "", mediaUrl = topic.videoTopic ?: "")
        ), 0)
    }

    override fun getTags(): String {
        return TAG
    }

    override fun isCanAddNewTemplate(): Boolean {
        val allImTopListData = viewModel?.getAllImTopListData()
        // With no data for key 1 yet, adding is allowed.
        if(allImTopListData?.value?.get(1)=== null){
            return true
        }
        // A limit of 0, or a missing one, means there is no limit.
        val topicMaxNum = allImTopListData?.value?.get(1)?.topicMaxNum?:0
        if(topicMaxNum==0){
            return true
        }
        // Compares the number of rows now shown with the limit, e.g. a limit of 5 with 5 rows
        // returns false. A missing view counts as 0 rows.
        return (view?.findViewById<FunViewTopic>(R.id.fv_topic)?.currentSize()?:0) < topicMaxNum
    }

    private fun addTemplate() {
        if (isCanAddNewTemplate()) {
            AddTemplateActivity.start(requireContext())
        } else {
            // Shown when the limit is reached.
            tv.athena.util.toast.ToastUtil.showToast(AppContext.AppResources.getString(R.string.topic_add_upper_limit))
        }
    }

    private fun openEditTemplate(model: ImTopicWrapperModel) {
        // Only topicType 0 opens the editor; any other type does nothing.
        when (model.topicType) {
            0 -> {
                AddTemplateActivity.start(
                    context = requireContext(),
                    id = model.id,
                    name = model.topicName,
                    text = model.textTopic?.let { MediaItem().apply {
                        type = 1
                        url = it.textTopic
                    } },
                    audio = model.midaVex?.let { MediaItem().apply {
                        type = 2
                        url = it.midaVex
                        duration = it.audioDuration
                        remote = it.midaVex
                    } },
                    pic = model.picTopic?.let { MediaItem().apply {
                        type = 3
                        url = it.picTopic
                        height = it.picHeight
                        width = it.picWidth
                        remote = it.picTopic
                    } },
                    video = model.videoTopic?.let { MediaItem().apply {
                        type = 4
                        url = it.videoTopic
                        height = it.videoHeight
                        width = it.videoWidth
                        remote = it.videoTopic
                        coverUrl = it.videoCover
                    } }
                )
            }
        }
    }

    private fun saveTopicTemplateAuthorize(topicTempAuthorize: Int) {
        // The row is disabled for the duration of the call so that a second tap cannot start an
        // overlapping save.
        view?.findViewById<LinearLayout>(R.id.ll_openFate)?.isEnabled = false

        view?.findViewById<ImageView>(R.id.iv_openFate)?.apply {
            // The flip is optimistic and ignores topicTempAuthorize: it inverts the current state,
            // so callers must pass the value that matches the new state.
            isSelected = !isSelected.isTrueValue()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val result = Axis.getService(IUserService::class.java)?.saveTopicTemplateAuthorize(topicTempAuthorize).isTrueValue()
            withContext(Dispatchers.Main) {
                // view is read again after the IO call because the view may be gone by then, in
                // which case the UI steps are skipped.
                view?.findViewById<LinearLayout>(R.id.ll_openFate)?.isEnabled = true
                if (result.not()) {
                    // The optimistic flip is undone when the call does not report success.
                    view?.findViewById<ImageView>(R.id.iv_openFate)?.apply {
                        isSelected = !isSelected.isTrueValue()
                    }
                }
            }
        }
    }

    private fun restoreAuthorizeState() {
        val savedTopicTemplateAuthorize = Axis.getService(IUserService::class.java)?.getTopicTempAuthorize()
        // Only a stored 1 turns the switch on; any other value leaves the layout default.
        if (savedTopicTemplateAuthorize == 1) {
            requireView().findViewById<ImageView>(R.id.iv_openFate).isSelected = true
        }
        val openAutoSayHiSendHello = Axis.getService(IUserService::class.java)?.isOpenAutoSayHiSendHello()
        Logger2.info(getTags(), "topicTempAuthorize $savedTopicTemplateAuthorize openAutoSayHiSendHello $openAutoSayHiSendHello")
        // A stored 0 together with the flag on opens the start-greetings dialog with no
        // continuation, so confirming it only saves 1 and flips the switch.
        if (savedTopicTemplateAuthorize == 0 && openAutoSayHiSendHello == true) {
            showStartGreetings()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page becomes hidden while the fragment is resumed, playback is stopped in the
        // same way as in onPause.
        if (isVisibleToUser.not() && isResumed) {
            findMidaVexPosition()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops playback too. findMidaVexPosition is called only for this
        // side effect.
        findMidaVexPosition()
    }
    companion object {
        private const val TAG = "StrikeUpTopicFragment"
    }
}
