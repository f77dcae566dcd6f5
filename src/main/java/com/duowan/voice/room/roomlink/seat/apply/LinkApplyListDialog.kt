/*
 * Shows the room's apply list in a dialog, refilled from ZeusRoom.roomDataLiveData whenever it
 * emits. Each emission sets the title to the total apply count and wraps every applicant with
 * LinkInviteStatus.EMPTY before handing the list to LinkUserListAdapter. The cancel button closes
 * RoomConsole, reports two statistics and dismisses the dialog. An empty view is bound to the
 * list.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import kotlinx.android.synthetic.main.dialog_room_link_apply_list.*

class LinkApplyListDialog : BaseDialog() {

    // Returned by getDialogTag.
    private val tag = "LinkApplyListDialog"
    private val zeusViewModel: ZeusViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the layout root's own layout params are not applied from
        // a parent.
        return LayoutInflater.from(context).inflate(R.layout.dialog_room_link_apply_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_apply_list.layoutManager = LinearLayoutManager(context)
        val mAdapter = LinkUserListAdapter(context)
        rv_apply_list.adapter = mAdapter
        mAdapter.onLinkUserClickListener = object : LinkUserListAdapter.OnLinkUserClickListener {
            override fun onUserClick(data: VelsanorUser.UserInfo) {

            }

            override fun onOptionClick(data: UserInfoWithLinkStatus, btnType: Int, position: Boolean) {
            }
        }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. A null emission
        // leaves the title and list as they were.
        ZeusRoom.roomDataLiveData.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                tv_title.text = getString(R.string.live_apply_list_num, it.allApplyCount)
                // The whole adapter list is replaced on each emission; wrapping with EMPTY drops
                // any status an entry had before.
                mAdapter.items =
                    it.applyUserInfoList.map { info -> UserInfoWithLinkStatus(LinkInviteStatus.EMPTY, info) }
            }
        })
        ZeusRoom.micEnable.observe(this, Observer {
        })
        // The apply count is read when the click happens, falling back to 0 if no room data has
        // arrived. Dismissal comes after both reports.
        tv_apply_cancel.setOnClickListener {
            RoomConsole.close()
            RoomStatReporter.reportClick("3", 0)
            RoomStatReporter.reportApplyCount(ZeusRoom.roomDataLiveData.value?.allApplyCount ?: 0)
            dismiss()
        }

        // Sets the empty-state text and icon shown for the apply list.
        emptyContainerView.updateEmptyRes(getString(R.string.room_apply_empty), R.drawable.ico_apply_empty)
        emptyContainerView.bindViewGroup(rv_apply_list)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return tag
    }
}
