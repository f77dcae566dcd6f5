/*
 * Shows one threshold setting as a row with a title and the current choice, and lets the user
 * change that choice through a picker dialog. setData must run first: it stores the setting and
 * seeds the current choice from the setting's selected option. Tapping the content or the arrow
 * opens the dialog, and confirming there updates the text and the choice and tells selectEvent
 * whether the choice differs from the original. getData, isModify and isNeedSelect all read those
 * two stored fields.
 */
package com.norvino.voicegroup.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.clickWithTrigger

class ApplyConditionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val selectEvent: (modify: Boolean) -> Unit
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivNav: ImageView? = null
    /**
     * Setting last passed to setData, left unchanged so it can serve as the baseline for
     * comparisons and for getData.
     */
    private var thresholdSetting: FamilySvcPrivilegeThreshold.ThresholdSetting? = null
    /**
     * Current choice, which starts equal to the setting's selected option and is replaced on each
     * dialog confirm.
     */
    private var selectThresholdItem: GroupConditionSelectDialog.ThresholdItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_item_apply_condition, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        tvContent = findViewById(R.id.tvContent)
        tvContent?.clickWithTrigger {
            showSelectView()
        }
        ivNav = findViewById(R.id.ivNav)
        ivNav?.clickWithTrigger {
            showSelectView()
        }
    }

    fun setData(data: FamilySvcPrivilegeThreshold.ThresholdSetting) {
        thresholdSetting = data
        tvTitle?.text = data.name
        tvContent?.text = data.selectedOption.name
        selectThresholdItem = GroupConditionSelectDialog.ThresholdItem(
            name = data.selectedOption.name,
            value = data.selectedOption.value
        )
    }

    fun getData(): FamilySvcPrivilegeThreshold.ThresholdSetting? {
        // Null until setData has run. Since setData sets both fields together, the builder block
        // below always runs once this check passes.
        val selectedItem = selectThresholdItem ?: return null

        FamilySvcPrivilegeThreshold.ThresholdOption
            .newBuilder()
            .setName(selectedItem.name)
            .setValue(selectedItem.value).build()

        val builder = FamilySvcPrivilegeThreshold.ThresholdSetting.newBuilder()
        thresholdSetting?.let {
            builder.setName(it.name)
            builder.setType(it.type)
            builder.addAllSelectableOption(it.selectableOptionList)
            builder.setSelectedOption(
                FamilySvcPrivilegeThreshold.ThresholdOption
                    .newBuilder()
                    .setName(selectedItem.name)
                    .setValue(selectedItem.value).build()
            )
        }
        return builder.build()
    }

    /**
     * Compares names only, so an option with the same name but another value counts as unchanged.
     */
    fun isModify(): Boolean {
        thresholdSetting?.selectedOption?.let {
            if (it.name != selectThresholdItem?.name) {
                return true
            }
        }
        return false
    }

    /**
     * True when the current choice's name matches none of the selectable options, for example a
     * selected option missing from the option list. Also true when setData was never called.
     */
    fun isNeedSelect(): Boolean {
        thresholdSetting?.let {
            for (item in it.selectableOptionList) {
                if (item.name == selectThresholdItem?.name) {
                    return false
                }
            }
        }
        return true
    }

    fun showSelectView() {
        val activity = context as? FragmentActivity
        if (activity != null && thresholdSetting != null
            && thresholdSetting?.selectableOptionCount != 0
        ) {
            // This local copy is what the callback captures, so later comparisons use the setting
            // as it was when the dialog opened.
            val thresholdSetting = thresholdSetting!!
            GroupConditionSelectDialog(
                thresholdSetting,
                selectThresholdItem
            ) { item ->
                tvContent?.text = item.name
                selectThresholdItem = item
                // Choosing the original option again, matched by both name and value, reports
                // false to selectEvent.
                if (thresholdSetting.selectedOption.name == item.name
                    && thresholdSetting.selectedOption.value == item.value
                ) {
                    selectEvent(false)
                } else {
                    selectEvent(true)
                }
            }.show(activity)
        }
    }
}
