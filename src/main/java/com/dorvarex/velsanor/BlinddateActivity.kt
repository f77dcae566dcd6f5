/*
 * Runs a live video room screen. On create it loads the room id, role and options from the
 * launching Intent into BlinddateViewModel, sets up the live platform handle, and picks the first
 * fragment by role. After that it swaps fragments whenever the view model emits a tag. A new
 * Intent with a different sid tears the current room down and rebuilds it for the new one, and a
 * user on a mic seat must confirm first. Punishment queries and notices can close the room at any
 * point, and Sly delivers camera-invite events through the generated binder.
 */
package com.dorvarex.velsanor

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.chatroom.FreeChatRoomFragment
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.TimeCatchType
import com.dorvarex.velsanor.commonresource.util.TimeCatchUtil
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.WindowUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.event.PunishNoticeEvent
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.pcureport.IPcuReport
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.video.end.BlinddateEndAudienceFragment
import com.dorvarex.velsanor.video.end.BlinddateEndOwnerFragment
import com.dorvarex.velsanor.video.living.BlinddateLivingFragment
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.preview.BlinddatePrepareFragment
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.lorranex.renlera.R
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import java.util.concurrent.ConcurrentHashMap
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.channel.ChannelRepository
import com.dorvarex.velsanor.framework.util.AppContext

class BlinddateActivity : BaseActivity() {

    /**
     * Keeps the creation timestamp in a static field, so other code can read it through
     * getStartTime without an activity instance. Every onCreate overwrites it, so it reflects the
     * most recent instance.
     */
    companion object {
        /**
         * Returns 0 until the first onCreate has run.
         */
        fun getStartTime(): Long {
            return BlinddateActivity.startTimeMillis
        }
        /**
         * 页面创建时间戳
         */
        private var startTimeMillis = 0L

    }

    /**
     * Created once in onCreate and kept across room switches. switchLivingRoom releases it and
     * re-initialises the same instance rather than replacing it.
     */
    private var viewModel: BlinddateViewModel? = null
    /**
     * Refreshed by initAdminAndLink after each room init, so it points at the current room's admin
     * API.
     */
    private var adminApi: AdminApi? = null

    //link
    private var link: ILink? = null

    /**
     * Maps fragment tags to classes. showFragment instantiates only from here, so a tag that
     * setupFragments does not register shows nothing.
     */
    private val fragmentClasses = ConcurrentHashMap<String, Class<out Fragment>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        startTimeMillis = System.currentTimeMillis()

        TimeCatchUtil.start(TimeCatchType.RoomShowTime, 2)
        // Strips the saved fragment state before super.onCreate so the FragmentManager does not
        // recreate old fragments, because a restored instance finishes just below anyway.
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        Sly.subscribe(this)
        setContentView(R.layout.activity_blinddate)
        // A restored instance is not rebuilt. It finishes right after subscribing to Sly and
        // setting the layout, and onDestroy still unsubscribes it.
        if (savedInstanceState != null) {
            Logger2.i(BlinddateActivity::class.java.simpleName, "不恢复  数据")
            finish()
            return
        }

        initWindow()

        viewModel = ViewModelProviders.of(this).get(BlinddateViewModel::class.java)
        // Order matters here: the view model must hold the room's sid and role before the platform
        // is configured, and setupFragments picks the first screen from the role set in this step.
        initRoomFromIntent(intent, false)
        configureLivePlatform()
        setupFragments()
        initAdminAndLink()

        observePunishNotices()

        Axis.getService(IPcuReport::class.java)?.addLivecyclerObserver(this)

        Axis.getService(IGiftUIService::class.java)?.initFreeGift(this)
    }

    private fun initWindow() {
        WindowUtil.setupWindow(this)

        // The same show_free_chat_room extra also decides whether an audience member starts on the
        // free chat screen in setupFragments.
        val freeChatRoom = intent.getBooleanExtra("show_free_chat_room", false)
        if (freeChatRoom) {
            window?.setBackgroundDrawableResource(R.color.RealTextC2)
        } else {
            window?.setBackgroundDrawableResource(R.color.black_alpha_35_ffffff)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val sid = intent?.getLongExtra("live_room_sid", 0)
        Logger2.i(BlinddateActivity::class.java.simpleName, "onNewIntent, switch to sid = $sid, old sid = ${viewModel?.sessionId}")

        // Only a different sid triggers a switch, so relaunching the same room is ignored.
        if (sid != viewModel?.sessionId) {
            // A user on a mic seat must confirm before leaving, because the switch closes their
            // link. Cancelling the dialog keeps the current room.
            if (link?.amIOnMicSeat() == true) {
                Logger2.i(BlinddateActivity::class.java.simpleName, "onNewIntent, I am OnMicSeat")
                showOnMicUserSwitchTips(intent)
            } else {
                Logger2.i(BlinddateActivity::class.java.simpleName, "onNewIntent, not OnMicSeat")
                switchLivingRoom(intent)
            }
        }
    }

    private fun showOnMicUserSwitchTips(intent: Intent?) {
        CommonDialog.Builder()
                .content(getString(R.string.room_guest_tootherroom))
                .cancelText(getString(R.string.cancel))
                .confirmText(getString(R.string.confirm))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        Logger2.i(BlinddateActivity::class.java.simpleName, "showOnMicUserSwitchTips, switchLivingRoom")
                        switchLivingRoom(intent)
                    }
                }).build().show(this)
    }

    private fun switchLivingRoom(intent: Intent?) {
        val isInChatRoom = Axis.getService(IBlinddate::class.java)?.isInFreeChatRoom().isTrue()
        // Outside the free chat room, the old room's remote audio and video are stopped before
        // teardown, so they stop playing while the new room is set up.
        if (!isInChatRoom) {
            viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopAllRemoteAudioStreams(true)
            viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopAllRemoteVideoStreams(true)
        }
        Logger2.i(BlinddateActivity::class.java.simpleName, "switchLivingRoom isInChatRoom" + isInChatRoom)
        // Teardown runs before setup: the user's link is closed and the view model released, then
        // the onCreate init steps run for the new intent. setupFragments is skipped because its
        // tag map and fragment observer are already in place, and showInitialFragment replaces its
        // role-based choice.
        link?.closeLink(AuthApi.getUid(), true)
        viewModel?.release()
        initRoomFromIntent(intent, true)
        configureLivePlatform()
        initAdminAndLink()
        showInitialFragment(intent)
        observePunishNotices()
    }

    private fun showInitialFragment(intent: Intent?) {
        val freeChatRoom = intent?.getBooleanExtra("show_free_chat_room", false)
        if (freeChatRoom.isTrue()) {
            showFragment(BlinddateViewModel.FragmentBundle("TAG_FREE_CHAT_ROOM"))
        } else {
            showFragment(BlinddateViewModel.FragmentBundle("TAG_LIVING"))
        }
    }

    /**
     * 先查询一次封禁状态，并监听以后的处罚通知
     */
    private fun observePunishNotices() {
        // A nonzero status with type 1, or with type 2 for the room owner, closes the room and
        // posts the message as a PunishNoticeEvent. Any type other than 1 or 2 only shows a notice
        // dialog. Type 2 for an audience member triggers neither.
        Axis.getService(IOrderPunish::class.java)?.queryAllRoomBannedStatus { bannedStatus, message, type, _ ->
            if (bannedStatus != 0) {
                if (type == 1 || (type == 2 && viewModel?.getRole() == RoleType.Owner)) {
                    finish()
                    Sly.post(PunishNoticeEvent(message))
                    Axis.getService(IBlinddate::class.java)?.release()
                    Axis.getService(IOrderPunish::class.java)?.resetVideoPunishNotice()
                }

                if (type != 1 && type != 2) {
                    Axis.getService(IOrderPunish::class.java)?.showNoticeDialog("", message, this)
                    Axis.getService(IOrderPunish::class.java)?.resetVideoPunishNotice()
                }
            }
        }

        // Handles later notices. Each notice is reset before it is handled, and its level picks
        // the text: 1 is normal, 2 is serious, and any other value is ban.
        Axis.getService(IOrderPunish::class.java)?.observerVideoPunishNotice(this, Observer { punishNotice ->
            punishNotice?.let {
                Logger2.i(BlinddateActivity::class.java.simpleName, "punishNotice come,notice = $it")

                Axis.getService(IOrderPunish::class.java)?.resetVideoPunishNotice()

                // Example: an audience member at level 2 leaves the room with the serious-punish
                // text, while at level 3 they only see the ban notice and stay.
                val noticeMsg = when (it.level) {
                    1 -> AppContext.get().getString(R.string.video_normal_punish)
                    2 -> AppContext.get().getString(R.string.video_serious_punish)
                    else -> {
                        AppContext.get().getString(R.string.video_ban_punish)
                    }
                }

                // 主播或等级为3的观众只弹出公告，其他情况退出房间
                if (viewModel?.getRole() == RoleType.Owner || (viewModel?.getRole() == RoleType.Audience && it.level == 3)) {
                    Axis.getService(IOrderPunish::class.java)?.showNoticeDialog("", noticeMsg, this)
                } else {
                    // An open link is closed before release, so the user leaves the mic seat
                    // before the room shuts.
                    if (link?.getIsLinkingData()?.value == true) {
                        link?.closeLink(AuthApi.getUid(), true)
                    }
                    Axis.getService(IBlinddate::class.java)?.release()
                    Sly.post(PunishNoticeEvent(noticeMsg))
                    finish()
                }
            }
        })
    }

    private fun initRoomFromIntent(intent: Intent?, isSwitchRoom: Boolean) {
        // With a null intent nothing is set and onInit is not called, so on a switch the released
        // view model stays uninitialised.
        if (intent == null) {
            Log.i(BlinddateActivity::class.java.simpleName, "initIntent is null." + "isSwitchRoom" + isSwitchRoom)
            return
        }
        viewModel?.apply {
            // Missing extras fall back to sid 0, an empty fragment tag and false switching mode. A
            // role extra that is not a RoleType casts to null.
            sid = intent.getLongExtra("live_room_sid", 0)
            setRole(intent.getSerializableExtra("live_room_role_key") as? RoleType)
            Logger2.i(BlinddateActivity::class.java.simpleName, "initIntent ${getRole()}" + " isSwitchRoom" + isSwitchRoom)
            setFragmentTag(intent.getStringExtra("room_token_arg") ?: "")
            setSwitchingMode(intent.getBooleanExtra("live_room_force_on_mic", false))
            setSnapshot(intent.getByteArrayExtra("live_room_link_mic_message"))

            // Both branches call onInit the same way; only the log line differs.
            if (isSwitchRoom) {
                Logger2.i(BlinddateActivity::class.java.simpleName, "initIntent switchRoom")
                onInit(this@BlinddateActivity)
            } else {
                Logger2.i(BlinddateActivity::class.java.simpleName, "initIntent onCreate")

                onInit(this@BlinddateActivity)
            }

            Logger2.i(BlinddateActivity::class.java.simpleName, "initIntent subscribeBroadcast")
            // Subscribes to channel broadcasts for the view model's sessionId once onInit has run.
            ChannelRepository.registerChannelBroadcast(sessionId)
        }
    }

    private fun configureLivePlatform() {
        // Runs on create and again after every switch, once the view model is set up for the new
        // room. The room's media handle is joined to the engine first (as a room's join does), so its
        // settings, streams and players reach it.
        viewModel?.getApi(ILiveMidPlatform::class.java)?.componentManager?.activatingThunderHandle()
        // The calls below apply fixed play, encoder and room-mode settings through the handle
        // activated above.
        viewModel?.getApi(ILiveMidPlatform::class.java)?.setLivePlatformInited(true)
        viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi?.setRemotePlayType(1)
        viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(3, 1))
        viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi?.setRoomMode(4)
    }

    private fun setupFragments() {
        // These tags must match the ones the view model emits in FragmentBundle, because
        // showFragment looks classes up by tag.
        fragmentClasses["TAG_PREPARE"] = BlinddatePrepareFragment::class.java
        fragmentClasses["TAG_LIVING"] = BlinddateLivingFragment::class.java
        fragmentClasses["TAG_END_OWNER"] = BlinddateEndOwnerFragment::class.java
        fragmentClasses["TAG_END_AUDIENCE"] = BlinddateEndAudienceFragment::class.java
        fragmentClasses["TAG_FREE_CHAT_ROOM"] = FreeChatRoomFragment::class.java
        viewModel?.apply {
            // The first screen follows the role: owners start on prepare, and audience members
            // start on living or free chat. Any other role, including null, shows nothing until
            // the view model emits a tag.
            when (getRole()) {
                RoleType.Owner -> showFragment(BlinddateViewModel.FragmentBundle("TAG_PREPARE"))
                RoleType.Audience -> {
                    if (intent.getBooleanExtra("show_free_chat_room", false)) {
                        showFragment(BlinddateViewModel.FragmentBundle("TAG_FREE_CHAT_ROOM"))
                    } else {
                        showFragment(BlinddateViewModel.FragmentBundle("TAG_LIVING"))
                    }
                }
                else -> {
                }
            }
            // Later screen changes come from the view model's fragment stream, and null emissions
            // are ignored.
            observeFragment(this@BlinddateActivity, Observer {
                it?.apply {
                    this@BlinddateActivity.showFragment(it)
                }
            })
        }
    }

    private fun showFragment(bundle: BlinddateViewModel.FragmentBundle) {
        Logger2.i(BlinddateActivity::class.java.simpleName, "showFragment,showTag:$bundle")
        // Each call builds a new instance by reflection, so every registered class needs a public
        // no-argument constructor, and replace drops whatever fl_container held.
        // commitAllowingStateLoss lets this run after state is saved without throwing.
        fragmentClasses[bundle.tag]?.newInstance()?.apply {
            arguments = bundle.args
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, this, bundle.tag)
                    .commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every fragment, including nested children, so a fragment hosted
        // in a child manager still receives it.
        supportFragmentManager.fragments.forEach {
            dispatchActivityResult(it, requestCode, resultCode, data)
        }
    }

    /**
     * Depth-first: a fragment receives the result before its own children.
     */
    private fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        fragment.childFragmentManager.fragments.forEach {
            dispatchActivityResult(it, requestCode, resultCode, data)
        }
    }

    private fun initAdminAndLink() {
        adminApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.adminApi
        // link comes from the RoomManager singleton rather than the view model, and it is re-read
        // after each room switch.
        link = RoomManager.getInstance().getApi(ILink::class.java)
    }

    override fun onStart() {
        super.onStart()
        Logger2.i(BlinddateActivity::class.java.simpleName, "onStart")
        // Keeps the screen on only while the activity is visible; onStop clears the flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        Logger2.i(BlinddateActivity::class.java.simpleName, "onStop")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.i(BlinddateActivity::class.java.simpleName, "onAttachedToWindow")
    }

    override fun onResume() {
        super.onResume()
        Logger2.i(BlinddateActivity::class.java.simpleName, "onResume")
    }

    override fun onDestroy() {
        Logger2.i(BlinddateActivity::class.java.simpleName, "onDestroy")
        Sly.unsubscribe(this)
        Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()?.removeStickerSelector()
        super.onDestroy()
    }

    override fun onBackPressed() {
        Logger2.i(BlinddateActivity::class.java.simpleName, "onBackPressed")

        // Back is routed by the view model's current tag. The living and free chat screens handle
        // it through ILivingRoomMainView.backClick instead of finishing the activity. Any other
        // tag, or none, falls through to the default.
        val direct = viewModel?.getFragmentBundle()?.value?.tag
        when (direct) {
            "TAG_LIVING", "TAG_FREE_CHAT_ROOM" -> (supportFragmentManager?.findFragmentById(R.id.fl_container) as? ILivingRoomMainView)?.backClick()
            else -> super.onBackPressed()
        }
    }

    /**
     * Sly calls this through the generated binder. It closes the link only when the container
     * shows the living fragment, then shows the camera invite notification.
     */
    @MessageBinding
    fun handleVCInviteDialogEvent(event: VCInviteDialogEvent) {
        Logger2.i(BlinddateActivity::class.java.simpleName, "handleVCInviteDialogEvent $event")
        (supportFragmentManager?.findFragmentById(R.id.fl_container) as? BlinddateLivingFragment)?.closeLink(false, true)
        Axis.getService(IHomeService::class.java)?.showCameraInviteNotification(this, event = event)
    }
}
