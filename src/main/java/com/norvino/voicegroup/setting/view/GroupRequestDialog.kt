package com.norvino.voicegroup.setting.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.setting.ApplyConditionSetting
import com.norvino.voicegroup.setting.GroupSettingViewModel
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible

import kotlinx.coroutines.launch

import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

class GroupRequestDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "GroupRequestDialog"
    }

    /**
     * Filled from the "key_group_id" argument in onViewCreated and falls back to an empty string
     * when the argument or bundle is missing; every view-model call in this dialog passes it as
     * the group key.
     */
    private var groupId = ""

    private lateinit var radioGroup: RadioGroup
    private lateinit var rbPass: RadioButton
    private lateinit var rbReview: RadioButton
    private lateinit var rbCondition: RadioButton
    private lateinit var tvConfirm: TextView
    private lateinit var container: LinearLayout
    private lateinit var divider: View
    /**
     * The option currently picked in the radio group, which may differ from the saved value in
     * applyConditionLiveData; it starts as AUTO and is what onConfirmClick submits.
     */
    private var applySetting: ApplyConditionSetting = ApplyConditionSetting.AUTO

    private val viewModel by activityViewModels<GroupSettingViewModel>()

    /**
     * Kept in the same order as the children of container, because updateConditionList rebuilds
     * both together; validation and submission read the item views from this list, not from the
     * layout.
     */
    private val conditionItemViews by lazy { mutableListOf<ApplyConditionItemView>() }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_dialog_group_request
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    /**
     * Turns the dialog into a full-width, content-height sheet anchored to the bottom with a light
     * dim, inset 15dp on each side and 28dp from the bottom; it runs in onStart because the dialog
     * window is needed here, and the `!!` calls throw if there is no dialog or window.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.GroupChatBottomDialogAnimationStyle
        lp.dimAmount = 0.3f
        window.attributes = lp
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setPadding(
            SizeUtils.dpToPx(15f),
            0,
            SizeUtils.dpToPx(15f),
            SizeUtils.dpToPx(28f)
        )
    }

    override fun onResume() {
        super.onResume()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Container and divider start hidden and only appear when the condition option is chosen; both
     * observers are registered before the two fetches so the fetched results reach
     * updateRadioChecked and updateConditionList.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            groupId = it.getString("key_group_id") ?: ""
        }
        radioGroup = view.findViewById(R.id.radioGroup)
        rbPass = view.findViewById(R.id.rbPass)
        rbReview = view.findViewById(R.id.rbReview)
        rbCondition = view.findViewById(R.id.rbCondition)

        tvConfirm = view.findViewById(R.id.tvConfirm)
        container = view.findViewById(R.id.container)
        container.gone()

        divider = view.findViewById(R.id.divider)
        divider.gone()

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onApplyTypeChecked(group, checkedId)
        }

        tvConfirm.setOnClickListener {
            onConfirmClick(it)
        }

        viewModel.applyConditionLiveData.observe(this) {
            updateRadioChecked(it)
        }

        viewModel.thresholdSettingLivaData.observe(this) {
            updateConditionList(it)
        }
        viewModel.getApplyConditionSetting(groupId)
        viewModel.getThresholdSettings(groupId)
    }

    /**
     * Checking a button fires the RadioGroup listener, which updates applySetting and recomputes
     * the button; the final call then disables confirm, since the shown option now matches the
     * saved one. A null setting changes no button but still disables confirm.
     */
    private fun updateRadioChecked(setting: ApplyConditionSetting?) {
        when (setting) {
            ApplyConditionSetting.AUTO -> rbPass.isChecked = true
            ApplyConditionSetting.ADMIN -> rbReview.isChecked = true
            ApplyConditionSetting.CONDITION -> rbCondition.isChecked = true
            else -> {}
        }

        setConfirmEnabled(false)
    }

    /**
     * Clearing the list and the container first keeps the two aligned on every refresh; each item
     * view calls back into onConditionChanged. An empty list hides the condition option, so three
     * thresholds give three rows and a visible option, while zero hide it.
     */
    private fun updateConditionList(list: List<FamilySvcPrivilegeThreshold.ThresholdSetting>) {
        conditionItemViews.clear()
        container.removeAllViews()
        list.forEachIndexed { _, item ->
            val view = ApplyConditionItemView(requireContext()) {
                onConditionChanged()
            }
            view.setData(item)
            container.addView(view)
            conditionItemViews.add(view)
        }
        if (list.isEmpty()) {
            rbCondition.visibility = View.GONE
        } else {
            rbCondition.visibility = View.VISIBLE
        }
    }

    /**
     * An id other than the three buttons, such as -1 when the group is cleared, leaves
     * applySetting and visibility unchanged but still recomputes the confirm button.
     */
    private fun onApplyTypeChecked(group: RadioGroup, @IdRes checkedId: Int) {
        if (checkedId == R.id.rbPass) {
            applySetting = ApplyConditionSetting.AUTO
            container.gone()
            divider.gone()
        } else if (checkedId == R.id.rbReview) {
            applySetting = ApplyConditionSetting.ADMIN
            container.gone()
            divider.gone()
        } else if (checkedId == R.id.rbCondition) {
            applySetting = ApplyConditionSetting.CONDITION
            container.visible()
            divider.visible()
        }
        updateConfirmButton()
    }

    /**
     * Does nothing outside CONDITION mode. Example: with three items, if any needs a selection,
     * confirm is disabled even if others were modified; if none needs one and one is modified, it
     * is enabled; if none is modified, it is enabled only when the mode differs from the saved
     * value.
     */
    fun validateConditions() {
        if (applySetting == ApplyConditionSetting.CONDITION) {
            var isNeedSelect = false
            var isModify = false
            conditionItemViews.forEach {
                if (it.isNeedSelect()) {
                    isNeedSelect = true
                } else {
                    if (it.isModify()) {
                        isModify = true
                    }
                }
            }
            if (isNeedSelect) {
                setConfirmEnabled(false)
            } else {
                if (isModify) {
                    setConfirmEnabled(true)
                } else {
                    if (applySetting != viewModel.applyConditionLiveData.value) {
                        setConfirmEnabled(true)
                    } else {
                        setConfirmEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * Both CONDITION branches defer to validateConditions; for AUTO or ADMIN, confirm is enabled
     * only when the choice differs from the saved setting.
     */
    private fun updateConfirmButton() {
        if (applySetting == viewModel.applyConditionLiveData.value) {
            if (applySetting == ApplyConditionSetting.CONDITION) {
                validateConditions()
            } else {
                setConfirmEnabled(false)
            }
        } else {
            if (applySetting == ApplyConditionSetting.CONDITION) {
                validateConditions()
            } else {
                setConfirmEnabled(true)
            }
        }
    }

    /**
     * Toggles clickability together with a matching background, so the look of the button follows
     * whether it takes clicks.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        if (enabled) {
            tvConfirm.isClickable = true
            tvConfirm.background = tvConfirm.context?.getDrawable(R.drawable.groupchat_shape_dissolve_confirm_bg)
        } else {
            tvConfirm.isClickable = false
            tvConfirm.background =
                tvConfirm.context?.getDrawable(R.drawable.groupchat_shape_not_click_confirm_bg)
        }
    }

    private fun onConditionChanged() {
        updateConfirmButton()
    }

    /**
     * The result passed to the callback is not read. Posting applySetting makes later comparisons
     * treat it as saved; threshold items are gathered from every row with non-null data and sent
     * only when at least one exists, whatever mode was chosen. dismissAllowingStateLoss avoids a
     * crash if the callback arrives after state has been saved.
     */
    private fun onConfirmClick(it: View) {
        viewModel.setApplyCondition(groupId, applySetting) { res ->
            lifecycleScope.launch {
                viewModel.applyConditionLiveData.postValue(applySetting)
                context?.getString(R.string.groupchat_operate_success)?.let { it1
                    -> ToastUtil.showToast(it1)
                }
                val list = ArrayList<FamilySvcPrivilegeThreshold.ThresholdSetting>()
                conditionItemViews.forEach {
                    it.getData()?.let { it1 -> list.add(it1) }
                }
                if (list.isNotEmpty()) {
                    viewModel.setThresholdSettings(groupId, list)
                }
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Uses TAG as the fragment tag for showSafely.
     */
    fun show(activity: FragmentActivity) {
        showSafely(activity.supportFragmentManager, TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
