/*
 * Shows one tab of invitable users for a single relation type and pages through them. On view
 * creation it asks InviteViewModel for page 1, and on each load-more it asks for the next page.
 * One observer on the view model's live data replaces or appends rows depending on the page
 * counter. It then stores the server's lastSubPage cursor for the next request. Tapping a row
 * passes that user to the host InviteActivity.
 */
package com.norvino.voicegroup.invite

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseFragment
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import kotlinx.android.synthetic.main.groupchat_invite_fragment.*

class InviteTabFragment : BaseFragment() {

    companion object {
        /**
         * The type is stored as its protocol number under "type", which onViewCreated reads back.
         */
        fun newInstance(type: FamilyCommonEnums.UserRelationType): InviteTabFragment {
            val fragment = InviteTabFragment()
            val bundle = Bundle()
            bundle.putInt("type", type.number)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_invite_fragment
    }

    // Page of the latest request; it moves before the reply arrives, and the observer reads it to
    // choose between replacing and appending.
    private var page = 1
    private var pageSize = 20
    // Cursor from the previous reply, sent only with load-more requests; refresh starts without
    // it.
    private var lastSubPage = ""

    private val adapter by lazy { InviteAdapter() }

    private val viewModel: InviteViewModel by viewModels()

    private var type = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle getInt returns 0 for a missing key, so -1 appears only when arguments are null.
        type = arguments?.getInt("type") ?: -1

        smartFresh.setRefreshFooter(ClassicsFooter(requireContext()))
        smartFresh.setOnLoadMoreListener {
            // The increment comes first, so after page 1 this asks for page 2 together with the
            // stored cursor.
            viewModel.loadInviteData(++page, pageSize, type, lastSubPage)
        }

        smartFresh.setEnableRefresh(false)
        smartFresh.setRefreshFooter(ClassicsFooter(requireContext()))

        val recyclerView = recyclerViewInvite
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // The host must be InviteActivity; the cast fails in any other activity.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter?.data?.getOrNull(position) as FamilySvcAggregation.BizUserInfo?
            data?.let { info ->
                (activity as InviteActivity).inviteUser(info)
            }
        }

        viewModel.getInviteLiveData().observe(viewLifecycleOwner, Observer {
            // page is read when the reply is delivered, so the counter at that moment decides
            // whether the reply is treated as a first page or a later one.
            if (page == 1) {
                smartFresh?.finishRefresh()
                it?.let { res ->
                    res.userInfoList?.let { userList ->
                        adapter.setNewData(userList.toMutableList())
                    }
                }
            } else {
                smartFresh?.finishLoadMore()
                // A null reply rolls the counter back. If page 2 fails, page returns to 1, so the
                // next load-more asks for page 2 again.
                if (it == null) page--
                it?.let { res ->
                    res.userInfoList?.let { userList ->
                        adapter.addData(userList)
                    }
                }
            }

            // A reply without the key resets the cursor to an empty string.
            it?.let { res ->
                lastSubPage = res.extParamsMap["lastSubPage"] ?: ""
            }
        })
        adapter.setEmptyView(R.layout.groupchat_empty_user, recyclerView)

        refresh()
    }

    private fun refresh() {
        // Resetting the counter first makes the observer treat the reply as a fresh list and
        // replace the rows.
        page = 1
        viewModel.loadInviteData(page, pageSize, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
