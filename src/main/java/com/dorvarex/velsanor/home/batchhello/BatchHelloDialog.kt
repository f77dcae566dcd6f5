/*
 * Shows a bottom sheet where the user picks people from a three-column grid of recommended users
 * and sends them all one greeting tied to a chosen topic. Once the view exists, a view model loads
 * the recommended users and the topic records. The topic reply decides whether the pick-or-record
 * button opens a topic picker or the audio editor. The view model's currentTopic is state shared
 * by the send button and its enabled check; it is set from the last-sent topic, a fallback, or the
 * picker. The dialog is subscribed to Sly messages from onCreate to onDestroy, so a topic refresh
 * event reloads the topics.
 */
package com.dorvarex.velsanor.home.batchhello

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorNotice.CustomizeImTopicV1
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.pref.CommonPref
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.LazyThreadSafetyMode

class BatchHelloDialog : BaseBottomSheetDialog() {
    private var rootView: View? = null
    private var logTag = "BatchHelloDialog"

    private lateinit var viewModel: BatchHelloViewModel

    private var pickOrRecordContainer: ViewGroup? = null
    private lateinit var recordTextView: TextView
    private lateinit var oneKeySendTextView: TextView

    private var topicSelectDialog: BatchHelloTopicSelectDialog? = null
    private var recommendUserAdapter: RecommendUserAdapter? = null

    /**
     * Built on first use with requireContext(), which happens in initRecommendUsers, so the list
     * already shows this view in its loading state before any user fetch returns.
     */
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        createEmptyView()
    }

    override fun getDialogTag() = logTag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unsubscribe in onDestroy; while subscribed, a TopicRefreshEvent reaches
        // onTopicRefreshEvent.
        Sly.subscribe(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.home_layout_batch_hello_dialog, null)
        // Runs before onViewCreated creates the view model, so code in initViews may touch
        // viewModel only inside click listeners, which fire later.
        initViews()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            (dialog as BottomSheetDialog).behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fetches and every later read of viewModel.topics or currentTopic depend on this
        // assignment, so it must come before them.
        viewModel = ViewModelProviders.of(this).get(BatchHelloViewModel::class.java)
        fetchRecommendUsers()
        fetchTopics()
    }

    fun updateRecordSelectUI2(haveTopic: Boolean) {
        // Fetch callbacks can arrive after the fragment has left its host, so the UI is only
        // touched while it is still added and not being removed.
        if (!isDetached && !isRemoving && isAdded()) {
            if (haveTopic) {
                rootView!!.findViewById<View>(R.id.hello_arrow).visibility = View.VISIBLE
                recordTextView.setTextColor(Color.parseColor("#FF7333"))
                pickOrRecordContainer?.background = AppContext.getDrawable(R.drawable.home_bg_batch_hello_record_select)
                pickOrRecordContainer?.setNoDoubleClickListener {
                    showTopicSelectDialog()
                }
                // With topics present, the stored or fallback topic is selected at once, so the
                // send button can be enabled without opening the picker.
                val topic = getLastSendTopic2()
                if (topic == null) {
                    Logger2.info(getDialogTag(), "updateRecordSelectUI() topic is null")
                    // No usable topic is found even though topics exist, so the button goes back
                    // to recording mode and its click handler is replaced.
                    showRecordView()
                    return
                }
                Logger2.info(getDialogTag(), "updateRecordSelectUI() topic id: ${topic.id}")
                viewModel.currentTopic = topic
                showSelectedTopic(topic)
            } else {
                showRecordView()
            }
            return
        }
        Logger2.info(getDialogTag(), "updateRecordSelectUI invoked, but dialog not attached context.")
    }

    /**
     * Reads the stored topic id, which is 0 if nothing has been saved, and looks it up in
     * viewModel.topics. For example, if the stored id is 42 and no topic has id 42, the first
     * topic with auditType 2 is returned instead; if there is none, the result is null. Any
     * exception is logged and also gives null.
     */
    @DebugLog
    private fun getLastSendTopic2(): CustomizeImTopicV1? {
        try {
            val topicId =
                CommonPref.instance().getLong(KEY_LAST_SEND_AUDIO_TOPIC_ID, 0)
            val topics = viewModel.topics
            val topicIdx = topics.indexOfFirst { it.id == topicId }
            if (topicIdx == -1) {
                // Fall back to the first topic with audit type 2.
                val fallbackIdx = topics.indexOfFirst { it.auditType == 2 }
                if (fallbackIdx == -1) return null
                return topics[fallbackIdx]
            }
            return topics[topicIdx]
        } catch (e: Exception) {
            Logger2.error(getDialogTag(), "getLastSendTopic() failed e: ${e.message}")
        }
        return null
    }

    private fun initViews() {
        rootView?.findViewById<ViewGroup>(R.id.batch_hello_content_wrapper)?.setBackgroundDrawable(
            AppContext.getDrawable(
                R.drawable.home_batch_hello_dialog_bg
            )
        )
        initRecommendUsers()
        recordTextView = rootView!!.findViewById(R.id.old_friend_pick_or_record_btn)
        pickOrRecordContainer = rootView!!.findViewById(R.id.pick_or_record_container)
        oneKeySendTextView = rootView!!.findViewById(R.id.one_key_send_hello)

        oneKeySendTextView.setNoDoubleClickListener {
            // The enabled state set by updateOneKeySendState normally keeps this list non-empty,
            // but the topic is still checked here before sending.
            val picked = recommendUserAdapter!!.getCheckedUserIds()
            val currentTopic = viewModel.currentTopic
            if (currentTopic == null) {
                ToastWrapUtil.showToastResId(R.string.no_topic_select_tips)
            } else {
                // The loading dialog opened here is closed at the end of the send callback on both
                // success and failure.
                DialogManager2.showLoadingDialog2(activity)
                viewModel.sendBatchHello(picked) { success ->
                    if (!isAdded) return@sendBatchHello
                    if (success) {
                        ToastWrapUtil.showToastResId(R.string.batch_heelo_succeed)
                        dismiss()
                        Logger2.info(getDialogTag(), "send audio msg success, topic id: ${viewModel.currentTopic?.id}")
                        // Saving the topic id lets the next opening of the dialog preselect this
                        // topic through getLastSendTopic2; a null topic is stored as 0.
                        CommonPref.instance().putLong(
                            KEY_LAST_SEND_AUDIO_TOPIC_ID,
                            viewModel.currentTopic?.id ?: 0L
                        )
                    }
                    DialogManager2.dismissLoadingDialog2(activity)
                }
            }
        }
        rootView!!.findViewById<View>(R.id.batch_hello_dialog_close)
                .setNoDoubleClickListener { dismiss() }
    }

    private fun showRecordView() {
        recordTextView.text = getString(R.string.batch_hello_goto_record)
        rootView!!.findViewById<View>(R.id.hello_arrow).visibility = View.GONE
        recordTextView.setTextColor(Color.WHITE)
        pickOrRecordContainer?.background = AppContext.getDrawable(R.drawable.bg_batch_hello_btn)
        // In recording mode the click opens the audio editor and also reports an analytics event,
        // replacing the topic-picker listener that updateRecordSelectUI2 may have set.
        pickOrRecordContainer?.setNoDoubleClickListener {
            showTopicAudioEdit()
            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0003", "")
        }
    }

    private fun initRecommendUsers() {
        recommendUserAdapter =
            RecommendUserAdapter(
                R.layout.home_batch_hello_item_layout
            )
        with(rootView!!.findViewById<RecyclerView>(R.id.recommend_user_list)) {
            // Three columns; every item gets an 11 dp offset at its top and left edges, and the
            // right and bottom edges get none.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            adapter = recommendUserAdapter
            val leftRight = ScreenUtils2.dipToPx(11)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = leftRight
                    outRect.left = leftRight
                }
            })
        }
        recommendUserAdapter?.setEmptyView(emptyView)
        recommendUserAdapter?.setOnItemClickListener { adapter, view, position ->
            val itemCount = recommendUserAdapter?.data?.size ?: 0
            // Guards against a click position at or past the end of the data, so get(position)
            // cannot go out of range.
            if (position < itemCount) {
                val picked = (recommendUserAdapter?.data ?: arrayListOf())[position].picked
                recommendUserAdapter?.data?.get(position)?.picked = (!picked)
                recommendUserAdapter?.notifyItemChanged(position)
                // Toggling a pick can move the checked count between zero and non-zero, so the
                // send button's state is checked again.
                updateOneKeySendState()
            }
        }
    }

    private fun updateOneKeySendState() {
        val checkedIds = recommendUserAdapter!!.getCheckedUserIds()
        // The button is enabled only when at least one user is picked and a topic is set. It is
        // rechecked after each toggle, after users load and after a topic is shown.
        oneKeySendTextView.isEnabled = (checkedIds.isNotEmpty() && viewModel.hasCurrentTopic())
    }

    private fun fetchRecommendUsers() {
        DialogManager2.showLoadingDialog2(activity, text = getString(R.string.batch_hello_loading))
        viewModel.fetchStrikeUpUsers {
            DialogManager2.dismissLoadingDialog2(activity)
            // A null or empty reply switches the empty view from loading to a message with no
            // retry button, and the adapter data is left untouched.
            if (it.isNullOrEmpty()) {
                emptyView.showEmptyWithoutBtn(
                    AppContext.getString(R.string.tips_no_recommend_user),
                    "",
                    R.drawable.ico_list_empty
                )
            } else {
                if (isDetached || isRemoving || !isAdded()) {
                    Logger2.info(
                        getDialogTag(),
                        "fetchRecommendUsers invoked, but dialog not attached context."
                    )
                    return@fetchStrikeUpUsers
                }
                // The data is cleared before it is added, so a repeated fetch replaces the list
                // instead of appending duplicate users.
                recommendUserAdapter?.data?.clear()
                recommendUserAdapter?.addData(PickableUser.fromUserInfos(it.toMutableList()))
                updateOneKeySendState()
            }
        }
    }

    private fun showSelectedTopic(topic: CustomizeImTopicV1) {
        recordTextView.text =
            String.format(getString(R.string.batch_hello_select_topic_tip), topic.topicName)
        updateOneKeySendState()
    }

    private fun showTopicSelectDialog() {
        // The picker is built once and reused. Its callback makes the chosen topic current, which
        // is the same path used when the stored topic is restored.
        if (topicSelectDialog == null) {
            topicSelectDialog = BatchHelloTopicSelectDialog().apply {
                setItemSelectCallback(object : BatchHelloTopicSelectDialog.Companion.ItemSelectCallback {
                    override fun onSelect(item: CustomizeImTopicV1) {
                        viewModel.currentTopic = item
                        showSelectedTopic(item)
                    }
                })
            }
        }
        // The topic list is handed over again before each show, so the picker reflects the latest
        // fetch, including one started by a refresh event.
        topicSelectDialog!!.setUserAudioTips(viewModel.topics)
        topicSelectDialog!!.show(requireContext())
    }

    private fun createEmptyView(): EmptyListRetryContent {
        return EmptyListRetryContent(
            requireContext(),
            null,
            0
        ).apply {
            showLoading()
        }
    }

    @MessageBinding
    fun onTopicRefreshEvent(event: TopicRefreshEvent) {
        fetchTopics()
    }

    private fun fetchTopics() {
        viewModel.fetchUserIMTopicRecords { rsp ->
            if (rsp == null || rsp.code != 0) {
                updateRecordSelectUI2(false)
            } else {
                updateRecordSelectUI2(!(rsp.topics.isNullOrEmpty()))
            }
        }
    }

    private fun showTopicAudioEdit() {
        Axis.getService(IIMChatService::class.java)?.showTopicAudioEditDialog(requireContext())
    }

    /**
     * showCheckBox set to false hides the pick indicator; itemHeight overrides the cover height
     * unless it is 0.
     */
    class RecommendUserAdapter(
        layoutResId: Int,
        val itemHeight: Int? = 0,
        val itemWidth: Int? = 0,
        val showCheckBox: Boolean? = true
    ) : BaseQuickAdapter<PickableUser, BaseViewHolder>(layoutResId) {
        // Computed before spacingPx is assigned, so the spacing counts as 0 here.
        private var coverSize: Int = calcItemWidth()
        private val spacingPx: Int = ScreenUtils2.dipToPxFloat(11f)

        /**
         * Returns the uids of picked users in list order; for example, picking the 2nd and 5th
         * items gives their two uids in that order.
         */
        fun getCheckedUserIds(): List<Long> {
            return if (data.isNullOrEmpty()) arrayListOf()
            else data.filter { it.picked }.map { it.uid }
        }

        /**
         * The image is loaded at coverSize wide by coverHeight tall, and the check indicator's
         * selected state mirrors item.picked, so notifyItemChanged after a toggle redraws it.
         */
        override fun convert(helper: BaseViewHolder, item: PickableUser) {
            val cover: ImageView = helper.getView<RoundCornerImageView>(R.id.batch_hello_item_cover)
            // An item height of 0 falls back to the computed cover size.
            var coverHeight = coverSize
            if (itemHeight == null || itemHeight != 0) {
                coverHeight = itemHeight ?: 0
            }
            cover.layoutParams.height = coverHeight
            GlideUtilsKt.loadTransformedImage(
                cover,
                item.avatarUrl,
                coverSize,
                coverHeight
            )
            helper.setText(R.id.batch_hello_item_text, item.nickName)
            with(helper.getView<View>(R.id.batch_hello_check_status)) {
                if (!isTrueValue(showCheckBox)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    isSelected = item.picked
                }
            }
        }

        /**
         * For example, on a 1080 px wide screen at 3x density, with the spacing counted as 0, the
         * result is (1080 - 0) / 3 - 30 = 330 px.
         */
        private fun calcItemWidth(): Int {
            return (ScreenUtils2.getRealWidth() - (spacingPx * (3 + 1))) / 3 - ScreenUtils2.dipToPx(
                10
            )
        }
    }

    companion object {
        /**
         * The same key is written after a successful send and read in getLastSendTopic2.
         */
        const val KEY_LAST_SEND_AUDIO_TOPIC_ID = "last_select_audio_topic_id"
    }
}
