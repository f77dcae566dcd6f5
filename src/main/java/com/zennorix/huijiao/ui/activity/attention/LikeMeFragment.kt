/*
 * Shows the users who like this account. It uses AttentionAdapter mode 1 and the likeMe LiveData
 * streams of AttentionViewModel, fed by queryLikeMeFromDatabase and requestLikeMeAsync. A separate
 * stream can ask the host activity to show a hint. Only remark-name changes are listened for,
 * registered in initView and removed in unInitView.
 */
package com.zennorix.huijiao.ui.activity.attention

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.observer.FriendChangeNotifier
import com.zennorix.huijiao.utils.LogUtil
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_attention.*

class LikeMeFragment : BaseFragment() {


    private var from = 0

    companion object {
        @JvmStatic
        fun newInstance(currentFrom : Int): Fragment =
                LikeMeFragment().apply {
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
        // Missing arguments or key give 0, which is then passed to every likeMe request.
        from = arguments?.getInt("from", 0) ?: 0

        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(activity!!))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity!!))

        recycleView.layoutManager = LinearLayoutManager(activity)

        adapter = AttentionAdapter(activity!!, 1)
        recycleView.adapter = adapter

        viewModel = ViewModelProviders.of(this).get(AttentionViewModel::class.java)

        // The empty view is hidden on each emission. A null or empty page clears the rows and
        // shows the empty view only when second is true. Non-empty pages go to setFriendList with
        // second inverted.
        viewModel?.likeMeListLiveData?.observe(this, Observer { it ->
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

        // Any emission, whatever its value, casts the host activity to AttentionActivity and calls
        // showHint.
        viewModel?.likeMeShowHintLayout?.observe(this, Observer {
            (activity as AttentionActivity?)?.showHint()
        })

        // The shared TotalNumObserver ignores its values, so the count is observed here without
        // being shown.
        viewModel?.likeMeTotalNumLiveData?.observe(this, TotalNumObserver)

        emptyView.setOnClickListener {
            viewModel?.requestLikeMeAsync(from, 0L)
        }

        smartRefreshLayout.setOnLoadMoreListener {
            viewModel?.requestLikeMeAsync(from)
            // The footer closes after 2000 ms regardless of when the request finishes.
            it.finishLoadMore(2000)
        }

        viewModel?.queryLikeMeFromDatabase(from)

        FriendChangeNotifier.addObserver(remarkNameListener)
    }

    override fun unInitView() {
        FriendChangeNotifier.removeObserver(remarkNameListener)
    }


    //好友备注
    private val remarkNameListener: FriendChangeNotifier.FriendChangeListener = object : FriendChangeNotifier.FriendChangeListener() {
        override fun onFriendRemarkNameChanged(userId: Int, remarkName: String) {
            adapter?.changeFriend(userId, remarkName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
