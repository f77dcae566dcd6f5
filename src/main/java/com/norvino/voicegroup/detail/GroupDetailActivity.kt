/*
 * Shows the detail screen for one voice group: a collapsing header with the group's info, rank and
 * member list, a convene button tied to a shared countdown, an invite or join button, and a pager
 * holding a feed fragment supplied through Axis. onCreate reads the group and invite ids from the
 * intent and hands the group id to GroupDetailViewModel. It then builds the views before wiring
 * the LiveData observers, because the observers write into those views. Member, role and title
 * changes arrive as Sly events on the @MessageBinding methods, which edit the view model's
 * memberList in place and republish it. ConveneCountdownManager pushes ticks to this activity
 * between register in initData and unregister in onDestroy.
 */
package com.norvino.voicegroup.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.family.FamilyTitleChangedEvent
import app.family.GroupEditChangeEvent
import app.family.RoleIds
import app.family.toFamilyMember
import app.log3.Logger2
import com.google.android.material.appbar.AppBarLayout
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.bean.GroupInfoEntity
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.detail.utils.OnConveneCountdownListener
import com.norvino.voicegroup.detail.view.GroupDetailHeaderView
import com.norvino.voicegroup.detail.view.GroupDetailRankView
import com.norvino.voicegroup.detail.view.GroupMemberListView
import com.norvino.voicegroup.detail.viewmodel.GroupDetailRpcManager
import com.norvino.voicegroup.detail.viewmodel.GroupDetailViewModel
import com.norvino.voicegroup.invite.InviteActivity
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.setting.GroupSettingActivity
import com.norvino.voicegroup.squaregroup.JoinResultDialog
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.setTopMargin
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.DrawableTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.yy.spf.groupchat.common.CommonEnums
import event.GroupUserUpdateEvent
import event.IntPairEvent
import event.MemberRemoveEvent
import event.RoleUpdateEvent
import event.StubEvent
import event.UpdateButtonEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.norvino.voicegroup.detail.utils.ConveneCountdownManager
import kotlin.math.abs

/**
 * The activity is its own countdown listener, so onCountdown and onStartCountdown drive the
 * convene button state directly.
 */
class GroupDetailActivity : BaseActivity(), OnConveneCountdownListener {

    private val viewModel: GroupDetailViewModel by viewModels()
    private var groupId = ""
    private var groupInfo: GroupInfoEntity? = null
    /**
     * Set from the server's user statistics whenever family info loads, lowered by one on each
     * removal event, and reset to the list size on a full user update.
     */
    private var memberCount = 0
    private var headerView: GroupDetailHeaderView? = null
    private var rankView: GroupDetailRankView? = null
    private var memberListView: GroupMemberListView? = null

    private var backButton: ImageView? = null
    private var settingButton: ImageView? = null
    private var dynamicFragment: Fragment? = null

    private var topBgImage: ImageView? = null
    private var medalImage: ImageView? = null
    private var conveneButton: DrawableTextView? = null
    private var conveneTimeText: TextView? = null
    private var inviteButton: DrawableTextView? = null
    private var conveneTimeLayout: LinearLayout? = null
    /**
     * Stays -1 when the intent has no invite id, and is passed unchanged to applyJoinGroup.
     */
    private var inviteId: Long = -1

    // 是否正在上拉查看动态
    private var scrollDown = true

    // AppBar上滑下滑距离
    private var scrollOffset = 0

    // AppBarLayout滑动的距离
    private var scrollDistance = 0
    /**
     * Scroll distance over which the toolbar background and title fade in; past it, alpha stays at
     * 1.
     */
    private val actionBarHeightDouble by lazy {
        ScreenUtil2.dpToPx(38f) * 2
    }
    /**
     * Holds the one-fragment feed adapter, and stays null when no feed panel is available.
     */
    private var pagerAdapter: PagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with Sly.unsubscribe in onDestroy.
        Sly.subscribe(this)
        setContentView(R.layout.groupchat_activity_group_detail)
        groupId = intent.getStringExtra(GROUP_ID_KEY) ?: ""
        inviteId = intent.getLongExtra(INVITE_ID_KEY, -1L)
        // The view model needs the id before initView and initData, because both start requests
        // for this group.
        viewModel.groupId = groupId
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this listener so countdown ticks stop reaching a destroyed activity.
        ConveneCountdownManager.unregister(this)
        Sly.unsubscribe(this)
    }

    override fun getTopMarginView(): View? {
        return findViewById(R.id.clDetailBar)
    }

    private fun initData() {
        viewModel.run {
            // 获取可召唤时间
            getRemainingCDTime()
            // 获取用户在家族中角色
            roleIdLiveData.observe(this@GroupDetailActivity) {
                // When isBelowElder returns false, the convene control and the admin and edit
                // icons are hidden and info is loaded with false; otherwise they are shown and
                // info is loaded with true. This runs again on every role change, so visibility
                // follows the latest role.
                if (!RoleBadgeHelper.isBelowElder(it)) {
                    findViewById<RelativeLayout>(R.id.rLayoutConvene)?.visibility = View.GONE
                    memberListView?.showAdminIcon(false)
                    headerView?.showEditIcon(false)
                    loadFamilyInfo(false)
                } else {
                    findViewById<RelativeLayout>(R.id.rLayoutConvene)?.visibility = View.VISIBLE
                    memberListView?.showAdminIcon(true)
                    headerView?.showEditIcon(true)
                    loadFamilyInfo(true)
                }
            }

            // 家族信息
            familyInfoLiveData.observe(this@GroupDetailActivity) { info ->
                info.familyInfo.groupInfo?.run {
                    // Cached for the settings screen; until info with a groupInfo arrives,
                    // settings opens with null.
                    groupInfo = GroupInfoEntity(this.groupId, this.name, this.intro, this.logoUrl)
                }
                headerView?.setData(info.familyInfo)
                rankView?.setData(info.familyInfo.familyBizInfo)
                // Each reload replaces the local counter with the server figure, which drops any
                // adjustments made by events.
                memberCount = info.familyInfo.groupUserStatistic.userCount
                memberListView?.setMemberCount(memberCount)
                info.familyInfo?.familyBizInfo?.run {
                    // 设置背景装饰
                    GlideImageLoader.loadRoundedImage(skin, topBgImage!!)
                    // 设置勋章
                    GlideImageLoader.loadRoundedImage(medalUrl, medalImage!!)
                }
                info.familyInfo.groupInfo.run {
                    // 标题展示用pendingName（如果pendingName存在的话）
                    if (pendingName.isNotEmpty()) {
                        findViewById<TextView>(R.id.tvDynamicDetailTitle)?.text =
                            this.pendingName.toString()
                    } else {
                        findViewById<TextView>(R.id.tvDynamicDetailTitle)?.text = this.name.toString()
                    }
                }
            }

            // 成员列表
            memberListLiveData.observe(this@GroupDetailActivity) {
                // The view receives the same memberList instance each time, because the event
                // handlers change it in place and post it again.
                memberListView?.refreshData(it)
            }

            conveneMembersLiveData.observe(
                this@GroupDetailActivity
            ) {
                // A successful convene starts the cooldown: the container is disabled, the timer
                // row is shown and the shared countdown is restarted through reset.
                updateConveneButton(false)
                conveneTimeLayout?.visibility = View.VISIBLE
                ConveneCountdownManager.reset()
            }

            // Read before register so the first render matches a countdown that is already
            // running; ticks keep the UI in step after that.
            val isCountingDown = ConveneCountdownManager.isCountingDown()
            if (isCountingDown) {
                conveneTimeLayout?.visibility = View.VISIBLE
                updateConveneButton(false)
            } else {
                conveneTimeLayout?.visibility = View.GONE
                updateConveneButton(true)
            }

            ConveneCountdownManager.register(this@GroupDetailActivity)

            loadFamilyMemberInfo()

            // If the chat cache holds users for this exact group, the list is filled from the
            // cache without a request. An empty cache, or a cache for another channel, falls back
            // to refresh.
            val curGroupChatDataCachePool = CurGroupChatDataCachePool
            if (curGroupChatDataCachePool.currentChannelId == groupId) {
                val users = curGroupChatDataCachePool.users
                if (!users.isNullOrEmpty()) {
                    Logger2
                        .info(TAG, "same groupId=${viewModel.groupId}")
                    viewModel.memberList.clear()
                    viewModel.memberList.addAll(users.map {
                        it.toFamilyMember()
                    })
                    viewModel.memberListLiveData.value = viewModel.memberList
                } else {
                    viewModel.refresh()
                }
            } else {
                viewModel.refresh()
            }
            // Runs last, once groupId is already on the view model.
            initDynamicPanel()
        }
    }

    private fun initView() {
        topBgImage = findViewById(R.id.ivTopBg)
        backButton = findViewById(R.id.ivBack)
        backButton?.setOnClickListener {
            finish()
        }
        conveneButton = findViewById(R.id.tvConvene)
        conveneTimeLayout = findViewById(R.id.conveneTimeLayout)
        conveneTimeText = findViewById(R.id.tvConveneTime)

        // The whole container is the click target; updateConveneButton disables it during the
        // cooldown.
        findViewById<RelativeLayout>(R.id.rLayoutConvene)?.setOnClickListener {
            viewModel.conveneAllMembers()
        }
        inviteButton = findViewById(R.id.tvInvite)
        inviteButton?.setOnClickListener {
            // In the current group the button opens invites. Elsewhere only the join label (加入)
            // sends an application, so taps on the pending label (已申请) or any other label do
            // nothing.
            if (isCurrentGroup()) {
                InviteActivity.start(this)
            } else {
                if (inviteButton?.text == "加入") {
                    applyToJoinGroup()
                }
            }
        }
        settingButton = findViewById(R.id.ivSetting)
        settingButton?.setOnClickListener {
            // Uses the plain member role until the role LiveData holds a value.
            val roleId = (viewModel.roleIdLiveData.value ?: RoleManager.memberRoleId)
            GroupSettingActivity.start(
                this, groupId, roleId, groupInfo
            )
        }
        // The floating button has two modes. Unselected, it opens the publish flow; selected, it
        // scrolls the feed to the top and expands the app bar. The offset listener below switches
        // between the modes.
        findViewById<ImageView>(R.id.fabDyanmic)?.clickWithTrigger {
            if (!it.isSelected) {
                Axis.getService(IFamilyCall::class.java)?.toPublishDynamic(this)
            } else {
                Axis.getService(IFamilyCall::class.java)?.scrollTopDynamic(dynamicFragment!!)
                findViewById<AppBarLayout>(R.id.aGroupLayoutDetail).setExpanded(true)
            }
        }
        medalImage = findViewById(R.id.ivMedal)

        // Viewers outside their current group get a join flow. The button stays hidden until the
        // apply status returns, then reads pending (已申请) or join (加入). Settings and the feed
        // button are hidden.
        if (!isCurrentGroup()) {
            inviteButton?.gone()
            lifecycleScope.launch {
                val status = GroupDetailRpcManager.getApplyStatus(groupId)
                inviteButton?.visible()
                if (status == CommonEnums.ApplyJoinGroupAuditStatus.PENDING_AUDIT) {
                    inviteButton?.text = "已申请"
                } else {
                    inviteButton?.text = "加入"
                }
            }
            settingButton?.gone()
            findViewById<ImageView>(R.id.fabDyanmic)?.gone()
        }
        // Gives the button the joined style for the current group and the invite style otherwise.
        updateInviteButton(isCurrentGroup())

        headerView = findViewById(R.id.headerView)
        // 需要加上状态栏的距离
        val topMargin =
            ScreenUtil2.getStatusBarHeight(this) + resources.getDimension(R.dimen.groupchat_titleBarHeight)
        medalImage?.setTopMargin(topMargin.toInt())
        headerView?.setTopMargin(topMargin.toInt())
        rankView = findViewById(R.id.rankView)
        memberListView = findViewById(R.id.memberListView)
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        findViewById<AppBarLayout>(R.id.aGroupLayoutDetail)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { scrollView, verticalOffset ->

            var alpha = 1f
            // Fades in over the first actionBarHeightDouble pixels. With a 200px threshold, an
            // offset of -50 gives alpha 0.25, and -200 or beyond stays at 1.
            if (abs(verticalOffset) < actionBarHeightDouble) {
                alpha = abs(verticalOffset) * 1f / actionBarHeightDouble
            }
            findViewById<View>(R.id.toolbar_bg)?.alpha = alpha
            findViewById<TextView>(R.id.tvDynamicDetailTitle)?.alpha = alpha
            // scrollRange表示总的高度
            if (abs(verticalOffset) < scrollView.totalScrollRange) {
                // 上滑>0，下滑<0
                scrollOffset -= verticalOffset
                // At this point scrollOffset holds the previous offset minus the current one, so
                // collapsing gives a positive delta. When the summed distance passes 10px in the
                // current direction, the direction flips, the sum restarts and the feed button is
                // set: unselected after scrolling up, selected after scrolling down.
                if (scrollDistance > 10 && scrollDown) {
                    Logger2.error(TAG, "上滑")
                    scrollDown = false
                    scrollDistance = 0
                    findViewById<ImageView>(R.id.fabDyanmic).isSelected = false
                } else if (scrollDistance < -10 && (!scrollDown)) {
                    Logger2.error(TAG, "下滑")
                    scrollDown = true
                    scrollDistance = 0
                    findViewById<ImageView>(R.id.fabDyanmic).isSelected = true
                }
                // Only deltas that push toward a flip are summed. For example, with scrollDown
                // true, moving from -20 to -35 adds 15, and the next callback flips because 15 >
                // 10.
                if ((scrollDown && (scrollOffset > 0)) || (!scrollDown && (scrollOffset < 0))) {
                    scrollDistance += scrollOffset
                }
                // Within 10px of full expansion the button goes back to publish mode.
                if (abs(verticalOffset) < 10) {
                    findViewById<ImageView>(R.id.fabDyanmic).isSelected = false
                }
                // Keeps the raw offset so the next callback can work out the delta.
                scrollOffset = verticalOffset
            }
        })

        findViewById<SmartRefreshLayout>(R.id.smartFresh).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setOnRefreshListener {
            // Passes a new empty Fragment when dynamicFragment is null.
            Axis
                .getService(IFamilyCall::class.java)?.refreshDynamic(dynamicFragment ?: Fragment())
            // The spinner stops after 2 seconds at the latest; an IntPairEvent whose first value
            // equals RoleIds.ownerRole can stop it sooner.
            lifecycleScope.launch {
                delay(2000)
                findViewById<SmartRefreshLayout>(R.id.smartFresh)?.finishRefresh()
            }
        }

        // Reports EVENT_GROUP_INFO once per creation, with the group id as its only value.
        Axis.getService(IFamilyCall::class.java)
            ?.reportEvent(EVENT_GROUP_INFO, listOf(groupId))
    }

    @MessageBinding(scheduler = 0)
    fun memberRemoveEvent(event: MemberRemoveEvent) {
        // Removes only the first member with that uid. The count drops by one for every event.
        viewModel.memberList.firstOrNull { it.userInfo.uid == event.uid }?.run {
            viewModel.memberList.remove(this)
        }
        viewModel.memberListLiveData.value = viewModel.memberList
        --memberCount
        memberListView?.setMemberCount(memberCount)
    }

    @MessageBinding(scheduler = 0)
    fun roleUpdateEvent(roleEvent: RoleUpdateEvent) {
        // Updates the role fields in place, using an empty name for a role missing from roleNames,
        // then re-sorts so higher role ids come first. sortedByDescending is stable, so members
        // with equal roles keep their order. The result is copied back into the same memberList
        // instance.
        viewModel.memberList.find { it.userInfo.uid == roleEvent.uid }?.run {
            this.groupUserInfo.roleId = roleEvent.role
            this.groupUserInfo.roleName = RoleManager.roleNames[roleEvent.role] ?: ""
        }
        val mutableList = viewModel.memberList.sortedByDescending { it.groupUserInfo.roleId }
        viewModel.memberList.clear()
        viewModel.memberList.addAll(mutableList)
        viewModel.memberListLiveData.value = viewModel.memberList
    }

    @MessageBinding(scheduler = 0)
    fun onDynamicRefreshFinish(pairEvent: IntPairEvent) {
        // The first value picks the action by comparing it with role id constants; for the admin
        // value, the second value is the selected tab index.
        when (pairEvent.first) {
            RoleIds.ownerRole -> {
                findViewById<SmartRefreshLayout>(R.id.smartFresh)?.finishRefresh()
            }
            RoleIds.adminRole -> {
                updateAppBarScrollFlags(pairEvent.second)
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun familyTitleChangedEvent(event: FamilyTitleChangedEvent) {
        // Ignored until family info has loaded, because a null group id never equals the event's
        // id.
        if (viewModel.familyInfoLiveData.value?.familyInfo?.groupInfo?.groupId == event.groupId) {
            headerView?.updateFamilyTitle(event.familyTitle)
        }
    }

    @MessageBinding(scheduler = 0)
    fun groupEditChangeEvent(event: GroupEditChangeEvent) {
        if (viewModel.familyInfoLiveData.value?.familyInfo?.groupInfo?.groupId == event.groupId) {
            // Fetches the whole family info again instead of patching single fields.
            viewModel.loadFamilyInfo(true)
        }
    }

    @MessageBinding(scheduler = 0)
    fun groupUserUpdateEvent(event: GroupUserUpdateEvent) {
        // Replaces the list with the chat cache's users, sets hasMore to false and sets the count
        // to the list size. A null or empty cache leaves everything unchanged.
        if (groupId == event.groupId) {
            val curGroupChatDataCachePool = CurGroupChatDataCachePool
            curGroupChatDataCachePool.users?.run {
                if (this.isNotEmpty()) {
                    Logger2.info(TAG, "groupUserUpdateEvent $groupId")
                    viewModel.hasMore = false
                    viewModel.memberList.clear()
                    viewModel.memberList.addAll(this.map {
                        it.toFamilyMember()
                    })

                    viewModel.memberListLiveData.value = viewModel.memberList
                    memberCount = viewModel.memberList.size
                    memberListView?.setMemberCount(memberCount)
                }
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun exitOrJoinGroupCloseActivity(event: StubEvent) {
        // Any StubEvent closes this screen, whatever it contains.
        finish()
    }

    fun isCurrentGroup(): Boolean {
        // Compares this screen's group with the one VoiceGroupManager reports; the result chooses
        // between the member UI and the visitor UI.
        return groupId == VoiceGroupManager.getGroupId()
    }

    private fun applyToJoinGroup() {
        // Shows a progress dialog around the request. On code 0 the label turns pending,
        // UpdateButtonEvent is posted, and a result dialog shows the returned message. An
        // AUTO_PASSED audit also changes the label to invite (邀请), adds the group id to the dialog
        // and applies the invite style. On failure, a dialog appears only if a message came back.
        lifecycleScope.launch {
            showProgressDialog()
            val resp = viewModel.applyJoinGroup(groupId, inviteId)
            dismissProgressDialog()
            if (resp.first?.baseResp?.code == 0) {
                inviteButton?.text = "已申请"
                Sly.post(UpdateButtonEvent(groupId))
                val bundle = Bundle()
                bundle.putString("key_join", resp.second ?: "")
                resp.first?.applyJoinGroupInfo?.run {
                    if (auditStatus == CommonEnums.ApplyJoinGroupAuditStatus.AUTO_PASSED) {
                        inviteButton?.text = "邀请"
                        bundle.putString("key_groupId", resp.first!!.applyJoinGroupInfo.groupId)
                        updateInviteButton(true)
                    }
                }
                val joinResultDialog = JoinResultDialog()
                joinResultDialog.arguments = bundle
                joinResultDialog.showSafely(supportFragmentManager, "JoinResultDialog")
            } else if (resp.second != null) {
                val joinResultDialog = JoinResultDialog()
                val bundle = Bundle()
                bundle.putString("key_join", resp.second)
                joinResultDialog.arguments = bundle
                joinResultDialog.showSafely(supportFragmentManager, "JoinResultDialog")
            }
        }
    }

    /**
     * Styles and toggles isEnabled on both the container and its label, so the disabled state also
     * blocks clicks on the container.
     */
    private fun updateConveneButton(enable: Boolean) {
        if (enable) {
            findViewById<RelativeLayout>(R.id.rLayoutConvene)?.run {
                setBackgroundResource(R.drawable.groupchat_shape_convene_member_btn_joined)
                isEnabled = true
            }
            conveneButton?.run {
                isEnabled = true
                setTextColor(resources.getColor(R.color.groupchat_333333))
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_convene_icon, 0, 0, 0)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rLayoutConvene)?.run {
                setBackgroundResource(R.drawable.groupchat_shape_convene_clicked_member_btn)
                isEnabled = false
            }
            conveneButton?.run {
                isEnabled = false
                setTextColor(resources.getColor(R.color.groupchat_66333333))
                setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.groupchat_convene_icon_half, 0, 0, 0
                )
            }
        }
    }

    /**
     * Each tick shows seconds, so 30 is shown as 30s. Reaching 0 hides the timer and enables
     * convene again.
     */
    override fun onCountdown(time: Int) {
        conveneTimeText?.text = "${time}s"
        if (time == 0) {
            conveneTimeLayout?.visibility = View.GONE
            updateConveneButton(true)
        } else {
            conveneTimeLayout?.visibility = View.VISIBLE
            updateConveneButton(false)
        }
    }

    override fun onStartCountdown() {
        // Only roles for which isBelowElder is true see the convene control, so other roles are
        // left alone; a missing role counts as 0.
        if (RoleBadgeHelper.isBelowElder(viewModel.roleIdLiveData.value ?: 0)) {
            updateConveneButton(false)
            conveneTimeLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * true gives the joined style with dark text; false gives the invite style with white text.
     */
    private fun updateInviteButton(enable: Boolean) {
        if (enable) {
            inviteButton?.run {
                setTextColor(resources.getColor(R.color.groupchat_333333))
                setBackgroundResource(R.drawable.groupchat_shape_convene_member_btn_joined)
                setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.groupchat_invite_icon_joined,
                    0,
                    0,
                    0
                )
            }
        } else {
            inviteButton?.run {
                setTextColor(resources.getColor(R.color.groupchat_ffffff))
                setBackgroundResource(R.drawable.groupchat_shape_invite_member_btn)
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_invite_icon, 0, 0, 0)
            }
        }
    }

    /**
     * A tab index above 0 lets the header scroll away and collapse. An index of 0 or below pins
     * the header and puts the feed button back in publish mode. Assigning layoutParams again
     * applies the new flags.
     */
    private fun updateAppBarScrollFlags(tabIndex: Int) {
        val clGroupLayoutDetail = findViewById<ConstraintLayout>(R.id.clGroupLayoutDetail)
        if (clGroupLayoutDetail != null) {
            val layoutParams = clGroupLayoutDetail.layoutParams as? AppBarLayout.LayoutParams
            layoutParams?.scrollFlags = if (tabIndex > 0) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
            clGroupLayoutDetail.layoutParams = layoutParams
        }
        if (tabIndex <= 0) {
            findViewById<ImageView>(R.id.fabDyanmic)?.isSelected = false
        }
    }

    /**
     * Pager adapter over a fixed fragment array; it requires a non-null FragmentManager, and
     * positions out of range return the first fragment.
     */
    class DetailViewPagerAdapter(fm: FragmentManager?, val fragments: Array<Fragment>) :
        FragmentStatePagerAdapter(fm!!) {
        override fun getCount() = fragments.size

        override fun getItem(position: Int): Fragment {
            return if (position < count) {
                fragments[position]
            } else {
                fragments[0]
            }
        }
    }

    private fun initDynamicPanel() {
        // Asks the IFamilyCall service for a feed panel; if either the service or the panel is
        // missing, the else branch runs.
        dynamicFragment =
            Axis.getService(IFamilyCall::class.java)?.getDynamicPanel(groupId)
        if (dynamicFragment != null) {
            pagerAdapter =
                DetailViewPagerAdapter(
                    supportFragmentManager, arrayOf(
                        dynamicFragment!!
                    )
                )
            // Clears any existing pager children before the adapter is attached.
            findViewById<ViewPager>(R.id.groupdetailViewpager)?.removeAllViews()
            findViewById<ViewPager>(R.id.groupdetailViewpager)?.adapter = pagerAdapter
        } else {
            // Without a feed, the tab title, pager and feed button are hidden, the app bar's first
            // child stops scrolling and load-more is turned off.
            findViewById<TextView>(R.id.tv_dynamic_title)?.gone()
            findViewById<ViewPager>(R.id.groupdetailViewpager)?.gone()
            findViewById<ImageView>(R.id.fabDyanmic)?.gone()
            val childAt = findViewById<AppBarLayout>(R.id.aGroupLayoutDetail).getChildAt(0)
            val layoutParams = childAt?.layoutParams as? AppBarLayout.LayoutParams
            layoutParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            findViewById<SmartRefreshLayout>(R.id.smartFresh).setEnableLoadMore(false)
        }
    }

    companion object {
        private const val TAG = "GroupDetailActivity"
        private const val GROUP_ID_KEY = "key_group_id"
        private const val INVITE_ID_KEY = "key_invite_id"

        /**
         * Event id that initView reports, passed through unchanged.
         */
        private const val EVENT_GROUP_INFO = "515003-0041"

        @JvmStatic
        fun start(context: Context, groupId: String, inviteId: Long) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra(GROUP_ID_KEY, groupId)
            intent.putExtra(INVITE_ID_KEY, inviteId)
            context.startActivity(intent)
        }
    }
}
