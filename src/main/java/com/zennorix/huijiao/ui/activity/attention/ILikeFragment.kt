/*
 * Shows the users this account likes. AttentionViewModel supplies pages through a LiveData of
 * (list, flag) pairs, and these drive AttentionAdapter in mode 0. Scrolling to the bottom requests
 * the next page, and tapping the empty view requests again with 0L. Remark-name and
 * relation-status events patch the adapter in place. viewModel and adapter stay null until
 * initView runs, which is why every access goes through ?.
 */
package com.zennorix.huijiao.ui.activity.attention

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.manager.FriendManager
import com.zennorix.huijiao.observer.FriendChangeNotifier
import com.zennorix.huijiao.observer.RelationStatusObserver
import com.zennorix.huijiao.utils.LogUtil
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_attention.*

class ILikeFragment : BaseFragment() {

    private var from : Int = 0

    companion object {


        @JvmStatic
        fun newInstance(currentFrom : Int): Fragment =
            ILikeFragment().apply {
                arguments = Bundle().apply {
                    putInt("from", currentFrom)
                }
            }
    }
    override fun getResourceId(): Int {
        return R.layout.fragment_attention
    }

    private var viewModel: AttentionViewModel? = null
    private var adapter: AttentionAdapter? = null

    override fun initView(view: View?) {
        // Falls back to 0 when the fragment has no arguments or no "from" key.
        from = arguments?.getInt("from", 0) ?: 0

        // Pull-to-refresh is off, so load-more from the footer is the only gesture.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(activity!!))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity!!))

        viewModel = ViewModelProviders.of(this).get(AttentionViewModel::class.java)
        recycleView.layoutManager = LinearLayoutManager(activity)


        adapter = AttentionAdapter(activity!!, 0)
        recycleView.adapter = adapter

        smartRefreshLayout.setOnLoadMoreListener {
            viewModel?.requestILikeAsync(from)
            // Closes the footer after a fixed 2000 ms, whether or not the request has returned.
            it.finishLoadMore(2000)
        }

        emptyView.setOnClickListener {
            // Passes 0L explicitly, whereas load-more relies on the method's default second
            // argument.
            viewModel?.requestILikeAsync(from, 0L)
        }


        // Every emission first hides the empty view. A null or empty page clears the rows and
        // shows the empty view only when second is true; otherwise the current rows stay. A
        // non-empty page goes to setFriendList with second inverted.
        viewModel?.iLikeListLiveData?.observe(this, Observer { it ->
            emptyView.visibility = View.GONE
            LogUtil.i("AttentionViewModel","是否下拉刷新 = ${it?.second}")
            if (it?.first == null || (it.first?.size == 0)) {
                if (it!!.second) {
                    emptyView.visibility = View.VISIBLE
                    adapter?.clearAdapter()
                }
                return@Observer
            }
            adapter?.setFriendList(it.first!!, !it.second)
        })

        viewModel?.iLikeTotalNumLiveData?.observe(this, Observer {integer ->

            updateTotalNum(integer)
        })

        viewModel?.getILikeTotalNum()

        viewModel?.queryILikeFromDatabase(from)

        FriendChangeNotifier.addObserver(remarkNameListener)
        RelationStatusObserver.registListener(relationStatusListener)
    }

    private fun updateTotalNum(integer: Int?) {
    }

    override fun onResume() {
        super.onResume()
        // Asked again on every resume, so the total updates when the user returns to this screen.
        viewModel?.getILikeTotalNum()
    }

    override fun unInitView() {
        FriendChangeNotifier.removeObserver(remarkNameListener)
        RelationStatusObserver.unregistListener(relationStatusListener)
    }


    //好友备注
    private val remarkNameListener: FriendChangeNotifier.FriendChangeListener = object : FriendChangeNotifier.FriendChangeListener() {
        override fun onFriendRemarkNameChanged(userId: Int, remarkName: String) {
            adapter?.changeFriend(userId, remarkName)
        }
    }

    private val relationStatusListener: RelationStatusObserver.RelationStatusListener = object : RelationStatusObserver.RelationStatusListener {
        // The branches are exclusive: -1 only redraws, 5 or 1 adds the user if FriendManager has
        // them, and every other value removes the user.
        override fun onRelationChanged(userId: Int, newRelation: Int) {
            if (newRelation == -1) {
                adapter?.notifyDataSetChanged()
            } else if (newRelation == 5 || newRelation == 1) {
                val friend = FriendManager.getInstance().getMyFriend(userId)
                if (friend != null) {
                    adapter?.addFriend(friend)
                    // The total follows the adapter's list size rather than a fetched count, so it
                    // becomes whatever size addFriend leaves.
                    viewModel?.setILikeTotalNum(adapter?.list?.size ?: 0)
                }
            }
            if (newRelation != -1 && newRelation != 5 && newRelation != 1) {
                adapter?.deleteFriend(userId)
                // If the removal empties the list, the empty view reappears and the total below is
                // set to 0.
                if (adapter?.list?.size == 0) {
                    emptyView.visibility = View.VISIBLE
                }
                viewModel?.setILikeTotalNum(adapter?.list?.size ?: 0)
            }
        }

        override fun onStatusChanged(userId: Int, newStatus: Int) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
