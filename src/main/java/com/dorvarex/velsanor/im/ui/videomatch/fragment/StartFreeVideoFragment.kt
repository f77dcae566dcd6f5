/*
 * Shows the start screen of the free video match flow. When the view is created, it loads a fixed
 * icon image, sends event "57023" with "0001" through the IWellato service, and wires the start
 * button. Tapping start asks IHomeService to fetch pre-masked info in this fragment's lifecycle
 * scope, then sends "57023" with "0002". It then switches the activity-shared
 * FreeVideoMatchViewModel to MATCHING, which leads to the matching screen.
 */
package com.dorvarex.velsanor.im.ui.videomatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import tv.athena.core.axis.Axis

/**
 * 开始免费视频
 */
class StartFreeVideoFragment : BaseFragment() {


    /**
     * Fixed remote address of the icon loaded into imv_pic.
     */
    private val iconUrl =
        "http://oss.assets.example/common/admin/file/1669121492302start_free_video_match_icon.webp"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_fragment_start_free_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "57023",
            "0001"
        )
    }

    private fun initView() {
        GlideUtilsKt.loadImage(
            requireView().findViewById<ImageView>(R.id.imv_pic),
            iconUrl
        )

        activity?.let {
            // The view model is fetched once, before the listener is set. If activity is null, the
            // start button gets no listener at all.
            val freeVideoViewModel = ViewModelProvider(it).get(FreeVideoMatchViewModel::class.java)
            requireView().findViewById<ImageView>(R.id.iv_startVideoMatch)?.setClickListener {
                // Each service lookup may return null. The fetch or event is then skipped, but the
                // tag change below still runs.
                Axis.getService(IHomeService::class.java)?.apply {
                    fetchPreMaskedInfo(lifecycleScope)
                }
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "57023",
                    "0002"
                )
                freeVideoViewModel.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.MATCHING)
            }
        }
    }
}
