/*
 * Hosts a one-to-one chat screen. The companion start method launches it unless a live instance
 * already has a PRE or LIVING link status. onCreate either rebuilds the global DataSourceManager
 * registry and its fragment components for a fresh chat, or, when coming back from minimize, keeps
 * the existing data sources and only re-adds the fragments. The registry is cleared at the start
 * of each fresh chat, and otherwise only in finish when the link status is END. Lifecycle
 * callbacks keep the screen on for video business types, stop vibration and audio, and forward
 * back presses, multi-window mode and cancel-invite events to the link data source.
 */
package com.duowan.voice.videochat

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.commoncomponent.banner.BannerComponent
import com.duowan.voice.commoncomponent.beauty.StickerComponent
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.facemask.FaceMaskComponent
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.facemonitor.FaceMonitorComponent
import com.duowan.voice.videochat.facemonitor.FaceMonitorDataSource
import com.duowan.voice.videochat.facemonitor.IFaceMonitorDS
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkComponent
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.minimize.MinimizeDataSource
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.revenue.RevenueComponent
import com.duowan.voice.videochat.revenue.RevenueSource
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.userinfo.UserInfoComponent
import com.duowan.voice.videochat.userinfo.UserInfoDataSource
import com.duowan.voice.videochat.utils.isMediaPlayType
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IScreenProtect
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.VibratorUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import app.profile.info.isCurrentUserMale
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding

/**
 * Tag shared by every Logger2 call in this file.
 */
private const val TAG = "VideoChatActivity"

class VideoChatActivity : BaseActivity(), IScreenProtect {
    companion object {
        /**
         * A call is dropped only when the top activity is a VideoChatActivity that is neither
         * destroyed nor finishing and the shared link status is PRE or LIVING. A finishing
         * instance, or a status of END or null, lets a new activity launch.
         */
        fun start(params: ChatParams, isFromMinimize: Boolean? = false) {
            Logger2.i(TAG, "1v1trace new 1v1 startActivity() params: $params")
            val topActivity = BasicConfig.getTopActivity()
            if (topActivity != null && topActivity is VideoChatActivity) {
                if (!topActivity.isDestroyed && !topActivity.isFinishing) {
                    Logger2.e(TAG, "top activity is VideoChatActivity active: $topActivity")
                    val currentLinkStatus = DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value
                    if (LinkStatus.PRE == currentLinkStatus || LinkStatus.LIVING == currentLinkStatus) {
                        Logger2.e(TAG, "当前可能在拨打或者正在聊天了，不可重入 currentLinkStatus $currentLinkStatus")
                        return
                    }
                }
            }
            Logger2.i(TAG, "new 1v1 real startActivity")
            // Prefers a top activity that is not destroyed and falls back to the stored context.
            // If both are null, the let block is skipped and nothing launches, with no error.
            var context: Context? = BasicConfig.getNotDestroyedTopActivity()
            if (context == null) {
                Logger2.i(TAG, "act is null")
                context = AppContext.getStoredContext()
            }
            Logger2.i(TAG, "new 1v1 start context: $context")
            context?.let { activity ->
                val intent = Intent(activity, VideoChatActivity::class.java).apply {
                    putExtra("vc_params", params)
                    putExtra("key_is_from_minimize", isFromMinimize)
                    // Assigning flags replaces any others. NEW_TASK is what lets startActivity
                    // work when the stored context is not an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                activity.startActivity(intent)
            }
        }
    }


    /**
     * Each component is built once per activity instance, on the first addFragments call that
     * needs it. The face mask and face monitor components are only created when their params
     * checks pass.
     */
    private val linkComponentLazy: LinkComponent by lazy {
        LinkComponent()
    }

    private val revenueComponentLazy: RevenueComponent by lazy {
        RevenueComponent()
    }
    private val faceMaskComponentLazy: FaceMaskComponent by lazy {
        FaceMaskComponent()
    }
    private val userInfoComponentLazy: UserInfoComponent by lazy {
        UserInfoComponent()
    }
    private val faceMonitorComponentLazy: FaceMonitorComponent by lazy {
        FaceMonitorComponent()
    }
    private val bannerComponentLazy: BannerComponent by lazy {
        BannerComponent()
    }

    /**
     * Reports this screen to performance monitoring as the one-to-one scene, and is1v1 below marks
     * the activity the same way.
     */
    override fun alias(): PerfMonitorScene {
        return PerfMonitorScene.SCENE_1V1
    }

    override fun is1v1(): Boolean {
        return true
    }

    /**
     * Ignores events whose isCancelInvite is false. The chat is stopped and the activity finished
     * only when the cancelled inviteUid equals the link data source's targetUserUid. With no link
     * data source the target is null, so the check passes only if inviteUid is null too.
     */
    @MessageBinding
    fun cancelInviteEvent(event: VCCancelInviteEvent) {
        Logger2.i(TAG, "1v1trace cancelInviteEvent() event: ${event.isCancelInvite}")
        if (!event.isCancelInvite) return
        val inviteUid = event.inviteUid
        val currentDs = DataSourceManager.getDataSource(ILinkDS::class.java)
        if (inviteUid == currentDs?.targetUserUid) {
            Logger2.i(TAG, "1v1trace cancelInviteEvent finish activity")
            DataSourceManager.getDataSource(ILinkDS::class.java)?.stopChat(true)
            finish()
        }
    }

    /**
     * super.finish runs first, then vibration and audio are stopped. The registry is destroyed
     * only when the status is END, so finishing during PRE or LIVING keeps the data sources for a
     * later start with isFromMinimize, which skips initComponents.
     */
    override fun finish() {
        super.finish()
        val currentLinkStatus = DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value
        Logger2.i(TAG, "1v1trace VideoChatActivity finish() called $currentLinkStatus")
        VibratorUtil.cancel()
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(this)
        if (LinkStatus.END == DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value) {
            Logger2.i(TAG, "destroy DataSourceAndComponent")
            DataSourceManager.destroy()
        }
    }

    /**
     * Only request code 10001 on API 23 or higher is handled. If overlay drawing is now allowed,
     * this activity is minimized through IMinimizeDS; otherwise a toast says minimize cannot be
     * used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.i(TAG, "1v1trace onActivityResult() requestCode: $requestCode  $this")
        if (requestCode == 10001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Logger2.i(TAG, "onActivityResult() canDrawOverlays")
                DataSourceManager.getDataSource(IMinimizeDS::class.java)?.minimize(this);
            } else {
                ToastWrapUtil.showToast("悬浮窗权限开启失败，无法使用最小化功能");
            }
        }
    }

    /**
     * super is never called, so the system default back handling, including popping the fragment
     * back stack added in addFragments, does not run. The link data source decides what back does,
     * and without one the activity simply finishes.
     */
    override fun onBackPressed() {
        Logger2.i(TAG, "1v1trace onBackPressed")
        if (DataSourceManager.getDataSource(ILinkDS::class.java) == null) {
            finish()
        } else {
            DataSourceManager.getDataSource(ILinkDS::class.java)?.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.i(TAG, "onConfigurationChanged $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_video_chat)
        KeepAliveRoom.registerActivity(this)
        Logger2.i(TAG, "1v1trace onCreate $this")

        // A non-null saved state means the activity is being recreated, so it finishes instead of
        // rebuilding the chat from that state.
        if (savedInstanceState != null) {
            Logger2.e(TAG, "1v1trace 结束页后台被杀再回来，savedInstanceState != null return")
            finish()
            return
        }

        // The hard cast throws if the extra is missing. ZeusRoom receives the params before either
        // branch runs.
        val params = intent.getSerializableExtra("vc_params") as ChatParams
        ZeusRoom.updateChatParams(params)
        val isFromMinimize = intent.getBooleanExtra("key_is_from_minimize", false)
        Logger2.i(TAG, "1v1trace isFromMinimize:${isFromMinimize} chatParams:${params}  \n$this")
        // The minimize branch keeps the data sources already in DataSourceManager and only
        // restores the sticker and the fragments.
        if (isFromMinimize) {
            initStickerComponent(params)
            addFragments(params, isFromMinimize = true)
        } else {
            initComponents(params)
        }
    }

    /**
     * Created at most once per activity by initStickerComponent and released in onDestroy.
     */
    private var stickerComponent: StickerComponent? = null


    /**
     * Clears the root views and releases the sticker, but leaves DataSourceManager alone. Only
     * finish, on END, and initComponents clear it.
     */
    override fun onDestroy() {
        super.onDestroy()

        findViewById<FrameLayout>(R.id.fl_root)?.removeAllViews()

        stickerComponent?.release()

        Logger2.i(TAG, "1v1trace onDestroy $this")
        VibratorUtil.cancel()
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(this)

    }

    /**
     * Entering multi-window mode ends the chat with stopChat(true), while leaving it does nothing.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        Logger2.i(TAG, "onMultiWindowModeChanged $isInMultiWindowMode") //打印log
        if (isInMultiWindowMode) {
            Logger2.i(TAG, "1v1trace onMultiWindowModeChanged() isInMultiWindowMode: $isInMultiWindowMode")
            DataSourceManager.getDataSource(ILinkDS::class.java)?.stopChat(true)
        }
    }

    /**
     * The keep-screen-on flag is cleared on pause and added again on resume, and only for video
     * business types.
     */
    override fun onPause() {
        super.onPause()
        Logger2.i(TAG, "1v1trace onPause $DataSourceManager.chatParams?.businessType $this")
        if (DataSourceManager.chatParams?.businessType?.isVideo().isTrueValue()) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume marks the one-to-one room as the current game entrance, whatever the
        // business type.
        Axis.getService(IGameService::class.java)?.setCurrentEntrance(GameEntrance.ROOM_1v1)
        Logger2.i(TAG, "1v1trace onResume ${DataSourceManager.chatParams?.businessType} $this")
        if (DataSourceManager.chatParams?.businessType?.isVideo().isTrueValue()) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

    }

    /**
     * Does nothing if a sticker component already exists, so the minimize path and the fresh path
     * can both call it safely.
     */
    fun initStickerComponent(params: ChatParams) {
        if (stickerComponent == null) {
            stickerComponent  = StickerComponent(params, this).apply {
                start()
            }
        }
    }

    /**
     * The order matters. The old registry is destroyed first so a new chat never sees the previous
     * chat's sources, chatParams is set before any source is added, fragments are added next, and
     * loadAllDataSources runs last.
     */
    private fun initComponents(params: ChatParams) {
        Logger2.i(TAG, "1v1trace initComponent start $params $this")
        DataSourceManager.destroy()
        DataSourceManager.chatParams = params
        DataSourceManager.addDataSource(ILinkDS::class.java, LinkDataSource())
        DataSourceManager.addDataSource(IUserInfoDS::class.java, UserInfoDataSource())
        initStickerComponent(params)
        // The face mask container is shown and its data source added based on playType, while
        // addFragments adds its fragment only when isFaceMaskVideo is true.
        if (isMediaPlayType(params.playType)) {
            findViewById<FrameLayout>(R.id.fl_face_mask).setVisible()
            DataSourceManager.addDataSource(IFaceMaskDS::class.java, FaceMaskDataSource())
        }
        DataSourceManager.addDataSource(IRevenueDS::class.java, RevenueSource())
        DataSourceManager.addDataSource(IMinimizeDS::class.java, MinimizeDataSource())
        // For video chats the face monitor data source is always added, but its container is made
        // visible only when the current user is not male.
        if (params.isVideoType()) {
            if (!isCurrentUserMale()) {
                findViewById<FrameLayout>(R.id.fl_face_monitor).setVisible()
            }
            DataSourceManager.addDataSource(IFaceMonitorDS::class.java, FaceMonitorDataSource())
        }
        addFragments(params, isFromMinimize = false)
        DataSourceManager.loadAllDataSources()

        // The outgoing call starts only when params.isCall is true, and it runs in a coroutine
        // tied to this activity's lifecycle.
        lifecycleScope.launch {
            if (params.isCall) {
                DataSourceManager.getDataSource(ILinkDS::class.java)?.call()
            }
        }
        // Each emission of joinRoomFlowReadOnly triggers a new admin-list request. Collection
        // suspends while the lifecycle is below CREATED and ends when the scope is cancelled.
        lifecycleScope.launchWhenCreated {
            ThunderManager.joinRoomFlowReadOnly.collect {
                ZeusEventHandler().requestAdminList()
            }
        }
        Logger2.i(TAG, "1v1trace initComponent end $params $this")
    }

    /**
     * All fragments go into one transaction. The link, revenue and banner components are always
     * added, and the others depend on the params or on the link status.
     */
    private fun addFragments(params: ChatParams, isFromMinimize: Boolean) {
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.rl_chat, linkComponent())
        // The status is read when this runs. In the fresh path that is before loadAllDataSources;
        // in the minimize path it comes from the kept source, so a LIVING chat gets no user info
        // fragment.
        if (LinkStatus.PRE == DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value) {
            beginTransaction.add(R.id.fl_info, userInfoComponent())
        }
        beginTransaction.add(R.id.fl_revenue, revenueComponent())
        if (params.isFaceMaskVideo()) {
            findViewById<FrameLayout>(R.id.fl_face_mask).setVisible()
            beginTransaction.add(R.id.fl_face_mask, faceMaskComponent())
        }
        if (params.isVideoType()) {
            if (!isCurrentUserMale()) {
                findViewById<FrameLayout>(R.id.fl_face_monitor).setVisible()
            }
            beginTransaction.add(R.id.fl_face_monitor, faceMonitorComponent())
        }
        beginTransaction.add(R.id.fl_banner, bannerComponent())

        // Reordering is allowed so the adds can be optimized together. The transaction goes on the
        // back stack without a name, and commit is applied asynchronously.
        beginTransaction.setReorderingAllowed(true)
        beginTransaction.addToBackStack(null)
        beginTransaction.commit()
    }


    /**
     * 换脸
     */
    private fun faceMaskComponent(): FaceMaskComponent {
        return faceMaskComponentLazy
    }

    private fun faceMonitorComponent(): FaceMonitorComponent {
        return faceMonitorComponentLazy
    }


    /**
     * These accessors return the lazy instances declared above, so repeated addFragments calls
     * reuse the same fragment objects.
     */
    private fun revenueComponent() = revenueComponentLazy

    private fun linkComponent() = linkComponentLazy

    private fun userInfoComponent() = userInfoComponentLazy

    private fun bannerComponent() = bannerComponentLazy

}
