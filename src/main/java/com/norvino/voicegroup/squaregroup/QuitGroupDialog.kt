/*
 * Dialog fragment that hands its base class the quit-group layout and a width and height ratio of
 * 1 each.
 */
package com.norvino.voicegroup.squaregroup

import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment

class QuitGroupDialog : BaseDialogFragment() {

    override fun getLayoutResId() = R.layout.groupchat_dialog_quit

    override fun getWidthRatio() = 1f

    override fun getHeightRatio() = 1f

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
