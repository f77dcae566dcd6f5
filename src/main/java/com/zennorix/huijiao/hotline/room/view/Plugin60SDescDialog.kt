/*
 * Shows a description dialog from dialog_plugin60s_desc, filled to full width and height ratios,
 * that closes when its commit button is pressed.
 */
package com.zennorix.huijiao.hotline.room.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.norvino.voicegroup.util.clickWithTrigger
import com.zennorix.huijiao.activity.R
import com.zennorix.huijiao.base.BaseDialogFragment

class Plugin60SDescDialog : BaseDialogFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(com.lorranex.renlera.R.layout.dialog_plugin60s_desc, container, false)

    override fun getWidthRatio(): Float = 1f

    override fun getHeightRatio(): Float = 1f

    /**
     * This override does not call super and sets up nothing beyond the commit button's dismiss
     * handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view!!.findViewById<Button>(R.id.btnCommit).clickWithTrigger {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
