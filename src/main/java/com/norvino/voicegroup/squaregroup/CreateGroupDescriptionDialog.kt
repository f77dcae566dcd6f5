/*
 * Shows the group-creation rules as a bottom-anchored dialog, filling its title and body from
 * ConfigManager's cached values. When both cached values are null or empty, it launches a
 * coroutine that calls getCreateGroupRule and then reads the cache again. Pressing Next dismisses
 * this dialog and opens CreateGroupDialog. onStart reshapes the window each time the dialog
 * starts, and loadContent runs only after the text views are looked up in onViewCreated.
 */
package com.norvino.voicegroup.squaregroup

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.service.business.ConfigManager
import kotlinx.coroutines.launch
import tv.athena.util.common.SizeUtils

class CreateGroupDescriptionDialog : BaseDialogFragment() {

    private var tvNext: TextView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_create_description_dialog
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog!!.window!!
        // These window attributes are applied on every start: full width, height that wraps
        // content, bottom gravity, slide animation style and a 0.3 background dim.
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        attributes.windowAnimations = R.style.GroupChatBottomDialogAnimationStyle
        attributes.dimAmount = 0.3f
        window.attributes = attributes
        // With a transparent window background, the decor padding leaves 15dp gaps at both sides
        // and 32dp below, so the content floats above the screen edge.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setPadding(SizeUtils.dp2px(15f), 0, SizeUtils.dp2px(15f), SizeUtils.dp2px(32f))
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so back press and outside taps dismiss the dialog.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvNext = view.findViewById(R.id.tvNext)
        tvNext?.setOnClickListener {
            onNextClick(it)
        }
        tvTitle = view.findViewById(R.id.tvTitle)
        tvContent = view.findViewById(R.id.tvContent)
        // Must follow the findViewById calls, or the texts would be set on null references.
        loadContent()
    }

    private fun loadContent() {
        val title = ConfigManager.getConfig("title")
        val content = ConfigManager.getConfig("content")
        tvTitle?.text = title
        tvContent?.text = content

        // Nothing cached yet: fetch the rule from the config service
        if (title.isNullOrEmpty() && content.isNullOrEmpty()) {
            // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the
            // fragment is destroyed before getCreateGroupRule returns.
            lifecycleScope.launch {
                ConfigManager.getCreateGroupRule()
                tvTitle?.text = ConfigManager.getConfig("title")
                tvContent?.text = ConfigManager.getConfig("content")
            }
        }
    }

    private fun onNextClick(view: View) {
        // Allowing state loss keeps the dismiss from throwing if the activity state was already
        // saved.
        dismissAllowingStateLoss()
        CreateGroupDialog().show(requireActivity())
    }

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(fragment: Fragment) {
        // Attaches the dialog to the given fragment's child fragment manager under a fixed tag.
        showSafely(fragment.childFragmentManager, "CreateGroupDescriptionDialog")
    }
}
