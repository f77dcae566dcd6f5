/*
 * Shows a bottom-sheet dialog with one web page tab per activity in the banner data source's
 * activity list, opening on the tab whose id was passed to newInstance. newInstance stores that id
 * in the fragment arguments, and onViewCreated then calls loadActivityTabs. loadActivityTabs
 * builds a web view fragment per activity and hands them to a ViewPager that the TabLayout is
 * bound to. It then puts a text label on each tab and makes that label bold or normal as the
 * selection changes. When the data source or its list is absent, nothing is added.
 */
package com.duowan.voice.room.banner.view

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

import com.duowan.voice.room.banner.IBannerDS
import com.duowan.voice.videochat.base.DataSourceManager
import com.dorvarex.velsanor.framework.widget.adapters.SimpleFragmentPagerAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.IWebViewUIClient
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.google.android.material.tabs.TabLayout
import com.lorranex.renlera.R

import kotlinx.android.synthetic.main.activity_tab.*

import tv.athena.core.axis.Axis

class ActivityBannerDialog : BaseBottomSheetDialog() {

    override fun getDialogTag(): String = "ActivityBannerDialog"

    companion object {
        /**
         * The id goes into the arguments Bundle rather than a field, so it is still there when the
         * framework recreates the fragment.
         */
        fun newInstance(activityId: Int): ActivityBannerDialog {
            val dialog = ActivityBannerDialog()
            val bundle = Bundle()
            bundle.putInt("activityId", activityId)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.activity_tab, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadActivityTabs()
    }

    private fun loadActivityTabs() {
        // Missing arguments give 0, and if no activity has the id, initIndex stays 0, so the first
        // tab is shown.
        val activityId = arguments?.getInt("activityId") ?: 0
        var initIndex = 0
        // The whole block is skipped when the data source, its activityInfo or its current value
        // is null.
        DataSourceManager.getDataSource(IBannerDS::class.java)?.activityInfo?.value?.apply {
            val list = ArrayList<Fragment>()
            for (i in 0 until size) {
                val activity = get(i)
                // If several activities share the id, the last one wins because later indices
                // overwrite initIndex.
                if (activity.activityId == activityId) {
                    initIndex = i
                }
                tabLayout.addTab(tabLayout.newTab())
                // The !! throws a NullPointerException if the web view service is not registered
                // or returns no fragment.
                val webView = Axis.getService(IWebViewService::class.java)?.getWebViewFragment(activity.url)!!

                webView.apply {
                    setWebViewUIClient(object : IWebViewUIClient {
                        override fun onReceivedTitle(view: WebView, title: String) {
                        }

                        override fun onPageFinished(view: WebView, url: String) {
                        }

                        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

                        }

                        // Returning false lets the web view load every navigation itself.
                        override fun shouldOverrideUrlLoading(view: WebView, url: String) = false

                        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        }
                    })
                }
                webView.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                    override fun getUrl(): String {
                        // Reports an empty string while the page's inner web view is not yet
                        // available.
                        return webView.webView?.url ?: ""
                    }

                    override fun getActivity(): Activity {
                        // This cast throws if the dialog's context is null or not an Activity when
                        // the page asks for it.
                        return context as Activity
                    }
                })

                list.add(webView.webViewFragment)
            }

            // For example, four activities switch the tabs to scrollable, while three or fewer
            // keep the layout's mode.
            if (list.size > 3) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

            // Keeps every page alive, so swiping never recreates a web view: with 5 pages the
            // limit is 4. An empty list gives -1, which ViewPager raises to its minimum of 1.
            viewPager.offscreenPageLimit = list.size - 1

            tabLayout.setupWithViewPager(viewPager)

            // Once the adapter is set, the bound TabLayout rebuilds its tabs from it, so the
            // custom labels are set in the loop below, after this line.
            viewPager.adapter = SimpleFragmentPagerAdapter(list, childFragmentManager)
            viewPager.currentItem = initIndex
            // The fragment list has one entry per activity in the same order, so tab i gets the
            // title of activity i.
            for (i in 0 until size) {
                tabLayout.getTabAt(i)?.apply {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_activity_tab, null) as TextView
                    view.text = get(i).title
                    customView = view
                }
            }

            // The listener only fires on later changes, so the tab selected at open keeps the
            // label's layout style until the selection moves.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // Casting to a non-null TextView throws if the tab or its custom view is null, and
                // context!! throws once the dialog is detached.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    (tab.customView as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.c_999))
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    (tab.customView as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.c_212121))
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
