/*
 * Shows the claimed-state detail of one red packet. The activity is started with a packet id and
 * fetches the detail once in a lifecycle-bound coroutine. From the packet it fills the sender
 * header, the claim progress and an optional expiry notice, then lists every claim in a
 * RecyclerView, with the viewer's own claim shown above the list. The header and the list each
 * depend only on their own part of the response, so either can render without the other. After the
 * header is filled, an event carrying the viewer's claimed amount is reported.
 */
package com.norvino.voicegroup.redpacket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.redpacket.record.RedPacketGrabRecordActivity
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.TimeUtils
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.NumberTextView
import com.yy.spf.redpacket.client.ClientRedPacket
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

class RedPacketDetailActivity : BaseActivity() {

    companion object {
        private const val PACKET_ID = "packetId"

        /**
         * The id travels as a long extra under PACKET_ID, which initViews reads back.
         */
        @JvmStatic
        fun start(context: Context, packetId: Long) {
            val intent = Intent(context, RedPacketDetailActivity::class.java)
            intent.putExtra(PACKET_ID, packetId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_redpacket_grab_detail)
        initViews()
    }

    /**
     * Hands the title view to the base class as its top-margin view.
     */
    override fun getTopMarginView(): View? {
        return findViewById<TextView>(R.id.tvTitle)
    }

    private fun initViews() {
        if (intent != null) {
            // A missing extra yields -1, which is still passed to the repository request.
            val packetId = intent.getLongExtra(PACKET_ID, -1L)
            // lifecycleScope cancels the request if the activity is destroyed. It also resumes on
            // the main thread, so views are set directly after the suspend call.
            lifecycleScope.launch {
                val resp = RedPacketRepository.getRedPacketOpenedDetail(packetId)
                // A null response leaves the layout in its default state, and no error is shown.
                if (resp != null) {
                    resp.redPacket?.let { redPacket ->
                        GlideImageLoader.loadImage(
                            redPacket.senderLogoUrl,
                            findViewById(R.id.ivAvatar),
                            99,
                            70,
                            70
                        )
                        findViewById<TextView>(R.id.tvName).text =
                            redPacket.senderNickname + "的红包"
                        findViewById<TextView>(R.id.tvDesc).text = redPacket.remark.toString() + ""

                        GlideImageLoader.loadImage(
                            redPacket.currencyIcon,
                            findViewById(R.id.ivIcon),
                            99,
                            30,
                            30
                        )
                        // Only the sender sees amounts. Other viewers see the claimed count alone,
                        // such as "3/10".
                        if (redPacket.senderUid == VoiceGroupManager.getLoginUid()) {
                            findViewById<TextView>(R.id.tvReciveDesc).text =
                                "已领取 " + redPacket.openedQuantity + "/" + redPacket.quantity + " 个，" +
                                        "共 ${redPacket.openedAmount}/${redPacket.amount} ${redPacket.currencyName}"
                        } else {
                            findViewById<TextView>(R.id.tvReciveDesc).text =
                                "已领取 " + redPacket.openedQuantity + "/" + redPacket.quantity + " 个"
                        }
                        // 计算已退款金额
                        val refundAmount = redPacket.amount - redPacket.openedAmount
                        // 判断是否已过期：当前时间 > expiredAt 且有退款金额
                        val isExpired = System.currentTimeMillis() > redPacket.expiredAt
                        val hasRefund = refundAmount > 0
                        // Both conditions are needed. With amount 100 and openedAmount 60, once
                        // expiredAt is passed (compared against System.currentTimeMillis), 40 is
                        // shown as returned. A fully claimed packet shows no notice even after it
                        // expires.
                        if (isExpired && hasRefund) {
                            // 显示过期描述
                            findViewById<View>(R.id.tvExpireDesc).visible()
                            findViewById<View>(R.id.vBottomDivider).visible()
                            findViewById<TextView>(R.id.tvExpireDesc).text =
                                "红包已过期，剩余${refundAmount}${redPacket.currencyName}已返还"
                        }
                        // Runs on every load that has a packet, not only right after a grab.
                        reportGrabEvent(resp)
                    }
                }
                // Checked apart from redPacket so that the claim list still renders when the
                // packet part is absent.
                if (resp != null) {
                    resp.openedInfoList?.let { openedInfoList ->
                        val findFirst = openedInfoList.firstOrNull {
                            it.ownerUid == VoiceGroupManager.getLoginUid()
                        }
                        // The my-claim row is revealed only when the logged-in uid appears among
                        // the claimers; otherwise it keeps its layout default.
                        if (findFirst != null) {
                            findViewById<View>(R.id.tvMyGrabDesc).visible()
                            findViewById<View>(R.id.myGrabLayout).visible()
                            findViewById<NumberTextView>(R.id.tvMyGrabCount).text =
                                findFirst.amount.toString() + ""
                        }
                        findViewById<RecyclerView>(R.id.recyclerViewRecord).layoutManager =
                            LinearLayoutManager(this@RedPacketDetailActivity)

                        // The adapter uses openedInfoList as its data and is built once per load.
                        findViewById<RecyclerView>(R.id.recyclerViewRecord).adapter =
                            object : BaseQuickAdapter<ClientRedPacket.RedPacketOpenedInfo, BaseViewHolder>(
                                R.layout.groupchat_item_redpacket_detail,
                                openedInfoList
                            ) {
                                override fun convert(
                                    helper: BaseViewHolder,
                                    item: ClientRedPacket.RedPacketOpenedInfo
                                ) {
                                    GlideImageLoader.loadImage(
                                        item.ownerLogoUrl,
                                        helper.getView(R.id.ivAvatar), 99, 50, 50
                                    )

                                    // The icon comes from the packet rather than the row, so every
                                    // row shows the same currency icon.
                                    GlideImageLoader.loadImage(
                                        resp.redPacket.currencyIcon,
                                        helper.getView(R.id.ivIcon), 99, 20, 20
                                    )
                                    // A null nickname skips setting the name text.
                                    item.ownerNickname?.let { name ->
                                        helper.setText(R.id.tvName, name)
                                    }
                                    helper.setText(R.id.tvCoin, item.amount.toString() + "")
                                    helper.setText(
                                        R.id.tvTime,
                                        TimeUtils.formatChatTime(item.openedAt)
                                    )
                                    // Both branches are needed because view holders are recycled.
                                    // Without the false branch, a badge set for an earlier row
                                    // could stay visible.
                                    if (item.isLuckiestDraw) {
                                        helper.setVisible(R.id.ivBest, true)
                                    } else {
                                        helper.setVisible(R.id.ivBest, false)
                                    }
                                }
                            }
                    }
                }
            }
        }
        // The back and record handlers are attached even when intent is null.
        findViewById<ImageView>(R.id.ivBack).clickWithTrigger {
            finish()
        }
        // Opens the separate grab-record screen.
        findViewById<TextView>(R.id.tvRecordList).clickWithTrigger {
            RedPacketGrabRecordActivity.start(this@RedPacketDetailActivity)
        }
    }

    /**
     * 上报红包领取事件
     */
    private fun reportGrabEvent(resp: ClientRedPacket.GetRedPacketOpenedDetailResp) {
        try {
            // The viewer's amount falls back to 0 when they have no claim in the list.
            val myAmount = resp.openedInfoList
                .find { it.ownerUid == VoiceGroupManager.getLoginUid() }
                ?.amount ?: 0L
            // The parameters go in this order: group id (an empty string when there is none),
            // viewer uid, sender uid, then viewer amount.
            val reportParam = listOf(
                VoiceGroupManager.getGroupId() ?: "",
                VoiceGroupManager.getLoginUid().toString(),
                resp.redPacket.senderUid.toString(),
                myAmount.toString()
            )
            // Nothing is sent if the IFamilyCall service is not available. Any Throwable from
            // building or sending the report is caught and dropped, so the screen is unaffected.
            Axis.getService(IFamilyCall::class.java)
                ?.reportEvent("515003-0036", reportParam)
        } catch (e: Throwable) {
        }
    }

}
