/*
 * A profile-completeness reward dialog shows a gold amount and a description for one of two tiers.
 * The tier is read as an int from the ARG_NODE argument in onCreate and stored in theTier.
 * bindGoldReward then picks the texts for that tier once the view exists. The confirm button only
 * dismisses the dialog.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import kotlinx.android.synthetic.main.dialog_progress_gold.*

/**
 * Describe: Profile 进度奖励, 50 or 100;
 */
class ProgressGoldDialog : BaseDialog() {

    companion object {
        const val TAG = "ProgressGoldDialog"
        const val ARG_NODE = "NODE"

        object RewardTier {
            /**
             * These are plain Int values, 0 and 1, that callers put under ARG_NODE.
             */
            val tier50 = 0
            val tier100 = 1
        }
    }

    override fun getDialogTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_no_black)
        // If there are no arguments, or the key is absent, the tier falls back to 0, which is
        // tier50.
        theTier = arguments?.getInt(ARG_NODE) ?: RewardTier.tier50
    }

    // The initializer runs at construction, and onCreate then overwrites the field before any view
    // is bound.
    private var theTier: Int = RewardTier.tier50

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindGoldReward()
    }

    fun bindGoldReward() {
        tv_confirm.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // An int other than 0 or 1 matches no branch, so the layout's own texts stay unchanged.
        when (theTier) {
            RewardTier.tier50 -> {
                // In RTL layouts the "X" goes after the number, giving "50X" instead of "X50".
                tv_gold_number.text = if (RtlUtil2.isRtl()) {
                    "50X"
                } else {
                    "X50"
                }
                tv_gold_des.text = getString(R.string.profile_completeness_reward_description_content_80)
            }
            RewardTier.tier100 -> {
                tv_gold_number.text = if (RtlUtil2.isRtl()) {
                    "100X"
                } else {
                    "X100"
                }
                tv_gold_des.text = getString(R.string.profile_completeness_reward_description_content_100)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_progress_gold, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
