/*
 * Shows a circle page with a card pager of recommended members, a notice banner, an opposite-sex
 * count and an avatar row. initCircleInfo resets page to 1 and queries members and notices. The
 * quality-members observer builds the pager for page 1 and appends cards for later pages. It also
 * updates lastPage, which onPageSelected reads through loadNextPageIfNeeded. The next and like
 * buttons bounce, report analytics events and act on the member that getCurrentPosition maps from
 * the pager item. Liking a member needs circle membership; otherwise a join dialog opens.
 */
package com.zennorix.huijiao.circle.support

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

import com.zennelia.baseall.utils.DipUtil
import com.zennorix.huijiao.circle.adapter.CircleCardMembersAdapter
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.circle.bean.CircleMemberInfo
import com.zennorix.huijiao.circle.transformer.PageTransformerWithRotation
import com.zennorix.huijiao.circle.widget.CircleNotInEmptyView
import com.zennorix.huijiao.circle.widget.JoinCircleDialog
import com.zennorix.huijiao.httpapi.HttpCallback2
import com.zennorix.huijiao.support.widget.GuideMenuDialog
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.network.accessor.ReportAccessor
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.BubbleStyle
import com.lorranex.renlera.R

import kotlinx.android.synthetic.main.fragment_circle_user.*

import tv.athena.klog.api.KLog

class UserCircleFragment : BaseCircleFragment() {

    /**
     * Assigned only in initCardViewPager. The append branch, the page listener and the button
     * handlers all read it, so they depend on a non-empty first page having arrived.
     */
    private lateinit var membersAdapter: CircleCardMembersAdapter

    /**
     * Number of the last requested quality-users page. initCircleInfo resets it to 1, and it is
     * pre-incremented before each further request.
     */
    private var page = 1
    /**
     * Starts true, so no paging is attempted until a response sets it from result.lastPage == 1.
     */
    private var lastPage = true

    /**
     * Kept so that a rebuilt pager removes the previous listener before adding a new one;
     * otherwise onPageSelected handlers would stack.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun getResourceId(): Int {
        return R.layout.fragment_circle_user
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.observeNoticeInfo(this, Observer {
            // A null notice list is shown as an empty list rather than left unchanged.
            tv_banner.setDatas(it ?: emptyList())
            tv_banner.startViewAnimator()
        })

        viewModel.observeQualityMembersInfo(this, Observer {
            // A page 1 response replaces the whole pager or shows the empty state. Responses for
            // later pages only append their users.
            if (page == 1) {
                if (it == null || it.isEmpty()) {
                    showEmptyState()
                } else {
                    initCardViewPager(it.qualityUsers!!)
                }
            } else {
                it?.qualityUsers?.let { qualityUser ->
                    membersAdapter.addData(qualityUser)
                }
            }
            // Runs for every non-null response after its data is applied, so paging stops once a
            // response marks the last page.
            it?.let { result ->
                lastPage = result.lastPage == 1
            }
        })

        viewModel.observeOppositeSexMembersInfo(this, Observer {
            // The member list is preferred, and the owner alone is the fallback. If both are
            // missing, the avatar row keeps its previous content.
            if (it != null) {
                if (it.members?.isNullOrEmpty() == false) {
                    updateAvatarList(it.members!!)
                } else if (it.owner != null) {
                    updateAvatarList(mutableListOf(it.owner!!))
                }
            }
        })
    }

    private fun initCardViewPager(members: List<CircleMemberInfo>) {
        vp_members.visibility = View.VISIBLE
        ll_operate.visibility = View.VISIBLE
        fl_empty.visibility = View.GONE
        vp_members.offscreenPageLimit = 1
        membersAdapter = CircleCardMembersAdapter(members)
        membersAdapter.reportClick = {
            showReportMenu(it)
        }
        vp_members.setScroll(false)
        vp_members.setDurationTime(300)
        vp_members.setPageTransformer(
            false,
            PageTransformerWithRotation(vp_members)
        )
        vp_members.adapter = membersAdapter
        pageChangeListener?.let { vp_members.removeOnPageChangeListener(it) }
        vp_members
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // getCurrentPosition turns the pager item into a data index before the like
                    // button is updated for that card.
                    membersAdapter.dataList.getOrNull(getCurrentPosition())?.let {
                        updateLikeButton(it)
                    }
                    loadNextPageIfNeeded()
                }
            }.also { pageChangeListener = it })

        tv_next.setOnClickListener {
            playClickBounce(it)
            // With one real member, currentItem + 1 maps back to the same index through the modulo
            // in getCurrentPosition, so a toast is shown instead of advancing.
            if (membersAdapter.realCount == 1) {
                ToastUtil.showToast("暂无更多推荐成员哦")
                return@setOnClickListener
            }
            showNextMember()
        }

        tv_know_it.setOnClickListener {
            playClickBounce(it)
            membersAdapter.dataList.getOrNull(getCurrentPosition())?.let {
                onLikeClick(it)
            }
        }
        // Setting the adapter does not fire onPageSelected for the first card, so the button state
        // is set here directly.
        updateLikeButton(members[0])
        if (viewModel.showAddCircleTips()) {
            // Posted so the bubble anchors to tv_know_it after the view has been laid out.
            tv_know_it.post {
                showAddCircleTips2()
            }
        }
    }

    /**
     * Disables the view for the bounce. Only the scaleX animator carries the re-enabling listener;
     * both animators last 300 ms, so the view is enabled again when the set finishes or is
     * cancelled.
     */
    private fun playClickBounce(it: View) {
        it.isEnabled = false
        val bounceView1 = ObjectAnimator.ofFloat(it, "scaleX", 1f, 0.8f, 1f)
        bounceView1.duration = 300
        bounceView1.interpolator = LinearInterpolator()
        bounceView1.addListener(ViewEnableAnimatorListener(it))
        val bounceView2 = ObjectAnimator.ofFloat(it, "scaleY", 1f, 0.8f, 1f)
        bounceView2.duration = 300
        bounceView2.interpolator = LinearInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(bounceView1, bounceView2)
        animatorSet.start()
    }

    /**
     * Requests the next page when two or fewer cards remain. Example: realCount 10 at position 8
     * gives 10 - 8 = 2, so page goes from 1 to 2 and is queried.
     */
    private fun loadNextPageIfNeeded() {
        if (lastPage) {
            return
        }

        val realSize = membersAdapter.realCount
        val position = getCurrentPosition()
        if (realSize - position <= 2) {
            viewModel.queryQualityUsers(viewModel.getCircleId(), ++page)
            KLog.d(TAG, "nextPageMembers=$page")
        }
    }

    private fun showNextMember() {
        // Reported before moving, so the event carries the member being left. Changing currentItem
        // then fires onPageSelected for the new card.
        reportMemberEvent("1")
        vp_members.currentItem =
            vp_members.currentItem + 1
    }

    private fun onLikeClick(member: CircleMemberInfo) {
        // Checks run in order. A non-member gets the join dialog with source 4. An already-liked
        // member reports event "3" and shows a toast. Otherwise event "2" is reported and the like
        // request is sent.
        if (viewModel.isInCircle() == false) {
            showJoinCircleDialog(4)
            return
        }
        if (member.isLike == 1) {
            reportMemberEvent("3")
            ToastUtil.showToast("已呼唤过小天使帮助配对啦")
            return
        }
        // Disabled until the request returns, so repeated taps cannot send duplicate like
        // requests.
        tv_know_it.isEnabled = false
        reportMemberEvent("2")
        viewModel.likeUser(member.userId,
            object : HttpCallback2<String>() {
                override fun onSuccess(response: String) {
                    ToastUtil.showToast("已呼唤小天使帮助配对")
                    tv_know_it.isEnabled = true
                    // Marks the member as liked locally, so the card shows the done state if it is
                    // shown again.
                    member.isLike = 1
                    showNextMember()
                }

                override fun onFail(errCode: Int, errStr: String?) {
                    tv_know_it.isEnabled = true
                }
            })
    }

    private fun updateLikeButton(info: CircleMemberInfo) {
        // isLike 0 gets the like icon, the "认识TA" label and a shadow background. Any other value
        // gets the done icon and label with no background.
        if (info.isLike == 0) {
            val tvLikeItDrawable =
                context!!.resources.getDrawable(R.drawable.bg_btn_like)
            tvLikeItDrawable.setBounds(
                0,
                0,
                tvLikeItDrawable.minimumWidth,
                tvLikeItDrawable.minimumHeight
            )
            tv_know_it.setCompoundDrawablesWithIntrinsicBounds(
                null,
                tvLikeItDrawable,
                null,
                null
            )
            tv_know_it.text = "认识TA"
            fl_like_it.setBackgroundResource(R.drawable.ico_circle_next_shadow)
        } else {
            val tvLikeItDrawable =
                context!!.resources.getDrawable(R.drawable.bg_btn_ok)
            tvLikeItDrawable.setBounds(
                0,
                0,
                tvLikeItDrawable.minimumWidth,
                tvLikeItDrawable.minimumHeight
            )
            tv_know_it.setCompoundDrawablesWithIntrinsicBounds(
                null,
                tvLikeItDrawable,
                null,
                null
            )
            tv_know_it.text = "小天使已收到"
            fl_like_it.background = null
        }
    }

    private fun showEmptyState() {
        vp_members.visibility = View.GONE
        ll_operate.visibility = View.GONE
        fl_empty.visibility = View.VISIBLE
        // Clears the earlier empty view so repeated calls do not stack them. Circle members get a
        // static layout; others get a view with the join price and a join action.
        fl_empty.removeAllViews()
        if (viewModel.isInCircle()) {
            val emptyView = layoutInflater.inflate(
                R.layout.layout_circle_empty_in,
                fl_empty,
                false
            )
            fl_empty.addView(emptyView)
        } else {
            val emptyView =
                View.inflate(context, R.layout.layout_circle_empty_not_in, null) as CircleNotInEmptyView
            emptyView.show(viewModel.getAddCirclePrice())
            emptyView.setAddCircleClick {
                viewModel.joinCircleNow()
            }
            fl_empty.addView(emptyView)
        }
    }

    override fun initCircleInfo(info: CircleInfo) {
        super.initCircleInfo(info)
        // getMySex 0 shows the male icon with totalNum - femaleNum. Example: 30 total and 12
        // female gives "18人". Any other value shows the female count.
        if (UserUtil.getMySex() == 0) {
            tv_opposite_Sex.setCompoundDrawablesWithIntrinsicBounds(
                activity!!.resources
                    .getDrawable(
                        R.drawable.male_icon
                    ), null, null, null
            )
            tv_opposite_Sex.setTextColor(Color.parseColor("#FF7C9FFE"))
            tv_opposite_Sex.text = (info.totalNum - info.femaleNum).toString() + "人"
        } else {
            tv_opposite_Sex.setCompoundDrawablesWithIntrinsicBounds(
                activity!!.resources
                    .getDrawable(
                        R.drawable.female_icon
                    ), null, null, null
            )
            tv_opposite_Sex.setTextColor(Color.parseColor("#FFFF7CCD"))
            tv_opposite_Sex.text = info.femaleNum.toString() + "人"
        }
        tv_add_circle.visibility =
            if (info.hasAddGroup == 0) View.VISIBLE else View.GONE
        // Resetting page makes the next quality-users response take the rebuild branch of the
        // observer.
        page = 1
        viewModel.queryQualityUsers(info.groupId, page)
        viewModel.queryCircleNotice(info.groupId)
        tv_add_circle.setOnClickListener {
            showJoinCircleDialog(2)
        }
        ll_members_count.setOnClickListener {
            NewWellatoSDKUtil.reportTimesEvent("1038-0020")
            // The members list opens only for the owner or a member; anyone else gets the join
            // dialog with source 3.
            if (!viewModel.isMyCircle() && !viewModel.isInCircle()) {
                showJoinCircleDialog(3)
            } else {
                viewModel.skipToMembers(activity!!)
            }
        }
    }

    private fun showAddCircleTips2() {
        // This runs from a posted callback, so it stops if the activity is gone or finishing.
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        val layout =
            RelativeLayout(context)
        layout.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val bubbleLayout = LayoutInflater.from(context).inflate(R.layout.layout_circle_add_tips,layout,false) as BubbleLinearLayout
        layout.addView(bubbleLayout)
        val popupWindow = BubblePopupWindow(layout, bubbleLayout)
        popupWindow.setCancelOnTouch(true)
        popupWindow.setCancelOnTouchOutside(true)
        popupWindow.setOnDismissListener(NoOpDismissListener)
        popupWindow.showArrowTo(
            tv_know_it,
            BubbleStyle.ArrowDirection.Down,
            DipUtil.dip2px(activity, 1f)
        )
        viewModel.hasShowCircleTips()
    }

    private fun showReportMenu(member: CircleMemberInfo) {
        GuideMenuDialog(
            context,
            resources.getStringArray(R.array.report_form_user_page),
            object : GuideMenuDialog.OnClickGuideMenuListener {
                // The tapped position indexes both the label array and the id array, so the two
                // resources must stay in the same order. Nothing is sent without a network
                // connection.
                override fun clickMenuItem(position: Int) {
                    if (ContextUtil.checkNetworkConnection(true)) {
                        val reportId = resources.getIntArray(R.array.report_id_for_user_page)[position]
                        val reasonId =
                            NewWellatoSDKUtil.getReportIdByContent(resources.getStringArray(R.array.report_form_user_page)[position])
                        NewWellatoSDKUtil.reportTimesEvent(
                            NewWellatoSDKUtil.code10170019,
                            arrayOf("" + member.userId, "3", "" + reasonId)
                        )
                        ReportAccessor().doPost(
                            member.userId.toInt(),
                            reportId,
                            ReportAccessor.REPORT_TYPE_USER
                        )
                    }
                }
            })
    }

    /**
     * selectFrom records the entry point: 2 for the add-circle button, 3 for the member count and
     * 4 for liking. A successful join refreshes the view model, and a failure is ignored.
     */
    private fun showJoinCircleDialog(selectFrom: Int) {
        val dialog = JoinCircleDialog(
            activity!!,
            viewModel.getCircleId().toInt(),
            viewModel.getOwnerUid().toInt(),
            selectFrom
        )
        dialog.setJoinCircleCallBack(object : JoinCircleDialog.JoinCircleCallBack {
            override fun success() {
                viewModel.refresh()
            }

            override fun fail(code: Int) {
            }

        })
        dialog.show()
    }

    private fun updateAvatarList(list: List<CircleMemberInfo>) {
        // Each call installs a new listener bound to this list; an empty list hides the row
        // instead.
        if (list.isNotEmpty()) {
            rv_member_list.visibility = View.VISIBLE
            rv_member_list.setAvatarListListener(MemberAvatarListener(list))
        } else {
            rv_member_list.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The event codes are "1" for next, "2" for like and "3" for already liked. The position sent
     * is the data index, not the raw pager item.
     */
    private fun reportMemberEvent(event: String) {
        val position = getCurrentPosition()
        val member = membersAdapter.dataList.getOrNull(position)
        member?.let {
            NewWellatoSDKUtil.reportTimesEvent(
                NewWellatoSDKUtil.code10380017,
                arrayOf(it.userId.toString(), event, position.toString())
            )
        }
    }

    // Maps the pager item to an index in the adapter's data
    private fun getCurrentPosition(): Int {
        // Example: realCount 5 and currentItem 12 give data index 2.
        val currentItem = vp_members.currentItem
        return currentItem % membersAdapter.realCount
    }

    private companion object {
        const val TAG = "UserCircleFragment"
    }
}
