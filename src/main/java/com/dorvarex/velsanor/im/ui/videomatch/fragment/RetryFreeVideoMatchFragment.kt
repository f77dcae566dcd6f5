/*
 * Shows the retry screen of the free video match flow: it inflates its layout and, when the retry
 * image is tapped, switches the activity-scoped FreeVideoMatchViewModel to the MATCHING fragment
 * tag. The view model comes from the activity, so the tag change reaches every fragment that
 * shares that activity's instance.
 */
package com.dorvarex.velsanor.im.ui.videomatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel

class RetryFreeVideoMatchFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_fragment_retry_free_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view?.findViewById<ImageView>(R.id.iv_retryVideoMatch)?.setClickListener {
            activity?.let {
                // The view model is looked up at tap time. If the fragment is detached and
                // activity is null, the tap does nothing.
                val viewModel = ViewModelProvider(it).get(FreeVideoMatchViewModel::class.java)
                viewModel.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.MATCHING)
            }
        }
    }
}
