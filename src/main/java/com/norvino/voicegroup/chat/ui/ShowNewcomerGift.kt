/*
 * Sets the newcomer first-speak flag, then shows NewComerGiftDialog filled from the push.
 */
package com.norvino.voicegroup.chat.ui

import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.chat.ui.dialog.NewComerGiftDialog
import app.log3.Logger2

/**
 * 新人礼弹窗 NewComerGiftDialog
 */
fun GroupChatFragment.showNewcomerGift(popup: FamilySvcPush.NewcomerFirstSpeakAwardPopup) {
    // This runs before the context check, so the flag is set even when no dialog is shown, unless
    // businessViewModel is null.
    businessViewModel?.firstSpeakLiveData?.value = true

    val context = context ?: return
    val dialog = NewComerGiftDialog(context)
    Logger2.info("GroupChatFragment", "NewComerGiftDialog=$popup")
    dialog.setData(popup)
    dialog.show()

}
