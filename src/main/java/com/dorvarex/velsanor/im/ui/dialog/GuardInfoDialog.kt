/*
 * Shows a fixed-width popup comparing the guard time the user and a target still have on each
 * other. A caller fills the public fields, normally through setData, before the dialog is shown.
 * onViewCreated then reads them once to load both avatars, write the two labels with the target
 * name and format the two remaining durations from the guard relation. If no relation was set, the
 * two time views keep whatever text the layout gives them. The window width is set to 300 dp in
 * onResume, with height left to wrap the content.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.HOUR_IN_MILLIS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

import kotlin.math.ceil

class GuardInfoDialog : BaseDialog() {

    var targetId: Long = 0
    var leftAvatarUrl : String = ""
    var rightAvatarUrl:String = ""
    var targetName:String = ""
    /**
     * Stays null unless set; when null, onViewCreated skips both remaining-time texts.
     */
    var guardRelation: Guard.QueryGuardRelationResp? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }


    override fun getDialogTag(): String {
        return "GuardInfoDialog"
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GlideHelper.getManagerForContext(requireContext()).load(leftAvatarUrl).into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_left))
        GlideHelper.getManagerForContext(requireContext()).load(rightAvatarUrl).into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_right))

        // targetName is already shortened only if it came through setData; assigning the field
        // directly skips truncateName.
        requireView().findViewById<TextView>(R.id.tv_me_guard).text = "你对${targetName}的守护，剩余"
        requireView().findViewById<TextView>(R.id.tv_guard_me).text = "${targetName}对你的守护，剩余"
        guardRelation?.let {
            // userForTargetLeftMills feeds the "you guard the target" row and
            // targetForUserLeftMills the reverse row, both as milliseconds.
            requireView().findViewById<TextView>(R.id.tv_me_guard_time).text = formatLeftTime(it.userForTargetLeftMills)
            requireView().findViewById<TextView>(R.id.tv_guard_me_time).text = formatLeftTime(it.targetForUserLeftMills)
        }
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        ivClose.setClickListener {
            dismiss()
        }

    }

    fun setData( targetId: Long, leftAvatarUrl: String, rightAvatarUrl: String, targetName: String, guardRelation: Guard.QueryGuardRelationResp) {
        this.targetId = targetId
        this.leftAvatarUrl = leftAvatarUrl
        this.rightAvatarUrl = rightAvatarUrl
        // For example, a 9-character name "ABCDEFGHI" becomes "ABCDE...", while a 7-character name
        // is kept whole.
        this.targetName = truncateName(targetName)
        this.guardRelation = guardRelation

    }

    // Names longer than 7 characters are cut to their first 5 characters plus "..."
    fun truncateName(name: String): String {
        var result = name
        if (name.length > 7) {
            result = name.substring(0, 5) + "..."
        }
        return result
    }

    // Under a day the time is shown in rounded-up hours, otherwise in rounded-up days
    fun formatLeftTime(timeInMills:Long) : String{
        // Values below one day are tried as hours first, and zero shows as "0小时".
        if (timeInMills < DAY_IN_MILLIS) {
            // Hours round up: 90 minutes gives ceil(1.5) = 2, shown as "2小时".
            val hour: Int = ceil(timeInMills/HOUR_IN_MILLIS.toDouble()).toInt()
            // Anything over 23 hours rounds up to 24. That value is not shown as hours and falls
            // through to days instead: 23.5 h gives ceil(23.5/24) = 1, so the text is "1天".
            if (hour != 24) {
                return "${hour}小时"
            }
        }

        // Days also round up: 25 h gives ceil(25/24) = 2, so the text is "2天".
        return "${ceil(timeInMills/DAY_IN_MILLIS.toDouble()).toInt()}天"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot true, inflate returns the container when one is given, and the
        // inflated layout itself when container is null.
        return inflater.inflate(R.layout.im_dialog_guard_info, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(fragment: Fragment?) {
        super.show(fragment)
    }

}
