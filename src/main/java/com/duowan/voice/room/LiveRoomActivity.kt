/*
 * Hosts the voice and video room screen. start builds the intent, and onCreate checks it, points
 * ZeusRoom at this activity, stores the chat params (or dismisses the mini room when coming back
 * from it), adds the room fragments in one transaction, observes the link status and enters the
 * room unless returning from minimize. In finish, the isMinimized and roomLeft flags decide
 * whether the room is left, KeepAliveRoom unregistered and ZeusRoom cleared, and roomLeft keeps
 * that teardown to one run. onDestroy releases the sticker component and resets ZeusRoom's
 * provider only while it still points at this instance. Back and the granted overlay permission
 * both hand off to ExitMinimizeDataSource.minimize on the lifecycle scope.
 */
package com.duowan.voice.room

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.repo.ZeusEventHandler
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import android.content.res.Configuration
import android.os.Bundle
import com.duowan.voice.commoncomponent.banner.BannerComponent
import com.duowan.voice.commoncomponent.beauty.StickerComponent
import com.duowan.voice.commoncomponent.game.GameComponent
import com.duowan.voice.commoncomponent.music.MusicComponent
import com.duowan.voice.room.bottom.BottomBtnComponent
import com.duowan.voice.room.chat.ChatComponent
import com.duowan.voice.room.exitminimize.ExitMinimizeComponent
import com.duowan.voice.room.more.MoreOptionComponent
import com.duowan.voice.room.roominfo.RoomInfoComponent
import com.duowan.voice.room.roomlink.RoomLinkComponent
import com.duowan.voice.room.roomrevenue.RoomRevenueComponent
import com.duowan.voice.room.roomuserinfo.RoomUserInfoComponent
import com.duowan.voice.room.share.LiveShareFragment
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.annotation.MessageBinding

/**
 * des:房间页
 */
class LiveRoomActivity : BaseActivity() {
    companion object {
        private const val TAG = "LiveRoomActivity"
        /**
         * Extra keys written by start and read back in onCreate. The params travel as a
         * Serializable extra, because onCreate reads them with getSerializableExtra.
         */
        private const val KEY_PARAMS = "live_room_params"
        private const val KEY_IS_FROM_MINIMIZE = "key_is_from_minimize"

        /** Request code of the overlay permission asked for before minimizing. */
        const val REQUEST_CODE_OVERLAY = 10001

        /**
         * isFromMinimize is nullable, and null counts as false because the extra is written as
         * isFromMinimize == true. When neither a top activity nor a stored context exists, nothing
         * is started and nothing is logged beyond the first line.
         */
        fun start(params: ChatParams, isFromMinimize: Boolean? = false) {
            Logger2.info(TAG, "start params:$params isFromMinimize:$isFromMinimize")
            // Falls back to the stored context when no live activity is available; NEW_TASK lets
            // the start work from a non-activity context too.
            var context: Context? = BasicConfig.getNotDestroyedTopActivity()
            if (context == null) {
                context = AppContext.getStoredContext()
            }
            context?.let {
                val intent = Intent(it, LiveRoomActivity::class.java).apply {
                    putExtra(KEY_PARAMS, params)
                    putExtra(KEY_IS_FROM_MINIMIZE, isFromMinimize == true)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                it.startActivity(intent)
            }
        }
    }
    /**
     * Created once in onCreate, guarded by the null check, then released and set back to null in
     * onDestroy.
     */
    var stickerComponent: StickerComponent? = null
    /**
     * When true, finish closes only the screen and leaves the room and ZeusRoom state in place, so
     * the room can go on in the floating window.
     */
    var isMinimized = false
    /**
     * Each component is created on its first read. setupComponents reads all twelve, so later
     * reads return the same fragment instances that were added to the layout.
     */
    val roomLinkComponent by lazy {
        RoomLinkComponent()
    }
    val musicComponent by lazy {
        MusicComponent()
    }
    val roomInfoComponent by lazy {
        RoomInfoComponent()
    }
    val gameComponent by lazy {
        GameComponent()
    }
    val liveShareFragment by lazy {
        LiveShareFragment()
    }
    val exitMinimizeComponent by lazy {
        ExitMinimizeComponent()
    }
    val moreOptionComponent by lazy {
        MoreOptionComponent()
    }
    val roomUserInfoComponent by lazy {
        RoomUserInfoComponent()
    }
    val chatComponent by lazy {
        ChatComponent()
    }
    val bottomBtnComponent by lazy {
        BottomBtnComponent()
    }
    val roomRevenueComponent by lazy {
        RoomRevenueComponent()
    }
    val bannerComponent by lazy {
        BannerComponent()
    }

    /** Set once the room has been left, so finishing twice leaves it once. */
    private var roomLeft = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_live_room)
        KeepAliveRoom.registerActivity(this)
        Logger2.info(TAG, "onCreate $this")

        // A restored instance finishes: the room state it needs is not restored with it.
        if (savedInstanceState != null) {
            Logger2.info(TAG, "onCreate with savedInstanceState, finish")
            // Set before finish so this early exit does not call leaveRoom, unregister or clear
            // ZeusRoom for a room this instance never joined.
            roomLeft = true
            finish()
            return
        }

        // The safe cast gives null both for a missing extra and for an extra of another type, and
        // both cases take the finish path below.
        val params = intent.getSerializableExtra(KEY_PARAMS) as? ChatParams
        if (params == null) {
            Logger2.info(TAG, "onCreate without params, finish")
            roomLeft = true
            finish()
            return
        }
        val isFromMinimize = intent.getBooleanExtra(KEY_IS_FROM_MINIMIZE, false)
        // Registered before the params are applied, so ZeusRoom can reach this activity from here
        // on. onDestroy undoes it only while this instance is still the current one.
        ZeusRoom.setActivityListener(LiveRoomActivityProvider(this))
        if (isFromMinimize) {
            // Back from the floating window: the room is still entered, only the views come back.
            ZeusRoom.dismissMiniRoom()
        } else {
            // Fresh entry: ZeusRoom takes the new params, and enterRoom relies on them being set
            // already.
            ZeusRoom.updateChatParams(params)
        }
        // Reset on every accepted create, fresh or from minimize, because the full screen is
        // showing again.
        ExitMinimizeDataSource.setMinimize(false)

        if (stickerComponent == null) {
            stickerComponent = StickerComponent(params, this).apply { start() }
        }
        // commit only schedules the fragment adds, so the components attach after this call
        // returns rather than inside it.
        setupComponents()
        // Bound to this activity's lifecycle and registered before enterRoom writes PRE, so that
        // value reaches the observer once the activity is started.
        ZeusRoom.linkStatusLiveData.observe(this, LiveRoomActivityObserver(this))
        // Coming back from minimize skips the join, because the room session is still running.
        if (!isFromMinimize) {
            enterRoom(params)
        }
        lifecycleScope.launchWhenCreated {
            // Every media room join refreshes the managers of the room.
            ThunderManager.joinRoomFlowReadOnly.collect {
                // A new handler is created for each emission. Collection runs until lifecycleScope
                // is cancelled when the activity is destroyed.
                ZeusEventHandler().requestAdminList()
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        Logger2.info(TAG, "onStart $this")
        // Marks the room as the game entrance each time the screen becomes visible. It does
        // nothing when no IGameService is registered.
        Axis.getService(IGameService::class.java)?.setCurrentEntrance(GameEntrance.ROOM)
    }

    override fun onResume() {
        super.onResume()
        // The screen is kept on only for video business types. onPause clears the flag under the
        // same check, so the two stay paired as long as businessType is unchanged between them.
        if (ZeusRoom.businessType.isVideo()) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    public override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "onPause $this")
        if (ZeusRoom.businessType.isVideo()) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    public override fun onStop() {
        super.onStop()
        Logger2.info(TAG, "onStop $this")
    }

    public override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy $this isMinimized:$isMinimized")
        // Empties the root container before the sticker component is released. The safe call
        // covers a layout without fl_root.
        findViewById<FrameLayout>(R.id.fl_root)?.removeAllViews()
        stickerComponent?.release()
        stickerComponent = null
        // A newer room activity may already have taken over the provider.
        if (ZeusRoom.getActivity() === this) {
            ZeusRoom.setActivityListener(NoActivityProvider)
        }
    }

    /**
     * Finishing leaves the room, unless the room goes on in the floating window (minimized).
     */
    override fun finish() {
        // super.finish runs first, so the screen closes even when the room itself is kept.
        super.finish()
        Logger2.info(TAG, "finish isMinimized:$isMinimized roomLeft:$roomLeft")
        // isMinimized means the room goes on in the floating window. roomLeft means the teardown
        // already ran, or was never needed, as with a restored or param-less create.
        if (isMinimized || roomLeft) {
            return
        }
        // Set before the leave calls, so a repeated finish returns early.
        roomLeft = true
        val uid = AccountManager.getCurrentUserId()
        // The user's mic state is read before ZeusRoom.clear, so leaveRoom learns whether the user
        // was on a mic.
        RoomConsole.leaveRoom(uid, ZeusRoom.isUidOnMic(uid))
        KeepAliveRoom.unregisterActivity()
        ZeusRoom.clear()
    }

    /**
     * Back minimizes the room to the floating window, or leaves it when that is not allowed.
     */
    override fun onBackPressed() {
        Logger2.info(TAG, "onBackPressed")
        // super.onBackPressed is not called, so the activity is not finished here. Whether the
        // room minimizes or closes is left to ExitMinimizeDataSource.minimize.
        lifecycleScope.launch {
            ExitMinimizeDataSource.minimize(true)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.info(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Only the overlay request is handled, and only from API 23, where
        // Settings.canDrawOverlays exists.
        if (requestCode == REQUEST_CODE_OVERLAY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                lifecycleScope.launch {
                    // Unlike onBackPressed, minimize is called here without an argument, once the
                    // permission is granted.
                    ExitMinimizeDataSource.minimize()
                }
            } else {
                // Without the permission the room stays open as it is.
                Logger2.info(TAG, "overlay permission not granted")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.info(TAG, "onConfigurationChanged $newConfig")
    }

    /**
     * Adds every component of the room to its container, in one transaction.
     */
    fun setupComponents() {
        // The twelve adds share one transaction with reordering allowed, so the fragment manager
        // can optimise them together. commit runs the transaction later on the main thread.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_room_info, roomInfoComponent)
        transaction.add(R.id.fl_room_exit_minimize, exitMinimizeComponent)
        transaction.add(R.id.fl_room_link, roomLinkComponent)
        transaction.add(R.id.fl_room_user_info, roomUserInfoComponent)
        transaction.add(R.id.fl_room_chat, chatComponent)
        transaction.add(R.id.fl_room_bottom, bottomBtnComponent)
        transaction.add(R.id.fl_room_music, musicComponent)
        transaction.add(R.id.fl_room_game, gameComponent)
        transaction.add(R.id.fl_room_banner, bannerComponent)
        transaction.add(R.id.fl_room_revenue, roomRevenueComponent)
        transaction.add(R.id.fl_room_more, moreOptionComponent)
        transaction.add(R.id.fl_room_share, liveShareFragment)
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    /**
     * Enters the room of params (already set on ZeusRoom) through the live SDK. Sid 0 (the room
     * tab's live button): the user goes live in his own room, titled with his nickname.
     */
    fun enterRoom(params: ChatParams) {
        Logger2.info(TAG, "enterRoom sid:${params.sid} type:${params.businessType}")
        // PRE is set synchronously before the coroutine starts, so observers see the pending state
        // before the SDK call is made.
        ZeusRoom.linkStatusLiveData.value = LinkStatus.PRE
        lifecycleScope.launch {
            if (params.sid == 0L) {
                // If the user service or its info is missing, the title becomes an empty string.
                // The other startLive arguments are passed as fixed values.
                val title = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName ?: ""
                RoomConsole.startLive(title, "", params.businessType.value, 1, false)
            } else {
                RoomConsole.enterRoom("")
            }
        }
    }

    /**
     * Called by LiveRoomActivity$$SlyBinder when a VCCancelInviteEvent is dispatched. Events that
     * are not a cancellation change nothing.
     */
    @MessageBinding
    fun cancelInviteEvent(event: VCCancelInviteEvent) {
        Logger2.info(TAG, "cancelInviteEvent cancel:${event.isCancelInvite} uid:${event.inviteUid}")
        // An invite the inviter took back can be sent to that user again.
        if (event.isCancelInvite) {
            RoomConsole.updateInviteStatus(event.inviteUid, LinkInviteStatus.INVITE)
        }
    }
}
