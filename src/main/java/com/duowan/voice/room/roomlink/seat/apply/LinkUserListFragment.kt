/*
 * Displays the link-user list for one seat. withParams stores the seat position and role flags,
 * and onViewCreated copies them into a new LinkUserListAdapter. Avatar clicks open a user card
 * through the activity-scoped ZeusViewModel. Option clicks are handled by the entry's status:
 * INVITE sends a stage invite for applyPosition through ZeusRoom.zeusCtrl, ACCEPT accepts, LINKING
 * cancels, and any other status does nothing. onCreate asks ZeusRoom to refresh its user list, and
 * the rows then follow ZeusRoom.userInfoLiveData for the lifetime of the view.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.framework.platform.BaseFragment

class LinkUserListFragment : BaseFragment() {
    /**
     * 是否需要支付上麦
     */
    private var needPay: Boolean = false
    /**
     * 是否为管理员
     */
    private var isAdmin: Boolean = false

    /**
     * Passed to the adapter, where true hides each row's online marker.
     */
    private var isRoomOwner: Boolean = false
    /**
     * 选中麦位序号
     */
    private var applyPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = layoutInflater.inflate(R.layout.fragment_link_user, container, false)

    /**
     * Scoped to the activity, so this fragment shares one ZeusViewModel with everything else in
     * that activity.
     */
    private val zeusViewModel: ZeusViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The refresh is requested before the view exists, and the observer registered in
        // onViewCreated picks up the result.
        ZeusRoom.updateZeusUserInfoList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = requireView().findViewById<RecyclerView>(R.id.rv_link_user).apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(this@LinkUserListFragment.context)

            // The flags are copied once, here. A later withParams call will not reach an adapter
            // that already exists.
            adapter = LinkUserListAdapter(this@LinkUserListFragment.context).apply {
                this.needPay = this@LinkUserListFragment.needPay
                this.isRoomOwner = this@LinkUserListFragment.isRoomOwner
            }
        }.adapter as LinkUserListAdapter

        adapter.showAll = true
        adapter.isAdmin = isAdmin

        adapter.onLinkUserClickListener = object : LinkUserListAdapter.OnLinkUserClickListener {

            override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                zeusViewModel.showUserCard(userInfo.uid)
            }

            /**
             * 点击邀请
             */
            override fun onOptionClick(status: UserInfoWithLinkStatus, position: Int, needAddAll: Boolean) {
                when (status.status) {
                    // A single sequence number ties the steps together. Buttons are disabled, then
                    // the invite goes to the SDK and to the view model with the same seat, uid and
                    // sequence, and finally the sequence is added to ZeusRoom.transactions.
                    LinkInviteStatus.INVITE -> {
                        // 向zeusSdk传递链接麦位指令
                        val sequence: Long = ZeusRoom.zeusCtrl.GetTransSequence().also {
                            //将所有按钮状态置为false
                            zeusViewModel.changeButtonStateFalse()
                            //发布请求到zeusSDK
                            ZeusRoom.zeusCtrl.StageInvite(applyPosition, status.userInfo.uid, it)
                            zeusViewModel.processStageInvite(applyPosition, status.userInfo.uid, it)
                        }
                        ZeusRoom.transactions.add(sequence)
                    }
                    LinkInviteStatus.ACCEPT -> zeusViewModel.acceptStageInvite(status.userInfo.uid)
                    LinkInviteStatus.LINKING -> zeusViewModel.cancelStageLink(status.userInfo.uid)
                    else -> {
                    }
                }
            }
        }

        // If userInfoLiveData is null, no observer is registered and the list stays empty. Null
        // emissions are ignored and do not clear the list.
        ZeusRoom.userInfoLiveData?.observe(viewLifecycleOwner, Observer<List<UserInfoWithLinkStatus>?> { list ->
            list?.let {
                adapter.setItems(it)
            }
        })

        requireView().findViewById<EmptyContainerView>(R.id.emptyContainerView).apply {
            this.updateEmptyRes(getString(R.string.room_room_user_empty), R.drawable.ico_room_user_empty)
            // The empty view is bound to the same RecyclerView, with this text and image.
            this.bindViewGroup(requireView().findViewById<RecyclerView>(R.id.rv_link_user))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this fragment so calls can be chained. It has to run before onViewCreated, because
     * the adapter reads these fields only there. The values live in plain fields, not in the
     * arguments Bundle.
     */
    fun withParams(applyPosition: Int, needPay: Boolean, isAdmin: Boolean, isRoomOwner: Boolean) = apply {
        this.needPay = needPay
        this.applyPosition = applyPosition
        this.isAdmin = isAdmin
        this.isRoomOwner = isRoomOwner
    }

}
