/*
 * Shows the kiss game rules in a dialog that slides up from the bottom, with the rule text fetched
 * from ChatRepository once the view exists. The fetch starts before link handling and the close
 * button are wired. Its callback returns early if the fragment is no longer added, and otherwise
 * posts the text onto the view so it is applied on a later pass.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class SweetKissRuleDialog : BaseDialog() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_rule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fetched ruleDesc is null, tv_rule keeps its layout text.
        ChatRepository.queryKissGameRuleDesc { ruleDesc ->
            if (!isAdded) return@queryKissGameRuleDesc
            // view?.post does nothing when the view has already been destroyed, so a late reply
            // changes nothing.
            this@SweetKissRuleDialog.view?.post {
                ruleDesc?.let {
                    requireView().findViewById<TextView>(R.id.tv_rule)?.text = it
                }
            }
        }
        // This is applied right away, before the fetched rule text has arrived.
        requireView().findViewById<TextView>(R.id.tv_rule).enableLinkMovement()
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this@SweetKissRuleDialog.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets a full-width window with wrapped height in onStart, and lets both back and outside
        // touches cancel the dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "SweetKissRuleDialog"
}
