/*
 * Shows the current group's join applications in a pull-to-refresh list where each one can be
 * approved or refused. Refresh and load-more call ApplyViewModel.getApplyData with the page
 * counter kept here. The list observer reads that same counter to decide whether a response
 * replaces the rows or is appended. Audit taps go through applyOpt and come back on optResp, where
 * the row is rewritten with its new status.
 */
package com.norvino.voicegroup.apply

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.ApplyJoinFamilyInfo
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import tv.athena.util.toast.ToastUtil

class ApplyManagerActivity : BaseActivity() {

    private val adapter: ApplyAdapter by lazy { ApplyAdapter() }
    /**
     * Last requested page, starting at 1; load-more raises it before sending, and the list
     * observer lowers it again when that page fails.
     */
    private var page = 1
    private var pageSize = 20

    private val viewModel: ApplyViewModel by viewModels()

    override fun getTopMarginView(): View? = findViewById<TextView>(R.id.tvTitleApply)

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.groupchat_activity_apply)
        super.onCreate(savedInstanceState)

        findViewById<SmartRefreshLayout>(R.id.smartFresh).also {
            it.setRefreshHeader(ClassicsHeader(this))
            it.setRefreshFooter(ClassicsFooter(this))
        }

        if (VoiceGroupManager.getGroupId().isNullOrEmpty()) {
            ToastUtil.showToast("你已无审核权限")
            finish()
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.recyclerViewApply).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        // 1 = agree, 2 = refuse
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            showProgressDialog()
            when (view.id) {
                R.id.ivAgree -> {
                    // The item is taken from the adapter data at the tapped position; the progress
                    // dialog shown above is dismissed only by the optResp observer.
                    viewModel.applyOpt(1, (baseQuickAdapter.data[position]) as ApplyJoinFamilyInfo)
                }
                R.id.ivRefuse -> {
                    viewModel.applyOpt(2, (baseQuickAdapter.data[position]) as ApplyJoinFamilyInfo)
                }
            }
        }

        // The page is incremented before the request, so after page 1 this asks for page 2, and a
        // null reply moves it back to 1.
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setOnLoadMoreListener { _ ->
            viewModel.getApplyData(++page, pageSize)
        }

        findViewById<SmartRefreshLayout>(R.id.smartFresh).setOnRefreshListener {
            loadFirstPage()
        }

        loadFirstPage()

        viewModel.getApplyJoinFamilyListResp.observe(this) {
            // Here page still holds the number of the last request, so a page-1 reply is a
            // refresh: it replaces all rows and sets the shared pending count to the size of that
            // first page.
            if (page == 1) {
                findViewById<SmartRefreshLayout>(R.id.smartFresh)?.finishRefresh()
                it?.applyJoinFamilyInfoList?.toList()?.let { targetData ->
                    ApplyRepository.applyUnDealNum.value = targetData.size
                    adapter.setNewData(targetData)
                }
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartFresh)?.finishLoadMore()
                // A null reply means the request failed; stepping back lets the next load-more ask
                // for the same page again.
                if (it == null) page--
                it?.applyJoinFamilyInfoList?.let { it1 ->
                    adapter.addData(it1)
                }
            }
        }

        // 10050: review permission has been lost
        viewModel.listResultCode.observe(this) {
            if (it == 10050) {
                ToastUtil.showToast("你已无审核权限")
                finish()
            }
        }

        viewModel.optResp.observe(this) {
            dismissProgressDialog()
            if (it != null) {
                // The item stays in the list, holding its new ApplyStatus so a later bind keeps it;
                // the status goes as a payload so only that row redraws.
                val index = adapter.data.indexOf(it.second)
                // indexOf relies on the protobuf message's value equality, so it finds the row
                // equal to the item sent with applyOpt; the copy takes the returned status as its
                // auditStatus.
                if (index >= 0) adapter.data[index] = it.second.toBuilder().setApplyJoinGroupInfo(
                    it.second.applyJoinGroupInfo.toBuilder().setAuditStatus(it.first)).build()
                adapter.notifyItemChanged(index, it.first)
            }
        }

        adapter.setEmptyView(
            R.layout.groupchat_empty_user,
            findViewById<RecyclerView>(R.id.recyclerViewApply)
        )
    }

    private fun loadFirstPage() {
        page = 1
        viewModel.getApplyData(page, pageSize)
    }
}
