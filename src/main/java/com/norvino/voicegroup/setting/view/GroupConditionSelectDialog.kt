/*
 * A bottom dialog that lets the user pick one option of a threshold setting from a picker.
 * onViewCreated turns the setting's selectable options into ThresholdItems and gives them to the
 * picker, whose selection callback keeps selectedItem current. It then preselects the entry
 * matching the caller's current choice. Confirm passes selectedItem to the callback and then
 * dismisses, while cancel only dismisses. onStart restyles the window to full width at the bottom
 * with a light dim.
 */
package com.norvino.voicegroup.setting.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.util.click

class GroupConditionSelectDialog(
    private val data: FamilySvcPrivilegeThreshold.ThresholdSetting,
    private val originSelectThresholdItem: ThresholdItem?,
    private val selectedItemEvent: (item: ThresholdItem) -> Unit
) : BaseDialogFragment() {


    companion object {
    }

    lateinit var pickerView: PickerView
    lateinit var tvConfirm: TextView
    lateinit var tvCancel: TextView

    /**
     * Item the user last landed on, which is sent to the callback only on confirm.
     */
    var selectedItem: ThresholdItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pickerView = view.findViewById(R.id.pickerView)
        tvConfirm = view.findViewById(R.id.tvConfirm)
        tvCancel = view.findViewById(R.id.tvCancel)

        tvCancel.click {
            dismissAllowingStateLoss()
        }

        tvConfirm.click {
            selectedItem?.let {
                selectedItemEvent.invoke(it)
            }
            dismissAllowingStateLoss()
        }

        val list = mutableListOf<ThresholdItem>()
        for (item in data.selectableOptionList) {
            list.add(ThresholdItem(item.name, item.value))
        }

        pickerView.setItems(list) { item -> selectedItem = item }

        // Preselects by name. If several items share the name the last one wins, and with no match
        // index 0 is used. The option list must be non-empty, since list[0] or list[selectIndex]
        // is read.
        if (originSelectThresholdItem != null) {
            var selectIndex = 0
            for ((index, item) in list.withIndex()) {
                if (item.name == originSelectThresholdItem.name) {
                    selectIndex = index
                }
            }
            pickerView.setSelectedItemPosition(selectIndex)
            selectedItem = list[selectIndex]
        } else {
            pickerView.setSelectedItemPosition(0)
            selectedItem = list[0]
        }
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume so that a tap outside the dialog or the back key closes it.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, so its attributes can be changed here. The window's
        // default background is also replaced with a transparent one.
        dialog!!.window!!.let {
            val params: WindowManager.LayoutParams? = it.attributes
            params!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            params.windowAnimations = R.style.GroupChatBottomDialogAnimationStyle
            params.dimAmount = 0.3f
            it.attributes = params
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId() = R.layout.groupchat_dialog_condition
    override fun getWidthRatio() = 1f
    override fun getHeightRatio() = 1f

    fun show(activity: FragmentActivity) {
        showSafely(activity.supportFragmentManager, "GroupConditionSelectDialog")
    }

    /**
     * Picker entry whose shown text is the option name, with the value carried along for the
     * callback.
     */
    class ThresholdItem(val name: String, val value: Long) : PickerView.PickerItem {
        override fun getText(): String {
            return name
        }
    }
}
