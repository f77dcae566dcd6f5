/*
 * Supplies a SimplePagingAdapter for the chat list, registering a view holder for each message
 * kind the chat screen can render. Each call builds a new adapter with new holder instances, so
 * adapters from separate calls share no holder objects.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.im.ui.chat.viewholder.AudioHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.ChatRecordMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.DynamicHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.DynamicImgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.EmptyHeaderMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.FamilyBoxRichTextHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.FlippedInviteHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GiftGuideHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GiftHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GiftInviteHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GroupChatInviteHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GuardInviteHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.HighlightMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.IMGameHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.IMUserCallbackMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.ImageMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.IncomeStatisticsHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.PhotoTextHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.RichTextHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.ShareRoomHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.SweetKissHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.SystemMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.TextHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UnblockVideoMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UnsupportedMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.VideoChatMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.VideoMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.VoucherExchangeHolder

/**
 * As an object implementing Function0, it can be passed wherever a no-argument adapter factory is
 * expected, without creating an instance.
 */
internal object SimplePagingAdapterProvider : Function0<SimplePagingAdapter> {

    /**
     * Nothing is cached between calls, so a caller that needs the same adapter again must keep the
     * one it received.
     */
    override fun invoke(): SimplePagingAdapter {
        // The adapter receives 29 holders in this order, from user cards and text through gifts,
        // media, invites and system messages to unsupported and empty-header rows. A message kind
        // can be rendered only through a holder listed here, so a new kind needs its holder added
        // to this argument list. How SimplePagingAdapter picks among them is decided inside that
        // class, so check it before reordering or removing entries.
        return SimplePagingAdapter(
            UserCardHolder(),
            TextHolder(),
            GiftHolder(),
            GiftInviteHolder(),
            ImageMsgHolder(),
            AudioHolder(),
            VideoMsgHolder(),
            ChatRecordMsgHolder(),
            DynamicImgHolder(),
            FlippedInviteHolder(),
            GiftGuideHolder(),
            IncomeStatisticsHolder(),
            PhotoTextHolder(),
            RichTextHolder(),
            FamilyBoxRichTextHolder(),
            UnblockVideoMsgHolder(),
            VideoChatMsgHolder(),
            ShareRoomHolder(),
            SystemMsgHolder(),
            HighlightMsgHolder(),
            DynamicHolder(),
            SweetKissHolder(),
            IMGameHolder(),
            UnsupportedMsgHolder(),
            GuardInviteHolder(),
            EmptyHeaderMsgHolder(),
            GroupChatInviteHolder(),
            VoucherExchangeHolder(),
            IMUserCallbackMsgHolder()
        )
    }
}
