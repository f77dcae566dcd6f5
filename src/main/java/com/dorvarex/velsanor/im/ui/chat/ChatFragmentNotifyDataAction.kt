/*
 * Logs, then posts a full notifyDataSetChanged of the paging adapter onto rv_chat with a
 * one-second delay.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import app.log3.Logger2
import com.dorvarex.velsanor.im.R

/** 礼物发送任务信息变化时，延迟 1 秒刷新列表数据。 */
internal class ChatFragmentNotifyDataAction(
    private val fragment: ChatFragment
) : Function0<Unit> {
    override fun invoke() {
        Logger2.info(fragment.logTag, "giftSendMissionInfoData notifyDataSetChanged")
        (fragment.view?.findViewById<View>(R.id.rv_chat) as ChatRecyclerView).postDelayed({
            // Checked when the delayed block runs, since the fragment may detach during the wait.
            if (fragment.isAdded) {
                fragment.pagingAdapter.notifyDataSetChanged()
            }
        }, 1000)
    }
}
