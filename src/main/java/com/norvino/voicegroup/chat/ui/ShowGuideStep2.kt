/*
 * Runs user guide step 2 on R.id.tvTreasury, and from the lambda it passes to guideStep2 runs step
 * 3 on R.id.llActive.
 */
package com.norvino.voicegroup.chat.ui

import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.ui.weight.UserGuide

fun GroupChatFragment.showGuideStep2(activity: FragmentActivity) {
    UserGuide().guideStep2(
        activity,
        rootView,
        layoutInflater,
        R.id.tvTreasury,
        if (requireView().findViewById<FrameLayout>(R.id.flTopOnlineUser).isVisible) {
            requireView().findViewById<FrameLayout>(R.id.flTopOnlineUser).height
        } else {
            0
        }
    ) {
        // requireView throws IllegalStateException if the fragment has no view when this lambda
        // runs, and step 3's own lambda is empty.
        UserGuide().guideStep3(
            activity,
            rootView,
            layoutInflater,
            R.id.llActive,
            if (requireView().findViewById<FrameLayout>(R.id.flTopOnlineUser).isVisible) {
                requireView().findViewById<FrameLayout>(R.id.flTopOnlineUser).height
            } else {
                0
            }
        ) {
        }
    }
}
