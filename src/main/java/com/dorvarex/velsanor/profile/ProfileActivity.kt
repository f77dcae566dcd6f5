/*
 * Shows one user's profile page, chosen by the uid in the launching intent, and lets the viewer
 * chat, call, send a like or a guard gift, or, on their own page, edit the profile and change the
 * avatar. initWithUidAndLoad puts the target uid into ProfileViewModel, wires the views and click
 * handlers, then starts loads whose LiveData results come back through observers into
 * showUserInfo, the dynamic strip, the guard view and the bottom bar. A male viewer who arrives
 * from home can step through a recommended uid list with next and previous buttons, which reuse
 * this activity and reload it for the new uid. Sly events that arrive between onCreate and
 * onDestroy either refresh the page or queue changed profile keys, which onResume turns into a
 * dynamic guide dialog.
 */
package com.dorvarex.velsanor.profile

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.RenleRaDynamic
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.FileUtils2
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.dialog.GuardInfoDialog
import com.dorvarex.velsanor.profile.profilecard.ProfileCardActivity
import com.dorvarex.velsanor.profile.widget.GuardView
import com.dorvarex.velsanor.profile.widget.ProfileBasisInfoView
import com.dorvarex.velsanor.profile.widget.ProfileBottomHeartBeatStyle
import com.dorvarex.velsanor.profile.widget.ProfileBottomOrdinaryStyle
import com.dorvarex.velsanor.profile.widget.ProfileCertificationView
import com.dorvarex.velsanor.profile.widget.ProfileDynamicView
import com.dorvarex.velsanor.profile.widget.ProfileOptionVIew
import com.dorvarex.velsanor.profile.widget.ProfileOtherInfo
import com.dorvarex.velsanor.profile.widget.ProfileTagInfoView
import com.dorvarex.velsanor.profile.widget.ProfileUserInfoView
import com.dorvarex.velsanor.profile.widget.ProfileVoiceCardView
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.google.android.material.appbar.AppBarLayout
import com.norvino.queue.scene.IScene
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import app.profile.event.ProfileItemChangeEvent
import app.log3.Logger2
import app.sly.UidMessage
import scene.Scene4
import scene.Scene5
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.common.SizeUtils
import tv.athena.util.file.YYFileUtils
import app.profile.info.isCurrentUserMale
import java.util.UUID
import kotlin.math.abs

/**
 * Views are looked up with findViewById each time they are used, except dynamicView, which is kept
 * after inflation. Page state lives in the fields below and in the two activity-scoped view
 * models.
 */
class ProfileActivity : AbsActiveActivity() {

    companion object {

        /**
         * Builds the launch intent. A null fromCtx falls back to the context from AppContext, and
         * if that is also null nothing starts. A null sid is stored as 0L, which matches the
         * default onCreate reads back. The other nullable values are put as they are, so the
         * reading side supplies its own defaults.
         */
        fun startActivity(fromCtx: Context?, uid: Long, from: String?, chatFrom: String?, roleType: String?, targetRoleType: String?, sid: Long?, extraMessage: String, playType: Int?, target: Long?, realAnchorUid: Long?, roomType: Int?,
                          recommendUidList: List<Long>?, isFromHome: Boolean?) {
            val c = fromCtx ?: AppContext.getContext()
            if (c != null) {
                val loadIntent = Intent(c, ProfileActivity::class.java)
                loadIntent.putExtra("KEY_UID", uid)
                loadIntent.putExtra("KEY_SID", sid ?: 0L)
                loadIntent.putExtra("KEY_FROM", from)
                loadIntent.putExtra("KEY_CHAT_FROM", chatFrom)
                loadIntent.putExtra("KEY_ROLETYPE", roleType)
                loadIntent.putExtra("KEY_TARGETROLETYPE", targetRoleType)
                loadIntent.putExtra("KEY_INTENT", extraMessage)
                loadIntent.putExtra("KEY_PLAYTYPE", playType)
                loadIntent.putExtra("KEY_TARGET", target)
                loadIntent.putExtra("KEY_ROOMTYPE", roomType)
                loadIntent.putExtra("KEY_REALANCHORUID", realAnchorUid)
                loadIntent.putExtra("KEY_IS_FROM_HOME", isFromHome)
                if (recommendUidList != null && recommendUidList.isNotEmpty()) {
                    // The list is put only when it holds at least one uid. onCreate therefore sees
                    // null for both a null list and an empty one, and leaves nextRecommendUids
                    // empty.
                    loadIntent.putExtra("KEY_RECOMMEND_UID_LIST", recommendUidList.toLongArray())
                }
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity, such as the AppContext fallback. Without the flag,
                // startActivity can throw.
                if (c !is Activity) {
                    loadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                c.startActivity(loadIntent)
            }
        }
    }

    /**
     * Holds the last queryBannedStatus result from clickChangeAvatar. It is written only in
     * onDataLoaded and checked at once by checkBannedStatus.
     */
    private var bannedStatus: VelsanorRcs.QueryBannedStatusResp? = null

    /**
     * Room id read from KEY_SID in onCreate; it is 0 when the caller passed none.
     */
    var sid: Long = 0

    /**
     * The signed-in user's own info, read at the end of onCreate. handleDynamicGuide passes it as
     * otherUser.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * NONE skips the locking in lazy, so the first read must happen on a single thread, here the
     * main thread during onCreate. Both view models come from ViewModelProvider(this), so they
     * survive configuration changes together with this activity.
     */
    private val viewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }
    private val profileEditViewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ProfileEditViewModel::class.java)
    }


    /**
     * Scene hooks for the AbsActiveActivity base. The list form and the single form return
     * different classes.
     */
    override fun currentScenes(): List<Class<out IScene>>? {
        return listOf<Class<out IScene>>(Scene5::class.java)
    }

    override fun currentScene(): Class<out IScene> {
        return Scene4::class.java
    }

    /**
     * A null value is ignored and leaves the certification view as it was. The safe call covers a
     * layout that has no pv_certification.
     */
    private val realNameObserver = Observer<Boolean> { realNameVerify ->
        if (realNameVerify == null) {
            return@Observer
        }
        val certificationView = findViewById<ProfileCertificationView>(R.id.pv_certification)
        certificationView?.setRealNameState(realNameVerify)
    }

    /**
     * Opens the IM service's profile card dialog only for a non-null response with code 0; any
     * other code is dropped without notice. Intimacy falls back to 0 and the nickname to an empty
     * string when their LiveData holds no value yet.
     */
    private val businessCardObserver = Observer<VelsanorUser.GetTargetBusinessCardResp?> { businessCardResp ->
        if (businessCardResp != null && businessCardResp.code == 0) {
            val intimacy = viewModel.userIntimacyData.value ?: 0L
            Axis.getService(IIMChatService::class.java)?.showUserProfileCardDialog(
                    viewModel.targetUid,
                    this,
                    businessCardResp.emotion,
                    businessCardResp.wechat,
                    intimacy,
                    viewModel.userInfoLiveData.value?.nickName ?: "",
                    businessCardResp.explanation,
                    businessCardResp.totalIntimacy,
                    businessCardResp.unlock
            )
        }
    }

    /**
     * Renders each loaded user and skips null. When forbidStatus is 1, the widgets are filled from
     * an empty UserInfo so none of the target's fields stay on screen, and a dialog opens. The
     * block state is read once, when the dialog is built. Confirming blocks the uid only if it was
     * not blocked at that moment, then always finishes the page. Cancelling opens the chat
     * instead.
     */
    private val userInfoObserver = Observer<VelsanorUser.UserInfo?> { userInfo ->
        if (userInfo == null) {
            return@Observer
        }
        //账号封禁
        if (userInfo.forbidStatus == 1) {
            val followService = Axis.getService(IFollowService::class.java)
            val hasBlock = followService?.getBlockStatusData(viewModel.targetUid)?.value ?: false
            CommonDialog.Builder()
                    .content(getString(R.string.anti_garbage_user_banned_tips))
                    .confirmText(getString(if (hasBlock) R.string.confirm else R.string.fobid_block_confirm))
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            if (!hasBlock){
                                val followService = Axis.getService(IFollowService::class.java)
                                followService?.block(true, userInfo.uid)
                            }
                            finish()
                        }
                    }).cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            startChat()
                        }
                    }).build().show(this@ProfileActivity)
            showUserInfo(VelsanorUser.UserInfo())
        } else {
            showUserInfo(userInfo)
        }
    }

    /**
     * Bottom bar helpers are created on first access. Both get click handlers in
     * setClickListeners, and updateBottomLayout attaches bottomHeartBeatStyle to fl_bottom_layout.
     */
    private val bottomOrdinaryStyle: ProfileBottomOrdinaryStyle by lazy {
        ProfileBottomOrdinaryStyle(this)
    }
    private val bottomHeartBeatStyle: ProfileBottomHeartBeatStyle by lazy {
        ProfileBottomHeartBeatStyle(this)
    }
    /**
     * A ViewStub can be inflated only once. After that it leaves the hierarchy and findViewById
     * returns null, so lazy keeps the inflated view. If the stub is missing, or the inflated root
     * is not a ProfileDynamicView, the value stays null, which is why every use goes through a
     * safe call. The first read inflates the view, so even the hide in queryDynamicIfAllowed
     * creates it.
     */
    private val dynamicView by lazy {
        findViewById<ViewStub>(R.id.view_stub_dynamic)?.inflate() as? ProfileDynamicView
    }

    override fun getLogTag() = "profile_tag"

    /**
     * A needToast of true asks for the profile guide. False or a null response falls back to
     * picking a guide from the keys profileChangeKeys holds at the moment the result arrives.
     */
    private fun onDynamicToastResp(it: RenleRaDynamic.QueryIfNeedDynamicToastResp?) {
        if (it != null && it.needToast) {
            handleDynamicGuide(true, profileChangeKeys)
        } else {
            handleDynamicGuide(false, profileChangeKeys)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        // Starts with the same status bar color and dark mode that the app bar listener restores
        // when the header is fully expanded.
        DisplayUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.bg_50_00000000))
        LoginLayoutHelper.setStatusBarDark(this)

        // This pairs with Sly.unsubscribe in onDestroy. The @MessageBinding methods receive events
        // only between those two calls.
        Sly.subscribe(this)

        // Missing extras read as 0. A uid of 0 makes initWithUidAndLoad return without loading
        // anything.
        sid = intent.getLongExtra("KEY_SID", 0L)
        val uid = intent.getLongExtra("KEY_UID", 0L)
        val recommendList = intent.getLongArrayExtra("KEY_RECOMMEND_UID_LIST")
        // Recommendations are used only when isCurrentUserMale() holds and the array has at least
        // one entry; isTrueValue turns the null from a missing array into false. Example: a male
        // viewer with [11, 12] in the intent gets nextRecommendUids [11, 12], and the next button
        // is styled as enabled.
        if (isCurrentUserMale() && (recommendList?.isNotEmpty()).isTrueValue()) {
            nextRecommendUids = recommendList?.toMutableList() ?: mutableListOf()
            Logger2.i("ProfileActivityRecommend", nextRecommendUids.toString())
        }
        val fromHome = intent.getBooleanExtra("KEY_IS_FROM_HOME", false)
        // The next button shows only for launches from home. The previous button is styled and
        // made visible only after the first step, through refreshRecommendButtons.
        findViewById<TextView>(R.id.btn_next).visibility = if (fromHome) View.VISIBLE else View.GONE
        if (fromHome) {
            updateNextButton()
            Axis.getService(IWellato::class.java)?.sendEvent("52001", "0005")
        }
        Logger2.i("ProfileActivityRecommend", nextRecommendUids.size.toString())
        // Updates to the signed-in user's info go to onCurrentUserInfoUpdated, which uses them
        // only when the page shows that same user.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { currentUserInfo ->
            onCurrentUserInfoUpdated(currentUserInfo)
        }

        initWithUidAndLoad(uid)
        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
    }

    /**
     * Loads the page for one uid. The next and previous buttons call it again, so every setup step
     * below runs once more for each new uid. A uid of 0 returns at once and leaves the page empty.
     * initViewModel must come first, because initView, initData and the gift dialog call all read
     * viewModel.targetUid.
     */
    private fun initWithUidAndLoad(it: Long) {
        Logger2.i("ProfileActivityRecommend", "init $it")
        if (it == 0L) {
            return
        }
        initViewModel(it)
        initView()
        setAppBarListener()
        setClickListeners()
        initData()
        // The new-user gift dialog is requested on every load, including each recommend step.
        // IUserService decides whether it actually appears.
        Axis.getService(IUserService::class.java)?.showNewUserGiftDialog(this, viewModel.targetUid)
    }

    /**
     * Both branches set the same text. Only the trailing red-bag icon depends on whether the task
     * center reports an open user-information task.
     */
    private fun onUserInfoTaskChanged(it: Boolean) {
        if (it) {
            findViewById<TextView>(R.id.tv_edit).setText(R.string.text_edit_personal_profile)
            val dr = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            // setCompoundDrawables draws with the bounds already set on the drawable. Without
            // setBounds, the icon would have zero size and not show.
            dr.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
            findViewById<TextView>(R.id.tv_edit).compoundDrawablePadding = DisplayUtil.dipToPx(5)
            findViewById<TextView>(R.id.tv_edit).setCompoundDrawables(null, null, dr, null)
        } else {
            findViewById<TextView>(R.id.tv_edit).setText(R.string.text_edit_personal_profile)
            findViewById<TextView>(R.id.tv_edit).setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Stay time is reported before super.onDestroy, while the view model can still be read. When
     * the page showed the signed-in user, their info is fetched again with no callback.
     */
    override fun onDestroy() {
        viewModel.reportProfileStay()
        if (viewModel.targetUid == AccountManager.getCurrentUserId()) {
            Axis.getService(IUserService::class.java)?.getUserInfo(AccountManager.getCurrentUserId(), null)
        }
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    /**
     * On reconnect, the follow status for the current target is fetched again with true as the
     * second argument. On disconnect, only a toast is shown.
     */
    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger2.i("ProfileActivity", "networkConnect() state is: ${event.isConnected}")
        if (event.isConnected) {
            Axis.getService(IFollowService::class.java)?.getFollowStatusData(viewModel.targetUid, true)
        } else {
            ToastUtil.showToastResId(R.string.network_error)
        }
    }

    /**
     * 缓存当前改动过的字段
     */
    private var profileChangeKeys: ArrayList<String> = arrayListOf()

    /**
     * Collects the keys of edited profile items. Null or empty items are skipped, and duplicates
     * are kept. onResume consumes the list.
     */
    @MessageBinding
    fun onProfileItemChangeEvent(event: ProfileItemChangeEvent) {
        Logger2.i("ProfileActivity", "onProfileItemChangeEvent  ${event.item}")
        if (!TextUtils.isEmpty(event.item)) {
            profileChangeKeys.add(event.item)
        }
    }

    /**
     * handleProfileChanges receives the list before it is cleared. onDynamicToastResp, however,
     * reads this field later, when its result arrives, and sees only keys added after the clear.
     */
    override fun onResume() {
        super.onResume()
        if (profileChangeKeys.isNotEmpty()) {
            handleProfileChanges(profileChangeKeys)
            profileChangeKeys.clear()
        }
    }

    /**
     * Reloads only when the event names the uid on screen; updates for other users are ignored.
     */
    @MessageBinding
    fun onUserInfoUpdateEvent(event: UidMessage) {
        Logger2.i("ProfileActivity", "onUserInfoUpdateEvent  ${event.uid}")
        if (event.uid == viewModel.targetUid) {
            viewModel.loadUserInfo()
        }
    }

    private fun initData() {
        // Records the target as visited before loading. This also happens for each recommend step
        // and for the viewer's own page.
        UserRepository.saveVisitor(viewModel.targetUid)
        viewModel.loadUserInfo()
        viewModel.reportSelfProfileEvent()
        // The header update prompt is offered only on other users' pages.
        if (viewModel.targetUid != AccountManager.getCurrentUserId()) {
            Axis.getService(IUpdateHeaderService::class.java)?.showUpdateHeaderFragment(pageFrom = IUpdateHeaderService.SourceType.PROFILE, activity = this)
        }
        /**
         * 拉取亲密度
         */
        viewModel.userIntimacyData.observe(this) {
            val uid = viewModel.targetUid
            queryDynamicIfAllowed(uid, it)
        }
        // Each intimacy value the observer above receives runs queryDynamicIfAllowed again for the
        // current target.
        viewModel.getUserIntimacy()

        // Old observers are removed and the value is cleared before observing again, because
        // LiveData hands its current value to a new observer at once. Without this, a card
        // response left from an earlier target would reopen the card dialog on each recommend
        // step.
        viewModel.businessCardLiveData.removeObservers(this)
        viewModel.businessCardLiveData.value = null
        viewModel.businessCardLiveData.observe(this, businessCardObserver)

        // dynamicToastData wraps every observer it is given, so the earlier registration is
        // removed first; otherwise each switch adds one more.
        viewModel.dynamicToastData.removeObservers(this)
        viewModel.dynamicToastData.observe(this, Observer {
            onDynamicToastResp(it)
        })
        viewModel.realNameVerifyLiveData.observe(this, realNameObserver)
        viewModel.checkRealNameVerify()
        // Because the value is cleared first, GuardView.update receives null first instead of the
        // previous target's guard relation.
        viewModel.guardRelationLiveData.value = null
        viewModel.guardRelationLiveData.observe(this) {
            findViewById<GuardView>(R.id.gv_guard).update(it)
        }

        // Any change to the set of already-liked uids rebuilds the bottom bar, so the like button
        // matches the new set.
        Axis.getService(IIMChatService::class.java)?.getAlreadyHeartBeatIds()?.observe(this) {
            updateBottomLayout()
        }
    }

    /**
     * Copies the intent extras into ProfileViewModel for the given uid. Missing KEY_FROM,
     * KEY_ROLETYPE and KEY_TARGETROLETYPE become empty strings.
     */
    private fun initViewModel(it: Long) {
        viewModel.targetUid = it
        val fromPage: String = intent.getStringExtra("KEY_FROM") ?: ""
        viewModel.fromPage = fromPage
        // KEY_CHAT_FROM holds a ChatFrom value as a decimal string and defaults to PROFILE's
        // value. runCatching swallows a non-numeric string, which fails in toInt, and a number
        // that matches no entry, which fails in first. In both cases viewModel.chatFrom keeps its
        // previous value.
        val chatFrom = intent.getStringExtra("KEY_CHAT_FROM")
                ?: ChatFrom.PROFILE.value.toString()
        runCatching {
            viewModel.chatFrom = ChatFrom.values().first { it.value == chatFrom.toInt() }
        }
        viewModel.extra1 = intent.getStringExtra("KEY_ROLETYPE") ?: ""
        viewModel.extra2 = intent.getStringExtra("KEY_TARGETROLETYPE") ?: ""
        // startTime is reset for every uid loaded here.
        viewModel.startTime = System.currentTimeMillis()
        viewModel.loadUserInfo()
        profileEditViewModel.loadBaseInfo()
        // LiveData accepts the same observer object again on the same owner without throwing, so
        // repeated loads only re-register it.
        viewModel.userInfoLiveData.observe(this, userInfoObserver)
        // isFromMale compares the signed-in user's gender field to 1. It is false when the service
        // or its user info is missing.
        viewModel.isFromMale = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
    }

    /**
     * Edit controls appear only when the page shows the signed-in user.
     */
    private fun initView() {
        val editVisibility = if (viewModel.targetUid == AccountManager.getCurrentUserId()) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.fl_edit).visibility = editVisibility
        findViewById<ImageView>(R.id.img_edit_album).visibility = editVisibility
        findViewById<ImageView>(R.id.img_edit_avatar).visibility = editVisibility
        initGiftAndTask()

        val view = findViewById<ConstraintLayout>(R.id.profile_gift_record)
        // The gift record row shows only on the viewer's own page, and is hidden there when the
        // signed-in user's gender field is 0. If the service returns no info, the comparison is
        // false and the row shows.
        if (viewModel.targetUid == AccountManager.getCurrentUserId()) {
            val hideGiftRecord =
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0
            view.visibility = if (hideGiftRecord) View.GONE else View.VISIBLE
        } else {
            view.visibility = View.GONE
        }

    }

    /**
     * The lambdas below read viewModel.targetUid when they are clicked, not when they are set, so
     * they follow recommend steps.
     */
    private fun setClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.fl_edit_bn).setNoDoubleClickListener {
            ProfileEditActivity.startActivity(this, "2")
            viewModel.reportClickEvent()
        }

        findViewById<ConstraintLayout>(R.id.profile_gift_record).setNoDoubleClickListener(SetClickListenerGiftRecord)

        bottomHeartBeatStyle.clickHeartBeatListen = {
            onHeartBeatClick()
        }

        bottomHeartBeatStyle.clickIMListen = {
            startChat()
        }

        // Offers voice and video choices in a bottom sheet. Each choice calls the matching view
        // model method with this activity.
        bottomHeartBeatStyle.clickCallListen = {
            CommonBottomDialog.Builder(this).addItem("语音通话") {
                viewModel.start1v1Call(this)
            }.addItem("视频通话") {
                viewModel.startVideoCall(this)
            }.build().show()
        }
        bottomOrdinaryStyle.clickChatListener = {
            startChat()
        }
        bottomOrdinaryStyle.clickAudioChatListener = {
            viewModel.start1v1Call(this)
        }
        bottomOrdinaryStyle.clickVideoChatListener = {
            viewModel.startVideoCall(this)
        }
        // Steps forward: the current uid is appended to previousRecommendUids, and the head of
        // nextRecommendUids is loaded. Example: previous [], current 10, next [11, 12] becomes
        // previous [10], current 11, next [12]. When next is empty, only a toast shows, but the
        // event is sent either way.
        findViewById<TextView>(R.id.btn_next).setNoDoubleClickListener {
            Logger2.i("ProfileActivityRecommend", "点击下一个 size: ${nextRecommendUids.size}")
            if (nextRecommendUids.isNotEmpty()) {
                previousRecommendUids.add(viewModel.targetUid)
                val next = nextRecommendUids.removeAt(0)
                refreshRecommendButtons()
                initWithUidAndLoad(next)
            } else {
                ToastUtil.showToastResId(R.string.personal_recommend_is_empty)
            }
            Axis.getService(IWellato::class.java)?.sendEvent("52001", "0006", "0")
        }
        // Steps back: the last previous uid is loaded, and the current uid goes back to the front
        // of next. Continuing the example, previous [10], current 11, next [12] becomes previous
        // [], current 10, next [11, 12]. With an empty previous list, only the event is sent.
        findViewById<TextView>(R.id.btn_previous).setNoDoubleClickListener {
            Logger2.i("ProfileActivityRecommend", "点击上一个 size: ${previousRecommendUids.size}")
            if (previousRecommendUids.isNotEmpty()) {
                // The last element is read before removeAt, which then drops that same element.
                val pre = previousRecommendUids[previousRecommendUids.size - 1]
                nextRecommendUids.add(0, viewModel.targetUid)
                previousRecommendUids.removeAt(previousRecommendUids.size - 1)
                refreshRecommendButtons()
                initWithUidAndLoad(pre)
            }
            Axis.getService(IWellato::class.java)?.sendEvent("52001", "0006", "1")
        }
        val userInfoView = findViewById<ProfileUserInfoView>(R.id.pv_user_info)
        // On the viewer's own page, tapping the card opens ProfileCardActivity. On other pages, it
        // only reports events.
        userInfoView?.showCardListen = {
            if (viewModel.targetUid == AccountManager.getCurrentUserId()) {
                ProfileCardActivity.start(this@ProfileActivity, viewModel.targetUid)
            } else {
                viewModel.reportEnterEvent()
                Axis.getService(IWellato::class.java)?.sendEvent("52001", "0003", "0")
            }
        }

        findViewById<GuardView>(R.id.gv_guard).gotoGuardListListen = {
            Axis.getService(IIMChatService::class.java)?.gotoGuardListPage(this)
        }

        // Tapping a guard slot opens GuardInfoDialog for that slot. Its chat action routes to
        // sendGiftAndIm, which asks for confirmation before spending.
        findViewById<GuardView>(R.id.gv_guard).clickGuardListen = { guardInfo ->
            // 点击守护位置，展示守护弹窗
            val guardDialog = GuardInfoDialog().apply {
                updateGuardInfo(guardInfo)
                onInviteClick = {
                }
                onChatClick = {
                    sendGiftAndIm()
                }
                onGuardClick = {
                }
            }
            guardDialog.show(this)
        }

        // findViewById may find nothing, hence the safe calls. initView hides both icons on other
        // users' pages.
        val imgEditAvatar = findViewById<ImageView>(R.id.img_edit_avatar)
        imgEditAvatar?.setNoDoubleClickListener {
            Logger2.i("ProfileActivity", "img_edit_avatar click")
            clickChangeAvatar()
        }
        val imgEditAlbum = findViewById<ImageView>(R.id.img_edit_album)
        imgEditAlbum?.setNoDoubleClickListener {
            Logger2.i("ProfileActivity", "img_edit_album click")
            ProfileEditActivity.startActivity(this@ProfileActivity, "2", scrollType = 4)
        }
    }

    /**
     * Picks which dynamic guide to show. A jump request always gives PROFILE. Otherwise a photo
     * wall change outranks an about-me change: keys [KEY_ABOUT_ME, UPDATE_PHOTO_WALL] give PHOTO,
     * and any other keys give NONE, which returns without a dialog. Nothing happens when
     * IUserService or the signed-in user's info is missing.
     */
    private fun handleDynamicGuide(isJumpEdit: Boolean, changeKey: ArrayList<String>) {
        val currentUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo() ?: return
        val guideType = if (isJumpEdit) {
            GuideType.PROFILE
        } else {
            if (changeKey.contains(ProfileEditViewModel.UPDATE_PHOTO_WALL)) {
                GuideType.PHOTO
            } else if (changeKey.contains(ProfileEditViewModel.KEY_ABOUT_ME)) {
                GuideType.EMOTION
            } else {
                GuideType.NONE
            }
        }
        Logger2.i("ProfileActivity", "handleDynamicGuide $guideType.")
        if (guideType == GuideType.NONE) {
            return
        }
        Axis.getService(IDynamicService::class.java)?.showDynamicGuideDialog(
                this, guideType, user = currentUserInfo, otherUser = userInfo)
    }

    /**
     * 改动的字段中有需要跟踪的字段时重新查询动态提示，否则直接处理动态引导
     */
    private fun handleProfileChanges(changeKey: ArrayList<String>) {
        // intersect works on sets, so duplicate keys in the list make no difference. For tracked
        // keys, the choice is handed to viewModel.queryDynamicGuideShow instead of being made
        // here.
        if (changeKey.intersect(ProfileEditViewModel.TRACKED_KEYS).isNotEmpty()) {
            viewModel.queryDynamicGuideShow()
        } else {
            handleDynamicGuide(false, changeKey)
        }
    }

    /**
     * Decides whether the dynamic strip is shown. When the home service reports the feature off or
     * is missing, nothing changes, not even visibility. Otherwise the strip is hidden first and
     * shown again only by queryDynamicInfo2 once images arrive.
     */
    private fun queryDynamicIfAllowed(uid: Long, intimate: Long) {
        val isDynamicOpen = (Axis.getService(IHomeService::class.java)?.showDynamicFunc()).isTrueValue()
        if (!isDynamicOpen) {
            Logger2.i("ProfileActivity", "queryDynamicInfo() don't open dynamic function")
            return
        }
        dynamicView?.visibility = View.GONE
        if (uid == AccountManager.getCurrentUserId()) { // 是自己进入Profile页
            queryDynamicInfo2(uid)
        } else {
            // For other users, the strip stays hidden once intimacy reaches the configured
            // threshold. Example: with a threshold of 100, intimacy 100 hides it and 99 queries
            // it.
            val threshold = AppConfigV2.getInt(AppConfigKey.PROFILE_DYNAMIC_INTIMATE_THRESHOLD)
            if (intimate >= threshold) { // 亲密度大于等于阈值时，过滤掉
                Logger2.i("ProfileActivity", "queryDynamicInfo() intimate more than the threshold, intimate: $intimate, threshold:$threshold")
                dynamicView?.visibility = View.GONE
            } else {
                queryDynamicInfo2(uid)
            }
        }
    }

    /**
     * Requests up to 4 dynamic images for uid. The callback moves to the main thread before
     * touching views.
     */
    private fun queryDynamicInfo2(uid: Long) {
        Logger2.i("ProfileActivity", "queryDynamicInfoInner uid: $uid, $this")
        Axis.getService(IDynamicService::class.java)?.requestDynamicImageList(uid, 4L) { list ->
            runOnUiThread {
                Logger2.i("ProfileActivity", "queryDynamicInfo() uid: $uid, list size: ${list.size}, $this")
                // A recommend step can change the target while the request is running. A result
                // for an older uid hides the strip instead of showing another user's images.
                if (uid != viewModel.targetUid) {
                    Logger2.i("ProfileActivity", "uid changed, return")
                    dynamicView?.visibility = View.GONE
                    return@runOnUiThread
                }
                if (list.isEmpty()) {
                    dynamicView?.visibility = View.GONE
                    return@runOnUiThread
                }
                dynamicView?.visibility = View.VISIBLE
                dynamicView?.init(uid)
                // take(4) caps the list even if the service returns more than was requested.
                dynamicView?.updateData(list.take(4))
            }

        }
    }

    /**
     * When the IM service reports that its current chat is with this target, the page finishes
     * instead of calling toChat; a missing service compares against 0. runCatching swallows any
     * exception from toChat.
     */
    private fun startChat() {
        if (viewModel.targetUid == (Axis.getService(IIMChatService::class.java)?.getCurrentChatUid() ?: 0L)) {
            finish()
            return
        }
        runCatching {
            Axis.getService(IIMChatService::class.java)?.toChat(this, viewModel.targetUid, viewModel.chatFrom)
        }
    }

    /**
     * Pushes one UserInfo into every profile widget. It is also called with an empty UserInfo for
     * forbidden accounts, so every widget must accept default field values.
     */
    fun showUserInfo(userInfo: VelsanorUser.UserInfo) {
        updateVoiceCard(userInfo)
        // The living status label shows only when userStatus is 2. Its click opens the room for
        // the userInfo.sid captured here, and a later call replaces the listener with the new
        // user's sid.
        findViewById<TextView>(R.id.tv_living_status).visibility = if (userInfo.userStatus == 2) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_living_status).setOnClickListener {
            //主播，点击启动房间
            Axis.getService(IMediaCenter::class.java)?.toLiveRoom(
                    this,
                    "6",
                    userInfo.sid
            )
        }
        findViewById<ProfileUserInfoView>(R.id.pv_user_info).updateData(userInfo)
        findViewById<ProfileCertificationView>(R.id.pv_certification).updateData(userInfo)
        findViewById<ProfileBasisInfoView>(R.id.pv_basis_info).updateData(userInfo)
        findViewById<ProfileOtherInfo>(R.id.profile_other_info_view).updateData(userInfo)
        findViewById<ProfileTagInfoView>(R.id.profile_basic_info).update(userInfo)
        // The bottom bar is cleared first and rebuilt only for another user whose userType is not
        // 2. The viewer's own page and those users get no bar.
        findViewById<FrameLayout>(R.id.fl_bottom_layout).removeAllViews()
        if (viewModel.targetUid != AccountManager.getCurrentUserId() && userInfo.userType != 2) {
            updateBottomLayout()
        }
    }

    /**
     * Installs the SVGA guard view into fl_revenue_guard_top and ties the edit label's red-bag
     * icon to task center LiveData. initView calls this on every load, including each recommend
     * step.
     */
    private fun initGiftAndTask() {
        val svgaData = IGiftUIService.SVGAData()
        svgaData.source = IGiftUIService.SVGAData.From.GUARD_WEB
        Axis.getService(IGiftUIService::class.java)?.installSVGAView(
                context = this,
                data = svgaData,
                guardTopViewId = R.id.fl_revenue_guard_top
        )

        Axis.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(this, Observer<Boolean> { hasUserInformationReward ->
            onUserInfoTaskChanged(hasUserInformationReward)
        })
    }

    //更新头像
    private fun clickChangeAvatar() {
        // When the business switch service exists and isBizAvailable(2) is false, the service
        // shows its own toast and the flow stops. Otherwise the banned status is queried. A failed
        // query still opens the photo dialog, while a loaded result opens it only when not banned.
        // Both callbacks skip UI work once the activity is finishing or destroyed.
        val bizSwitchService = Axis.getService(IBizSwitchService::class.java)
        if (bizSwitchService != null && !bizSwitchService.isBizAvailable(2)) {
            bizSwitchService.toastBizUnavailable()
            return
        }

        Axis.getService(IOrderPunish::class.java)?.queryBannedStatus(2, object : IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
            override fun onDataNotAvailable(errType: Int, desc: String) {
                if (!isDestroyed && !isFinishing) {
                    showPhotoGuideDialog()
                }
            }

            override fun onDataLoaded(result: VelsanorRcs.QueryBannedStatusResp) {
                bannedStatus = result

                if (!isDestroyed && !isFinishing) {
                    checkBannedStatus(bannedStatus) { showPhotoGuideDialog() }
                }
            }
        })
    }

    /**
     * The gallery and camera choices both lead to pickAvatar, and cancel does nothing.
     */
    private fun showPhotoGuideDialog() {
        PhotoSelectFaceGuideDialog(this, object : PhotoSelectFaceGuideDialog.OnItemClickListener {
            override fun clickSelectPhoto() {
                pickAvatar(false)
            }

            override fun clickSelectCamera() {
                pickAvatar(true)
            }

            override fun clickCancel() {

            }

        }).show()
    }

    /**
     * Does nothing until viewModel.guardGiftInfo is set. The confirmation shows the total as num
     * times price; for example, num 3 and price 10 show 30. Confirming sends the gift and opens IM
     * through the view model, then dismisses the dialog. The exposure event is sent whenever the
     * dialog shows; the click event is sent only on confirm.
     */
    private fun sendGiftAndIm() {
        viewModel.guardGiftInfo?.let { guardGiftInfo ->
            CommonSingleDialog().also { dialog ->
                dialog.content = "是否消耗${guardGiftInfo.num * guardGiftInfo.price}钻赠送${guardGiftInfo.num}个守护礼物？"
                dialog.confirmText = "送给ta"
                dialog.confirmListener = {
                    viewModel.sendGuardGiftAndGotoIm(this)
                    dialog.dismiss()
                    Axis.getService(IWellato::class.java)?.sendEvent("53003","0006","0")
                }
                dialog.closeListener = {
                }
                dialog.show(this)
            }
            Axis.getService(IWellato::class.java)?.sendEvent("53004","0005")
        }
    }

    /**
     * Styles the previous button as enabled only when there is a uid to go back to. The button is
     * also made visible here, and its visibility is set nowhere else in this activity.
     */
    private fun updatePreviousButton() {
        findViewById<TextView>(R.id.btn_previous).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_previous).compoundDrawablePadding = SizeUtils.dp2px(5f)
        findViewById<TextView>(R.id.btn_previous).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (previousRecommendUids.size > 0) R.drawable.icon_up_arrow else R.drawable.icon_up_arrow_unable,
                0
        )
        findViewById<TextView>(R.id.btn_previous).setTextColor(
                if (previousRecommendUids.size > 0) ResourceUtil.getColor2(R.color.bg_141_ff6e4e) else ResourceUtil.getColor2(R.color.text_77_c7c7c7)
        )
        findViewById<TextView>(R.id.btn_previous).background =
                if (previousRecommendUids.size > 0) {
                    ResourceUtil.getDrawable2(R.drawable.bg_profile_next)
                } else {
                    ResourceUtil.getDrawable2(R.drawable.bg_profile_next_unable)
                }
    }

    /**
     * Recommend history is two stacks around the current uid, which is in neither list.
     * previousRecommendUids holds visited uids with the latest last. nextRecommendUids holds uids
     * still ahead, with the next one first.
     */
    private var previousRecommendUids: MutableList<Long> = mutableListOf()
    private var nextRecommendUids: MutableList<Long> = mutableListOf()
    /**
     * Called after each step so both buttons reflect the new list sizes.
     */
    private fun refreshRecommendButtons() {
        Logger2.i("ProfileActivityRecommend", "pre size: ${previousRecommendUids.size} next size: ${nextRecommendUids.size}")
        Logger2.d("ProfileActivityRecommend", "pre: $previousRecommendUids")
        Logger2.d("ProfileActivityRecommend", "next: $nextRecommendUids")
        updatePreviousButton()
        updateNextButton()
    }

    /**
     * Styles the next button as enabled only while nextRecommendUids has at least one uid.
     */
    private fun updateNextButton() {
        findViewById<TextView>(R.id.btn_next).compoundDrawablePadding = SizeUtils.dp2px(5f)
        findViewById<TextView>(R.id.btn_next).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (nextRecommendUids.size > 0) R.drawable.icon_down_arrow_enable else R.drawable.icon_down_arrow_unable,
                0
        )
        findViewById<TextView>(R.id.btn_next).setTextColor(
                if (nextRecommendUids.size > 0) ResourceUtil.getColor2(R.color.bg_141_ff6e4e) else ResourceUtil.getColor2(R.color.text_77_c7c7c7)
        )
        findViewById<TextView>(R.id.btn_next).background =
                if (nextRecommendUids.size > 0) {
                    ResourceUtil.getDrawable2(R.drawable.bg_profile_next)
                } else {
                    ResourceUtil.getDrawable2(R.drawable.bg_profile_next_unable)
                }
    }

    /**
     * Maps the AppBarLayout offset to header fades and the status bar style. verticalOffset runs
     * from 0 when fully expanded down to -totalScrollRange when fully collapsed.
     */
    private fun setAppBarListener() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //距离顶部距离最大值为 0，当verticalOffset=0时表明AppBarLayout处于完全展开状态。
            when {
                verticalOffset == 0 -> {
                    //完全展开
                    if (collapsingState != CollapsingState.EXPANDED) {
                        collapsingState = CollapsingState.EXPANDED
                    }
                    findViewById<View>(R.id.vw_toolbar).alpha = 0f
                    findViewById<TextView>(R.id.tv_living_status).alpha = 1.0f
                    findViewById<ProfileVoiceCardView>(R.id.voice_card).alpha = 1.0F
                    findViewById<GuardView>(R.id.gv_guard).alpha = 1f
                    findViewById<ImageView>(R.id.img_edit_album).alpha = 1f
                    findViewById<ImageView>(R.id.img_edit_avatar).alpha = 1f
                    DisplayUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.bg_50_00000000))
                    LoginLayoutHelper.setStatusBarDark(this)
                }
                abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                    //完全折叠
                    if (collapsingState != CollapsingState.COLLAPSED) {
                        // This branch leaves the back and more icons and the status bar as they
                        // already were.
                        collapsingState = CollapsingState.COLLAPSED
                    }
                    findViewById<View>(R.id.vw_toolbar).alpha = 1f
                    findViewById<TextView>(R.id.tv_living_status).alpha = 0f
                    findViewById<ProfileVoiceCardView>(R.id.voice_card).alpha = 0F
                    findViewById<GuardView>(R.id.gv_guard).alpha = 0f
                    findViewById<ImageView>(R.id.img_edit_album).alpha = 0f
                    findViewById<ImageView>(R.id.img_edit_avatar).alpha = 0f

                }
                else -> {
                    //中间
                    if (collapsingState != CollapsingState.INTERNEDIATE) {
                        collapsingState = CollapsingState.INTERNEDIATE
                    }
                    // factor is the collapsed fraction. Multiplying it by 1.4 makes the fades
                    // finish before full collapse. Example: with a range of 500 and an offset of
                    // -250, factor is 0.5, the header items get alpha 0.3 and the toolbar gets
                    // 0.7.
                    val factor = abs(verticalOffset) / (appBarLayout.totalScrollRange * 1.0f)
                    findViewById<TextView>(R.id.tv_living_status).alpha = 1 - factor * 1.4f
                    findViewById<GuardView>(R.id.gv_guard).alpha = 1 - factor * 1.4f
                    findViewById<ProfileVoiceCardView>(R.id.voice_card).alpha = 1 - factor * 1.4f
                    findViewById<View>(R.id.vw_toolbar).alpha = factor * 1.4f
                    findViewById<ImageView>(R.id.img_edit_album).alpha = 1 - factor * 1.4f
                    findViewById<ImageView>(R.id.img_edit_avatar).alpha = 1 - factor * 1.4f
                    // Past 0.2 collapse, the back and more icons switch to their white drawables,
                    // with a white, light status bar. An offset of -100 out of 500 gives exactly
                    // 0.2 and keeps the dark style.
                    if (factor > 0.2f) {
                        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.personal_ic_profile_back_white)
                        findViewById<ProfileOptionVIew>(R.id.profile_option).setImageResource(R.drawable.personal_ic_profile_more_white)
                        DisplayUtil.setStatusBarColor2(this@ProfileActivity, ContextCompat.getColor(this@ProfileActivity, R.color.white))
                        LoginLayoutHelper.setStatusBarLight(this@ProfileActivity)
                    } else {
                        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.personal_ic_profile_back)
                        findViewById<ProfileOptionVIew>(R.id.profile_option).setImageResource(R.drawable.personal_ic_profile_more)
                        DisplayUtil.setStatusBarColor2(this@ProfileActivity, ContextCompat.getColor(this@ProfileActivity, R.color.bg_50_00000000))
                        LoginLayoutHelper.setStatusBarDark(this@ProfileActivity)
                    }
                }
            }

        })
    }

    /**
     * 当前头部折叠状态
     */
    private var collapsingState = CollapsingState.EXPANDED

    private fun updateVoiceCard(userInfo: VelsanorUser.UserInfo) {
        findViewById<ProfileVoiceCardView>(R.id.voice_card).update(userInfo)
    }

    /**
     * A null response counts as not banned and runs function. A banned response only shows
     * punishContent as a toast.
     */
    private fun checkBannedStatus(bannedStatus: VelsanorRcs.QueryBannedStatusResp?, function: () -> Unit) {
        if (bannedStatus != null && bannedStatus.banned) {
            ToastUtil.showToast(bannedStatus.punishContent)
        } else {
            function.invoke()
        }
    }

    /**
     * Attaches the heart beat bar to fl_bottom_layout and sets its like state from the IM
     * service's set of liked uids. When that set or the service is missing, the button shows as
     * not liked.
     */
    private fun updateBottomLayout() {
        Logger2.i("ProfileActivity", "updateBottomLayout")
        bottomHeartBeatStyle.attachView(findViewById(R.id.fl_bottom_layout))
        val currentHeartBeatIds = Axis.getService(IIMChatService::class.java)?.getAlreadyHeartBeatIds()?.value
        if (currentHeartBeatIds != null) {
            val hasLike = currentHeartBeatIds.contains(viewModel.targetUid)
            bottomHeartBeatStyle.isHeartBeat = hasLike
            bottomHeartBeatStyle.showHeartBeatBnLight(hasLike)
        } else {
            bottomHeartBeatStyle.isHeartBeat = false
            bottomHeartBeatStyle.showHeartBeatBnLight(false)
        }
    }

    /**
     * Sends a like only when none is recorded for this target; otherwise a toast says only one
     * like per person per day is allowed. A null activeNetworkInfo counts as offline. Local state
     * changes only when sendHeartBeatMsg returns true, and a missing service counts as not sent.
     * The trailing lambda, which opens chat with ChatFrom.PROFILE, is handed to the service to
     * call.
     */
    private fun onHeartBeatClick() {
        if (!bottomHeartBeatStyle.isHeartBeat) {
            if ((getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting != true) {
                ToastUtil.showToastResId(R.string.network_error)
                return
            }
            val send = Axis.getService(IIMChatService::class.java)?.sendHeartBeatMsg(
                    viewModel.targetUid,
                    notify = true
            ) {
                Axis.getService(IIMChatService::class.java)?.toChat(this, viewModel.targetUid, ChatFrom.PROFILE)
            } ?: false
            if (send) {
                bottomHeartBeatStyle.isHeartBeat = true
                bottomHeartBeatStyle.showHeartBeatBnLight(true)
            }
        } else {
            ToastUtil.showToast("每天对每个人只能发送一次喜欢")
        }
    }

    /**
     * Uploads a picked or captured image. When offline, the local file is deleted and nothing is
     * sent. Otherwise the remote folder is the signed-in uid and the name is a random UUID plus
     * the original extension, so photo.jpg becomes <uuid>.jpg and each upload gets a new name. The
     * loading shown here is hidden on failure, or otherwise by the profile save that
     * onAvatarUploaded starts.
     */
    private fun uploadAvatar(imageFilePath: String) {
        Logger2.i("ProfileActivity", "imageFilePath: $imageFilePath")

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastResId(R.string.network_error)
            YYFileUtils.removeFile(imageFilePath)
            return
        }

        val path = AccountManager.getCurrentUserId().toString()
        val fileName = UUID.randomUUID().toString()
        val ext = FileUtils2.getExtension(imageFilePath)
        Logger2.i("ProfileActivity", "path:$path, fileName:$fileName, ext:$ext")

        showDefaultLoading()

        Axis.getService(IUploadService::class.java)?.uploadFile(imageFilePath, path, "$fileName.$ext", object : IDataCallback<String> {
            override fun onDataNotAvailable(errType: Int, desc: String) {
                Logger2.i("ProfileActivity", "uploadAvatar onDataNotAvailable $errType $desc")
                ToastUtil.showToastResId(R.string.profile_save_failed)
                hideLoading()
            }

            override fun onDataLoaded(result: String) {
                Logger2.i("ProfileActivity", "uploadAvatar onDataLoaded $result")
                onAvatarUploaded(result, imageFilePath)
            }

        }, true)
    }

    /**
     * 更新个人信息，抽象更新用户信息方法
     */
    fun refreshProfileData(wellatoKey1: String, key: String) {
        // Saves the profile through ProfileEditViewModel, with key naming the changed field. Both
        // outcomes hide loading only while the activity is alive, since the callback can outlast
        // it.
        showDefaultLoading()
        profileEditViewModel.saveUserInfo(wellatoKey1, "2", key, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }

            override fun onDataNotAvailable(errType: Int, desc: String) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }
        })
    }

    /**
     * 头像上传成功回调
     */
    fun onAvatarUploaded(url: String, photoPath: String) {
        // The new url is written onto the object returned by getCurrentUserInfo before the save
        // runs with KEY_AVATAR_URL.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl = url
        refreshProfileData("1", ProfileEditViewModel.KEY_AVATAR_URL)
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "1")
    }

    /**
     * 当前用户信息更新变化回调
     */
    private fun onCurrentUserInfoUpdated(currentUserInfo: VelsanorUser.UserInfo) {
        // Applies only on the viewer's own page. Setting userInfoLiveData runs userInfoObserver,
        // which redraws the page with the fresh info.
        if (currentUserInfo.uid == viewModel.targetUid) {
            viewModel.userInfoLiveData.value = currentUserInfo
        }
    }

    /**
     * Both paths ask for cropping with the avatar tip text and upload the result. The gallery
     * picker is single select, so only the first item is used and an empty result is ignored. A
     * failed camera capture does nothing.
     */
    fun pickAvatar(isOpenCamera: Boolean) {
        if (isOpenCamera) {
            val builder = ImageCameraBuilder().apply {
                needCrop = true
                cropParam.topGuideText = getString(R.string.profile_avatar_edit_tips)
                callback = object : CameraCallback {
                    override fun onSuccess(photoPath: String) {
                        uploadAvatar(photoPath)
                    }

                    override fun onFail() {
                    }
                }
            }
            builder.build(this)
        } else {
            val builder: ImagePickerBuilder = ImagePickerBuilder().apply {
                pickerParam.apply {
                    mode = Mode.PICTURE
                    multiSelectAble = false
                    needCrop = true
                    cropParam.topGuideText = getString(R.string.profile_avatar_edit_tips)
                    this.callback = object : PickerCallback {
                        override fun onSuccess(resultList: ArrayList<ImageItem>) {
                            if (resultList.isNotEmpty()) {
                                val photoPath = resultList[0].path
                                uploadAvatar(photoPath)
                            }
                        }
                    }
                }
            }
            builder.build(this)
        }
    }
}
