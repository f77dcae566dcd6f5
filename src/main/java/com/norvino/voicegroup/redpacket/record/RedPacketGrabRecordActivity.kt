/*
 * Shows a paged list of red packet records, with the paging and loading done by
 * RedPacketRecordViewModel. Pull-to-refresh and load-more gestures on the SmartRefreshLayout only
 * call the view model's refresh and nextPage. Every result, or null on failure, comes back through
 * listData to onRecordsChanged. That method asks the view model whether page 1 is current, then
 * either replaces the rows and ends the refresh, or appends them and ends the load-more. initViews
 * runs before observation starts, so the adapter is in place when results arrive.
 */
package com.norvino.voicegroup.redpacket.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.redpacket.RedPacketDetailActivity
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.TimeUtils
import com.norvino.voicegroup.util.clickWithTrigger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.yy.spf.redpacket.client.ClientRedPacket
import kotlin.jvm.JvmStatic

class RedPacketGrabRecordActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the current page number survives configuration changes while the
     * screen stays open.
     */
    private val viewModel: RedPacketRecordViewModel by viewModels()

    /**
     * Null until initViews builds it, which is why every use goes through a safe call.
     */
    private var adapter: BaseQuickAdapter<ClientRedPacket.RedPacketRecord, BaseViewHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_grab_record)
        initViews()
        viewModel.listData.observe(this) {
            onRecordsChanged(it)
        }
    }

    /**
     * A null list means the request failed: the spinner is still stopped, but the shown rows stay
     * unchanged. Because isFirstPage reads the page the view model holds now, a page-1 result
     * replaces all rows and any later page is appended. For example, page 2 adds records 21–40
     * below the first 20.
     */
    private fun onRecordsChanged(list: List<ClientRedPacket.RedPacketRecord>?) {
        if (viewModel.isFirstPage()) {
            findViewById<SmartRefreshLayout>(R.id.smartFresh).finishRefresh()
            list?.let { adapter?.setNewData(it.toMutableList()) }
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartFresh).finishLoadMore()
            list?.let { adapter?.addData(it) }
        }
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.recordRecyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setRefreshHeader(
            ClassicsHeader(this)
        )
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setRefreshFooter(
            ClassicsFooter(this)
        )
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setEnableLoadMore(true)
        // Neither listener stops its own animation; onRecordsChanged ends it once data or an error
        // comes back.
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setOnRefreshListener {
            onRefresh(
                it
            )
        }
        findViewById<SmartRefreshLayout>(R.id.smartFresh).setOnLoadMoreListener {
            onLoadMore(
                it
            )
        }
        findViewById<ImageView>(R.id.ivBack).clickWithTrigger {
            finish()
        }

        adapter =
            object : BaseQuickAdapter<ClientRedPacket.RedPacketRecord, BaseViewHolder>(R.layout.groupchat_item_redpacket_record) {
                // Binds one record per row: the amount is shown as plain number text, and
                // operateAt is formatted by TimeUtils.formatChatTime.
                override fun convert(helper: BaseViewHolder, item: ClientRedPacket.RedPacketRecord) {
                    item.redPacketName?.let {
                        helper.setText(R.id.tvName, it)
                    }
                    helper.setText(R.id.tvCoin, item.amount.toString())

                    helper.setText(R.id.tvTime, TimeUtils.formatChatTime(item.operateAt))
                    GlideImageLoader.loadRoundedImage(
                        item.currencyIcon,
                        helper.getView<View>(R.id.ivCoin) as ImageView,
                        0,
                        20,
                        20
                    )

                    // The click handler is set again on every bind, so a recycled row always opens
                    // the detail screen for the record it currently shows.
                    helper.getView<View>(R.id.tvDetail).clickWithTrigger {
                        RedPacketDetailActivity.start(
                            this@RedPacketGrabRecordActivity,
                            item.redPacketId
                        )
                    }
                }

            }
        findViewById<RecyclerView>(R.id.recordRecyclerView).adapter = adapter
        // autoRefresh shows the header and fires the refresh listener set above, which sends the
        // first request, so no separate initial load is needed.
        findViewById<SmartRefreshLayout>(R.id.smartFresh).autoRefresh()
        // While the adapter holds no rows, it shows this layout inside the RecyclerView.
        adapter?.setEmptyView(
            R.layout.groupchat_empty_user,
            findViewById<RecyclerView>(R.id.recordRecyclerView)
        )
    }

    private fun onRefresh(pull: RefreshLayout) {
        viewModel.refresh()
    }

    private fun onLoadMore(pull: RefreshLayout) {
        viewModel.nextPage()
    }

    override fun getTopMarginView(): View? {
        return findViewById<TextView>(R.id.tvTitle)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RedPacketGrabRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
