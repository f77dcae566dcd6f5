/*
 * Shows FamilyUpgradeDialog for a family grade-change push, passing its icon, note, old and new
 * member caps, and grade.
 */
package com.norvino.voicegroup.chat.ui

import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.chat.ui.dialog.FamilyUpgradeDialog

/**
* 家族升级
*/
fun GroupChatFragment.showFamilyUpgrade(change: FamilySvcPush.FamilyGradeChange) {
    // A push that arrives after the fragment is detached is dropped, not queued.
    if (isAdded) {
        FamilyUpgradeDialog.newInstance(
            change.iconURL,
            change.note,
            change.prevMaxMemberCount,
            change.maxMemberCount,
            change.grade
        ).show(this)
    }
}
