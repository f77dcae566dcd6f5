/*
 * Shows a confirm button labelled with the selected count, plus a select-all checkbox and title,
 * and reports user actions through two optional callbacks. Callers push state in with setData. The
 * checkbox listener is detached during that update, so only user toggles made through the box or
 * the title reach selectedAllChangedEvent. A confirm click simply forwards to onConfirmEvent.
 */
package com.norvino.voicegroup.chat.memberselect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.TouchAreaUtils
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible

class SelectConfirmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvConfirm: TextView
    private val checkbox: CheckBox
    private val tvTitle: TextView

    private var onConfirmEvent: (() -> Unit)? = null
    private var selectedAllChangedEvent: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_layout_select_confirm, this, true)
        tvConfirm = findViewById(R.id.tvConfirm)
        // The label shows a count of zero until the first setData call.
        tvConfirm.text = tvConfirm.resources.getString(R.string.groupchat_confirm_count, 0)
        tvConfirm.setOnClickListener { view -> onConfirmClick(view) }
        checkbox = findViewById(R.id.checkbox)
        TouchAreaUtils.expandTouchAreaDeferred(checkbox, 20, 20, 20, 40)
        checkbox.setOnCheckedChangeListener { buttonView, isChecked -> handleCheckedChange(buttonView, isChecked) }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.setOnClickListener { view -> toggleSelectAll(view) }
    }

    fun setData(selectedSize: Int, totalSize: Int) {
        tvConfirm.text = resources.getString(R.string.groupchat_confirm_count, selectedSize)
        // Detaching first keeps the programmatic isChecked below from firing
        // selectedAllChangedEvent and feeding the caller's own state back to it.
        checkbox.setOnCheckedChangeListener(null)
        // The box is checked only when every item is selected: 3 of 5 unchecks it and 5 of 5
        // checks it, and 0 of 0 also counts as all selected.
        checkbox.isChecked = selectedSize == totalSize
        // The reattached handler behaves the same as the one set in init.
        checkbox.setOnCheckedChangeListener { buttonView, isChecked -> handleCheckedChangeFromData(buttonView, isChecked) }
    }

    fun setSelectAllVisible(show: Boolean) {
        if (show) {
            checkbox.visible()
            tvTitle.visible()
        } else {
            checkbox.gone()
            tvTitle.gone()
        }
    }

    private fun handleCheckedChangeFromData(buttonView: CompoundButton, isChecked: Boolean) {
        selectedAllChangedEvent?.invoke(isChecked)
    }

    private fun handleCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        selectedAllChangedEvent?.invoke(isChecked)
    }

    private fun toggleSelectAll(view: View) {
        // Changing isChecked here goes through the attached listener, so tapping the title reports
        // the new state just as tapping the box does.
        checkbox.isChecked = !checkbox.isChecked
    }

    private fun onConfirmClick(view: View) {
        onConfirmEvent?.invoke()
    }

    fun setOnConfirmEvent(event: () -> Unit) {
        onConfirmEvent = event
    }

    fun setOnSelectedAllChangedEvent(event: (Boolean) -> Unit) {
        selectedAllChangedEvent = event
    }

}
