/*
 * Shows the online users as a horizontal list and opens a user's audio room when their row is
 * tapped. The root view is kept in emptyView and stays hidden until the view model's users
 * LiveData delivers a non-empty list. onViewCreated sets up the list and adapter first, then
 * observes users and calls fetchData, so every update lands in onUserListChanged and the adapter.
 */
package com.norvino.voicegroup.chat.onlineuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.detail.view.GroupMemberListView
import tv.athena.core.axis.Axis
import tv.athena.util.FP
import tv.athena.util.common.SizeUtils

class OnlineUserFragment : BaseFragment() {

    private var onlineUserAdapter: OnlineUserAdapter? = null

    private var emptyView: View? = null

    private val viewModel by viewModels<OnlineUserViewModel>()

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_onlineuser
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This holds the root view itself, so hiding emptyView hides the whole fragment.
        emptyView = super.onCreateView(inflater, container, savedInstanceState)
        return emptyView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerView)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // No item animations run when setNewData swaps the list.
            itemAnimator = null

            addItemDecoration(
                GroupMemberListView.MemberItemDecoration(
                    SizeUtils.dp2px(15f),
                    SizeUtils.dp2px(10f)
                )
            )

            val adapter = OnlineUserAdapter()
            this.adapter = adapter

            // Inside run, this is the RecyclerView, whose context is later used to open the room.
            adapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(this, position)
            }

            onlineUserAdapter = adapter
        }

        // The view stays hidden until the first non-empty list arrives.
        emptyView?.visibility = View.GONE

        viewModel.run {
            // The observer is tied to viewLifecycleOwner, so updates stop when the view is
            // destroyed.
            users.observe(viewLifecycleOwner) { onUserListChanged(it) }
            fetchData()
        }
    }

    private fun onUserListChanged(datas: List<WrapOnlineUserData>?) {

        // Each update replaces the whole list, and a null list is passed through as is.
        onlineUserAdapter?.setNewData(datas)

        // The whole view stays hidden while nobody is online
        emptyView?.visibility = if (FP.empty(datas)) View.GONE else View.VISIBLE

    }

    private fun onItemClick(recycler: RecyclerView, position: Int) {
        // Nothing happens when the row or its data is missing, or when no IFamilyCall service is
        // registered.
        onlineUserAdapter?.getItem(position)?.data?.let {
            Axis.getService(IFamilyCall::class.java)?.enterAudioRoom(
                recycler.context,
                it.uid,
                it.sid,
                it.ssid
            )
        }
    }
}
