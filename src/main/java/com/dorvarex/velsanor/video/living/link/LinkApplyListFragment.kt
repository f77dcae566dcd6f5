/*
 * Lists link applicants as a page the host can accept from, using the given page position. The
 * activity-scoped ViewModel is obtained in onCreate and used to open user cards. The link room
 * data is observed with the view's lifecycle, so the observer is removed when the view is
 * destroyed and registered again when it is rebuilt. Each row starts with an ACCEPT action.
 * Tapping it marks the row ACCEPTED, refreshes the list and sends a link invite through the ILink
 * API.
 */
package com.dorvarex.velsanor.video.living.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.usercard.IUserCard
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis

class LinkApplyListFragment : BaseFragment() {

    var viewModel: BlinddateViewModel? = null
        private set
    var position: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            layoutInflater.inflate(R.layout.ggr_layout_uid_link_user, container, false)

    /**
     * Returns this so it can be chained after construction. The position is read when each data
     * emission is mapped, so it should be set before the list data arrives.
     */
    fun setPosition(position: Int): LinkApplyListFragment {
        this.position = position
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvUserGift = requireView().findViewById<RecyclerView>(R.id.rv_link_user)
        rvUserGift!!.isNestedScrollingEnabled = true
        rvUserGift!!.layoutManager = LinearLayoutManager(context)
        val adapter = LinkUserListAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rv_link_user)!!.adapter = adapter
        // Unlike the dialog, these rows show the online indicator.
        adapter.onlineVisible = true
        adapter.listener = object : LinkUserListAdapter.OnLinkUserClickListener {
            override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                viewModel?.getApi(IUserCard::class.java)?.showUserCard(userInfo.uid, 7)
            }

            override fun onOptionClick(userInfoWithLinkStatus: LinkUserListAdapter.UserInfoWithLinkStatus, position: Int) {
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0030", userInfoWithLinkStatus.userInfo.uid.toString())
                userInfoWithLinkStatus.status = LinkUserListAdapter.LinkInviteStatus.ACCEPTED
                adapter.notifyDataSetChanged()
                // The row already shows ACCEPTED before this invite is sent; a null applyPosition
                // is sent as 0.
                RoomManager.getInstance().getApi(ILink::class.java)?.inviteToLink(userInfoWithLinkStatus.userInfo.uid, 2, userInfoWithLinkStatus.applyPosition ?: 0)
            }

        }

        RoomManager.getInstance().getApi(ILink::class.java)?.getLinkRoomData()?.observe(getViewLifecycleOwner(), Observer {
            if (it != null) {
                // A new emission rebuilds every row with ACCEPT, which replaces any ACCEPTED
                // status set by an earlier tap.
                adapter.setData(it.applyUserInfoList.map {
                    LinkUserListAdapter.UserInfoWithLinkStatus(LinkUserListAdapter.LinkInviteStatus.ACCEPT, it, position)
                })
            }
        })

        requireView().findViewById<EmptyContainerView>(R.id.emptyContainerView)!!
                .updateEmptyRes(getString(R.string.room_apply_empty), R.drawable.empty_icon_no_account)
        // The empty view covers this list when no one has applied.
        requireView().findViewById<EmptyContainerView>(R.id.emptyContainerView)!!.bindViewGroup(requireView().findViewById<RecyclerView>(R.id.rv_link_user))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
