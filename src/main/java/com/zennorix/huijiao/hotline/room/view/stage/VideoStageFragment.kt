/*
 * Drives the video-room stage: a host seat (mic index 0) and two guest seats (1 on the left, 2 on
 * the right), each bound to a video view, a quick-gift button and a horizontal heart-guard list.
 * viewCreated builds the stage components, wires clicks and LiveData observers and registers for
 * EventBus events, and unInitView undoes this by stopping video, clearing the video containers,
 * unregistering and dismissing the popup. Seat data flows from updateStageUsers into
 * refreshStageViews, which toggles seat views and calls subscribeVideo. subscribeVideo keeps, in
 * each video container's tag, the user id it last handled. Bus events update attention animations,
 * link-mic hints, heart-guard lists, gift icons, the notice text and video visibility.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import bilin.Quickchat
import com.norvino.voicegroup.util.clickWithTrigger
import com.zennorix.huijiao.bean.VideoGiftConfigBean
import com.zennorix.huijiao.bean.VideoHeartGuardItem
import com.zennorix.huijiao.circle.adapter.AddCircleShowAdapter
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.circle.bean.CircleMemberInfo
import com.zennorix.huijiao.circle.viewmodel.AudioRoomCircleViewModel
import com.zennorix.huijiao.circle.widget.JoinCircleDialog
import com.zennorix.huijiao.ext.dp2px
import com.zennorix.huijiao.ext.gone
import com.zennorix.huijiao.ext.loadImage
import com.zennorix.huijiao.ext.visibilityBy
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.bean.VideoAttentionMsg
import com.zennorix.huijiao.hotline.room.event.PluginStatusEvent
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.room.refactor.VideoRoomHeartGuardManager
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel
import com.zennorix.huijiao.hotline.room.view.stage.component.VideoPluginComponent
import com.zennorix.huijiao.hotline.room.view.stage.component.VideoStageComponent
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.LiveSdkProvider
import com.zennorix.huijiao.hotline.videoroom.event.RoleStatusChangeEvent
import com.zennorix.huijiao.hotline.videoroom.gift.GiftListChangeEvent
import com.zennorix.huijiao.hotline.videoroom.gift.GiftListService
import com.zennorix.huijiao.hotline.videoroom.gift.GiftModel
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.hotline.videoroom.refactor.VideoRoomState
import com.zennorix.huijiao.manager.PluginSwitchManager
import com.zennorix.huijiao.manager.QuickGiftConfigManager
import com.zennorix.huijiao.mars.model.InviteModel
import com.zennorix.huijiao.popUp.event.OnInviteJoinCircleEvent
import com.zennorix.huijiao.ui.maintabs.HeartGuardConfig
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.ImageUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.config.Constant
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleRelativeLayout
import com.cpiz.android.bubbleview.BubbleStyle
import com.lorranex.renlera.R
import java.util.ArrayList
import java.util.Random
import kotlinx.android.synthetic.main.fragment_stage_vidio.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Relies on the base class for stageUsers, componentList, mViewModel and mUserClickListener, and
 * on the synthetic view properties of fragment_stage_vidio for the seat views.
 */
class VideoStageFragment : BaseStageFragment() {

    private val logTag = "VidioStageFragment"
    /**
     * Scoped to the activity, so this fragment shares the view model instance with anything else
     * that requests it from the same activity. The !! means the first access must come while the
     * fragment is attached.
     */
    private val mVide0ViewModel by lazy { ViewModelProviders.of(activity!!).get(VideoViewModel::class.java) }
    /**
     * One adapter per seat. Each is created with its mic index, and its list is swapped whole by
     * refreshHeartGuardLists and the HeartGuardEvent handler.
     */
    private var hostHeartGuardAdapter: HeartGuardAdapter? = null
    private var rightHeartGuardAdapter: HeartGuardAdapter? = null
    private var leftHeartGuardAdapter: HeartGuardAdapter? = null

    private var addCircleShowAdapter: AddCircleShowAdapter? = null
    /**
     * Kept so unInitView can dismiss the add-circle tip if it is still showing.
     */
    private var popupWindow: BubblePopupWindow? = null

    override fun getResourceId(): Int {
        return R.layout.fragment_stage_vidio
    }

    /**
     * Order matters here. The host component is added to componentList first, then the left and
     * right guests. Click listeners are set before the view-model observers. requestPlugin60sInfo
     * runs only after the plugin60sIsOpen observer exists, so its reply is not missed.
     */
    override fun viewCreated(view: View) {
        LogUtil.i(logTag, "viewCreated")
        // Registered here and unregistered in unInitView. Every @Subscribe method below depends on
        // this pairing.
        EventBusHelper.register(this)
        val avatar = headImg
        val name = nickName
        val banner = bannedImg
        val template = StageComponentConfig(avatar,
            name,
            banner,
            waveView,
            pluginHost,
            pluginHost.findViewById(R.id.pluginName),
            pluginHost.findViewById(R.id.pluginIcon),
            bigPhizLayout
        )
        template.templateId = 4
        componentList.add(VideoStageComponent(template))

        // Read once. The seat click handlers below close over this value, so they keep the host
        // role the user had when the view was created.
        var isHost = RoomData.getInstance().isHost()
        // Both guest placeholders show the same hint: the host invite text for the host, the plain
        // link-mic text for everyone else. updateLinkMicState later replaces it for non-hosts.
        val content = context?.getString(if (isHost) R.string.video_room_link_mic_host_invite else R.string.video_room_link_mic)

        val leftGuestView = guestVidioLeft
        val leftPlugin = leftGuestView.findViewById<VideoPluginComponent>(R.id.plugin)

        // Each guest seat gets its own config rooted at its guestStage view. The plugin name and
        // icon are taken from that seat's own plugin view, not from the host's pluginHost.
        val guestAvatarLeft = StageComponentConfig(leftGuestView.findViewById<View>(R.id.guestStage))
                .also { config ->
                    config.templateId = 4
                    config.pluginGroup = leftPlugin
                    config.pluginName = leftPlugin.findViewById(R.id.pluginName)
                    config.pluginIcon = leftPlugin.findViewById(R.id.pluginIcon)
                }
        componentList.add(VideoStageComponent(guestAvatarLeft))

        leftGuestView.findViewById<TextView>(R.id.content).text = content
        if (RoomData.getInstance().isHost()) {
            leftGuestView.findViewById<TextView>(R.id.content).background = leftGuestView.context?.getDrawable(R.drawable.shape_host_invite_bg)
        } else {
            // Resource id 0 removes the background, so a non-host sees the hint without the invite
            // pill shape.
            leftGuestView.findViewById<TextView>(R.id.content).setBackgroundResource(0)
        }

        leftGuestView.setBackgroundResource(R.drawable.item_video_boy)

        val rightGuestView = guestVidioRight
        val rightPlugin = rightGuestView.findViewById<VideoPluginComponent>(R.id.plugin)

        val guestAvatarRight = StageComponentConfig(rightGuestView.findViewById<View>(R.id.guestStage))
            .also { config ->
                config.templateId = 4
                config.pluginGroup = rightPlugin
                config.pluginName = rightPlugin.findViewById(R.id.pluginName)
                config.pluginIcon = rightPlugin.findViewById(R.id.pluginIcon)
            }
        componentList.add(VideoStageComponent(guestAvatarRight))
        rightGuestView.findViewById<TextView>(R.id.content).text = content
        if (RoomData.getInstance().isHost()) {
            rightGuestView.findViewById<TextView>(R.id.content).background = rightGuestView.context?.getDrawable(R.drawable.shape_host_invite_bg)
        } else {
            rightGuestView.findViewById<TextView>(R.id.content).setBackgroundResource(0)
        }

        rightGuestView.setBackgroundResource(R.drawable.item_video_girl)

        // subscribeVideo does nothing until the live SDK reports success. Once it does, the seat
        // views are refreshed so that video seats bound earlier get published or subscribed.
        mViewModel.liveSdkSuccess.observe(this, Observer<Boolean> {
            if (it != null && it) {
                refreshStageViews()
            }
        })

        // Only a non-null value is copied into RoomData. A null emission leaves the earlier flag
        // in place.
        PluginSwitchManager.getInstance().observe(this, Observer<Boolean> {
            LogUtil.i(logTag, "Plugin60sSwitchData$it")
            if (it != null) {
                RoomData.getInstance().isPlugin60s = it
            }
        })
        // Fires with the current config on registration and on each change. GiftListChangeEvent
        // re-runs the same matching when the gift list itself changes.
        QuickGiftConfigManager.getInstance().observe(this, Observer<VideoGiftConfigBean> { configBean ->
            LogUtil.i(logTag, "快捷礼物配置信息:$configBean")
            updateGiftConfig(configBean)
        })
        imgGiftHost?.let {
            it.clickWithTrigger {

                // The seat is looked up as the first stage user on mic 0 with a positive id.
                // Tapping your own seat only shows a toast, and an empty seat yields a null target
                // that sendGiftToStageUser ignores.
                if (stageUsers?.firstOrNull { it.mikeIndex == 0 && it.userId > 0 }?.userId == UserUtil.getMyUserIdInt()) {
                    ToastUtil.showToast("不能给自己送礼物哦")
                    return@clickWithTrigger
                }
                // The host button sends hostGiftItem. Both guest buttons below send the shared
                // guestGiftItem, each to the user on its own mic index.
                sendGiftToStageUser(hostGiftItem, stageUsers
                        ?.firstOrNull { it.mikeIndex == 0 && it.userId > 0 }?.userId)
            }
        }

        leftGiftImg?.let {
            it.clickWithTrigger {

                if (stageUsers?.firstOrNull { it.mikeIndex == 1 && it.userId > 0 }?.userId == UserUtil.getMyUserIdInt()) {
                    ToastUtil.showToast("不能给自己送礼物哦")
                    return@clickWithTrigger
                }
                sendGiftToStageUser(guestGiftItem, stageUsers
                        ?.firstOrNull { it.mikeIndex == 1 && it.userId > 0 }?.userId)
            }
        }

        rightGiftImg?.let {
            it.clickWithTrigger {

                if (stageUsers?.firstOrNull { it.mikeIndex == 2 && it.userId > 0 }?.userId == UserUtil.getMyUserIdInt()) {
                    ToastUtil.showToast("不能给自己送礼物哦")
                    return@clickWithTrigger
                }
                sendGiftToStageUser(guestGiftItem, stageUsers
                        ?.firstOrNull { it.mikeIndex == 2 && it.userId > 0 }?.userId)
            }
        }
        // A short tap on the host video opens that user only when mic 0 holds a real user (userId
        // > 0).
        hostVidio?.let {
            it.clickWithTrigger {
                stageUsers?.firstOrNull { it.mikeIndex == 0 && it.userId > 0 }?.let { user ->
                    mUserClickListener?.onUserClick(user)
                }
            }
        }
        // An occupied left seat (mikestatus 1) opens the user. Otherwise the host sends a batch
        // invite and reports it. A non-host applies to link mic only if they are not already on
        // the right seat and their audience status is not LOADING, so repeated taps while a
        // request is pending send nothing.
        guestVidioLeft?.let {
            it.clickWithTrigger {
                val user = stageUsers
                        ?.firstOrNull { it.mikeIndex == 1 }
                        ?.takeIf { it.mikestatus == 1 }
                if (user != null) {
                    mUserClickListener?.onUserClick(user)
                } else if (isHost) {
                    InviteModel.anchorBatchInvite(3)
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_ROOM_HOST_INVITE, "1")
                } else {
                    val guestStage = stageUsers
                        ?.firstOrNull { it.mikeIndex == 2 }
                        ?.takeIf { it.userId.toString() == UserUtil.getMyUserId() }
                    if (guestStage == null) {
                        // Reads the same role status that getCurrentRoleStatus returns, inline.
                        // The cast assumes the host activity is an AudioRoomActivity.
                        val audienceStatus = (activity as AudioRoomActivity).audioRoomUserModule?.roleStatusWrapper?.audienceStatus
                        if (audienceStatus != AudienceStatus.LOADING) {
                            mUserClickListener?.applyLinkMic()
                            reportLinkMicClick("2", "3")
                        }
                    }
                }
            }
        }
        // Mirrors the left seat with the indices swapped: it checks mic 2 for occupancy and mic 1
        // for whether the current user is already a guest.
        guestVidioRight?.let {
            it.clickWithTrigger {
                val user = stageUsers
                        ?.firstOrNull { it.mikeIndex == 2 }
                        ?.takeIf { it.mikestatus == 1 }
                if (user != null) {
                    mUserClickListener?.onUserClick(user)
                } else if (isHost) {
                    InviteModel.anchorBatchInvite(3)
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_ROOM_HOST_INVITE, "1")
                } else {
                    val guestStage = stageUsers
                        ?.firstOrNull { it.mikeIndex == 1 }
                        ?.takeIf { it.userId.toString() == UserUtil.getMyUserId() }
                    if (guestStage == null && getCurrentRoleStatus()?.audienceStatus != AudienceStatus.LOADING) {
                        mUserClickListener?.applyLinkMic()
                        reportLinkMicClick("2", "3")
                    }
                }
            }
        }

        // Returning true consumes the long press, so Android does not also deliver the click
        // handler above. Guest seats pass their user on long press even when the seat is empty or
        // not active, unlike the click path.
        hostVidio?.let {
            it.setOnLongClickListener {
                stageUsers?.firstOrNull { it.mikeIndex == 0 && it.userId > 0 }?.let { user ->
                    mUserClickListener?.onLongClick(user)
                }
                true
            }
        }
        guestVidioLeft?.let {
            it.setOnLongClickListener {
                stageUsers?.firstOrNull { it.mikeIndex == 1 }?.let { user ->
                    mUserClickListener?.onLongClick(user)
                }
                true
            }
        }
        guestVidioRight?.let {
            it.setOnLongClickListener {
                stageUsers?.firstOrNull { it.mikeIndex == 2 }?.let { user ->
                    mUserClickListener?.onLongClick(user)
                }
                true
            }
        }
        // The VIP list button is shown only in video rooms. Its click opens
        // Constant.channelVipsUrl in a web page and reports the click.
        if (RoomData.getInstance().isVideoRoom()) {
            mBtnVipList?.visibility = View.VISIBLE
        } else {
            mBtnVipList?.visibility = View.GONE
        }
        mBtnVipList?.setOnClickListener {

            val dayListUrl = Constant.channelVipsUrl

            SingleWebPageActivity.skipWithUrl(activity, dayListUrl.toString(), "", true)

            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_ROOM_VIP_LIST_CLICK)
        }

        // Null emissions are ignored. true attaches or shows the 60s plugin child fragment, and
        // false hides it and collapses its container.
        mVide0ViewModel.plugin60sIsOpen.observe(this, Observer<Boolean> {
            it?.let { b ->
                if (b) {
                    showPlugin60s()
                } else {
                    hidePlugin60s()
                }
            }
        })

        mVide0ViewModel.requestPlugin60sInfo()

        // Adapters must exist before any RoleStatusChangeEvent or HeartGuardEvent arrives.
        // Otherwise their ?.let blocks skip the update.
        initHeartGuardAdapters()
        initViewModelObservers()
    }

    /**
     * Shows the join-circle tip as soon as the room's circle info is known, then sets up the
     * member avatar strip.
     */
    private fun initViewModelObservers() {
        mAudioRoomCircleViewModel.groupInfo.observe(this, Observer<CircleInfo> {
            if (it != null) {
                showAddCircleTips()
            }
        })
        initCircleMembers()
    }

    private fun initCircleMembers() {
        addCircleShowAdapter = AddCircleShowAdapter("FROM_AUDIO_ROOM")
        // The strip is horizontal, and each avatar after the first overlaps the previous one
        // because the offset is -6.
        recycler_circle_persons?.let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = addCircleShowAdapter
            setRecyclerViewDecoration(it, -6)
            // 把触摸事件交给外层布局处理
            it.setOnTouchListener { _, event ->
                (it.parent as? View)?.onTouchEvent(event) ?: false
            }
        }

        // Maps circle members to at most three avatar URLs for the strip. An empty member list
        // falls back to the owner's avatar. If the owner or avatar is missing, the adapter keeps
        // whatever it last showed.
        mAudioRoomCircleViewModel.members.observe(this, Observer<List<CircleMemberInfo>> {
            it?.let {
                if (it.size == 0) {
                    //当圈子人数为0时，用圈子主人的头像展示
                    mAudioRoomCircleViewModel.owner.value?.let {
                        it.avatar?.let {
                            addCircleShowAdapter?.setImageList(mutableListOf(it))
                        }
                    }
                } else {
                    val imageList = mutableListOf<String>()
                    // The copy lets picked members be removed without changing the LiveData's
                    // list. That makes each pick distinct.
                    val leftMembers = ArrayList<CircleMemberInfo>(it)
                    val rand = Random()

                    //随机展示3个圈子成员的头像
                    var count = 3
                    // This is sampling without replacement. With 5 members the picks come from 5,
                    // then 4, then 3 candidates, giving 3 different avatars. With 2 members the
                    // loop stops after 2, when leftMembers is empty.
                    while (count > 0 && leftMembers.size > 0) {
                        count--
                        val index = rand.nextInt(leftMembers.size)
                        imageList.add(leftMembers[index].avatar)
                        leftMembers.removeAt(index)
                    }
                    addCircleShowAdapter?.setImageList(imageList)
                }
            }
        })
    }

    /**
     * Shown only to non-hosts, and only once per install: the config flag is cleared after the
     * first successful show. Any exception while building the popup is logged instead of crashing
     * the fragment.
     */
    fun showAddCircleTips() {
        if (!RoomData.getInstance().isHost() && ContextUtil.getBooleanConfig("NEED_SHOWN_ADD_CIRCLE_TIPS", true)) {
            try {
                LogUtil.d(logTag, "createPopupwindow: activity $activity")
                // Skips a detached or finishing activity, since the popup needs a live window to
                // attach to.
                if (activity != null && activity?.isFinishing != true) {

                    val layout = RelativeLayout(activity!!)
                    layout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val bubbleViewLayout = LayoutInflater.from(activity).inflate(R.layout.bubbleview_add_circle, layout, false) as BubbleRelativeLayout
                    layout.addView(bubbleViewLayout)
                    // The RelativeLayout wrapper is the popup's content view. The inflated bubble
                    // is passed separately, and its arrow is pointed up at tv_add_circles, 5dp
                    // away.
                    popupWindow = BubblePopupWindow(layout, bubbleViewLayout)

                    popupWindow?.apply {
                        this.setOutsideTouchable(true)
                        showArrowTo(tv_add_circles, BubbleStyle.ArrowDirection.Up, 5.dp2px)
                    }
                    ContextUtil.setBooleanConfig("NEED_SHOWN_ADD_CIRCLE_TIPS", false)
                }
            } catch (e: Exception) {
                LogUtil.e(logTag, "createPopupwindow exception:" + e.message)
            }
        }
    }

    /**
     * A negative space makes items overlap. The offset is skipped for adapter position 0, so the
     * first item stays flush. For example, with space -10, every later item shifts 10dp (converted
     * to px) back over the one before it.
     */
    private fun setRecyclerViewDecoration(recyclerView: RecyclerView, space: Int = -10) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = space.dp2px
                }
            }
        })
    }

    /**
     * Shared by all three heart-guard adapters. Each adapter reports its own mic index, so a tap
     * opens the list for that seat's user.
     */
    var onItemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onClick(micIndex: Int) {
            openHeartGuardPage(micIndex)
        }
    }

    /**
     * Each adapter starts empty and is tagged with its mic index (0 host, 1 left, 2 right). Lists
     * stay hidden or empty until cached or pushed heart-guard data arrives.
     */
    private fun initHeartGuardAdapters() {
        hostHeartGuardAdapter = HeartGuardAdapter(mutableListOf(), 0)
        hostHeartGuardAdapter?.listener = onItemClickListener


        hostHeartGuardRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

            it.adapter = hostHeartGuardAdapter
            setRecyclerViewDecoration(it)
        }

        leftHeartGuardAdapter = HeartGuardAdapter(mutableListOf(), 1)
        leftHeartGuardAdapter?.listener = onItemClickListener

        leftRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = leftHeartGuardAdapter
            setRecyclerViewDecoration(it)
        }


        rightHeartGuardAdapter = HeartGuardAdapter(mutableListOf(), 2)
        rightHeartGuardAdapter?.listener = onItemClickListener

        rightRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = rightHeartGuardAdapter
            setRecyclerViewDecoration(it)
        }
    }

    /**
     * 打开心动守护页面 micIndex:麦位, 0:主播，1:左，2:右
     */
    private fun openHeartGuardPage(micIndex: Int) {
        // Does nothing if no stage user sits on that mic or the configured URL is blank. Otherwise
        // it reports the click and opens a half-screen web view, appending the room sid and the
        // seat user's id as query parameters.
        val user = stageUsers?.firstOrNull { it.mikeIndex == micIndex }
        user?.let {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_ROOM_HEART_GUARD_CLICK, it.userId.toString())
            val url = HeartGuardConfig.getHeartGuardUrl()
            if (!url.isNullOrBlank()) {
                val instance = RoomData.getInstance()
                (activity as AudioRoomActivity).audioRoomMainModule?.showHalfWebView(url + "?roomId=${instance.roomSid}&uid=${it.userId}")
            }
        }
    }

    /**
     * A thin wrapper that sends the link-mic click event with the given type and location strings.
     */
    private fun reportLinkMicClick(type: String, location: String) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_ROOM_LINK_MIC_CLICK, type, location)
    }

    /**
     * The cast requires the host activity to be an AudioRoomActivity. The result is null if its
     * user module or wrapper is not set.
     */
    private fun getCurrentRoleStatus(): RoleStatusWrapper? {
        return (activity as AudioRoomActivity).audioRoomUserModule?.roleStatusWrapper
    }

    /**
     * Applies only to non-hosts. The branches are checked in this order: role 2 shows the wait
     * text, LOADING shows the in-queue text, and anything else restores the default link-mic text.
     * Both guest placeholders always get the same tip.
     */
    private fun updateLinkMicState(roleStatusWrapper: RoleStatusWrapper?) {
        roleStatusWrapper?.takeIf { !RoomData.getInstance().isHost() }?.let {
            val wrapper = it.roleWrapper
            var tip: String
            if (wrapper?.role == 2) {
                setWaitingVisible(false)
                tip = getString(R.string.video_room_link_mic_host_wait)
            } else if (it.audienceStatus == AudienceStatus.LOADING) {
                setWaitingVisible(false)
                tip = getString(R.string.video_room_link_mic_host_inqueue)
            } else {
                setWaitingVisible(true)
                tip = getString(R.string.video_room_link_mic)
            }
            guestVidioLeft?.findViewById<TextView>(R.id.content)?.text = tip
            guestVidioRight?.findViewById<TextView>(R.id.content)?.text = tip
        }
    }

    private fun setWaitingVisible(visible: Boolean) {
    }

    /**
     * Loaded lazily on the first attention animation for each side, then reused on later calls.
     */
    private var leftAttentionAnimation: Animation? = null
    private var rightAttentionAnimation: Animation? = null

    /**
     * Only mic indices 1 and 2 animate. The host seat and unknown indices are ignored. A seat
     * animates only if its follow button is visible or the follower is the current user.
     */
    private fun showAttentionAnim(micIndex: Int, headPic: String, myself: Boolean) {
        when (micIndex) {
            1 -> {
                val guestView = guestVidioLeft?.takeIf {
                    it.findViewById<View>(R.id.btnAttention).visibility == View.VISIBLE || myself
                }
                if (guestView != null) {
                    val attentionLayout = guestView.findViewById<ViewGroup>(R.id.layoutNewAttention)
                    attentionLayout?.let {
                        // The follower's head picture is loaded into the seat's ivAttention image
                        // only when a stage user occupies that mic. The layout is animated either
                        // way.
                        stageUsers?.firstOrNull { it.mikeIndex == 1 }?.let { user ->
                            ImageUtil.loadCircleImageWithUrl(headPic,
                                    it.findViewById<ImageView>(R.id.ivAttention), false)
                        }

                        if (leftAttentionAnimation == null) {
                            leftAttentionAnimation = AnimationUtils.loadAnimation(activity, R.anim.video_attention_anim)
                        }

                        LogUtil.i(logTag + " showAttentionAnim 1")

                        // The visibility change and animation start are posted to the view's
                        // message queue rather than run inline.
                        it.post {
                            it.visibility = View.VISIBLE
                            it.startAnimation(leftAttentionAnimation)
                        }
                    }
                }
            }
            2 -> {
                val guestView = guestVidioRight?.takeIf {
                    it.findViewById<View>(R.id.btnAttention).visibility == View.VISIBLE || myself
                }
                if (guestView != null) {
                    val attentionLayout = guestView.findViewById<ViewGroup>(R.id.layoutNewAttention)
                    attentionLayout?.let {
                        stageUsers?.firstOrNull { it.mikeIndex == 2 }?.let { user ->
                            ImageUtil.loadCircleImageWithUrl(headPic,
                                    it.findViewById<ImageView>(R.id.ivAttention), false)
                        }

                        if (rightAttentionAnimation == null) {
                            rightAttentionAnimation = AnimationUtils.loadAnimation(activity, R.anim.video_attention_anim)
                        }

                        LogUtil.i(logTag + " showAttentionAnim 2 ")
                        it.post {
                            it.visibility = View.VISIBLE
                            it.startAnimation(rightAttentionAnimation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the seat of the followed user. myself is true when the follower uid is the current
     * user. If the followed user is not on stage, nothing happens.
     */
    private fun showAttentionForUser(userId: Int, headPic: String, uid: Int) {
        stageUsers?.firstOrNull { it.userId == userId }?.let {
            val myself = uid == UserUtil.getMyUserIdInt()
            showAttentionAnim(it.mikeIndex, headPic, myself)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: VideoAttentionMsg) {
        LogUtil.d(logTag, "VideoAttentionMsg followedUid = " + event.followedUid + " uid = " + event.uid)
        // Exceptions from the lookup or animation are caught here so they do not propagate back
        // into the EventBus dispatch.
        try {
            showAttentionForUser(event.followedUid, event.userHead, event.uid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the link-mic hint when a wrapper is present. Heart-guard lists are refreshed from
     * the cache either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: RoleStatusChangeEvent) {
        event.roleStatusWrapper?.let {
            updateLinkMicState(it)
        }

        refreshHeartGuardLists()
    }

    /**
     * Two lists match when they have the same size and, at each position, the same tuhaoId and
     * avatar. For example, [A,B] against [A,C] returns false. A null current list always counts as
     * different.
     */
    private fun isSameHeartGuardList(currentList: List<VideoHeartGuardItem>?, newList: List<VideoHeartGuardItem>): Boolean {
        if (currentList == null) return false
        if (currentList.size != newList.size) return false
        try {
            for (i in 0 until currentList.size) {
                if (currentList[i].tuhaoId != newList[i].tuhaoId
                        || currentList[i].avatar != newList[i].avatar) {
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(logTag, "isSameList error : ${e.message}")
        }
        return true
    }

    private fun refreshHeartGuardLists() {
        stageUsers?.let { users ->
            for (user in users) {
                // Only users with a cached entry are touched. A seat whose list is unchanged and
                // whose list view is not GONE is skipped via return@let, which avoids a redundant
                // notifyDataSetChanged.
                VideoRoomHeartGuardManager.cacheMap.get(user.userId)?.let { data ->
                    when (user.mikeIndex) {
                        0 -> {
                            if (isSameHeartGuardList(hostHeartGuardAdapter?.list, data.tuhaos)
                                    && hostHeartGuardRecyclerView?.visibility != View.GONE) {
                                return@let
                            }
                            LogUtil.d(logTag, "host not same")
                            hostHeartGuardAdapter?.let {
                                hostHeartGuardRecyclerView?.visibilityBy(true)
                                // The whole list reference is replaced, so later comparisons in
                                // isSameHeartGuardList read the cached list that was assigned
                                // here.
                                it.list = data.tuhaos
                                it.notifyDataSetChanged()
                            }
                        }
                        1 -> {
                            if (isSameHeartGuardList(leftHeartGuardAdapter?.list, data.tuhaos)
                                    && leftRecyclerView?.visibility != View.GONE) {
                                return@let
                            }
                            LogUtil.d(logTag, "left not same")
                            leftHeartGuardAdapter?.let {
                                leftRecyclerView?.visibilityBy(true)
                                it.list = data.tuhaos
                                it.notifyDataSetChanged()
                            }
                        }
                        2 -> {
                            if (isSameHeartGuardList(rightHeartGuardAdapter?.list, data.tuhaos)
                                    && rightRecyclerView?.visibility != View.GONE) {
                                return@let
                            }
                            LogUtil.d(logTag, "right not same")
                            rightHeartGuardAdapter?.let {
                                rightRecyclerView?.visibilityBy(true)
                                it.list = data.tuhaos
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a change flagged as real triggers a re-match. The current quick-gift config is reused,
     * and the free gift count is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(it: GiftListChangeEvent) {
        if (it.changed) {
            LogUtil.i(logTag, "礼物栏有变化，重新刷新快捷礼物")
            updateGiftConfig(QuickGiftConfigManager.getInstance().value)
            VideoRoomState.getInstance().updateFreeGiftNum()

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: BusEvent<String>) {
        // Two keys are handled. The notice key replaces the notice text, and the show-video key
        // reveals a video container whose tag string matches the event data. Any other key is
        // ignored.
        if (event.key == BusEvent.KEY_UPDATE_NOTICE) {
            LogUtil.i(logTag, "刷新公告,data =${event.data} ")
            textNotice?.text = event.data
        } else if (event.key == BusEvent.KEY_SHOW_VIDEO) {
            hostVidio?.let {
                // The tag holds the user id last set by subscribeVideo. This makes a container
                // visible before the 4000 ms delayed reveal scheduled in subscribeVideo.
                if (event.data == it.tag.toString()) {
                    it.visibility = View.VISIBLE
                }
            }
            guestVidioLeft?.let {
                val guestVidio = it.findViewById<ViewGroup>(R.id.guestVidio)
                if (event.data == guestVidio.tag.toString()) {
                    guestVidio.visibility = View.VISIBLE
                }
            }
            guestVidioRight?.let {
                val guestVidio = it.findViewById<ViewGroup>(R.id.guestVidio)
                if (event.data == guestVidio.tag.toString()) {
                    guestVidio.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The push result is handed unchanged to the shared video view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: Quickchat.QuickChatStatusChangePushResult) {
        LogUtil.i(logTag, "Quickchat.QuickChatStatusChangePushResult")
        mVide0ViewModel.dealPushInfo(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: PluginStatusEvent) {
        //插件 100 关闭时，隐藏并清除所有心动守护榜单
        if (event.pluginId == 100 && event.status == 0) {
            // All three lists are hidden, whichever seats are occupied.
            leftRecyclerView?.visibilityBy(false)
            rightRecyclerView?.visibilityBy(false)
            hostHeartGuardRecyclerView?.visibilityBy(false)

            // The cache is cleared as well, because refreshHeartGuardLists re-shows every list it
            // finds in VideoRoomHeartGuardManager.cacheMap on the next role-status change.
            VideoRoomHeartGuardManager.clearCacheMap()
        }
    }

    /**
     * Pushed data is applied without comparing it to the current lists. Each entry is matched to a
     * seat by anchorId, and anchors not on stage are ignored. A null or empty tuhaos list hides
     * that seat's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: VideoRoomHeartGuardManager.HeartGuardEvent) {
        LogUtil.i(logTag, "onHandleEvent HeartGuardEvent")
        if (event.list != null) {
            event.list?.forEach { data ->
                stageUsers.firstOrNull { user -> user.userId == data.anchorId }?.let { user ->
                    when (user.mikeIndex) {
                        0 -> {
                            if (data.tuhaos == null || data.tuhaos.isEmpty()) {
                                hostHeartGuardRecyclerView?.visibilityBy(false)
                                // return@forEach skips only this entry, so later entries for other
                                // seats are still applied.
                                return@forEach
                            }

                            hostHeartGuardAdapter?.let {
                                hostHeartGuardRecyclerView?.visibilityBy(true)
                                it.list = data.tuhaos
                                it.notifyDataSetChanged()
                            }
                        }
                        1 -> {
                            if (data.tuhaos == null || data.tuhaos.isEmpty()) {
                                leftRecyclerView?.visibilityBy(false)
                                return@forEach
                            }

                            leftHeartGuardAdapter?.let {
                                leftRecyclerView?.visibilityBy(true)
                                it.list = data.tuhaos
                                it.notifyDataSetChanged()
                            }
                        }
                        2 -> {
                            if (data.tuhaos == null || data.tuhaos.isEmpty()) {
                                rightRecyclerView?.visibilityBy(false)
                                return@forEach
                            }

                            rightHeartGuardAdapter?.let {
                                rightRecyclerView?.visibilityBy(true)
                                it.list = data.tuhaos
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The join dialog opens only when the invite's group id equals the circle currently loaded for
     * this room. Invites for any other group are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(event: OnInviteJoinCircleEvent) {
        LogUtil.i(logTag, "onHandleEvent OnInviteJoinCircleEvent")
        val circleInfo = mAudioRoomCircleViewModel.groupInfo.value
        if (circleInfo?.groupId == event.groupId) {
            val dialog = JoinCircleDialog(activity, event.groupId.toInt(), event.ownerId.toInt(), 6)
            dialog.show()
        }
    }

    /**
     * Scans the video gift list and picks the gifts whose ids match the config's anchor and guest
     * gift ids. A match stores the item with its list index as position and loads its icon. The
     * guest gift's icon goes on both guest buttons. With a null config no id matches, so the
     * earlier items stay.
     */
    private fun updateGiftConfig(configBean: VideoGiftConfigBean?) {
        LogUtil.i(logTag, "VideoGiftConfigBean: $configBean")
        val giftListInitializer = GiftListService.getVideoGiftListInitializer()

        val giftList = giftListInitializer.getGiftList()
        giftList?.let {
            LogUtil.i(logTag, "getGiftListInitializer: " + it.size)
            // One item can match both ids, and then it becomes the host gift and the guest gift at
            // once. If several items share an id, the last match wins.
            it.forEachIndexed { index, giftItemData ->
                if (giftItemData.id == configBean?.anchorGiftID) {
                    giftItemData.position = index
                    hostGiftItem = giftItemData

                    imgGiftHost?.let {
                        LogUtil.i(logTag, "匹配到主播的礼物")
                        it.loadImage(it.context, giftItemData.iconUrl)
                    }
                }
                if (giftItemData.id == configBean?.guestGiftID) {
                    LogUtil.i(logTag, "匹配到嘉宾的礼物")
                    giftItemData.position = index
                    guestGiftItem = giftItemData

                    leftGiftImg?.let {
                        it.loadImage(it.context, giftItemData.iconUrl)
                    }
                    rightGiftImg?.let {
                        it.loadImage(it.context, giftItemData.iconUrl)
                    }
                }
            }
        }
    }

    /**
     * Needs an attached AudioRoomActivity with a main module and a non-null target. Otherwise
     * nothing happens.
     */
    private fun sendGiftToStageUser(giftItem: GiftModel.GiftItemData?, targetUid: Int?) {
        activity?.let {
            val audioRoomMainModule = (it as AudioRoomActivity).audioRoomMainModule
            if (audioRoomMainModule != null && targetUid != null) {
                // The gift click is flagged before the panel is opened for the target uid. The
                // quick gift is then published through selectGiftItem for observers of the shared
                // view model.
                VideoRoomState.getInstance().setVideoGiftClick(true)
                audioRoomMainModule.onClickGiftButton(true, targetUid)
                mVide0ViewModel.selectGiftItem.value = giftItem
            }
        }
    }

    /**
     * Set by updateGiftConfig. They stay null until a config matches, and then sendGiftToStageUser
     * passes null as the selected gift.
     */
    private var hostGiftItem: GiftModel.GiftItemData? = null
    private var guestGiftItem: GiftModel.GiftItemData? = null

    /**
     * The base class stores the users first, and refreshStageViews then reads them through
     * stageUsers.
     */
    override fun updateStageUsers(users: List<StageUser>) {
        super.updateStageUsers(users)
        LogUtil.i(logTag, "${stageUsers.size}")
        refreshStageViews()
    }

    /**
     * Handles each stage user entry by mic index. A positive userId shows the seat's occupied
     * views, and anything else shows the empty state. Then the seat's video container is passed to
     * subscribeVideo either way, so an emptied seat also stops or releases its video.
     */
    private fun refreshStageViews() {
        stageUsers.forEach { user ->

            if (user.mikeIndex == 0) {
                if (user.userId > 0) {
                    hostGroup?.visible()
                    textWithoutHost?.gone()
                    hostLabel?.visible()
                    loading?.visible()
                    if (imgGiftHost?.drawable != null) {
                    }
                    ll_host_plugin_container?.visible()
                } else {
                    // INVISIBLE rather than GONE keeps the host group's space in the layout while
                    // the empty-host text shows.
                    hostGroup?.visibility = View.INVISIBLE
                    textWithoutHost?.visible()
                    hostLabel?.gone()
                    ic_enter_circle?.visibility = View.GONE
                    ll_host_plugin_container?.gone()
                    loading?.gone()
                }
                hostVidio?.let {
                    subscribeVideo(it, user.userId)
                }

            } else if (user.mikeIndex == 1) {
                guestVidioLeft?.let {
                    // Guest views are looked up inside each guest seat because both seats inflate
                    // the same layout ids.
                    val ableGroup = it.findViewById<View>(R.id.ableGroup)
                    val guestVidio = it.findViewById<View>(R.id.guestVidio)
                    val emptyView = it.findViewById<ViewGroup>(R.id.emptyLayout)
                    val loading = it.findViewById<View>(R.id.loading)
                    //嘉宾 1
                    if (user.userId > 0) {
                        loading?.visible()
                        emptyView?.gone()
                        ableGroup?.visible()
                        if (leftGiftImg?.drawable != null) {
                        }
                        leftGiftBg?.visible()
                    } else {
                        loading?.gone()
                        emptyView?.visible()
                        ableGroup?.gone()
                        guestVidio?.gone()
                        leftGiftBg?.gone()
                        leftRecyclerView?.gone()
                    }
                    // Guests use the inner guestVidio container, while the host uses hostVidio
                    // itself. The KEY_SHOW_VIDEO handler reads the tags of these same views.
                    subscribeVideo(it.findViewById<ViewGroup>(R.id.guestVidio), user.userId)
                }

            } else if (user.mikeIndex == 2) {
                //嘉宾 2
                guestVidioRight?.let {
                    val ableGroup = it.findViewById<View>(R.id.ableGroup)
                    val guestVidio = it.findViewById<View>(R.id.guestVidio)
                    val emptyView = it.findViewById<ViewGroup>(R.id.emptyLayout)
                    val loading = it.findViewById<View>(R.id.loading)
                    if (user.userId > 0) {
                        loading?.visible()
                        emptyView?.gone()
                        ableGroup?.visible()
                        if (rightGiftImg?.drawable != null) {
                        }
                        rightGiftBg?.visible()
                    } else {
                        loading?.gone()
                        emptyView?.visible()
                        ableGroup?.gone()
                        guestVidio?.gone()
                        rightGiftBg?.gone()
                        rightRecyclerView?.gone()
                    }
                    subscribeVideo(it.findViewById<ViewGroup>(R.id.guestVidio), user.userId)
                }

            }
        }
    }

    /**
     * Forwards to the VideoStageComponent entries of componentList only; other component types are
     * skipped.
     */
    override fun refreshAttentionView() {
        componentList?.forEach {
            if (it is VideoStageComponent) {
                it.refreshAttentionView()
            }
        }
    }

    override fun refreshVideoAttentionView() {
        componentList?.forEach {
            if (it is VideoStageComponent) {
                it.refreshVideoAttentionView()
            }
        }
    }

    /**
     * Does nothing, and leaves the tag unchanged, until the live SDK is ready. Afterwards the tag
     * remembers the last userId, so repeated refreshes with the same user are no-ops. For the
     * current user it publishes after the preview permission is granted. For another positive id
     * it subscribes to the remote user. For 0 or negative ids it stops publishing only if the
     * container held the current user.
     */
    private fun subscribeVideo(videoRoot: ViewGroup, userId: Int) {
        LogUtil.i(logTag, "subscribeVidio ${videoRoot.tag},$userId")
        if (mViewModel.liveSdkSuccess.value == true) {
            LogUtil.i(logTag, "sdkSuccess")
            if (userId == UserUtil.getMyUserIdInt()) {
                // A null tag or a different stored id means this container has not yet been bound
                // to this user. For example, tag 1001 and userId 1001 logs that the preview
                // already started and does nothing else.
                if (videoRoot.tag == null || videoRoot.tag as Int != userId) {
                    LogUtil.i(logTag, "开播 $userId ")

                    PermissionUtils.videoPreviewPermission(activity, object : PermissionUtils.CommonPermissionListener {
                        override fun onSuccess() {
                            // Only the host starts the live push and pushes video settings. A
                            // guest only starts the local preview in this container.
                            if (RoomData.getInstance().isHost()) {
                                LiveSdkProvider.getVideoSDKInstance().startVideoLive(true)
                                LiveSdkProvider.getVideoSDKInstance().pushSettingVideo()
                            }
                            LiveSdkProvider.getVideoSDKInstance().startPreview(videoRoot)
                        }
                    })

                } else {
                    LogUtil.i(logTag, "已经开播过了 $userId")
                }
            } else if (userId > 0) {
                if (videoRoot.tag == null || videoRoot.tag as Int != userId) {
                    LogUtil.i(logTag, "订阅 $userId ")

                    // The container is hidden while the remote stream is attached and is revealed
                    // 4000 ms later, unless a KEY_SHOW_VIDEO event for this user shows it sooner.
                    videoRoot.visibility = View.INVISIBLE

                    LiveSdkProvider.getVideoSDKInstance().subscribeRemoteUser(videoRoot, userId.toString())
                    videoRoot.postDelayed({ videoRoot.visibility = View.VISIBLE }, 4000)

                } else {
                    LogUtil.i(logTag, "已经订阅过了 $userId")
                }
            } else {
                // Runs for empty seats and for the -1 passed by unInitView. It stops the push and
                // preview only when the previous occupant of this container was the current user.
                if (videoRoot.tag != null && videoRoot.tag as Int == UserUtil.getMyUserIdInt()) {
                    LogUtil.i(logTag, "停止开播推流 ${videoRoot.tag}")
                    LiveSdkProvider.getVideoSDKInstance().startVideoLive(false)
                    LiveSdkProvider.getVideoSDKInstance().stopPreviewVideo()
                }
            }
            // Recorded even for 0 or -1. A user later taking the seat then differs from the tag
            // and gets bound again.
            videoRoot.tag = userId
        }
    }

    /**
     * The child fragment is found by its tag, so it is created once and then only shown or hidden.
     * commitAllowingStateLoss lets the transaction run even after the state has been saved, where
     * a plain commit would throw.
     */
    private fun showPlugin60s() {
        plugin60sContainer?.visibility = View.VISIBLE
        val videoPlugin60s = childFragmentManager.findFragmentByTag("Video60SPluginFragment")
        if (videoPlugin60s == null) {
            val plugin60sFragment = Video60SPluginFragment()
            plugin60sFragment.mUserClickListener = mUserClickListener
            childFragmentManager.beginTransaction().replace(R.id.plugin60sContainer, plugin60sFragment, "Video60SPluginFragment").commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction().show(videoPlugin60s).commitAllowingStateLoss()
        }
    }

    /**
     * Hides the child fragment without removing it, so showPlugin60s can show the same instance
     * again.
     */
    private fun hidePlugin60s() {
        val videoPlugin60s = childFragmentManager.findFragmentByTag("Video60SPluginFragment")
        if (videoPlugin60s != null) {
            childFragmentManager.beginTransaction().hide(videoPlugin60s).commitAllowingStateLoss()
        }
        plugin60sContainer?.visibility = View.GONE
    }

    /**
     * Passing -1 to subscribeVideo stops the current user's push if they held a seat, and it
     * leaves every tag at -1. The containers are then emptied, the bus is unregistered, and any
     * tip that is still showing is dismissed.
     */
    override fun unInitView() {

        hostVidio?.let {
            subscribeVideo(it, -1)
            it.removeAllViews()
        }
        guestVidioLeft?.let {
            it.findViewById<ViewGroup>(R.id.guestVidio)?.let {
                subscribeVideo(it, -1)
                it.removeAllViews()
            }
        }
        guestVidioRight?.let {
            it.findViewById<ViewGroup>(R.id.guestVidio)?.let {
                subscribeVideo(it, -1)
                it.removeAllViews()
            }
        }
        EventBusHelper.unregister(this)

        if (popupWindow?.isShowing == true) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    override fun setRoomType(roomType: Int) {

    }

    /**
     * These seat sub-views are looked up once on first access, and the result, null included, is
     * cached for the rest of the fragment's life.
     */
    private val leftRecyclerView by lazy { guestVidioLeft?.findViewById<RecyclerView>(R.id.guestHeartGuardRecyclerView) }

    private val rightRecyclerView by lazy { guestVidioRight?.findViewById<RecyclerView>(R.id.guestHeartGuardRecyclerView) }

    private val leftGiftImg by lazy { guestVidioLeft?.findViewById<ImageView>(R.id.imgGift) }

    private val leftGiftBg by lazy { guestVidioLeft?.findViewById<LinearLayout>(R.id.ll_plugin_container) }

    private val rightGiftImg by lazy { guestVidioRight?.findViewById<ImageView>(R.id.imgGift) }

    private val rightGiftBg by lazy { guestVidioRight?.findViewById<LinearLayout>(R.id.ll_plugin_container) }

    /**
     * Activity-scoped like mVide0ViewModel. It supplies the circle info, members and owner that
     * the circle strip and the invite handler read.
     */
    private val mAudioRoomCircleViewModel by lazy { ViewModelProviders.of(activity!!).get(AudioRoomCircleViewModel::class.java) }
}
