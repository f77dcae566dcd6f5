/*
 * Shows the outcome of joining a group, using the text in the KEY_JOIN argument as its title. When
 * a "key_groupId" argument is present, the group id is stored and the button is relabelled, so a
 * commit tap also opens that group's chat. An event is reported when the view is built and again
 * on commit. Both reports carry the group id and the KEY_JOIN text.
 */
package com.norvino.voicegroup.squaregroup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.base.BaseDialogFragment
import tv.athena.core.axis.Axis

class JoinResultDialog : BaseDialogFragment() {

    companion object {
        const val KEY_JOIN = "key_join"
    }

    private var groupId = ""
    public override fun getLayoutResId(): Int {
        return R.layout.groupchat_dialog_join_result
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    private fun onCommitClick(view: View) {
        dismissAllowingStateLoss()
        // Navigation depends on the button label, which onViewCreated changes only when a group id
        // argument exists. Otherwise the tap just closes the dialog.
        if (view.findViewById<TextView>(R.id.btnCommit).text == "进入家族") {
            Axis.getService(IGroupNavigationService::class.java)?.gotoGroupChatActivity(requireContext(), groupId)
        }
        arguments?.let {
            Axis.getService(IFamilyCall::class.java)?.reportEvent("515003-0005", listOf(groupId, it.getString(KEY_JOIN) ?: ""))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the default title and label stay, groupId stays empty, and no display
        // event is reported.
        arguments?.let {
            val welcome = it.getString(KEY_JOIN)
            if (welcome != null) {
                view.findViewById<TextView>(R.id.tvTitle).text = welcome
            }
            // A missing id leaves groupId empty, and that empty value is still sent in both
            // reports.
            val group = it.getString("key_groupId")
            if (group != null) {
                groupId = group
                view.findViewById<TextView>(R.id.btnCommit).text = "进入家族"
            }
            Axis.getService(IFamilyCall::class.java)?.reportEvent("515003-0004", listOf(groupId, it.getString(KEY_JOIN) ?: ""))
        }
        view.findViewById<TextView>(R.id.btnCommit).setOnClickListener {
            onCommitClick(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
