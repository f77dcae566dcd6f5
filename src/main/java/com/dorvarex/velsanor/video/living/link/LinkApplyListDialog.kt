/*
 * Shows the current link-apply queue as a bottom dialog and lets the viewer withdraw their own
 * application. In onViewCreated it wires a LinkUserListAdapter to the apply list in the link room
 * data from the ILink API, so each emission rewrites the title count and the rows. A second
 * observer on the applying flag shows or hides the cancel button. Cancelling calls the ILink API,
 * reports the click and the current apply count, and then dismisses. onStart fixes the window as a
 * full-width sheet anchored to the bottom.
 */
package com.dorvarex.velsanor.video.living.link

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.video.LinkClickTracker
import com.lorranex.renlera.R

class LinkApplyListDialog : BaseDialog() {
    private val tagName = LinkApplyListDialog::class.java.simpleName
    private var viewModel: BlinddateViewModel? = null

    override fun getDialogTag(): String = tagName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar; the TransDialog style supplies the window look.
        setStyle(STYLE_NO_TITLE, R.style.TransDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       // Scoped to the activity, so this dialog gets the same instance as the other screens of
       // that activity.
       viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
        return LayoutInflater.from(context).inflate(R.layout.ggr_dialog_link_apply_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvUserGift = requireView().findViewById<RecyclerView>(R.id.rv_apply_list)
        rvUserGift!!.layoutManager = LinearLayoutManager(context)
        val adapter = LinkUserListAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rv_apply_list)!!.adapter = adapter
        adapter.listener = object : LinkUserListAdapter.OnLinkUserClickListener {
            override fun onUserClick(userInfo: VelsanorUser.UserInfo) {


            }

            override fun onOptionClick(userInfoWithLinkStatus: LinkUserListAdapter.UserInfoWithLinkStatus, position: Int) {

            }

        }
        // Observed with the dialog as lifecycle owner, so updates stop once the dialog is
        // destroyed; null emissions are ignored and leave the last list on screen.
        RoomManager.getInstance().getApi(ILink::class.java)?.getLinkRoomData()?.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.tv_title)!!.text = getString(R.string.str_link_apply_list_cnt, it.allApplyCount)
                // Rows get the EMPTY status, so this list only displays applicants and offers no
                // per-row action.
                adapter.setData(it.applyUserInfoList.map {
                    LinkUserListAdapter.UserInfoWithLinkStatus(LinkUserListAdapter.LinkInviteStatus.EMPTY, it)
                })
            }
        })

        RoomManager.getInstance().getApi(ILink::class.java)?.getIsApplyingData()?.observe(this, Observer {
            // Only a user who is currently applying sees the cancel button.
            requireView().findViewById<TextView>(R.id.tv_apply_cancel)!!.visibility = if (it) View.VISIBLE else View.GONE
        })

        requireView().findViewById<TextView>(R.id.tv_apply_cancel)!!.setOnClickListener {
            RoomManager.getInstance().getApi(ILink::class.java)?.cancelApplyLink()
            LinkClickTracker.report("3", 0)
            // Read after cancelApplyLink; if no room data has been published yet, the reported
            // count falls back to 0.
            val count = RoomManager.getInstance().getApi(ILink::class.java)?.getLinkRoomData()?.value?.allApplyCount ?: 0
            LinkClickTracker.reportApplyCount(count)
            dismiss()
        }
        requireView().findViewById<EmptyContainerView>(R.id.emptyContainerView)!!
                .updateEmptyRes(getString(R.string.room_apply_empty), R.drawable.empty_icon_no_account)
        // The empty view is tied to the list, so the empty text and icon show when the list has no
        // rows.
        requireView().findViewById<EmptyContainerView>(R.id.emptyContainerView)!!.bindViewGroup(requireView().findViewById<RecyclerView>(R.id.rv_apply_list))

    }


    override fun onStart() {
        super.onStart()
        // Window changes are made here because the dialog and its window exist by onStart; both
        // null checks skip the setup when either is missing.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                dialog.setCanceledOnTouchOutside(true)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
