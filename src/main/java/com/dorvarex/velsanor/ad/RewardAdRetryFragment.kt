/*
 * Retry screen for a reward ad. Retry shows the ad again and back exits; both then close the
 * hosting activity. Showing the screen and each tap send event "514010"/"0001". The view event
 * carries only the gender value, while tap events put the trigger way before it.
 */
package com.dorvarex.velsanor.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.launch
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.norvino.voicegroup.util.clickWithTrigger

class RewardAdRetryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ad_retry_layout_fragment_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_ad_retry).clickWithTrigger {
            sendRetryEvent("1")
            // finish() runs only after showAd returns. The coroutine lives in the fragment's
            // lifecycleScope, so it is cancelled if the view is destroyed first.
            lifecycleScope.launch {
                CSJManagerHolder.showAd(requireActivity())
                requireActivity().finish()
            }
        }

        requireView().findViewById<ImageView>(R.id.btn_back).clickWithTrigger {
            sendRetryEvent("2")
            requireActivity().finish()
        }

        // The gender value is "1" when the current user is male and "2" otherwise.
        val gender = if (isCurrentUserMale()) "1" else "2"
        Axis.getService(IWellato::class.java)?.sendEvent("514010", "0001", gender)
    }

    /**
     * triggerWay is "1" for retry and "2" for back. It goes before the same gender value as the
     * view event.
     */
    private fun sendRetryEvent(triggerWay: String) {
        val gender = if (isCurrentUserMale()) "1" else "2"
        Axis.getService(IWellato::class.java)?.sendEvent("514010", "0001", triggerWay, gender)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
