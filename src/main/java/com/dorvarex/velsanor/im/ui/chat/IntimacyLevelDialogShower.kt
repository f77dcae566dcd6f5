/*
 * Always hides the loading dialog first, then shows an IntimateLevelDialog on the fragment's
 * activity only when the corner and its resp1 are both non-null.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelDialog

internal class IntimacyLevelDialogShower(private val fragment: ChatFragment, private val corner: ChatBusinessViewModel.IntimateCorner?) {

    fun show() {
        DialogManager2.dismissLoadingDialog2(fragment.context)
        if (corner == null) return
        if (corner.resp1 != null) {
            IntimateLevelDialog().setIntimateCorner(corner).show(fragment.requireActivity())
        }
    }
}
