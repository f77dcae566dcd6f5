/*
 * Hosts a web view fragment obtained from IWebViewService and offers two buttons, each of which
 * calls a JavaScript method by hand. onCreate sets the layout and then calls initViews. initViews
 * first builds and attaches the fragment, so webViewFragment is already set before any click. Each
 * button calls invokeJsMethodManual with "ui" as the first argument and a JSON argument built from
 * a map. If the service lookup returns null, webViewFragment stays null and clicks do nothing.
 */
package com.dorvarex.velsanor.personal.settings

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.mapToJson
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import tv.athena.core.axis.Axis

class JsMethodTestActivity : BaseActivity() {

    companion object {
        val TAG = JsMethodTestActivity::class.java.simpleName
    }

    /**
     * This stays null until initWebView finds the service, and the click handlers skip their work
     * while it is null.
     */
    var webViewFragment : IWebViewFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_js_method_test_activity)

        initViews()
    }

    fun initViews() {
        initWebView()
        // The argument sent is the map {type: "2"}, converted to JSON by mapToJson.
        findViewById<Button>(R.id.test_file_upload).setClickListener {
            webViewFragment?.let { fragment ->
                fragment.invokeJsMethodManual("ui", "uploadFileWithExplorer", (
                    hashMapOf(
                        "type" to "2"
                    )).mapToJson())
            }
        }

        findViewById<Button>(R.id.test_video_upload).setClickListener {
            webViewFragment?.let { fragment ->
                fragment.invokeJsMethodManual("ui", "uploadVideoFile", (
                    hashMapOf(
                        "type" to "2"
                    )).mapToJson())
            }
        }
    }

    fun initWebView() {
        Axis.getService(IWebViewService::class.java)?.let {
            webViewFragment = it.getWebViewFragment("")
            // The adapter gives the web side this activity as its host and an empty string as its
            // URL.
            webViewFragment?.setIJsSupportWebApi(object :  JsSupportWebApiAdapter() {

                override fun getActivity(): Activity {
                    return this@JsMethodTestActivity
                }

                override fun getUrl(): String {
                    return ""
                }
            })

            // commitAllowingStateLoss lets the replace proceed even after the activity's state has
            // been saved, although the change can then be lost when state is restored.
            webViewFragment?.getWebViewFragment()?.let { webFragment->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.blank_webview_container,webFragment,TAG).commitAllowingStateLoss()
            }
        }
    }

}
