/*
 * Lists the room's members in a RecyclerView and turns taps on them into user-card or link
 * actions. Member data comes from the LiveData returned by the ILink API's getRoomMemberList and
 * is pushed into LinkUserListAdapter. Taps come back through the adapter's listener. A user tap
 * opens a user card through the activity-scoped BlinddateViewModel. An option tap first checks the
 * network, then sends an event through IWellato and invites, accepts or closes the link depending
 * on the row's status. onCreate must run before any tap, since viewModel is assigned only there.
 */
package com.dorvarex.velsanor.video.living.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.usercard.IUserCard
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.fragment_link_user_list.*
import tv.athena.core.axis.Axis
import tv.athena.util.NetworkUtils

class LinkUserListFragment : BaseFragment() {

    /**
     * Readable from outside but assigned only inside the fragment; while it is null, user taps do
     * nothing because of the safe call.
     */
    var viewModel: BlinddateViewModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so this fragment shares the same BlinddateViewModel
        // instance with other fragments of that activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_link_user_list, container, false)
    }

    private var type = 0
    /**
     * Returns the fragment itself so the type can be set in the same expression that creates the
     * fragment.
     */
    fun setType(type: Int): LinkUserListFragment {
        this.type = type
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_link_user.isNestedScrollingEnabled = true
        rv_link_user.layoutManager = LinearLayoutManager(context)
        val linkUserListAdapter = LinkUserListAdapter(context)
        rv_link_user.adapter = linkUserListAdapter

        linkUserListAdapter.onlineVisible = true
        linkUserListAdapter.listener = object :
            LinkUserListAdapter.OnLinkUserClickListener {
            override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                viewModel?.getApi(IUserCard::class.java)?.showUserCard(userInfo.uid, 7)
            }

            override fun onOptionClick(
                    userInfoWithLinkStatus: LinkUserListAdapter.UserInfoWithLinkStatus,
                    position: Int
            ) {
                // Without a network the tap only shows a toast and returns, so neither the event
                // nor the link request is sent.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.ui_common_net_exception)
                    return
                }
                // Only INVITE, ACCEPT and LINKING act; any other status ignores the tap.
                when (userInfoWithLinkStatus.status) {
                    LinkUserListAdapter.LinkInviteStatus.INVITE -> {
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "20701", "0031", "1", userInfoWithLinkStatus.userInfo.uid.toString()
                        )
                        // A missing applyPosition is sent as 0. INVITE and ACCEPT make the same
                        // calls except for the second inviteToLink argument, 1 here and 2 for
                        // ACCEPT.
                        RoomManager.getInstance().getApi(ILink::class.java)?.inviteToLink(userInfoWithLinkStatus.userInfo.uid, 1, userInfoWithLinkStatus.applyPosition ?: 0)
                    }
                    LinkUserListAdapter.LinkInviteStatus.ACCEPT -> {
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "20701", "0031", "1", userInfoWithLinkStatus.userInfo.uid.toString()
                        )
                        RoomManager.getInstance().getApi(ILink::class.java)?.inviteToLink(userInfoWithLinkStatus.userInfo.uid, 2, userInfoWithLinkStatus.applyPosition ?: 0)
                    }
                    LinkUserListAdapter.LinkInviteStatus.LINKING -> {
                        Axis.getService(IWellato::class.java)?.sendEvent(
                                "20701", "0031", "2", userInfoWithLinkStatus.userInfo.uid.toString()
                        )
                        // Closing needs only the uid, so the row's applyPosition is not used for a
                        // LINKING row.
                        RoomManager.getInstance().getApi(ILink::class.java)?.closeLink(userInfoWithLinkStatus.userInfo.uid)
                    }
                    else -> {}
                }
            }
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a null
        // list is skipped, leaving the adapter's previous data in place.
        RoomManager.getInstance().getApi(ILink::class.java)?.getRoomMemberList()?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                linkUserListAdapter.setData(it)
            }
        })

        emptyContainerView.updateEmptyRes(getString(R.string.room_room_user_empty), R.drawable.ico_room_user_empty)
        emptyContainerView.bindViewGroup(rv_link_user)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
