/*
 * Hosts the group invite screen: a view pager with three tabs, one per user relation, each a list
 * fragment, plus a back button. A tab fragment passes a tapped user to inviteUser. That call asks
 * InviteViewModel to create the invite, then fills an invite message from the user and the
 * returned group. It sends the message through the family call service and closes the screen.
 */
package com.norvino.voicegroup.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.bean.GroupChatInviteIMData
import kotlinx.android.synthetic.main.groupchat_invite_activity.*
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class InviteActivity : BaseActivity() {

    companion object {
        /**
         * Plain launch with no extras, since nothing on this screen reads the intent.
         */
        fun start(context: Context) {
            val intent = Intent(context, InviteActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Titles are paired with fragments by index, so both lists must keep the same order and
     * length; getCount takes its value from this list.
     */
    private val tabTitles = arrayListOf("好友", "粉丝", "关注")

    /**
     * Built once when the activity is constructed; the pager adapter hands back these same
     * instances instead of making new ones.
     */
    private val fragments = arrayListOf(
        InviteTabFragment.newInstance(FamilyCommonEnums.UserRelationType.FRIEND),
        InviteTabFragment.newInstance(FamilyCommonEnums.UserRelationType.FAN),
        InviteTabFragment.newInstance(FamilyCommonEnums.UserRelationType.ATTENTION)
    )

    inner class InviteViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.groupchat_invite_activity)

        invteViewPager.adapter = InviteViewPagerAdapter(this.supportFragmentManager)
        // With three pages, a limit of 3 makes the pager create every tab up front and keep it, so
        // switching tabs does not rebuild a list.
        invteViewPager.offscreenPageLimit = 3
        ivBack.setOnClickListener {
            finish()
        }
        tabLayout.setupWithViewPager(invteViewPager)

        // This only warns; the tabs still try to load their data.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("网络不给力，请检查网络后重试！")
        }
    }

    fun inviteUser(userInfo: FamilySvcAggregation.BizUserInfo) {
        sendGroupInvite(userInfo)
    }

    override fun getTopMarginView(): View? {
        return tvTitle
    }

    private fun sendGroupInvite(info: FamilySvcAggregation.BizUserInfo) {
        lifecycleScope.launch {
            showProgressDialog()
            // The result may be null; in that case, or when it carries no group, no message is
            // sent and the screen stays open.
            val resp = InviteViewModel.inviteToGroup(info.uid)
            resp?.let { res ->
                res.groupInfo?.let { groupInfo ->
                    val inviteIMData = GroupChatInviteIMData()

                    // 被邀请者信息
                    inviteIMData.toUserId = info.uid
                    inviteIMData.userHeaderUrl = info.logoUrl
                    inviteIMData.userNickName = info.nickname

                    // 群组信息
                    inviteIMData.groupId = groupInfo.groupId
                    inviteIMData.groupName = groupInfo.name
                    inviteIMData.groupHeaderUrl = groupInfo.logoUrl
                    inviteIMData.memberNumber = res.groupUserCount

                    inviteIMData.inviteId = res.inviteId

                    Axis.getService(IFamilyCall::class.java)?.sendInviteIM(this@InviteActivity, inviteIMData)
                    // The screen closes only after the message has been handed to the service; the
                    // coroutine still goes on to dismiss the dialog below.
                    finish()
                }
            }
            // Runs after both the success and the empty-result paths, so a null reply does not
            // leave the dialog showing.
            dismissProgressDialog()
        }
    }
}
