/*
 * Shows a small dropdown with two member sort options, contribution and active. Tapping either one
 * passes its MemberSortType to the callback given to show and then closes the popup. show records
 * the anchor view, sets its rotation to 0 and opens the popup below it. dismiss, whether it comes
 * from a choice or an outside touch, sets the anchor's rotation back to 180 degrees.
 */
package com.norvino.voicegroup.detail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norvino.voicegroup.R
import com.norvino.voicegroup.bean.MemberSortType
import com.norvino.voicegroup.util.clickWithTrigger
import tv.athena.util.common.SizeUtils

class SortPopupWindow(context: Context) : PopupWindow(context) {

    private val tvContribution: TextView
    private val tvActive: TextView
    private var selectType: ((MemberSortType) -> Unit)? = null
    private var mAnchorView: View? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.groupchat_popup_window_sort, null)
        contentView = view
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.groupchat_shape_corner_8_white))
        isFocusable = true
        isTouchable = true
        // Because the popup is focusable and closes on outside touches, a tap outside it also goes
        // through dismiss and resets the anchor's rotation.
        isOutsideTouchable = true
        width = SizeUtils.dp2px(85f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        tvContribution = view.findViewById(R.id.tvContribution)
        tvContribution.clickWithTrigger {
            selectType?.invoke(MemberSortType.CONTRIBUTION)
            dismiss()
        }
        tvActive = view.findViewById(R.id.tvActive)
        tvActive.clickWithTrigger {
            selectType?.invoke(MemberSortType.ACTIVE)
            dismiss()
        }
    }


    override fun dismiss() {
        super.dismiss()
        mAnchorView?.rotation = 180f
    }

    fun show(anchorView: View, selectType:(MemberSortType) -> Unit) {
        mAnchorView = anchorView
        mAnchorView?.rotation = 0f
        // The popup is 85dp wide and shifted 75dp left, so it extends 10dp past the anchor's left
        // edge and sits 10dp below it.
        showAsDropDown(anchorView, -SizeUtils.dp2px(75f),
            SizeUtils.dp2px(10f))
        this.selectType = selectType
    }
}
