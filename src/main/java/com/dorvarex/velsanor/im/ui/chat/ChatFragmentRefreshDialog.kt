/*
 * Builds and shows a dialog that touching outside cannot close, and whose buttons lead away from
 * this chat. The cancel button is hidden unless refreshAfterSelect is true; when pressed, it opens
 * the home tab and sends a stats event. The confirm button's label and action both check
 * hasStrikeUpV3Num first and refreshAfterSelect second. Keep the two when blocks in the same order
 * so the label matches what the button does.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.R
import kotlin.jvm.internal.Ref
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * hasStrikeUpV3Num is a shared mutable holder, read once when the label is chosen and again when
 * confirm is clicked, so a change by the caller in between alters the action but not the label.
 */
internal class ChatFragmentRefreshDialog(private val refreshAfterSelect: Boolean, private val hasStrikeUpV3Num: Ref.BooleanRef, private val fragment: ChatFragment) {

    operator fun invoke() {
        CommonDialog.Builder()
            .content(ResourceUtil.getString2(R.string.msg_fail_recommend_user_content))
            .hideCancel(!refreshAfterSelect)
            .canceledOnTouchOutside(false)
            .cancelText(ResourceUtil.getString2(R.string.msg_fail_back_to_home))
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    // requireActivity throws if the fragment is no longer attached when the button
                    // is pressed.
                    Axis.getService(IHomeService::class.java)?.toHome(
                        fragment.requireActivity(),
                        mainTab = FragmentTab.HOME.value
                    )
                    Axis.getService(IWellato::class.java)?.sendEvent("57012", "0002")
                }
            })
            // confirm text depends on the strike-up quota and the refresh state
            .confirmText(
                ResourceUtil.getString2(
                    when {
                        // The first matching branch wins, so with both flags true the strike-up
                        // label is shown, not the refresh one.
                        hasStrikeUpV3Num.element -> {
                            R.string.msg_fail_back_to_strike_up
                        }
                        refreshAfterSelect -> {
                            R.string.msg_fail_back_to_home_refresh
                        }
                        else -> {
                            R.string.msg_fail_back_to_home
                        }
                    }
                )
            )
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    Logger2.i(ChatFragment.getTAG(fragment), "30009 targetRefuseIm $refreshAfterSelect")
                    when {
                        hasStrikeUpV3Num.element -> {
                            Axis.getService(IHomeService::class.java)
                                ?.gotoExclusiveRecommend(1000)
                        }
                        else -> {
                            // refreshAfterSelect is forwarded only on this path; the cancel path
                            // goes home without it.
                            Axis.getService(IHomeService::class.java)?.toHome(
                                fragment.requireActivity(),
                                mainTab = FragmentTab.HOME.value,
                                refreshAfterSelect = refreshAfterSelect
                            )
                        }
                    }

                }
            })
            .build().show(fragment.requireActivity())
    }
}
