/*
 * Shows the room's applicants as an embedded fragment, mirroring ZeusRoom.roomDataLiveData into a
 * LinkUserListAdapter with showAll enabled. Every applicant is wrapped with
 * LinkInviteStatus.ACCEPT and the position given through setApplyPosition. That position is read
 * each time data is mapped, so it should be set before the view starts observing. An empty view is
 * bound to the list.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.platform.BaseFragment
import kotlinx.android.synthetic.main.fragment_link_user.*

class LinkApplyListFragment : BaseFragment() {

    // Stays 0 unless setApplyPosition is called; it is a plain field, not stored in the fragment's
    // arguments.
    private var applyPosition = 0

    // Returns the same instance so the call can be chained right after construction.
    fun setApplyPosition(applyPosition : Int) : LinkApplyListFragment {
        this.applyPosition = applyPosition
        return this
    }


    // Read on each emission, so a changed position only shows up at the next data update.
    private fun currentApplyPosition() : Int {
        return applyPosition
    }



    private val zeusViewModel: ZeusViewModel by activityViewModels()
    private val revenueDataSource: RoomRevenueDataSource by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view itself, while container
        // still supplies the layout params.
        return layoutInflater.inflate(R.layout.fragment_link_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_link_user.isNestedScrollingEnabled = true
        rv_link_user.layoutManager = LinearLayoutManager(context)
        val adapter = LinkUserListAdapter(context)
        rv_link_user.adapter = adapter
        // Set right after the adapter is attached and before any data is observed.
        adapter.showAll = true
        adapter.onLinkUserClickListener = object : LinkUserListAdapter.OnLinkUserClickListener {
            override fun onUserClick(data: VelsanorUser.UserInfo) {
            }

            override fun onOptionClick(data: UserInfoWithLinkStatus, btnType: Int, position: Boolean) {
            }
        }
        ZeusRoom.roomDataLiveData.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                // Each applicant is marked ACCEPT and tagged with the same current position.
                adapter.items = it.applyUserInfoList.map { info -> UserInfoWithLinkStatus(LinkInviteStatus.ACCEPT, info, currentApplyPosition()) }
            }
        })
        // Sets the empty-state text and icon for this list.
        emptyContainerView.updateEmptyRes(getString(R.string.room_apply_empty), R.drawable.ico_apply_empty)
        emptyContainerView.bindViewGroup(rv_link_user)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
