/*
 * Shows a top-anchored dialog with a title, a body text and up to three reward rows. newInstance
 * packs the title, content and reward list into the fragment arguments, storing the list as a JSON
 * string made by GsonUtil. onViewCreated reads them back, fills the text views and reveals one
 * reward row per list entry. onStart makes the window full width with a transparent background,
 * and show attaches the dialog to the given fragment's child fragment manager.
 */
package com.norvino.voicegroup.chat.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.chat.ui.view.task.RewardItemView
import com.norvino.voicegroup.util.GsonUtil
import com.norvino.voicegroup.util.visible
import tv.athena.util.common.SizeUtils

class TaskRewardDialog : BaseDialogFragment() {

    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var firstRewardView: RewardItemView
    lateinit var secondRewardView: RewardItemView
    lateinit var thirdRewardView: RewardItemView
    /**
     * Filled from the arguments in onViewCreated; they stay empty or null when no arguments were
     * set.
     */
    var title: String = ""
    var content: String = ""
    var rewardList: List<RewardBean>? = null

    override fun getLayoutResId(): Int = R.layout.groupchat_dialog_family_task_reward

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before super creates the view, so the window already has the animation style when
        // the dialog is shown.
        dialog?.window?.attributes?.windowAnimations =
            R.style.GroupChatTaskDialogAnimationStyle
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so the dialog can always be dismissed by back press or an
        // outside tap.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            // With a transparent background, this padding insets the visible content 15dp from
            // each side and 65dp from the top.
            decorView.setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(65f), SizeUtils.dp2px(15f), 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            title = it.getString(KEY_TITLE).orEmpty()
            content = it.getString(KEY_CONTENT).orEmpty()
            // Reverses the toJson call in newInstance; if the reward key is missing, Gson returns
            // null and no reward row is touched.
            rewardList = GsonUtil.gson.fromJson<List<RewardBean>>(
                it.getString(KEY_REWARD), object : TypeToken<List<RewardBean?>?>() {}.type
            )
        }
        titleView = view.findViewById(R.id.titleTv)
        contentView = view.findViewById(R.id.contentTv)
        firstRewardView = view.findViewById(R.id.rewardItemView1)
        secondRewardView = view.findViewById(R.id.rewardItemView2)
        thirdRewardView = view.findViewById(R.id.rewardItemView3)
        titleView.text = title
        contentView.text = content
        // Rows map to list indexes: a two-item list fills and shows the first and second rows
        // only, and entries past the third are ignored.
        rewardList?.let {
            if (it.isNotEmpty()) {
                firstRewardView.setData(it[0].iconUrl, it[0].remark)
                firstRewardView.visible()
            }
            if (it.size > 1) {
                secondRewardView.setData(it[1].iconUrl, it[1].remark)
                secondRewardView.visible()
            }
            if (it.size > 2) {
                thirdRewardView.setData(it[2].iconUrl, it[2].remark)
                thirdRewardView.visible()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(fragment: Fragment) {
        val fm = fragment.childFragmentManager
        // The fixed tag is the name the dialog is registered under in the child fragment manager.
        showSafely(fm, "TaskRewardDialog")
    }

    data class RewardBean(
        val iconUrl: String,
        val remark: String
    )

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_CONTENT = "key_content"
        private const val KEY_REWARD = "key_reward"

        fun newInstance(title: String, content: String, rewardList: List<RewardBean>): TaskRewardDialog {
            val dialog = TaskRewardDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_CONTENT, content)
            // The list is stored as a JSON string so that RewardBean itself needs no Parcelable
            // support.
            bundle.putString(KEY_REWARD, GsonUtil.gson.toJson(rewardList))
            dialog.arguments = bundle
            return dialog
        }
    }

}
