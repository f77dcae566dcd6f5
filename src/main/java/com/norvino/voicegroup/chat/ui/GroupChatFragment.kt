/*
 * Runs the group chat screen. It reads the channel id from the host activity's intent into
 * activity-scoped view models, places the content, features and toolbar fragments plus the gift
 * and relation animation entrances, and links a MentionWatcher to the features fragment. It then
 * observes view model LiveData to drive the keyboard, gift panel, photo picking, progress dialog
 * and new-user guide, and subscribes to push callbacks for group disband, removal, rewards and
 * grade changes. It also registers with Sly so the @MessageBinding handlers receive events.
 * onDestroyView undoes the registration, the push subscriptions, the gift manager and the two
 * jobs.
 */
package com.norvino.voicegroup.chat.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.norvino.voicegroup.ActivityTracker
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.bean.FamilyMemberBean
import com.norvino.voicegroup.bean.GroupChatNextJump
import com.norvino.voicegroup.chat.GroupGiftManager
import com.norvino.voicegroup.chat.ui.dialog.GuideOpenBoxDialog
import com.norvino.voicegroup.chat.ui.view.ContentFragment
import com.norvino.voicegroup.chat.ui.view.FeaturesFragment
import com.norvino.voicegroup.chat.ui.view.ToolbarFragment
import com.norvino.voicegroup.chat.ui.weight.UserGuide
import com.norvino.voicegroup.chat.viewModel.BusinessViewModel
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel
import com.norvino.voicegroup.gift.GiftAnimEntrance
import com.norvino.voicegroup.gift.ext.replaceFragment
import com.norvino.voicegroup.galrerel.GalreRelAnimEntrance
import com.norvino.voicegroup.push.PushManager
import com.norvino.voicegroup.redpacket.RedPacketChange
import com.norvino.voicegroup.redpacket.SendRedPacketDialog
import com.norvino.voicegroup.service.ISubscription
import com.norvino.voicegroup.service.business.ConfigManager
import com.norvino.voicegroup.squaregroup.SquareGroupActivity
import com.norvino.voicegroup.util.GsonUtil
import com.norvino.voicegroup.util.KeyboardUtils2
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.SpUtil
import com.norvino.voicegroup.util.TimeUtils
import com.norvino.voicegroup.widget.dialog.SingleBnDialog
import event.StubEvent
import event.EmptyEvent
import event.ErrorInfoEvent
import event.MentorSuccessEvent
import event.IdleEvent
import event.NullEvent
import event.WelcomeMsgEvent
import app.family.FamilyEvent
import kotlinx.android.synthetic.main.groupchat_framgent_chat.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.global.GlobalHolder
import app.global.MentionWatcher
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class GroupChatFragment : BaseFragment() {

    /**
     * Set in onViewCreated after the fragment is placed into ctvContent.
     */
    var contentFragment: ContentFragment? = null

    /**
     * Created in initInputPresenter, which also publishes it through GlobalHolder.value.
     * onDestroyView resets both to null.
     */
    var inputPresenter: MentionWatcher? = null

    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
        private set

    /**
     * Taken from the activity's ViewModelProvider in onCreateView, so other fragments in the same
     * activity share this instance. It stays null if the fragment had no activity at that point.
     */
    var chatViewModel: GroupChatViewModel? = null

    var toolbarFragment: ToolbarFragment? = null

    var businessViewModel: BusinessViewModel? = null

    /**
     * Only created in initView, and only when chatViewModel already has a groupId. Every use goes
     * through a null-safe call.
     */
    var giftManager: GroupGiftManager? = null

    var featuresFragment: FeaturesFragment? = null

    /**
     * Cancelled in onDestroyView together with launchedJob.
     */
    var pendingJob: Job? = null

    internal var launchedJob: Job? = null

    // 第一次onResume时不使用发送红包
    private var isFirstResume = true

    /**
     * Holds the handles returned by PushManager in listenBroadcast so that unsubscribeAll can
     * release each of them.
     */
    private val subscriptionList by lazy {
        mutableListOf<ISubscription>()
    }

    /**
     * Delivered by Sly while the fragment is subscribed. It passes the error's code, desc and info
     * unchanged to the IFamilyCall service, together with the host activity.
     */
    @MessageBinding
    fun hummerErrorEvent(hummerErrorEvent: ErrorInfoEvent) {
        Axis.getService(IFamilyCall::class.java)
            ?.handlerHummerErrorBiz(
                requireActivity(),
                hummerErrorEvent.code,
                hummerErrorEvent.desc,
                hummerErrorEvent.info
            )
    }

    fun initView(view: View) {
        // Pads the top by the status bar height so the main layout starts below it.
        skswMain?.apply {
            setPadding(0, ScreenUtil2.getStatusBarHeight(requireContext()), 0, 0)
        }

        // groupId was set in onCreateView from the intent extra. Without it, no gift manager
        // exists and gift calls later do nothing.
        chatViewModel?.groupId?.let {
            giftManager = GroupGiftManager(this@GroupChatFragment, view, it).apply {
                initGiftDisplay()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request 1 is the photo picker that the emptyLive observer in initData starts.
            1 -> { //发送图片
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                data?.also {
                    it.getStringExtra("IMG_PATH")?.also { path ->
                        context?.also { context ->
                            val checked = it.getBooleanExtra("FLASH_PIC_CHECKED", false)
                            // Reports the event only when the flash-picture option was ticked. The
                            // image is sent either way, with the flag passed on.
                            if (checked) {
                                Axis.getService(IFamilyCall::class.java)
                                    ?.reportEvent("1011-0050", listOf(VoiceGroupManager.getLoginUid().toString(), "2"))
                            }
                            Logger2.debug("GroupChatFragment", "FLASH_PIC_CHECKED $checked")
                            chatViewModel?.sendImageMsg(context, path, 0, 0, checked)
                        }
                    }
                }
            }
            // The keyboard is reopened before the result code is checked, so a cancelled member
            // pick still returns focus to the input.
            16 -> {
                openSoftKeyboard()
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                data?.also {
                    val dataJson = it.getStringExtra("data")
                    // A TypeToken is needed because the generic list type is erased at runtime and
                    // Gson could not otherwise build FamilyMemberBean items.
                    val type = object : TypeToken<List<FamilyMemberBean?>?>() {}.type
                    val list: List<FamilyMemberBean> = GsonUtil.gson.fromJson(dataJson, type)
                    // Only a "mention" result with at least one member adds a mention. Only the
                    // first member in the list is used.
                    if (it.getStringExtra("code") == "mention") {
                        if (list.isNotEmpty()) {
                            val fMemberBean = list[0]
                            inputPresenter?.addMention(fMemberBean.uid, fMemberBean.nickname, false)
                        }
                    }

                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_framgent_chat
    }

    /**
     * The view models are fetched and initialised before the layout is inflated, so they are ready
     * when onViewCreated and initView run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        activity?.also {
            businessViewModel = ViewModelProvider(it)[BusinessViewModel::class.java]
            chatViewModel =  ViewModelProvider(it)[GroupChatViewModel::class.java]
        }

        // The group is initialised only when the extra is present. A present but null value
        // becomes an empty string.
        activity?.intent?.also { intent ->
            if (intent.hasExtra("key_channel_id")) {
                val channelId = intent.getStringExtra("key_channel_id") ?: ""
                chatViewModel?.initGroupId(channelId)
                businessViewModel?.init(channelId, chatViewModel)
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables the @MessageBinding handlers below. It is paired with Sly.unsubscribe in
        // onDestroyView.
        Sly.subscribe(this)
        Axis.getService(IFamilyCall::class.java)?.also {
            // Sends "1" for male and "2" otherwise. An empty string is used when no group id is
            // known.
            val gender = if(it.isMale()) "1" else "2"
            it.reportEvent("515003-0007", listOf(chatViewModel?.groupId ?: "", gender))
        }
        rootView = view
        // Each child fragment is placed into its container and also assigned to that container's
        // view property.
        this.contentFragment = ContentFragment().also {
            replaceFragment(R.id.ctvContent, it)
            ctvContent.view = it
        }

        this.featuresFragment = FeaturesFragment().also {
            replaceFragment(R.id.ftvFeature, it)
            ftvFeature.view = it
        }

        this.toolbarFragment = ToolbarFragment().also {
            replaceFragment(R.id.tbvToolbar, it)
            tbvToolbar.view = it
        }

        // Order matters here. initView needs the groupId for giftManager, and initInputPresenter
        // needs featuresFragment to exist. handleNextJump comes last because it may use
        // giftManager and businessViewModel.
        initView(view)

        initOptional()

        initData(view)

        initInputPresenter()

        listenBroadcast()

        replaceFragment(R.id.giftEntrance, GiftAnimEntrance())

        replaceFragment(R.id.GalreRelEntrance, GalreRelAnimEntrance())

        //处理跳转
        handleNextJump()

    }

    private fun initInputPresenter() {
        inputPresenter = MentionWatcher(this).also {
            GlobalHolder.value = it
        }

        // The non-null assertion holds because inputPresenter was assigned on the line above. The
        // watcher and the features fragment are then wired to each other.
        featuresFragment?.setMentionWatcher(inputPresenter!!)

        inputPresenter?.setListener(featuresFragment)
    }

    fun initOptional() {

    }

    /**
     * Any StubEvent closes the whole host activity.
     */
    @MessageBinding(scheduler = 0)
    fun exitOrJoinGroupCloseActivity(event: StubEvent) {
        activity?.finish()
    }

    @MessageBinding(scheduler = 0)
    fun guideGiftEvent(event: EmptyEvent) {
        // Waits until the fragment is resumed. When a novice award exists, it shows the open-box
        // dialog and starts guide step 2 only after that dialog is dismissed. Otherwise step 2
        // starts straight away.
        lifecycleScope.launchWhenResumed {
            val award = businessViewModel?.noviceGuideCompletedAward
            // 展示打开盲盒弹窗
            if (null != award) {
                getContext()?.also { context ->
                    val guideOpenBoxDialog = GuideOpenBoxDialog(context)
                    guideOpenBoxDialog.setData(award.imageURL, award.name)
                    guideOpenBoxDialog.setDismissCallBack {
                        showGuideStep2()
                    }
                    guideOpenBoxDialog.show()
                }
            } else {
                showGuideStep2()
            }
        }
    }

    /**
     * Once resumed, it observes menuLoadedLiveData with the view lifecycle and builds a new
     * UserGuide on each emission. block is handed to the guide, and initData uses it to mark the
     * guide complete.
     */
    private fun showGuide(
        anchor: View,
        block: () -> Unit,
    ) {
        activity?.let { act ->
            lifecycleScope.launchWhenResumed {
                businessViewModel?.menuLoadedLiveData?.observe(viewLifecycleOwner) {
                    UserGuide().newGuide(
                        activity = act,
                        view = anchor,
                        layoutInflater = layoutInflater,
                        oneGuideArchor = R.id.flBottomInput,
                        twoGuideArchor = R.id.ivOpenBox,
                        vaultGuideArchor =  R.id.flBottomInput,
                        block = block
                    )
                }
            }

        }
    }

    /**
     * 展示第二步使用引导
     */
    fun showGuideStep2() {
        // Captures the activity now and runs the activity overload only once the fragment is
        // resumed. Nothing runs if the fragment is detached.
        activity?.also {
            lifecycleScope.launchWhenResumed {
                showGuideStep2(it)
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun hideGiftPanelEvent(event: FamilyEvent) {
        giftManager?.hideFragment()
    }

    @MessageBinding(scheduler = 0)
    fun mentorSuccess(event: MentorSuccessEvent) {
        chatViewModel?.onMentorSuccess(event.fromUid)
    }

    @MessageBinding(scheduler = 0)
    fun onOpenSoftKeyboard(event: IdleEvent) {
        openSoftKeyboard()
    }

    @MessageBinding(scheduler = 0)
    fun showBindPhone(event: NullEvent) {
        Axis.getService(IFamilyCall::class.java)?.toBindPhone()
    }

    @MessageBinding(scheduler = 0)
    fun welcomeMsgEvent(event: WelcomeMsgEvent) {
        // Asks the chat view model to refresh by setting refreshLive to true.
        chatViewModel?.refreshLive?.value = true
    }

    private fun initData(view: View) {
        // The observers are bound to the host activity's lifecycle rather than the view's, so they
        // stay active until the activity is destroyed. If the context is not a LifecycleOwner,
        // nothing in this method runs.
        val context = context
        if (context is LifecycleOwner) {
            chatViewModel?.also {
                it.getMasterConfig()
                // 输入面板区域收回
                it.bindMobileLive.observe(context) {
                    closeInputPanels()
                }

                // The emitted value is ignored: every emission opens the gift panel.
                it.pendingLive.observe(context) { show ->
                    giftManager?.showPanel()
                }

                // Every emission opens the photo selector with request code 1, and its result
                // comes back through onActivityResult.
                it.emptyLive.observe(context) { show ->
                    Axis.getService(IFamilyCall::class.java)?.photoSelectActivityForResult(this, 1, true)
                }

                // Shows or hides the progress dialog to mirror the loading flag.
                it.loadingLive.observe(context) { show ->
                    if (show) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                // A network error triggers a reload of the session data.
                it.netErrorLive.observe(context) {
                    chatViewModel?.loadSessionData()
                }
            }

            businessViewModel?.also {
                // Only an explicit false shows the guide; true or null do nothing. The
                // "newGuideShow" flag is written when the guide is started, not when it is
                // completed.
                it.newGuideShownLiveData.observe(context) { isShow ->
                    if (isShow == false) {
                        showGuide(view) {
                            it.setNewGuideComplete()
                        }
                        SpUtil.putBoolean2("newGuideShow", true)
                    }
                }
                // Called after the observer is registered, so the result it produces reaches that
                // observer.
                it.getNewGuideShow()
            }

            // Keeps only pairs whose second value is non-empty, drops consecutive repeats and logs
            // each one. Collection stops when the fragment's lifecycleScope ends.
            Axis.getService(IFamilyCall::class.java)?.flashPicPreviewFlow()
                ?.filter { it.second.isNotEmpty() }
                ?.map { it.second }
                ?.distinctUntilChanged()
                ?.onEach { Logger2.info("GroupChatFragment", "flashPicPreview $it") }
                ?.launchIn(lifecycleScope)
        }
    }

    /**
     * 关闭输入区域面板收回
     */
    fun closeInputPanels() {
        // The keyboard is hidden only when skswMain reports it open. The feature page is closed in
        // every case.
        skswMain?.also {
            if (it.isSoftKeyboardPop) {
                KeyboardUtils2.hideKeyboard(context)
            }
        }
        featuresFragment?.closeFeaturePage()
    }

    /**
     * Avoids stacking a second SquareGroupActivity when one is already open, then always finishes
     * the current activity.
     */
    fun leaveToSquareGroup() {
        if (!ActivityTracker.isActivityOpen(SquareGroupActivity::class.java)) {
            startActivity(Intent(activity, SquareGroupActivity::class.java))
        }
        activity?.finish()
    }

    private fun listenBroadcast() {
        subscriptionList.also {
            // Pushes for other groups are ignored. For this group, the stored current-group key is
            // cleared and a dialog is shown that cannot be cancelled, so its confirm button, which
            // leaves to the square, is the only way out.
            it.add(PushManager.subscribeDisbandGroup { info ->
                val groupId = info.groupId
                if (groupId == chatViewModel?.groupId) {
                    CommonPrefs.getOrCreate()?.putString(GroupChatViewModel.CURRENT_GROUP_KEY, "")
                    val builder = SingleBnDialog.SingleBnDialogBuilder().apply {
                        tag = "disbandGroupDialog"
                        title = getString(R.string.groupchat_chat_disband_group)
                        confirmText = getString(R.string.groupchat_confirm)
                        canceledOnTouchOutside = false
                        cancelable = false
                        callback = { leaveToSquareGroup() }
                    }
                    val dialog = builder.create()
                    dialog.show(this)
                }
            })
            // Handled the same way as a disband, with a different title and confirm text.
            it.add(PushManager.subscribeRemovedFromGroup { info ->
                val groupId = info.groupId
                if (groupId == chatViewModel?.groupId) {
                    CommonPrefs.getOrCreate()?.putString(GroupChatViewModel.CURRENT_GROUP_KEY, "")
                    val builder = SingleBnDialog.SingleBnDialogBuilder().apply {
                        tag = "removedFromGroupDialog"
                        title = getString(R.string.groupchat_chat_remove_from_group)
                        confirmText = getString(R.string.groupchat_chat_ok)
                        canceledOnTouchOutside = false
                        cancelable = false
                        callback = { leaveToSquareGroup() }
                    }
                    val dialog = builder.create()
                    dialog.show(this)
                }
            })
            // The UI work is launched on the main dispatcher within lifecycleScope, whatever
            // thread delivers the push.
            it.add(PushManager.subscribeNewcomerFirstSpeakAwardPopup { push ->
                lifecycleScope.launch(Dispatchers.Main) {
                    showNewcomerGift(push)
                }
            })
            it.add(PushManager.subscribeFamilyGradeChange { push ->
                Logger2.info("GroupChatFragment", "familyGradeChange ${push.grade}")
                lifecycleScope.launch(Dispatchers.Main) {
                    toolbarFragment?.updateFamilyGrade(push.grade)
                }
            })
            it.add(PushManager.subscribeRewardAcquiredPopup { push ->
                Logger2.info("GroupChatFragment", "rewardAcquiredPopup ${push.rewardList}")
                lifecycleScope.launch(Dispatchers.Main) {
                    showTaskReward(push)
                }
            })
        }

    }

    /**
     * 打开软键盘
     */
    private fun openSoftKeyboard() {
        // Does nothing without an input field. It waits until resumed, then takes focus and asks
        // the input method to show with SHOW_IMPLICIT.
        featuresFragment?.getInputEditText()?.let { editText ->
            lifecycleScope.launchWhenResumed {
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Calls unsubscribe on each stored handle. The list itself is not cleared.
     */
    private fun unsubscribeAll() {
        subscriptionList.forEach {
            it.unsubscribe()
        }
    }

    /**
     * Releases in turn the mention watcher and its global reference, the push subscriptions, the
     * gift manager, the Sly registration, and both jobs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inputPresenter?.reset()
        inputPresenter = null
        GlobalHolder.value = null
        unsubscribeAll()
        giftManager?.release()
        Sly.unsubscribe(this)
        pendingJob?.cancel()
        launchedJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // initialized is true while paused and false while resumed.
        chatViewModel?.initialized = true
    }

    override fun onResume() {
        super.onResume()
        chatViewModel?.initialized = false
        // RedPacketChange(false) is posted on every resume except the first one.
        if (!isFirstResume) {
            Sly.post(RedPacketChange(false))
        }
        isFirstResume = false
    }

    /**
     * 处理跳转信息
     */
    private fun handleNextJump() {
        // Runs once resumed. A missing key_next_jump defaults to the URL jump, but a URL is opened
        // only when key_url is also present. Otherwise the jump value selects a branch, and
        // unknown values do nothing.
        lifecycleScope.launchWhenResumed {
            getActivity()?.intent?.also { intent ->
                val nextJump = intent.getIntExtra(
                    "key_next_jump",
                    GroupChatNextJump.JUMP_URL.value
                )
                Logger2.info("GroupChatFragment", "nextJump:$nextJump")
                if (nextJump == GroupChatNextJump.JUMP_URL.value && intent.hasExtra("key_url")) {
                    val url = intent.getStringExtra("key_url")
                    businessViewModel?.jumpUrlAfterInit(requireActivity(), url)
                } else {
                    when (nextJump) {
                        GroupChatNextJump.JUMP_GIFT.value -> {
                            chatViewModel?.also {
                                // Opens the gift panel from a main-dispatcher coroutine in the
                                // view model's scope.
                                it.viewModelScope.launch(Dispatchers.Main){
                                    giftManager?.showPanel()
                                }
                            }
                        }
                        GroupChatNextJump.JUMP_RED_BAG.value -> {
                            (context as? FragmentActivity)?.also {
                                SendRedPacketDialog().show(
                                    it.supportFragmentManager,
                                    "SendRedPacketDialog"
                                )
                            }
                        }
                        GroupChatNextJump.JUMP_SEND_TASK_INVITE.value -> {
                            // The preference key combines the group id (0 when unknown) with the
                            // login uid, so the invite goes out at most once per calendar day per
                            // group and user.
                            val groupId = chatViewModel?.groupId ?: 0
                            val lastTime =
                                SpUtil.getLong2("sendTaskInvite${groupId}${VoiceGroupManager.getLoginUid()}")
                            val isToday = TimeUtils.isSameDay(lastTime, System.currentTimeMillis())
                            Logger2.info("GroupChatFragment", "send task tip $lastTime $isToday")

                            if (!isToday) {
                                val config =
                                    ConfigManager.getConfig("task_invite_msg_show")
                                val content =
                                    ConfigManager.getConfig("task_invite_msg")
                                Logger2.info("GroupChatFragment", "send task invite $config $content")
                                // Both config values must be non-empty. If either is missing, no
                                // time is stored and the next entry tries again.
                                if (!config.isNullOrEmpty() && !content.isNullOrEmpty()) {
                                    chatViewModel?.sendTextMsg(config, content)
                                    SpUtil.putLong2(
                                        "sendTaskInvite${groupId}${VoiceGroupManager.getLoginUid()}",
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for the back key when closeFeaturePage reports that it closed a page.
     * Every other case returns false and is left to the caller.
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            featuresFragment?.apply {
                if (closeFeaturePage())
                    return true
            }
        }
        return false
    }

    companion object

}
