/*
 * Manages a group chat's gift panel and gift display fragments inside a parent fragment, and turns
 * incoming gift events into a wait queue for display. initGiftDisplay must run first. It resets
 * GiftPlayBarQueue, creates the display fragment and both queues, and starts collecting
 * playBarEvent. Each event is split per receiver, then either taken directly by the display
 * fragment or merged into the wait queue. pollGiftQueue removes queued gifts and records them in a
 * three-entry recent queue, which seeds the targets of later gifts of the same group.
 */
package com.norvino.voicegroup.chat

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.gift.GiftDisplayFragment
import com.norvino.voicegroup.gift.bean.BaseGiftData
import com.norvino.voicegroup.gift.bean.UsedMultipleMessage
import com.norvino.voicegroup.gift.queue.GiftPlayBarQueue
import com.norvino.voicegroup.util.TouchAreaUtils
import giftmodel.DownloadItem
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * 礼物管理及展示类
 */
class GroupGiftManager(
    private var parentFragment: Fragment,
    private var containerView: View?,
    private val groupId: String
) {
    companion object {
        const val TAG = "ChatGiftManager"
    }

    /**
     * 背景
     */
    private var giftFrameLayer = containerView?.findViewById<View>(R.id.group_gift_frame_layer)
    private var paneViewId = R.id.group_fragment_gift_pane
    /**
     * Looked up once at construction, so it stays null when containerView is null.
     */
    private var paneView = containerView?.findViewById<View>(paneViewId)

    /**
     * 礼物面板
     */
    private var giftPanelFragment : Fragment? = Axis.getService(IFamilyCall::class.java)?.getGiftPanel(groupId)
    /**
     * Makes sure the panel is added to paneViewId only once; later showPanel calls only show it.
     */
    private var panelAdded = false
    /**
     * 礼物展示面板
     */
    private var giftDisplayFragment : GiftDisplayFragment? = null
    private var displayAdded = false
    /**
     * 待展示礼物队列
     */
    private var giftWaitForDisplayQueue : Queue<BaseGiftData>? = null
    /**
     * 最近展示礼物队列
     */
    private var recentGiftQueue : Queue<BaseGiftData> = LinkedList()
    /**
     * 最近展示礼物队列最大量：3
     */
    private val maxRecentCount = 3

    fun initGiftDisplay() {
        GiftPlayBarQueue.initQueue()
        giftFrameLayer?.setOnClickListener {
            hideFragment()
            giftFrameLayer?.visibility = View.GONE
        }
        giftDisplayFragment = GiftDisplayFragment()
        giftDisplayFragment?.groupGiftManager = this
        // The wait queue must exist before events arrive, because enqueueGift dereferences it with
        // !!.
        giftWaitForDisplayQueue = LinkedList<BaseGiftData>()
        recentGiftQueue = LinkedList<BaseGiftData>()
        showDisplayFragment(parentFragment,R.id.fragment_gift_display)

        /**
         * 收集全屏待显示队列数据
         */
        giftDisplayFragment?.lifecycleScope?.launch {
            // Runs in the display fragment's lifecycleScope, so collection stops once that
            // fragment's lifecycle is destroyed.
            GiftPlayBarQueue.playBarEvent.collect {
                // Drops events while the wait queue does not exist.
                if (giftWaitForDisplayQueue == null) return@collect

                processPlayEvent(it)
            }
        }
    }

    /**
     * 展示礼物面板
     */
    fun showPanel() {
        val trans = parentFragment.childFragmentManager?.beginTransaction()
        Logger2.info(TAG, "show fragment, name:${this@GroupGiftManager.giftPanelFragment}")
        // The transaction is begun before this check, so a null panel leaves it uncommitted.
        val fragment = this@GroupGiftManager.giftPanelFragment ?: return
        if (!panelAdded) {
            Logger2.info(TAG, "add fragment, name:${fragment}")
            trans?.add(paneViewId, fragment)
            panelAdded = true
        }
        giftFrameLayer?.visibility = View.VISIBLE
        paneView?.let {
            it.visibility = View.VISIBLE
            // The transaction, including any add above, is committed only here, with a back-stack
            // entry named after the fragment's class.
            trans?.show(fragment)?.addToBackStack(fragment::class.java.simpleName)?.commitAllowingStateLoss()
        }
    }

    /**
     * 记录最近展示礼物队列
     */
    private fun recordRecentGift(data: BaseGiftData) {
        var recent: BaseGiftData? = null
        for (item in recentGiftQueue) {
            // Only an entry of the same group with a lower target is replaced, and the new data
            // goes to the tail. If the new data's target is not greater, it is added as a separate
            // entry.
            if (item.sameGroup(data) && data.target > item.target) {
                recent = item
                break
            }
        }
        if (recent != null) {
            recentGiftQueue.remove(recent)
            recentGiftQueue.add(data)
            return
        }
        // Keeps the queue at three entries by evicting the oldest head first.
        if (recentGiftQueue.size == maxRecentCount) {
            recentGiftQueue.poll()
        }
        recentGiftQueue.add(data)
    }

    /**
     * 展示礼物展示面板
     */
    private fun showDisplayFragment(fr: Fragment, id: Int) {
        val trans = fr.childFragmentManager?.beginTransaction()
        Logger2.info(TAG, "show fragment, name:${this@GroupGiftManager.giftDisplayFragment}")
        val fragment = this@GroupGiftManager.giftDisplayFragment ?: return
        if (!displayAdded) {
            Logger2.info(TAG, "add fragment, name:${fragment}")
            trans?.add(id, fragment)
                displayAdded = true
        }
        trans?.show(fragment)?.commitAllowingStateLoss()
    }

    /**
     * 动画显示部分
     */
    @SuppressLint("ResourceType")
    fun showWithAnimation(){
        if (TouchAreaUtils.isActivityValid(parentFragment.activity)) {
            val animIn = AnimationUtils.loadAnimation(
                parentFragment.activity,
                R.animator.groupchat_gift_in_bottom
            )
            paneView?.startAnimation(animIn)
            showPanel()

            //展示礼物礼物面板
            Axis.getService(IFamilyCall::class.java)?.reportEvent(
                "1008-0010",
                listOf("0", "0", "2", "4", groupId)
            )
        }
    }

    private fun enqueueGift(data: BaseGiftData) {
        // When the display fragment accepts the gift itself, nothing is queued.
        if (giftDisplayFragment?.onGiftArriveNotice(data) == true) {
            return
        }
        for (gift in giftWaitForDisplayQueue!!) {
            if (gift.sameGroup(data)) {
                // A target of 0 means accumulate: a pending target of 10 plus an incoming count of
                // 5 becomes 15. Otherwise the pending target can only be raised, never lowered.
                if (data.target == 0) {
                    gift.target += data.count
                }
                else if (data.target > gift.target) {
                    gift.target = data.target
                }

                Logger2.debug(TAG, "updateGiftQueue update giftWaitForDisplayQueue gift=$data")
                return
            }
        }

        val recentGift = findRecentGift(data)
        // 第一次启动的时候，目标值 = 已赠送礼物数
        if (data.target == 0) {
            data.target = (recentGift?.target ?: 0) + data.count
        }
        recentGift?.apply {
            // Carries the recent gift's lastIndex over so display resumes from it.
            data.lastIndex = lastIndex
        }

        Logger2.debug(TAG, "updateGiftQueue add giftWaitForDisplayQueue gift=$data")
        giftWaitForDisplayQueue?.add(data)
        giftDisplayFragment?.refreshCurrentGift()
    }

    /**
     * 找寻当前最新礼物
     */
    private fun findRecentGift(baseGiftData: BaseGiftData): BaseGiftData? {
        // Scans oldest to newest and returns the first gift of the same group.
        for (gift in recentGiftQueue) {
            if (gift.sameGroup(baseGiftData)) {
                return gift
            }
        }
        return null
    }

    fun release() {
        val panel = giftPanelFragment
        // Destroy callbacks are invoked by hand only for a panel that no fragment manager holds.
        if (panel != null && !panel.isAdded) {
            panel.onDestroyView()
            panel.onDestroy()
        }
        giftWaitForDisplayQueue?.clear()
        GiftPlayBarQueue.release()
    }

    /**
     * 弹出等待队列当前一个需要展示的礼物
     */
    fun pollGiftQueue(): BaseGiftData? {
        // Elvis binds tighter than the comparison, so a null queue counts as empty.
        if (giftWaitForDisplayQueue?.size ?: 0 > 0) {
            val data: BaseGiftData = giftWaitForDisplayQueue!!.poll()

            // Every polled gift passes through recordRecentGift, which keeps the recent queue
            // current for later target seeding.
            recordRecentGift(data)
            return data
        }
        return null
    }

    private fun processPlayEvent(item: DownloadItem) {
        val gift = item.giftData ?: return
        val list: List<UsedMultipleMessage.UserInfoMessage>? = gift.recverUserInfos
        Logger2.debug(TAG, item.toString())
        if (list != null && list.isNotEmpty()) {
            for (info in list) {
                // Each receiver gets its own clone, so three receivers enqueue three entries that
                // merge independently by group.
                val localGift = gift.cloneData()
                localGift?.realRecvUid = info.uid
                localGift?.realRecvNickName = info.nickName
                localGift?.sendGiftType = 0
                enqueueGift(localGift)
            }
        }
        else {
            enqueueGift(gift)
        }
    }

    fun hideFragment() {
        Logger2.debug(TAG, "parent hideFragment")
        val fragment = giftPanelFragment ?: return
        // Only a panel that is added and visible gets hidden.
        if (!fragment.isAdded || fragment.isHidden) {
            return
        }

        try {
            val trans = parentFragment.childFragmentManager?.beginTransaction()
            trans?.hide(fragment)
            // commit throws IllegalStateException after the parent's state is saved; in that case
            // the pane stays visible, because the visibility change below is skipped.
            trans?.commit()
            paneView?.visibility = View.GONE
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
