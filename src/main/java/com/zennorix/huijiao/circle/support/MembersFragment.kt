/*
 * Lists one circle's members page by page in a `RecyclerView` that supports load-more only.
 * `newInstance` stores `circleId` and `sex` as arguments. A `sex` of -1 is the unfiltered list: it
 * shows the owner in a header and removes the owner from the rows. Any other value gets an empty
 * view with a share button instead. Each load-more raises `page` and calls `loadMembers`. The
 * callback replaces the data for page 1 and appends it for later pages, and it turns load-more off
 * when `lastPage` is 1. A failure steps `page` back by one.
 */
package com.zennorix.huijiao.circle.support

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennorix.huijiao.circle.adapter.CircleMembersAdapter
import com.zennorix.huijiao.circle.api.CircleApi
import com.zennorix.huijiao.circle.bean.CircleMemberListBean
import com.zennorix.huijiao.circle.viewmodel.CircleViewModel
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.utils.LogUtil
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import com.chad.library.adapter.base.BaseViewHolder
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment

class MembersFragment : RxFragment() {

    private var circleId = 0L
    private lateinit var viewModel: CircleViewModel
    private lateinit var adapter: CircleMembersAdapter
    /**
     * Page numbers start at 1. The value is raised before a request is sent and lowered again if
     * that request fails.
     */
    private var page = 1
    /**
     * -1 means no sex filter; it is also the default when the argument is missing.
     */
    private var sex = -1
    /**
     * Stays 0 until the first unfiltered response sets it from the owner. It can become null if
     * that response has no owner.
     */
    private var ownerId: Long? = 0L
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(CircleViewModel::class.java)
        // If the argument is missing, the current value of 0 is kept.
        circleId = arguments!!.getLong("circleId", circleId)
        sex = arguments!!.getInt("sex", -1)
        // The adapter is told whether a sex filter is active.
        adapter = CircleMembersAdapter(circleId, sex != -1)
        // Only filtered lists get the empty view with the share button; the unfiltered list shows
        // nothing special when it is empty.
        if (sex != -1) {
            val emptyView = View.inflate(context, R.layout.layout_circle_member_empty, null)
            emptyView.findViewById<View>(R.id.tv_share).setOnClickListener {
                viewModel.share(activity!!)
            }
            adapter.setEmptyView(emptyView)
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManagerWrapper(context!!, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        // Pull-to-refresh is turned off, which is why `onRefresh` below is empty.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshFooter(ClassicsFooter(context))

        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                LogUtil.i("MembersFragment", "onFooterShown")
                // The field is raised before the call; for example, page 1 becomes 2 and page 2 is
                // requested.
                page++
                loadMembers(page)
            }

        })

        // The first load uses page 1.
        loadMembers(page)
    }

    /**
     * The `page` parameter hides the field, so inside the callback `page` is the page this request
     * asked for. Requests ask for 10 members each.
     */
    private fun loadMembers(page: Int) {
        CircleApi.getGroupUsers(
                circleId,
                sex, page, 10,
                object : HttpCallback<CircleMemberListBean>(CircleMemberListBean::class.java) {
                    override fun onSuccess(response: CircleMemberListBean) {
                        handleResponse(response)
                    }

                    private fun handleResponse(bean: CircleMemberListBean) {
                        // The response is dropped if the activity is gone or closing, so no views
                        // are touched after teardown.
                        if (activity == null || activity!!.isDestroyed || activity!!.isFinishing) {
                            return
                        }

                        // The header is built once, and only for the unfiltered list. A separate
                        // adapter's `convert` binds the owner into the header view, and `rl_right`
                        // is hidden there.
                        if (adapter.headerLayoutCount == 0 && sex == -1) {
                            val view = View.inflate(context, R.layout.item_circle_member_title, null)
                            view.findViewById<View>(R.id.rl_right).visibility = View.GONE
                            CircleMembersAdapter(0L, true).convert(BaseViewHolder(view), bean.owner)
                            adapter.setHeaderView(view)
                            // This must be set before the filter below, so the owner is removed
                            // from this same page's rows.
                            ownerId = bean.owner?.userId
                        }
                        var list = bean.members
                        if (list != null) {
                            if (sex == -1) {
                                list = list.filter { // the owner is already shown in the header
                                    it.userId != ownerId
                                }
                            }
                            // This compares the requested page, not the field, so a late reply for
                            // page 1 still replaces the data.
                            if (page == 1) {
                                adapter.setNewData(list)
                            } else {
                                adapter.addData(list)
                            }
                            // The view may already be destroyed when the reply arrives; in that
                            // case the footer is not touched.
                            if (this@MembersFragment.view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) != null) {
                                // A `lastPage` of 1 means the server has no more pages, so the
                                // footer shows its no-more-data state.
                                if (bean.lastPage == 1) {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(
                                            false
                                    )
                                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                                } else {
                                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                                }
                            }

                        }
                    }

                    // For example, if the request for page 3 fails, the field is set to 2, and the
                    // next load-more raises it to 3 again.
                    override fun onFail(errCode: Int, errStr: String?) {
                        // Step back so the failed page is requested again on the next load-more.
                        this@MembersFragment.page = page - 1
                        // Passing false ends the footer's loading state and marks the load as
                        // failed.
                        this@MembersFragment.view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore(false)
                    }

                })
    }


    companion object {

        /**
         * Pass -1 as `sex` for the unfiltered list with the owner header.
         */
        fun newInstance(circleId: Long, sex: Int): MembersFragment {
            val fragment = MembersFragment()
            val bundle = Bundle()
            bundle.putInt("sex", sex)
            bundle.putLong("circleId", circleId)
            fragment.arguments = bundle
            return fragment
        }
    }


}
