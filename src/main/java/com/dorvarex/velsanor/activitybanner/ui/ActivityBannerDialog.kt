/*
 * Shows a bottom sheet with one tab per activity entry, where each tab holds a web page for that
 * entry's url and the dialog opens on the entry whose id was passed in. onCreateView fetches the
 * view model shared with the hosting activity, and onViewCreated then calls loadActivityTabs. That
 * method reads the current entry list once and builds, in matching index order, the tabs, the web
 * fragments, the pager adapter and the tab labels. It then adds a listener that restyles labels as
 * the selection changes. newInstance puts the id into the arguments that loadActivityTabs reads.
 */
package com.dorvarex.velsanor.activitybanner.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.activitybanner.IActivityBanner
import com.dorvarex.velsanor.framework.widget.adapters.SimpleFragmentPagerAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.IWebViewUIClient
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.google.android.material.tabs.TabLayout
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.dlg_activity_banner.*
import tv.athena.core.axis.Axis

class ActivityBannerDialog : BaseBottomSheetDialog() {

    override fun getDialogTag(): String = "ActivityBannerDialog"

    /**
     * Scoped to the activity, so the dialog reads the same banner data the host already holds; it
     * is null until onCreateView runs.
     */
    private var blinddateViewModel: BlinddateViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be set here because onViewCreated, which runs after this, builds the tabs from it.
        blinddateViewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
        return LayoutInflater.from(context).inflate(R.layout.dlg_activity_banner, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadActivityTabs()
    }

    private fun loadActivityTabs() {
        // Without arguments the id is 0; if no entry matches, clickIndex stays 0 and the first tab
        // opens. For example, ids [5, 9, 12] with argument 9 give clickIndex 1.
        val clickActivityId = arguments?.getInt("activityId") ?: 0
        var clickIndex = 0
        val activityBannerApi = blinddateViewModel?.getApi(IActivityBanner::class.java)
        // Only the value present now is used; if it is null, no tabs or pages are built.
        val infos = activityBannerApi?.activityInfos?.value
        infos?.also {
            val fragments = mutableListOf<Fragment>()
            // Index i of the entries, the fragment list and the tabs all refer to the same entry,
            // and the later label loop relies on that.
            it.forEachIndexed { index, space ->
                if (space.activityId == clickActivityId) {
                    clickIndex = index
                }
                tabLayout.addTab(tabLayout.newTab())
                val webFragment = Axis.getService(IWebViewService::class.java)?.getWebViewFragment(space.url)
                webFragment?.setWebViewUIClient(object : IWebViewUIClient {

                    override fun onPageFinished(url: String) {}

                    override fun onReceivedTitle(title: String) {}

                    override fun onReceivedError(errorCode: Int, description: CharSequence?) {}

                    override fun onPageStarted(url: String, favicon: Bitmap?) {}

                    override fun shouldOverrideUrlLoading(view: com.dorvarex.velsanor.webview.api.IWebProxy?, url: String): Boolean {
                        return false
                    }

                })
                // The JS bridge reports the web view's current url, or an empty string before a
                // web view exists, and uses this dialog's context as its Activity.
                webFragment?.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {

                    override fun getUrl() : String {
                        return webFragment.getWebView()?.url ?: ""
                    }

                    override fun getActivity() : Activity {
                        return this@ActivityBannerDialog.context as Activity
                    }

                })
                fragments.add(webFragment!!.getWebViewFragment())
            }

            // Four or more entries make the tabs scroll; three or fewer keep the fixed layout.
            if (fragments.size > 3) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            // With n pages the limit is n-1, so every page stays alive and a web page is not
            // rebuilt when the user swipes back to it. For example, 4 pages give 3.
            viewPager.offscreenPageLimit = (fragments.size - 1)
            tabLayout.setupWithViewPager(viewPager)
            viewPager.adapter = SimpleFragmentPagerAdapter(fragments, childFragmentManager)
            // Set after the adapter so that the index points at an existing page.
            viewPager.currentItem = clickIndex
            // Each tab gets a TextView from tab_label_view with its entry's title, matched by
            // index.
            for (i in 0 until it.size) {
                val tab = tabLayout.getTabAt(i) ?: continue
                tab.customView = (LayoutInflater.from(context).inflate(R.layout.tab_label_view, null) as TextView).apply {
                    this.text = it[i].title
                }
            }

            // Registered after the starting page is chosen, so that first tab keeps the look from
            // tab_label_view until the selection changes. After that, the selected label is bold
            // with color_333333 and the others are normal with color_999999.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    (tab.customView as TextView).setTextColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.color_999999
                            )
                    )
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    (tab.customView as TextView).setTextColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.color_333333
                            )
                    )
                }

            })
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id under the same "activityId" key that loadActivityTabs reads to choose the
         * starting tab.
         */
        fun newInstance(activityId: Int) : ActivityBannerDialog {
            return ActivityBannerDialog().apply {
                arguments = Bundle().also {
                    it.putInt("activityId", activityId)
                }
            }
        }
    }

}
