/*
 * Shows a full-screen prize dialog whose gold count and icon come from the task config. On view
 * creation it sends an event, copies the female sign-up task fields into three fields, and
 * dismisses itself if the count is zero, the icon is empty or the switch is off. Otherwise it
 * shows the count with an 'x' placed by text direction and loads the icon. Tapping either click
 * target closes it.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.taskcenter.api.bean.TaskRoot
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import app.log3.Logger2

class FemaleSignUpDialog : BaseDialog() {

    /**
     * Stays 0 when the config is missing or fails to read, which makes initView dismiss the
     * dialog.
     */
    private var goldNumber = 0
    private var goldIcon = ""
    private var taskSwitch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style has to be set here, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Common_Full_Screen_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_female_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView calls requireView, so it can only run once the view exists.
        initView()
    }

    override fun getDialogTag(): String {
        return "FemaleSignUpDialog"
    }

    private fun initView() {
        // The event is sent before the config check, so it fires even when the dialog then
        // dismisses itself.
        Axis.getService(IWellato::class.java)?.sendEvent("21501", "0001")
        requireView().findViewById<TextView>(R.id.tv_getmore).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.root_female_sign_up_prize)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }

        // A failed config read is only printed, and the fields keep their defaults, so the check
        // below dismisses the dialog.
        CrashGuard.guard({

           AppConfigV2.getConfig(AppConfigKey.TASK_CONFIG, TaskRoot::class.java)?.apply {
               goldNumber = femaleSignUpTask.femaleSignUpGiftNumber
               goldIcon = femaleSignUpTask.femaleSignUpGift
               taskSwitch = femaleSignUpTask.femaleSignUpTaskSwitch
           }

        },{
            it.printStackTrace()
        })

        // All three are required: a nonzero count, a non-empty icon URL and the switch turned on.
        if (goldNumber == 0 || goldIcon.isEmpty() || !taskSwitch) {
            Logger2.warn("FemaleSignUpDialog", "goldNumber == 0|| goldIcon.isEmpty()|| !switch")
            dismissAllowingStateLoss()
            return
        }

        val goldNumTextView = requireView().findViewById<TextView>(R.id.tv_gold_number)
        val goldNumberText = StringBuilder()
            .apply {
                // For example, goldNumber 5 shows "x5" in left-to-right layouts and "5x" in
                // right-to-left ones.
                if (!RtlUtil2.isRtl()) {
                    append('x').append(goldNumber)
                } else {
                    append(goldNumber).append('x')
                }
            }.toString()
        goldNumTextView.text = goldNumberText

        GlideUtils.loadImage(
            requireView().findViewById<ImageView>(R.id.iv_female_sign_up_prize), goldIcon
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): FemaleSignUpDialog {
            return FemaleSignUpDialog()
        }
    }
}
