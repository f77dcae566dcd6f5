/*
 * Sends the unlock gift for the unlock-video message at an adapter position. It checks the
 * position, confirms the item is an UNBLOCK_VIDEO message, then asks the gift UI service to send
 * the gift by id to the chat's target user. GiftSendCallback handles the result.
 */
package com.dorvarex.velsanor.im.ui.chat

import tv.athena.core.axis.Axis
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService

internal class UnblockGiftSendAction(
    val position: Int,
    val adapter: PagingAdapter<*>,
    val fragment: ChatFragment
) : () -> Unit {

    override fun invoke() {
        // Keeps getData within 0 until itemCount. For example, position 5 with 5 items returns
        // without doing anything.
        if (position < 0 || position >= adapter.itemCount) return
        // Assumes every item in this adapter is a MsgWithUser, or the cast throws.
        val user = adapter.getData(position) as MsgWithUser
        if (user.msg.msgType == MsgType.UNBLOCK_VIDEO) {
            val service = Axis.getService(IGiftUIService::class.java)
            // When the gift UI service is absent, the safe call skips sending and no callback
            // runs.
            service?.sendGiftById(
                ChatFragment.getBusinessViewModel(fragment)?.targetUser?.value?.covertToUserInfo(),
                user.msg.unblockVideoInfo?.ungBlockGiftInfo?.propsId ?: 0,
                null,
                true,
                1976,
                1,
                "",
                GiftSendCallback(this@UnblockGiftSendAction.fragment, user),
                null,
                if (Axis.getService(IVideoChatService::class.java)?.isVideo().isTrueValue()) IPaySource.UNLOCKVIDEO else IPaySource.UNLOCKAUDIO
            )
        }
    }
}
