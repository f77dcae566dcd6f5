/*
 * Shows the family square: a pull-to-refresh list of families that the user can open, search,
 * create or apply to join. A pull-down refresh asks the view model for square data. The combined
 * result observed from SquareRepository replaces the adapter contents, with a banner row inserted
 * in some cases. Load-more pages from the view model are appended after rows whose groupId is
 * already shown are dropped. The create button follows the create-auth result, and Sly events
 * received between onCreate and onDestroy reload the list or mark a row as applied.
 */
package com.norvino.voicegroup.squaregroup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.search.SearchActivity
import com.norvino.voicegroup.service.business.ConfigManager
import com.norvino.voicegroup.squaregroup.adapter.SquareListAdapter
import com.norvino.voicegroup.squaregroup.bean.SquareListEntity
import com.norvino.voicegroup.squaregroup.bean.ZipSquareDataBean
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.yy.spf.groupchat.common.CommonEnums
import event.CreateGroupEvent
import event.ExitOrJoinGroupEvent
import event.UpdateButtonEvent
import kotlinx.android.synthetic.main.groupchat_fragment_squregroup.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis

class SquareGroupFragment : BaseFragment() {

    companion object {
    }

    /** 本地分页/展示用所有外部列表类型，统一为 SquareListEntity */
    private var adapter: SquareListAdapter? = null

    /** 是否已经自动加入了家族 */
    @Volatile
    private var autoJoined: Boolean = false

    override fun getLayoutResId(): Int = R.layout.groupchat_fragment_squregroup

    override fun getTopMarginView(): View? = tvTitle

    /**
     * Scoped to the host activity, so any fragment in the same activity that uses
     * activityViewModels gets this instance and its LiveData.
     */
    private val viewModel: SquareViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, which is longer than the view, so Sly
        // handlers can run while no view exists; freshBanner and createGroupSuccessEvent reach
        // smartFresh and tvCreate through safe calls.
        Sly.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        smartFresh.setRefreshHeader(ClassicsHeader(requireContext()))
        smartFresh.setRefreshFooter(ClassicsFooter(requireContext()))

        // The adapter must exist before initListener runs, because the item click listeners are
        // attached through adapter?; creating it later would skip them without error.
        adapter = SquareListAdapter(mutableListOf())
        groupRecyclerView.adapter = adapter
        //初始化监听
        initListener()
        //观察数据
        initObserver()
        // Fires 400 ms after the fragment is resumed and triggers the refresh listener set in
        // initListener, which calls getSqureData.
        lifecycleScope.launchWhenResumed {
            delay(400)
            smartFresh.autoRefresh()
        }


        // Its result arrives through createGroupAuthResp and drives updateCreateButton.
        viewModel.getCreateGroupAuth()
        // Sends "1" when isMale is true and "2" otherwise; nothing is sent when no IFamilyCall
        // service is registered.
        Axis.getService(IFamilyCall::class.java)?.let { call ->
            call.reportEvent("515003-0002", listOf(if (call.isMale()) "1" else "2"))
        }



    }

    /**
     * The observers are bound to viewLifecycleOwner. LiveData passes its latest value to a new
     * observer, so a recreated view rebuilds the list from the last square data.
     */
    private fun initObserver() {
        //观察初始数据
        SquareRepository.zipSqureDataLiveData.observe(viewLifecycleOwner) {
            onZipDataReceived(it)
        }
        //观察列表
        viewModel.listFamilyResp.observe(viewLifecycleOwner) {
            appendFamilyList(it)
        }
        //观察创建群按钮
        viewModel.createGroupAuthResp.observe(viewLifecycleOwner) {
            updateCreateButton(it)
        }

    }

    /**
     * Replaces rather than appends. The refresh header is closed first, so it also closes when
     * familyListList is null and the list stays unchanged.
     */
    private fun onZipDataReceived(zipData: ZipSquareDataBean) {
        smartFresh.finishRefresh()
        zipData.listFamilyResp?.familyListList?.let { groupList ->
            //判定是否将banner插入
            if (SquareRepository.hasMyFamilyDetail() && (zipData.squareDetailResp?.squareListbanner?.bannerListCount
                    ?: 0) > 0
            ) {
                // The banner path is taken only when hasMyFamilyDetail is true and the response
                // has at least one banner. Family rows are built with 0 and the banner row with 1.
                val tempList = groupList.map {
                    SquareListEntity(0).apply {
                        familyDtail = it
                    }
                }.toMutableList()
                val bannerList = SquareListEntity(1)
                tempList.run {
                    // The condition above already required squareDetailResp and squareListbanner
                    // to be present and bannerListCount to be above 0.
                    bannerList.bannerListData = zipData.squareDetailResp!!.squareListbanner!!.bannerListList
                    // With 5 families the rows are F,F,F,B,F,F. With 2 families they are F,F,B, so
                    // the banner goes last.
                    if (size > 3) add(3, bannerList) else add(bannerList)
                    adapter?.setNewData(this)
                }
            } else {
                // Without a family detail or without banners, only family rows are shown.
                val tempList = groupList.map {
                    SquareListEntity(0).apply {
                        familyDtail = it
                    }
                }
                //刷新列表数据
                adapter?.setNewData(tempList.toMutableList())

            }

        }


    }

    /**
     * 更新创建家族按钮显示
     */
    private fun updateCreateButton(hasAuth: Boolean) {
        // If either the title or the content config already has a value, the create-group rule is
        // not fetched. The fetch runs in a coroutine tied to the fragment lifecycle.
        if (hasAuth) {
            tvCreate.visible()
            if (ConfigManager.getConfig("title").isNullOrEmpty()
                && ConfigManager.getConfig("content").isNullOrEmpty()
            ) {
                lifecycleScope.launch {
                    ConfigManager.getCreateGroupRule()
                }
            }
        } else {
            tvCreate.gone()
        }
    }



    private fun initListener() {
        ivBack.clickWithTrigger {
            requireActivity().finish()
        }
        ivSearch.clickWithTrigger {
            requireActivity().startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        tvCreate.clickWithTrigger {
            CreateGroupDescriptionDialog().show(this)
            Axis.getService(IFamilyCall::class.java)?.let { call ->
                call.reportEvent("515003-0038", listOf(if (call.isMale()) "1" else "2"))
            }
        }

        //刷新监听
        smartFresh.setOnRefreshListener {
            // The refresh header is closed in onZipDataReceived, not here.
            viewModel.getSqureData()
        }
        // 加载更多事件
        smartFresh.setOnLoadMoreListener {
            // appendFamilyList either finishes the footer or marks that there is no more data.
            viewModel.loadMoreList()
        }

        // 点击家族行
        adapter?.setOnItemClickListener { adapter, _, position ->
            val entity = adapter?.data?.getOrNull(position) as SquareListEntity? ?: return@setOnItemClickListener
            // Rows without familyDtail, such as the banner row, do not navigate.
            val gid = entity.familyDtail?.groupId ?: return@setOnItemClickListener
            // 调用 IGroupNavigationService 跳转
            Axis.getService(IGroupNavigationService::class.java)
                ?.toGroupDetailActivity(requireContext(), gid)
        }

        // 点击申请按钮
        adapter?.setOnItemChildClickListener { adapter, _, position ->
            val entity =
                adapter?.data?.getOrNull(position) as SquareListEntity? ?: return@setOnItemChildClickListener
            // Only rows in the NOT_JOIN state start an apply; child clicks on rows in any other
            // state are ignored.
            if (entity.familyDtail?.applyStatus == FamilySvcSquare.ApplyStatus.NOT_JOIN) {
                // 发起申请
                applyJoin(entity, position)
            }
        }

    }

    /** 申请加入  */
    fun applyJoin(item: SquareListEntity, position: Int) {
        // The request runs only when the row has familyDtail, and it is cancelled if the view is
        // destroyed. The report below runs at once, before the request returns, even when
        // familyDtail is null, in which case it sends an empty groupId.
        item.familyDtail?.apply {
            showProgressDialog()
            viewLifecycleOwner.lifecycleScope.launch {
                showProgressDialog()
                // resp.first is the apply response and resp.second is the message shown in
                // JoinResultDialog.
                val resp = viewModel.applyJoinGroup(groupId)
                dismissProgressDialog()
                // Success needs a response whose baseResp code is 0; a missing code becomes -1 and
                // counts as failure.
                if (resp.first != null && (resp.first?.baseResp?.code ?: -1) == 0) {
                    // The row is marked IS_APPLY locally and redrawn, so its button changes
                    // without a reload.
                    item.familyDtail =
                        item.familyDtail!!.toBuilder().setApplyStatus(FamilySvcSquare.ApplyStatus.IS_APPLY).build()
                    adapter?.notifyItemChanged(position)
                    val dialog = JoinResultDialog()
                    val bundle = Bundle()
                    bundle.putString("key_join", resp.second ?: "")
                    // Only for an auto-passed audit does the dialog also receive the joined
                    // groupId, under key_groupId.
                    if (resp.first?.applyJoinGroupInfo?.auditStatus == CommonEnums.ApplyJoinGroupAuditStatus.AUTO_PASSED) {
                        autoJoined = true
                        bundle.putString(
                            "key_groupId",
                            resp.first!!.applyJoinGroupInfo.groupId
                        )

                    }
                    dialog.arguments = bundle
                    dialog.showSafely(childFragmentManager, "JoinResultDialog")
                } else {
                    // On failure the dialog appears only when a message came back; otherwise
                    // nothing is shown.
                    if (resp.second != null) {
                        val dialog = JoinResultDialog()
                        val bundle = Bundle().apply {
                            putString("key_join", resp.second)
                        }
                        dialog.arguments = bundle
                        dialog.showSafely(childFragmentManager, "JoinResultDialog")
                    }
                }

            }
        }
        Axis.getService(IFamilyCall::class.java)?.let { call ->
            call.reportEvent(
                "515003-0003",
                listOf(
                    item.familyDtail?.groupId ?: "",
                    if (call.isMale()) "1" else "2"
                )
            )
        }

    }

    /**
     * A null resp finishes load-more and adds nothing. An empty page marks no more data and also
     * adds nothing.
     */
    private fun appendFamilyList(resp: FamilySvcSquare.ListFamilyResp?) {
        val table = resp?.familyListOrBuilderList
        if (table?.isEmpty() == true) {
            smartFresh.setNoMoreData(true)
        } else {
            smartFresh.finishLoadMore()
        }
        // 往本地分页数据里追加
        // 过滤掉已在 adapter 里存在的 groupId
        resp?.let { t ->
            adapter?.let { adapter ->
                val filtered = t.familyListList.filter { dto ->
                    adapter.data?.none { e ->
                        e.familyDtail?.groupId == dto.groupId
                    } ?: true
                }
                // Duplicates are checked only against rows already in the adapter, not within the
                // page. If the adapter holds A and B and the page holds B and C, only C is
                // appended.
                val entities = filtered.map { dto ->
                    SquareListEntity(0).apply {
                        familyDtail = dto
                    }
                }.toMutableList()
                adapter.addData(entities)
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun freshBanner(modifyEvent: ExitOrJoinGroupEvent) {
        // A join or exit reloads the list and checks the create auth again.
        smartFresh?.autoRefresh()
        viewModel.getCreateGroupAuth()
    }


    /**
     * 更新 壳子 Adapter 里 对应 groupId 的那一项的按钮
     */
    @MessageBinding(scheduler = 0)
    fun updateButton(event: UpdateButtonEvent) {
        val squareAdapter = adapter ?: return
        val list = squareAdapter.data ?: return               // MutableList<SquareListEntity>
        // 找到第一个 familyDtail.groupId == event.groupId 的项
        val idx = list.indexOfFirst { it.familyDtail?.groupId.equals(event.groupId) }
        // Only the first matching row is set to IS_APPLY and redrawn.
        if (idx != -1) {
            // 更新它的按钮状态
            list[idx].familyDtail = list[idx].familyDtail!!.toBuilder()
                .setApplyStatus(FamilySvcSquare.ApplyStatus.IS_APPLY)
                .build()
            squareAdapter.notifyItemChanged(idx)
        }
    }

    /**
     * 监听创建群成功的事件
     */
    @MessageBinding(scheduler = 0)
    fun createGroupSuccessEvent(createGroupEvent: CreateGroupEvent) {
        // The button is hidden at once, without waiting for a new auth result.
        smartFresh?.autoRefresh()
        tvCreate?.gone()
    }

}
