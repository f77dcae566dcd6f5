/*
 * Runs the matching screen of the free video match flow. When the view is created, it starts a
 * two-minute timeout on the view lifecycle scope that switches the activity-shared
 * FreeVideoMatchViewModel to RETRY. It also asks the view model to load masked info, wires the
 * back button to return to START, and decodes and plays a remote SVGA animation. The timeout job
 * is kept in a field and cancelled in onDestroyView. Leaving the screen before two minutes
 * therefore stops the switch to RETRY.
 */
package com.dorvarex.velsanor.im.ui.videomatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 匹配管理
 */
class VideoMatchingFragment : BaseFragment() {

    private var viewModel: FreeVideoMatchViewModel? = null
    private var TAG = "VideoMatchingFragment"
    private var timeoutJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_fragment_video_matching, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the pending timeout, so the shared view model is not switched to RETRY after this
        // screen's view is gone.
        timeoutJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.info(TAG,"onViewCreated $this")
        super.onViewCreated(view, savedInstanceState)

        // The job is launched before viewModel is assigned below. It reads the field only after
        // the delay, when the assignment has already run. If activity was null, viewModel stays
        // null and the timeout only logs.
        timeoutJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(2.toDuration(DurationUnit.MINUTES))
            Logger2.info(TAG, "intervalRange complete")
            // 匹配超时
            withContext(Dispatchers.IO){
                viewModel?.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.RETRY)
            }
        }
        activity?.let {
            viewModel = ViewModelProvider(it).get(FreeVideoMatchViewModel::class.java)

            viewModel?.loadMaskedInfo()

            view?.findViewById<ImageView>(R.id.iv_videoMatchingBack)
                ?.setClickListener {
                    viewModel?.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.START)
                }

        }
        // Decoding runs in the fragment's lifecycleScope. A null result leaves the animation view
        // empty.
        lifecycleScope.launch {
            val svga =
                SvgaUtil.decodeSvga("http://media.example/common/admin/file/1677159559284free_video_matching.svga")
            if (svga != null) {
                SvgaUtil.playSvgaAnimation(requireView().findViewById(R.id.svgaImageView), svga)
            }
        }
    }
}
