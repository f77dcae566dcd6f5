/*
 * Shows a banner web page inside the bannerContainer view of this fragment's layout. The fragment
 * starts the fetch in onCreate through its own BannerViewModel and observes bannerLiveData with
 * the view lifecycle, so each response delivered while a view exists goes to showBanner.
 * showBanner first asks the IFamilyCall service for a WebView and adds it directly; only when no
 * WebView comes back does it try a child fragment in the same container.
 */
package com.norvino.voicegroup.chat.ui.banner

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseFragment
import tv.athena.core.axis.Axis

class BannerContainerFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_banner_container
    }

    /**
     * Built directly on first access, so each fragment instance holds its own view model.
     */
    val viewModel by lazy { BannerViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate, so the fetch runs once per fragment instance rather than once per
        // view; the LiveData keeps the result until a view observes it.
        viewModel.fetchBannerUrl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so delivery stops after onDestroyView and a recreated view
        // gets the latest stored response again.
        viewModel.bannerLiveData.observe(viewLifecycleOwner) {
            showBanner(this, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private fun showBanner(fragment: BannerContainerFragment, resp: FamilySvcAggregation.GetBannerIconResp) {
            // A null bannerURL leaves the container as the layout defines it.
            resp.bannerURL?.let { url ->
                val service = Axis.getService(IFamilyCall::class.java)
                val context = fragment.requireContext()

                // 方案 1：原生 WebView
                val webView = service?.getAppWebviewAndLoad(context, url)
                if (webView != null) {
                    val container = fragment.requireView().findViewById<FrameLayout>(R.id.bannerContainer)
                    // Clearing first means a repeated response replaces the previous WebView
                    // instead of stacking a second one.
                    container.removeAllViews()
                    container.isVisible = true
                    container.addView(webView)
                    return
                }

                // 方案 2：Fragment（兜底）
                val webFragment = service?.getAppWebViewFragmentAndLoad(context, url)
                if (webFragment != null) {
                    @Suppress("SwallowedException")
                    try {
                        // The replace runs at once even after state is saved; any exception is
                        // caught and ignored, leaving the container as it was.
                        fragment.childFragmentManager.beginTransaction()
                            .replace(R.id.bannerContainer, webFragment)
                            .commitNowAllowingStateLoss()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
